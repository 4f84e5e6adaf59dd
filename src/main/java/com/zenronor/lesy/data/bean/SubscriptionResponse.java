/*
 * Maps a nested subscription answer. data holds a link, the k2 to k6 values, a data1 group and
 * fourteen PriceData slots. Data1 splits into family and person BuyUser groups, each with week,
 * month and year PriceData. Each reference is null when the answer omits it, so a chain like
 * getData().getData1().getPerson().getWeek() throws NullPointerException at the first missing
 * level.
 */
package com.zenronor.lesy.data.bean;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

public class SubscriptionResponse {
    /**
     * data has only a getter, so reflection-based parsing is the only way it gets set.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    // The /300/ answer; the price entries are filled from Play Billing product details.
    public static class Data {
        /**
         * link and k2 to k6 have getters only and keep what parsing wrote. getK2 and getK3 return
         * the arrays themselves, not copies, so writing into a returned array changes this object.
         */
        private String link;
        private long[] k2;
        private String[] k3;
        private String k4;
        private String k5;
        private String k6;
        /**
         * Unlike link and k2 to k6, data1 has a setter, so the grouped prices can be replaced
         * after parsing.
         */
        private Data1 data1;
        /**
         * Each of these fourteen slots has a getter and a setter, so a parsed value can be swapped
         * for a PriceData built in code. If two slots are given the same instance, a change made
         * through one shows in both.
         */
        private PriceData week;
        private PriceData month;
        private PriceData year;
        private PriceData familyWeek;
        private PriceData familyMonth;
        private PriceData familyYear;
        private PriceData familyTrial;
        private PriceData trail;
        private PriceData oneTimeWeek;
        private PriceData oneTimeMonth;
        private PriceData oneTimeYear;
        private PriceData oneTimeFamilyWeek;
        private PriceData oneTimeFamilyMonth;
        private PriceData oneTimeFamilyYear;

        public String getLink() {
            return link;
        }

        public long[] getK2() {
            return k2;
        }

        public String[] getK3() {
            return k3;
        }

        public String getK4() {
            return k4;
        }

        public String getK5() {
            return k5;
        }

        public String getK6() {
            return k6;
        }

        public Data1 getData1() {
            return data1;
        }

        public void setData1(Data1 data1) {
            this.data1 = data1;
        }

        public PriceData getWeek() {
            return week;
        }

        public void setWeek(PriceData week) {
            this.week = week;
        }

        public PriceData getMonth() {
            return month;
        }

        public void setMonth(PriceData month) {
            this.month = month;
        }

        public PriceData getYear() {
            return year;
        }

        public void setYear(PriceData year) {
            this.year = year;
        }

        public PriceData getFamilyWeek() {
            return familyWeek;
        }

        public void setFamilyWeek(PriceData familyWeek) {
            this.familyWeek = familyWeek;
        }

        public PriceData getFamilyMonth() {
            return familyMonth;
        }

        public void setFamilyMonth(PriceData familyMonth) {
            this.familyMonth = familyMonth;
        }

        public PriceData getFamilyYear() {
            return familyYear;
        }

        public void setFamilyYear(PriceData familyYear) {
            this.familyYear = familyYear;
        }

        public PriceData getFamilyTrial() {
            return familyTrial;
        }

        public void setFamilyTrial(PriceData familyTrial) {
            this.familyTrial = familyTrial;
        }

        public PriceData getTrail() {
            return trail;
        }

        public void setTrail(PriceData trail) {
            this.trail = trail;
        }

        public PriceData getOneTimeWeek() {
            return oneTimeWeek;
        }

        public void setOneTimeWeek(PriceData oneTimeWeek) {
            this.oneTimeWeek = oneTimeWeek;
        }

        public PriceData getOneTimeMonth() {
            return oneTimeMonth;
        }

        public void setOneTimeMonth(PriceData oneTimeMonth) {
            this.oneTimeMonth = oneTimeMonth;
        }

        public PriceData getOneTimeYear() {
            return oneTimeYear;
        }

        public void setOneTimeYear(PriceData oneTimeYear) {
            this.oneTimeYear = oneTimeYear;
        }

        public PriceData getOneTimeFamilyWeek() {
            return oneTimeFamilyWeek;
        }

        public void setOneTimeFamilyWeek(PriceData oneTimeFamilyWeek) {
            this.oneTimeFamilyWeek = oneTimeFamilyWeek;
        }

        public PriceData getOneTimeFamilyMonth() {
            return oneTimeFamilyMonth;
        }

        public void setOneTimeFamilyMonth(PriceData oneTimeFamilyMonth) {
            this.oneTimeFamilyMonth = oneTimeFamilyMonth;
        }

        public PriceData getOneTimeFamilyYear() {
            return oneTimeFamilyYear;
        }

        public void setOneTimeFamilyYear(PriceData oneTimeFamilyYear) {
            this.oneTimeFamilyYear = oneTimeFamilyYear;
        }
    }

    /**
     * Getter-only pair of BuyUser groups, family and person, each filled only by parsing.
     */
    public static class Data1 {
        private BuyUser family;
        private BuyUser person;

        public BuyUser getFamily() {
            return family;
        }

        public BuyUser getPerson() {
            return person;
        }
    }

    /**
     * Three getter-only PriceData slots. Unlike Data's slots these cannot be replaced, though each
     * returned PriceData can still be changed through its own setters.
     */
    public static class BuyUser {
        private PriceData week;
        private PriceData month;
        private PriceData year;

        public PriceData getWeek() {
            return week;
        }

        public PriceData getMonth() {
            return month;
        }

        public PriceData getYear() {
            return year;
        }
    }

    /**
     * One price entry. Every value is a String, price, cntNew and freeDays included, so arithmetic
     * needs parsing first, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text. Every field has a setter, so an entry can be built or corrected in code.
     */
    public static class PriceData {
        private String id;
        private String name;
        private String price;
        private String cntNew;
        private String show;
        private String pType;
        private String freeDays;
        private String offerToken;
        /**
         * The transient modifier keeps these two billing objects out of Java serialization and out
         * of JSON mappers that honour it, so they never arrive from the server. Both getters
         * return null until setSkuDetails or setProductDetails is called, and one PriceData may
         * hold either or both.
         */
        private transient SkuDetails skuDetails;
        private transient ProductDetails productDetails;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCntNew() {
            return cntNew;
        }

        public void setCntNew(String cntNew) {
            this.cntNew = cntNew;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getpType() {
            return pType;
        }

        public void setpType(String pType) {
            this.pType = pType;
        }

        public String getFreeDays() {
            return freeDays;
        }

        public void setFreeDays(String freeDays) {
            this.freeDays = freeDays;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public void setOfferToken(String offerToken) {
            this.offerToken = offerToken;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }

        public void setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }
    }
}
