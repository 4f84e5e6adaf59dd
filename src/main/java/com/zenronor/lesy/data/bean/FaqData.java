/*
 * A status code plus FAQ items, each with type, q, a, link and a faqIsOpenAnswer flag.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class FaqData {
    public int status;
    public List<FaqItem> data;

    public static class FaqItem {
        public int type;
        public String q;
        public String a;
        public String link;
        public boolean faqIsOpenAnswer;
    }
}
