/*
 * check decides in a fixed order: pass when passesStack says so; then any limit exceeded; then the
 * class, with array types unwrapped, against the disallowed classes and matcher and after that the
 * allowed ones; and last checkDisallowStack. An allowed class returns ALLOWED at once, a found
 * violation becomes REJECTED only when violate agrees, and every other case returns null.
 */
package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.permission.SerializationPermission;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

import java.io.ObjectInputFilter;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Answers an ObjectInputFilter question: past a limit or a disallowed class is REJECTED, an
 * allowed class ALLOWED, anything else no result (no opinion). In Observation mode a violation
 * only logs and gives no result.
 */
public class SerializationPermissionChecker extends BasePermissionChecker<SerializationPermission> {

    /**
     * Index i names limits[i] and the i-th value built in check: depth, array length, references,
     * stream bytes.
     */
    private static final List<String> LIMIT_NAMES = Arrays.asList("maxdepth", "maxarray", "maxrefs", "maxbytes");

    /**
     * In the order of LIMIT_NAMES.
     */
    private final long[] limits = {Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE};

    private final StringMatcher allowedMatcher;

    private final StringMatcher disallowedMatcher;

    private final Set<Class<?>> allowedClasses;

    private final Set<Class<?>> disallowedClasses;

    public SerializationPermissionChecker(Set<String> limitedPatterns, StringMatcher allowedMatcher,
                                          StringMatcher disallowedMatcher, Set<Class<?>> allowedClasses,
                                          Set<Class<?>> disallowedClasses, PermissionMode permissionMode,
                                          boolean enabled, Action... actions) {
        super(enabled, "serialization", permissionMode, actions);
        // "maxdepth=10" and the like; other keys are ignored.
        for (String pattern : limitedPatterns) {
            // A pattern without '=' makes substring(0, -1) throw; the key is not trimmed, so "
            // maxdepth=10" is ignored, while the value is trimmed and a non-number throws
            // NumberFormatException. Example: "maxarray=100" gives index 1 and limits[1] = 100;
            // for a repeated key the last one iterated wins.
            int eq = pattern.indexOf('=');
            int index = LIMIT_NAMES.indexOf(pattern.substring(0, eq));
            if (index >= 0) {
                limits[index] = Long.parseLong(pattern.substring(eq + 1).trim());
            }
        }
        this.allowedMatcher = allowedMatcher;
        this.disallowedMatcher = disallowedMatcher;
        this.allowedClasses = allowedClasses;
        this.disallowedClasses = disallowedClasses;
    }

    @Override
    public CheckResult check(SerializationPermission permission) {
        if (passesStack(permission)) {
            return null;
        }
        ObjectInputFilter.FilterInfo info = permission.getFilterInfo();
        String what = null;
        long[] values = {info.depth(), info.arrayLength(), info.references(), info.streamBytes()};
        for (int i = 0; i < values.length; i++) {
            // Strictly greater, so a value equal to its limit passes; when several limits are
            // exceeded the last in LIMIT_NAMES order is reported, e.g. limit maxdepth=10 with
            // depth 11 gives "maxdepth=10 exceeded: 11".
            if (values[i] > limits[i]) {
                what = LIMIT_NAMES.get(i) + "=" + limits[i] + " exceeded: " + values[i];
            }
        }
        Class<?> clazz = info.serialClass();
        // Example: String[][] is checked as String, and int[] as int.class; serialClass can be
        // null, and then the class checks are skipped.
        while (clazz != null && clazz.isArray()) {
            clazz = clazz.getComponentType();
        }
        if (what == null && clazz != null) {
            // Disallowed is tested before allowed, so a class matching both is treated as a
            // violation; isAssignable makes subclasses and implementors of a listed class match
            // too.
            if (isAssignable(disallowedClasses, clazz) || matches(disallowedMatcher, clazz.getName())) {
                what = clazz.getName();
            } else if (isAssignable(allowedClasses, clazz) || matches(allowedMatcher, clazz.getName())) {
                // Returned at once, without checkDisallowStack or violate.
                return new ObjectInputFilterStatusCheckResult(ObjectInputFilter.Status.ALLOWED);
            }
        }
        if (what == null && checkDisallowStack()) {
            // With no class, String.valueOf gives "null".
            what = String.valueOf(clazz);
        }
        // When violate returns false the answer is null rather than REJECTED.
        return what != null && violate(what)
                ? new ObjectInputFilterStatusCheckResult(ObjectInputFilter.Status.REJECTED) : null;
    }

    /**
     * Whether the class is one of the given classes or a subclass of one.
     */
    private static boolean isAssignable(Set<Class<?>> classes, Class<?> clazz) {
        // An empty set gives false; c.isAssignableFrom(clazz) is true when c is clazz itself, a
        // superclass or an implemented interface.
        for (Class<?> c : classes) {
            if (c.isAssignableFrom(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the ObjectInputFilter.Status to answer.
     */
    public static class ObjectInputFilterStatusCheckResult extends CheckResult {

        public ObjectInputFilterStatusCheckResult(ObjectInputFilter.Status status) {
            super(status);
        }
    }
}
