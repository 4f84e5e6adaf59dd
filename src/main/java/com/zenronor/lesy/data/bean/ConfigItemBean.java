/*
 * Holds a resolution string and an sword string. ConfigResponse2 tab1 keeps a list of these.
 */
package com.zenronor.lesy.data.bean;

public class ConfigItemBean {
    private String resolution;
    private String sword;

    public String getResolution() {
        return resolution;
    }

    public String getSword() {
        return sword;
    }
}
