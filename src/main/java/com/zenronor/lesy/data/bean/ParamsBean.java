/*
 * Namespace for a serializable key1/val1 pair of strings.
 */
package com.zenronor.lesy.data.bean;

import java.io.Serializable;

public class ParamsBean {

    /**
     * The fields have getters but no setters or constructor, so only reflection, such as
     * deserialization, fills them.
     */
    public static class Params implements Serializable {
        private String key1;
        private String val1;

        public String getKey1() {
            return key1;
        }

        public String getVal1() {
            return val1;
        }
    }
}
