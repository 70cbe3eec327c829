/*
 * Stand-in for the in-app billing helper's purchase record: the billing stand-in (IabHelper)
 * never makes one; it names the item that a purchase bought.
 */
package com.fenteno.unscramble.utils.billing;

/**
 * A bought item.
 */
public class Purchase {
    private final String fSku;

    public Purchase(String sku) {
        fSku = sku;
    }

    public String getSku() {
        return fSku;
    }
}
