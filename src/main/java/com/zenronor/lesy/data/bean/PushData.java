/*
 * Namespace for PUshBean, four public String fields with no behaviour.
 */
package com.zenronor.lesy.data.bean;

public class PushData {

    public static class PUshBean {
        public String id;
        public String name;
        public String cover;
        public String type;
    }
}
