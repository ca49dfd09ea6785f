// Stand-in for the maker's commons library: a provider could not provide.
package com.aliyun.rapt.commons.utils.exception;

public class FailedProvideException extends Exception {
}
