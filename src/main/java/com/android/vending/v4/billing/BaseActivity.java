/*
 * Base activity that owns one BillingProcessor per instance, created in onCreate, and sends
 * purchase results back to it. Subclasses call checkPayIAP to learn whether a product counts as
 * owned, and call the two click methods to start a purchase. The handler ignores every callback
 * except errors, which it shows as a toast.
 */
package com.android.vending.v4.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Billing shared by the splash and the paywall: one BillingProcessor, set up as on the game
 * screens, answers checkPayIAP and starts the purchases of the two products.
 */
public class BaseActivity extends Activity {
    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Activity mActivity;
    private BillingProcessor bp;
    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onPurchaseHistoryRestored() {
        }

        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        }

        @Override
        public void onBillingInitialized() {
        }

        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            // Errors may come from the library's background task, so the toast goes to the UI
            // thread, as on the game screens.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(BaseActivity.this, "Buy Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // bp is null until this runs, so checkPayIAP, the click methods and onActivityResult all
        // need onCreate to have run first.
        bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Config.MERCHANT_ID, billingHandler);
    }

    /**
     * The purchase result goes back to the BillingProcessor, which verifies it with the license
     * key and records it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results it does not own, and those go on to the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean checkPayIAP(String itemId) {
        // With no store reachable, as in PaywallTest's first test, this is false for every id.
        return bp.isPurchased(itemId);
    }

    public void iAPFreeClick() {
        // The product ids are fixed here. FakeBilling records each one as the sku argument of
        // getBuyIntent.
        bp.purchase(this, "iap.looneydash.9.99");
    }

    public void iAPSubClick() {
        bp.purchase(this, "iap.looneydash.19.99");
    }
}
