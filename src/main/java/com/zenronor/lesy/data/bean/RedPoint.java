package com.zenronor.lesy.data.bean;

public class RedPoint {
    private boolean hasPoint;

    public boolean isHasPoint() {
        return hasPoint;
    }
}
