// Stand-in for the sandbox API artifact: marks what an information provider reports.
package com.aliyun.securitysdk.rass.api.provider;

public interface Information {
}
