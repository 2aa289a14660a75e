// Stand-in for an in-app billing purchase (an app-store billing service, not rebuilt here).
package com.iapbilling.util;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
