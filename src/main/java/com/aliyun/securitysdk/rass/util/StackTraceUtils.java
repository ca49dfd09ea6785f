/*
 * Trims a captured stack trace so it starts at the first frame outside the SDK's own packages and
 * java.lang.Thread. The trimmed trace is capped at 80 frames and rendered as text, one frame per
 * line.
 */
package com.aliyun.securitysdk.rass.util;

public class StackTraceUtils {
        
    private static int MAX_STACK_TRACE_LENGTH = 80;
    
    public static StackTraceElement[] filterFrames(StackTraceElement[] stacks) {
        int i = 0;
        // The scan starts at index 1, so frame 0 is always dropped when trimming. If every frame
        // has one of these prefixes, i ends at stacks.length and the result is empty.
        for ( i = 1 ; i < stacks.length; i++ ) {
            String className = stacks[i].getClassName();
            if (!className.startsWith("com.aliyun.securitysdk.rass")&&
                    !className.startsWith("java.lang.Thread")) {
                break;
            }
        }
        
        // When frame 1 is already foreign, the input array is returned as is, with frame 0 kept
        // and no 80-frame cap. Example: with 100 frames and the first foreign frame at index 3,
        // newLength is 97 and frames 3 to 82 are copied.
        if(i == 1) {
            return stacks;
        }
        
        int newLength = stacks.length - i;
        StackTraceElement[] result = new StackTraceElement[Math.min(MAX_STACK_TRACE_LENGTH, newLength)];
        if(newLength > MAX_STACK_TRACE_LENGTH) {
            System.arraycopy(stacks, i, result, 0, MAX_STACK_TRACE_LENGTH);
        }else {
            System.arraycopy(stacks, i, result, 0, newLength);
        }
        
        return result;
    }
    
    public static String stackTraceAsString(StackTraceElement[] stackTraceElements) {
        StackTraceElement[] stacks = filterFrames(stackTraceElements);
        String result = "";
        for (StackTraceElement stack : stacks) {
            try {
                // Each frame is written as Class.method(File:line).
                result += stack.getClassName() + "." + stack.getMethodName() + "(" + stack.getFileName();
                result += ":" + stack.getLineNumber() + ")";
            } catch (Throwable e) {
            } finally {
                // The newline is appended in finally, so every frame yields one line even if
                // formatting it throws.
                result  += "\n";
            }
        }
        return result;
    }
}
