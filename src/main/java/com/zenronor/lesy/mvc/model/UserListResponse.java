/*
 * The outer class has no fields and only nests Data. Data keeps six private string fields behind
 * getters and has no setters or constructor, so code outside can read the values but never set
 * them. Each value stays null until the fields are filled directly.
 */
package com.zenronor.lesy.mvc.model;

public class UserListResponse {

    public static class Data {
        private String uid;
        private String name;
        private String mail;
        private String face;
        private String master;
        private String signup;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getMail() {
            return mail;
        }

        public String getFace() {
            return face;
        }

        public String getMaster() {
            return master;
        }

        public String getSignup() {
            return signup;
        }
    }
}
