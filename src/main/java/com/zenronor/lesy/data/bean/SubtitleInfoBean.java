/*
 * Parsed subtitle answer: data holds a list of subtitle entries with language labels, text and
 * four double offsets.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class SubtitleInfoBean {
    public DataBean data;

    public static class DataBean {
        public List<MovieSubittleInfoBean2> subtitle;
    }

    /**
     * This is an inner class, not static, so each instance holds a reference to an enclosing
     * SubtitleInfoBean and can only be created through one.
     */
    public class MovieSubittleInfoBean2 {
        public String lang;
        public String l_display;
        public String l_short;
        public String sub;
        public String t_name;
        /**
         * The offsets are doubles and read 0.0 when absent; isSclect is false unless set.
         */
        public double mflx_forward;
        public double mflx_delay;
        public double m123_forward;
        public double m123_delay;
        public boolean isSclect;
    }
}
