// Stand-in for Connect SDK's MediaInfo: the media sent to a device.
package com.connectsdk.core;

public class MediaInfo {
    /**
     * Connect SDK's MediaInfo reads these through getUrl, getMimeType and getDescription; this
     * stub makes them public fields.
     */
    public final String url;
    public final String mimeType;
    public final String description;
    private final String mTitle;

    private MediaInfo(Builder builder) {
        url = builder.mUrl;
        mimeType = builder.mMimeType;
        description = builder.mDescription;
        mTitle = builder.mTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public static class Builder {
        private final String mUrl;
        private final String mMimeType;
        private String mTitle;
        private String mDescription;

        public Builder(String url, String mimeType) {
            mUrl = url;
            mMimeType = mimeType;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
