/*
 * Plain bean for one share target: an id, a display name, an int icon, a link and a share title,
 * each behind a getter and setter with no checks. AppConfig reads name, url and shareTitle when it
 * builds the share text.
 */
package com.zenronor.lesy.share;

/**
 * One share target in the share sheet: its id picks the handler in AppConfig.
 */
public class MenuItem2 {
    private int id;
    private String name;
    private int icon;
    private String url;
    private String shareTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
