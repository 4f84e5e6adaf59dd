package com.zenronor.lesy.share;

/**
 * Whether the last share intent was started; screens read it when request 256 returns.
 */
public class ShareState {
    public static boolean shared = false;
}
