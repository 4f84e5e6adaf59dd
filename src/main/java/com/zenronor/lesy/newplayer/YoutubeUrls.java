/*
 * Holds the YouTube watch-page URL prefix, to which a video id is appended.
 */
package com.zenronor.lesy.newplayer;

public class YoutubeUrls {

    public static final String BASE_YTB_URL = "https://www.youtube.com/watch?v=";

}
