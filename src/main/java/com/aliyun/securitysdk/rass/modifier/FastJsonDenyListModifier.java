/*
 * modifyProperty turns the Serialization config into deny and allow class lists, appends them to
 * the two fastjson system properties, and then, only if ParserConfig loads from the default class
 * loader, adds each name to the global ParserConfig by reflection. The properties are set even
 * when fastjson is absent, and a reflection failure is logged, leaving in place the names already
 * added.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.resolver.transformer.Serialization2FastJsonRuleListTransformer;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.FastJSONRuleList;

import java.util.List;

/**
 * Hands the serialization rules to the application's fastjson (1.x): the deny and allow lists go
 * into its system properties and, when fastjson is present, into its global ParserConfig. Only
 * reflection is used, as fastjson is not a dependency.
 */
public class FastJsonDenyListModifier implements PropertyModifier {

    private static final Logger logger = SecurityLogManager.getLogger(FastJsonDenyListModifier.class);

    private static final String PARSER_CONFIG_CLASS_NAME = "com.alibaba.fastjson.parser.ParserConfig";

    private static final String DENY_PROPERTY = "fastjson.parser.deny";

    private static final String ACCEPT_PROPERTY = "fastjson.parser.autoTypeAccept";

    private final Serialization serialization;

    public FastJsonDenyListModifier(Serialization serialization) {
        this.serialization = serialization;
    }

    @Override
    public void modifyProperty() {
        FastJSONRuleList ruleList = new Serialization2FastJsonRuleListTransformer().transform(serialization);
        // Set before looking for ParserConfig, so the properties are in place even when the class
        // can't be loaded now.
        appendProperty(DENY_PROPERTY, ruleList.getDenyClasses());
        appendProperty(ACCEPT_PROPERTY, ruleList.getAllowClasses());

        Class<?> parserConfigClass = ClassUtils.forNameQuietly(PARSER_CONFIG_CLASS_NAME, ClassUtils.getDefaultClassLoader());
        // Null when ParserConfig is not found on the default class loader; then only the
        // properties are changed.
        if (parserConfigClass == null) {
            return;
        }
        try {
            // getGlobalInstance is static, hence the null target.
            Object parserConfig = parserConfigClass.getMethod("getGlobalInstance").invoke(null);
            for (String name : ruleList.getDenyClasses()) {
                parserConfigClass.getMethod("addDeny", String.class).invoke(parserConfig, name);
            }
            for (String name : ruleList.getAllowClasses()) {
                parserConfigClass.getMethod("addAccept", String.class).invoke(parserConfig, name);
            }
        } catch (ReflectiveOperationException e) {
            logger.warn("Failed to update fastjson ParserConfig", e);
        }
    }

    /**
     * Appends the names, comma-joined, to the value the property already has.
     */
    private static void appendProperty(String property, List<String> names) {
        // An empty list leaves the property as it is, rather than appending an empty entry.
        if (names.isEmpty()) {
            return;
        }
        String value = String.join(",", names);
        String current = System.getProperty(property);
        // Example: current "a.B" and names [c.D, e.F] give "a.B,c.D,e.F"; an empty current value
        // is treated as unset, so no leading comma. Names are not deduplicated, so a second call
        // appends them again.
        if (current != null && !current.isEmpty()) {
            value = current + "," + value;
        }
        logger.info("Set {} = {}", property, value);
        System.setProperty(property, value);
    }

}
