/*
 * Namespace only. The nested class is static and Serializable, holding an episode's id, title,
 * link and a playing flag that defaults to false.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;

public class TvEpisodeListBean {

    public static class MovieTVSeriesMyflixerDetailEPSBean2 implements Serializable {
        public String sid;
        public String title;
        public String slink;
        public boolean isPlaying;
    }
}
