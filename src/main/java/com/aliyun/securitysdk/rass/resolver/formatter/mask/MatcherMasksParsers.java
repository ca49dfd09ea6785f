/*
 * Looks up the parser for a mask class in a static registry and builds the mask from a string. The
 * parser fields are declared before the static block, so they already exist when the block
 * registers them; reordering these declarations would register nulls. The registry is filled once
 * at class load and only read afterwards.
 */
package com.aliyun.securitysdk.rass.resolver.formatter.mask;

import java.util.HashMap;
import java.util.Map;

public abstract class MatcherMasksParsers {
    /**
     * Keyed by the concrete mask class that each parser returns from getMatcherMaskType.
     */
    private static final Map<Class<? extends MatcherMask>, MatcherMasksParser> PARSERS = new HashMap<>();

    private static MatcherMasksParser<FilePathMask> fileMaskParser = new MatcherMasksParser<FilePathMask>() {
        @Override
        public FilePathMask parse(String format) {
            return new FilePathMask(format);
        }

        @Override
        public Class<FilePathMask> getMatcherMaskType() {
            return FilePathMask.class;
        }
    };

    private static MatcherMasksParser<SubnetMask> subnetMaskParser = new MatcherMasksParser<SubnetMask>() {
        @Override
        public SubnetMask parse(String format) {
            return new SubnetMask(format);
        }

        @Override
        public Class<SubnetMask> getMatcherMaskType() {
            return SubnetMask.class;
        }
    };

    private static MatcherMasksParser<DomainMask> domainMaskParser = new MatcherMasksParser<DomainMask>() {
        @Override
        public DomainMask parse(String format) {
            return new DomainMask(format);
        }

        @Override
        public Class<DomainMask> getMatcherMaskType() {
            return DomainMask.class;
        }
    };

    static {
        register(fileMaskParser);
        register(subnetMaskParser);
        register(domainMaskParser);
    }

    private static void register(MatcherMasksParser<? extends MatcherMask> matcherMasksParser) {
        // A second parser for the same class would replace the first.
        PARSERS.put(matcherMasksParser.getMatcherMaskType(), matcherMasksParser);
    }

    public static <T extends MatcherMask> T parse(String mask, Class<T> clazz) {
        try {
            // The cast relies on each parser being registered under its own result class.
            return (T) PARSERS.get(clazz).parse(mask);
        } catch (Exception ex) {
            // Any failure, such as a NumberFormatException from a bad prefix or a
            // NullPointerException from a class with no parser, is wrapped in RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    interface MatcherMasksParser<T extends MatcherMask> {
        T parse(String format);

        Class<T> getMatcherMaskType();
    }

}
