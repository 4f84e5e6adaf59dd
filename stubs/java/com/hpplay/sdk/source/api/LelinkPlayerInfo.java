// Stand-in for hpplay Lelink's player info: the media to cast.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;

public class LelinkPlayerInfo {
    private String mUrl;
    private int mType;
    private MediaAssetBean mMediaAsset;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        mMediaAsset = mediaAsset;
    }

    @Override
    public String toString() {
        return "type " + mType + " " + mUrl + " (" + mMediaAsset + ")";
    }
}
