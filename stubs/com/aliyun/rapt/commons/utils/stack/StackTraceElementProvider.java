// Stand-in for the maker's commons library: the frames of a stack, top first.
package com.aliyun.rapt.commons.utils.stack;

public interface StackTraceElementProvider {

    int getStackTraceDepth();

    StackTraceElement getStackTraceElement(int index);
}
