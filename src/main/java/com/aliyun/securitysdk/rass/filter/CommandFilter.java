package com.aliyun.securitysdk.rass.filter;

/**
 * Brings a command to one form: quote characters dropped, runs of white space
 * folded into one space, trimmed.
 */
public class CommandFilter implements Filter<String> {

    @Override
    public String doFilter(String in) {
        return in.replaceAll("[\"']", "").replaceAll("\\s+", " ").trim();
    }
}
