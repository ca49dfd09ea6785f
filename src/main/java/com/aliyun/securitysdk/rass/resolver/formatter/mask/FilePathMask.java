package com.aliyun.securitysdk.rass.resolver.formatter.mask;

/**
 * A file path taken as written; it formats to itself.
 */
public class FilePathMask implements MatcherMask {
    private final String filepath;

    public FilePathMask(String filepath) {
        this.filepath = filepath;
    }

    @Override
    public String format() {
        return filepath;
    }

    public String getFilepath() {
        return filepath;
    }
}
