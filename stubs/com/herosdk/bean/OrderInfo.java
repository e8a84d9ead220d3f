package com.herosdk.bean;

/** Order handed to the publisher SDK stand-in's pay call. */
public class OrderInfo {
    private final String cpOrderId;

    public OrderInfo(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }
}
