/*
 * Describes one titled group of movie items, with its type, display, module and see-all settings
 * held as strings. It is Serializable, so a whole section can be passed through Java
 * serialization. When it is serialized, its data list and every item in that list are written too,
 * so those items must be serializable as well.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.List;

public class CastSection implements Serializable {
    private String playlist_key;
    private String info_type;
    private String data_type;
    private String display_type;
    private String module_key;
    private String secname;
    private String name;
    private String seeall;
    private String seeall_value;
    /**
     * Stays null, not empty, when no list was written into it.
     */
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> data;

    public String getPlaylist_key() {
        return playlist_key;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getSecname() {
        return secname;
    }

    public String getName() {
        return name;
    }

    public String getSeeall() {
        return seeall;
    }

    public String getSeeall_value() {
        return seeall_value;
    }

    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }
}
