package com.aliyun.securitysdk.rass.filter;

/**
 * Static entry point; all callers share one CommandFilter instance.
 */
public abstract class Filters {

    private final static Filter<String> commandFilter = new CommandFilter();

    public static String filterCommand(String command) {
        return commandFilter.doFilter(command);
    }

}
