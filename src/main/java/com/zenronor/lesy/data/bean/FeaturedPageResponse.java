/*
 * Models a featured page response. Its data carries a flag, a type, a guide image, the ids id,
 * s_id and e_id, a list of flex tabs and a push list. Each FlexBean describes one tab with an id,
 * title, dp_type, an api string with its params, and a background colour.
 */
package com.zenronor.lesy.data.bean;

import java.util.ArrayList;
import java.util.List;

public class FeaturedPageResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String flag;
        private List<FlexBean> flex;
        private String type;
        private String guide_img;
        private String id;
        private String s_id;
        private String e_id;
        /**
         * push is public and has no getter, unlike the other fields, so callers read it directly.
         */
        public List<PushData.PUshBean> push;

        public String getFlag() {
            return flag;
        }

        public List<FlexBean> getFlex() {
            return flex;
        }

        public String getType() {
            return type;
        }

        public String getGuide_img() {
            return guide_img;
        }

        public String getId() {
            return id;
        }

        public String getS_id() {
            return s_id;
        }

        public String getE_id() {
            return e_id;
        }

        public static class FlexBean {
            private String id;
            private String title;
            private String dp_type;
            private String api;
            /**
             * params reuses ParamsBean.Params, the same type that MovieListResponse's DataBean
             * carries.
             */
            private ArrayList<ParamsBean.Params> params;
            private String bgcolor;
            /**
             * select is the only field here with a setter, so it is the one piece of state callers
             * can change after the object is built.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDp_type() {
                return dp_type;
            }

            public String getApi() {
                return api;
            }

            public ArrayList<ParamsBean.Params> getParams() {
                return params;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
