package com.zenronor.lesy.data.bean;

// A Google Play purchase as its original JSON; sent back to the server as it was parsed.
public class PurchaseRecord {
    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private int purchaseState;
    private String purchaseToken;
    private boolean autoRenewing;
    private boolean acknowledged;

    public String getProductId() {
        return productId;
    }
}
