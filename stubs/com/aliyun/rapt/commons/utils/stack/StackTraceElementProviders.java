// Stand-in for the maker's commons library: gives the current thread's stack.
package com.aliyun.rapt.commons.utils.stack;

public final class StackTraceElementProviders {

    private StackTraceElementProviders() {
    }

    /**
     * The caller's stack as seen from here: frame 0 is the provider's constructor, frame 1 this
     * method, frame 2 the caller of of(), frame 3 that caller's caller.
     */
    public static StackTraceElementProvider of() {
        return new ThrowableStackTraceElementProvider();
    }

    private static final class ThrowableStackTraceElementProvider implements StackTraceElementProvider {

        private final StackTraceElement[] frames;

        ThrowableStackTraceElementProvider() {
            frames = new Throwable().getStackTrace();
        }

        @Override
        public int getStackTraceDepth() {
            return frames.length;
        }

        @Override
        public StackTraceElement getStackTraceElement(int index) {
            return frames[index];
        }
    }
}
