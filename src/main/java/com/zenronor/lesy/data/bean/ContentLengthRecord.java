/*
 * Holds one long contentLength, which is 0 until set.
 */
package com.zenronor.lesy.data.bean;

public class ContentLengthRecord {
    public long contentLength;
}
