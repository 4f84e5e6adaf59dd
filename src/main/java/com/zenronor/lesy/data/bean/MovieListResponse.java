/*
 * Models a sectioned list response in three levels. The top level holds sections (data), shortcut
 * entries, a kws string list, and page and total counts. Each DataBeanX section describes itself
 * with type, display and link strings and keeps its entries in data and data_charts. Each DataBean
 * entry may carry movies_20 and tvshow_info lists of Movies20Bean. Every class implements
 * Serializable, so a whole response can go through Java serialization as long as the list objects
 * it holds are serializable. All fields are private with getters only, and ExploreBean,
 * MoreDataResponse and HomeSectionBean reuse Movies20Bean as their movie item.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieListResponse implements Serializable {
    private List<DataBeanX> data;
    /**
     * shortcut reuses the section-entry type DataBeanX.DataBean rather than a type of its own, so
     * shortcut items have exactly the same fields as section entries.
     */
    private List<DataBeanX.DataBean> shortcut;
    private List<String> kws;
    /**
     * pagecnt and total are ints that default to 0 when never set, so by value alone a caller
     * cannot tell a missing count from an empty result.
     */
    private int pagecnt;
    private int total;

    public List<DataBeanX> getData() {
        return data;
    }

    public List<DataBeanX.DataBean> getShortcut() {
        return shortcut;
    }

    public List<String> getKws() {
        return kws;
    }

    public int getPagecnt() {
        return pagecnt;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBeanX implements Serializable {
        private String playlist_key;
        private String info_type;
        private String data_type;
        private String display_type;
        private String secname;
        private String name;
        private String seeall;
        private String seeall_value;
        private String top_coll;
        private String open_mode;
        /**
         * Unlike pagecnt and total above, a section's total is a String, so any numeric use needs
         * parsing.
         */
        private String total;
        private String cover;
        private String link1;
        private String link2;
        private String subtitle;
        private String moreflag;
        private List<DataBean> data;
        /**
         * data and data_charts are two independent lists of the same entry type.
         */
        private List<DataBean> data_charts;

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

        public String getSecname() {
            return secname;
        }

        public String getName() {
            return name;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getTop_coll() {
            return top_coll;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public String getTotal() {
            return total;
        }

        public String getCover() {
            return cover;
        }

        public String getLink1() {
            return link1;
        }

        public String getLink2() {
            return link2;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getMoreflag() {
            return moreflag;
        }

        public List<DataBean> getData() {
            return data;
        }

        public List<DataBean> getData_charts() {
            return data_charts;
        }

        public static class DataBean implements Serializable {
            private String type;
            private String title;
            private String name;
            private String desc;
            private String cover;
            private String img;
            private String api;
            /**
             * new_conf_type is the only int among the entry's descriptive fields; the rest are
             * strings.
             */
            private int new_conf_type;
            private String new_conf_name;
            private String new_conf_name_2;
            private String new_conf_value;
            private String t_sid;
            private String t_eid;
            /**
             * Declared as ArrayList, the same concrete type that FeaturedPageResponse's FlexBean
             * uses for its params.
             */
            private ArrayList<ParamsBean.Params> params;
            private List<Movies20Bean> movies_20;
            private List<Movies20Bean> tvshow_info;

            public List<Movies20Bean> getMovies_20() {
                return movies_20;
            }

            public List<Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getCover() {
                return cover;
            }

            public String getImg() {
                return img;
            }

            public String getApi() {
                return api;
            }

            public int getNew_conf_type() {
                return new_conf_type;
            }

            public String getNew_conf_name() {
                return new_conf_name;
            }

            public String getNew_conf_name_2() {
                return new_conf_name_2;
            }

            public String getNew_conf_value() {
                return new_conf_value;
            }

            public String getT_sid() {
                return t_sid;
            }

            public String getT_eid() {
                return t_eid;
            }

            public ArrayList<ParamsBean.Params> getParams() {
                return params;
            }

            /**
             * The shared movie item holds five strings, id, title, cover, rate and m_type_2, with
             * getters only; MovieListItem declares an m_type_2 field of the same name.
             */
            public static class Movies20Bean implements Serializable {
                private String id;
                private String title;
                private String cover;
                private String rate;
                private String m_type_2;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                public String getRate() {
                    return rate;
                }

                public String getM_type_2() {
                    return m_type_2;
                }
            }
        }
    }
}
