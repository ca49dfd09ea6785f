/*
 * Builds a Typesafe Config with a builder that starts from either the default loaded configuration
 * or an empty one. build() resolves substitutions, optionally logs the whole tree, and returns it.
 */
package com.aliyun.securitysdk.rass.config;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Configs {
    private static final Logger log = Logger.getLogger(Configs.class.getName());
    private Configs() {
    }


    public static Builder newBuilder(boolean defaultApplication) {
        return new Builder(defaultApplication);
    }

    public static class Builder {
        private Config conf;

        Builder(boolean defaultApplication) {
            conf = defaultApplication ? ConfigFactory.load() : ConfigFactory.empty();
        }

        public Config build() {
            // Resolving first replaces substitutions before the caller reads any values, because
            // reading an unresolved config throws.
            conf = conf.resolve();
            if (log.isLoggable(Level.FINE)) {
                log.fine("Logging properties. Make sure sensitive data such as passwords or secrets are not logged!");
                log.fine(conf.root().render());
            }
            return conf;
        }
    }
}
