// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// It never takes payment: a small store on the device that answers every purchase flow "user
// canceled" (1). Only a test's own code can set the next flow to pay (a private flag that nothing
// here sets to true); then the purchase (state 1) is owned until it is consumed. Answers come later
// on the main thread, as from the service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class a_2 {
    private static boolean nextFlowPays = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final j purchasesListener;
    private final List<i> owned = new ArrayList<>();
    private boolean ready = false;

    private a_2(j purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        private j purchasesListener;

        public Builder a(j listener) {
            this.purchasesListener = listener;
            return this;
        }

        /** Pending purchases on: nothing is pending here. */
        public Builder a() {
            return this;
        }

        public a_2 b() {
            return new a_2(purchasesListener);
        }
    }

    public boolean a() {
        return ready;
    }

    public void a(final c_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.a(new e(0));
            }
        });
    }

    public void b() {
        ready = false;
    }

    public void a(final f params, final g listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (i purchase : owned) {
                    if (purchase.c().equals(params.purchaseToken)) {
                        owned.remove(purchase);
                        listener.a(new e(0), params.purchaseToken);
                        return;
                    }
                }
                listener.a(new e(8), params.purchaseToken);
            }
        });
    }

    public void a(l params, final m listener) {
        final List<k> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new k(sku));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new e(0), details);
            }
        });
    }

    public e a(Activity activity, final d_2 params) {
        final boolean pays = nextFlowPays;
        nextFlowPays = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pays) {
                    purchasesListener.a(new e(1), null);
                    return;
                }
                String sku = params.details.b();
                String token = UUID.randomUUID().toString();
                String orderId = "GPA." + UUID.randomUUID();
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", orderId).put("productId", sku).put("purchaseToken", token)
                            .put("purchaseTime", System.currentTimeMillis());
                } catch (JSONException ignored) {
                }
                i purchase = new i(orderId, sku, token, 1, json.toString(), "");
                owned.add(purchase);
                purchasesListener.a(new e(0), Collections.singletonList(purchase));
            }
        });
        return new e(0);
    }

    public i.PurchasesResult a(String type) {
        return new i.PurchasesResult(new ArrayList<>(owned));
    }
}
