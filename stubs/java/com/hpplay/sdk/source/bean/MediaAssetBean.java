// Stand-in for hpplay Lelink's media asset: what the receiver shows about the media.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    private String mName;

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
