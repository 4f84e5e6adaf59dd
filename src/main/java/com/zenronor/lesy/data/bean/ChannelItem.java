/*
 * Holds a name, a url and an int cover, all as public fields.
 */
package com.zenronor.lesy.data.bean;

public class ChannelItem {
    public String name;
    public String url;
    public int cover;
}
