/*
 * bind builds a dynamic proxy of IInAppBillingService backed by a new FakeBilling and wraps it in
 * a Binder. It then tells Robolectric to return that binder for any bindService call with the
 * store's billing intent. Every service call lands in invoke: getPurchases answers with the owned
 * ids or throws, getBuyIntent is logged to bought, and every other call returns 0 or null. Tests
 * bind before they build the activity under test.
 */
package com.android.vending.v4.billing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A billing service that a test binds in place of the store's: it owns the given products (or fails
 * every query) and records the products whose purchase is asked of it.
 */
public class FakeBilling implements InvocationHandler {
    /**
     * Product ids in the order they were asked for, with duplicates kept.
     */
    public final List<String> bought = new ArrayList<>();
    private final List<String> owned;
    private final boolean fail;

    private FakeBilling(boolean fail, String... owned) {
        this.fail = fail;
        // An empty varargs list means nothing is owned.
        this.owned = Arrays.asList(owned);
    }

    public static FakeBilling bind(boolean fail, String... owned) {
        FakeBilling fake = new FakeBilling(fail, owned);
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return the proxy for this descriptor, so the
        // client calls it directly instead of through a parcel.
        binder.attachInterface((IInAppBillingService) Proxy.newProxyInstance(FakeBilling.class.getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, fake), "com.android.vending.billing.IInAppBillingService");
        // Action and package must equal those of the client's bind intent, or the stubbed binding
        // is not used.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "Billing"), binder);
        return fake;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("getPurchases")) {
            if (fail) {
                // Reaches the client as a failed remote call. GameScreenTest expects this to end
                // in the Buy Error toast.
                throw new RemoteException("store down");
            }
            ArrayList<String> data = new ArrayList<>();
            for (String id : owned) {
                // Only productId is filled, as in {"productId":"iap.looneydash.9.99"}, and the
                // signature list stays empty.
                data.add("{\"productId\":\"" + id + "\"}");
            }
            Bundle purchases = new Bundle();
            purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return purchases;
        }
        if (method.getName().equals("getBuyIntent")) {
            // args[2] is the sku in getBuyIntent(apiVersion, packageName, sku, type,
            // developerPayload).
            bought.add((String) args[2]);
        }
        // An int return must not be null because it is unboxed, and 0 is the billing API's success
        // code. Every other call, getBuyIntent included, gets null.
        return method.getReturnType() == int.class ? 0 : null;
    }
}
