/*
 * Holds the merchant id that BaseActivity passes to its BillingProcessor.
 */
package com.android.vending.v4.billing;

/**
 * Ids that the billing code shares.
 */
public class Config {
    public static final String MERCHANT_ID = "YOUR_GOOGLE_PLAY_MERCHANT_ID";
}
