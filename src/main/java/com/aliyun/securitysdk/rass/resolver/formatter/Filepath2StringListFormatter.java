/*
 * Lists the file path of each FilePathMask, in input order.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.FilePathMask;

import java.util.ArrayList;
import java.util.List;

public class Filepath2StringListFormatter implements StringListFormatter<FilePathMask> {
    @Override
    public List<String> format(List<FilePathMask> items) {
        List<String> result = new ArrayList<>();
        for (FilePathMask filePathMask : items) {
            // Each mask gives exactly one entry, with no wildcard and no change to the path.
            result.add(filePathMask.getFilepath());
        }
        return result;
    }
}
