/*
 * Wraps one DataBean of app settings: several plain strings, two string lists, an int load1, and
 * two entries, gd_nstll and upgrade, that share the GdNstllBean shape. A GdNstllBean carries an
 * int status with title, text, link, update and cancel strings. Every field is private with a
 * getter and no setter. Values therefore get in only by writing the fields directly, for example
 * by reflection, and any field not written stays null or 0.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class ConfigResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cf;
        private String load;
        private int load1;
        /**
         * gd_nstll and upgrade are separate objects of the same type, so either can be null
         * without the other.
         */
        private GdNstllBean gd_nstll;
        private GdNstllBean upgrade;
        private String c1;
        private String l1;
        private String c2;
        private List<String> c3;
        private List<String> l3;
        private String region_tag;

        public String getCf() {
            return cf;
        }

        public String getLoad() {
            return load;
        }

        public int getLoad1() {
            return load1;
        }

        public GdNstllBean getGd_nstll() {
            return gd_nstll;
        }

        public GdNstllBean getUpgrade() {
            return upgrade;
        }

        public String getC1() {
            return c1;
        }

        public String getL1() {
            return l1;
        }

        public String getC2() {
            return c2;
        }

        public List<String> getC3() {
            return c3;
        }

        public List<String> getL3() {
            return l3;
        }

        public String getRegion_tag() {
            return region_tag;
        }

        public static class GdNstllBean {
            /**
             * An int, so it reads 0 when no value was written.
             */
            private int status;
            private String title;
            private String text;
            private String link;
            private String update;
            private String cancel;

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getLink() {
                return link;
            }

            public String getUpdate() {
                return update;
            }

            public String getCancel() {
                return cancel;
            }
        }
    }
}
