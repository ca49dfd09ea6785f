// Stand-in for the maker's commons library: Java versions by their feature number.
package com.aliyun.rapt.commons.utils;

public enum JavaVersion {
    JAVA_1_7(7);

    private final int feature;

    JavaVersion(int feature) {
        this.feature = feature;
    }

    int feature() {
        return feature;
    }
}
