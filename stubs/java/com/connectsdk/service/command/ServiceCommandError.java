// Stand-in for Connect SDK's ServiceCommandError: a failed command's code and message.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    private final int mCode;

    public ServiceCommandError(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
