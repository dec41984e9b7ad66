/*
 * Tests the billing bridge against the store stub, with the game's callbacks set to "%s" so that
 * each script the bridge sends is its bare JSON answer. The store answers user canceled unless
 * payNextFlow arms one paid flow, which lets the tests cover canceled and paid purchases, owned
 * purchases, double consumes and early purchases.
 */
package com.game.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Arrays;

import com.android.billingclient.api.a_2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InAppBillingTest extends AppTest {
    @Before
    public void callbacks() {
        InAppBillingBridge.setPurchaseFinishCb("%s");
        InAppBillingBridge.setQueryPurchasesFinishCb("%s");
        InAppBillingBridge.setConsumeFinishCb("%s");
    }

    /** Sets the store's private flag, by this test's own code: the next purchase flow pays. */
    private static void payNextFlow() throws Exception {
        // The store reads and resets this static flag at each purchase flow, so setting it pays
        // exactly the next flow.
        Field nextFlowPays = a_2.class.getDeclaredField("nextFlowPays");
        nextFlowPays.setAccessible(true);
        nextFlowPays.setBoolean(null, true);
    }

    /** Buys gem for the game's order o1, paid by this test's call on the store. */
    private JSONObject buy() throws Exception {
        // Idling first lets the billing connection finish, because a purchase sent before the
        // connection is up is dropped, as the last test shows.
        scripts();
        payNextFlow();
        InAppBillingBridge.purchase("gem", "o1");
        return lastJson();
    }

    @Test
    public void unpaidPurchaseIsAnsweredCanceled() throws Exception {
        scripts();
        InAppBillingBridge.purchase("gem", "o1");
        // Only one posted task runs here, so the answer has not come back yet and the bridge still
        // reports a purchase in progress; lastJson then runs the rest.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(InAppBillingBridge.isPaying());
        JSONObject result = lastJson();
        // 1 is the store's user-canceled code, and a canceled purchase comes with an empty token.
        assertEquals(1, result.getInt("responseCode"));
        assertEquals("", result.getString("purchaseToken"));
        assertFalse(InAppBillingBridge.isPaying());
    }

    @Test
    public void paidPurchaseIsAnsweredWithTheGamesOrder() throws Exception {
        JSONObject result = buy();
        assertEquals(0, result.getInt("responseCode"));
        assertEquals("gem", result.getString("sku"));
        // The answer carries the game's order o1, not the order id the store made.
        assertEquals("o1", result.getString("orderId"));
        assertEquals("gem", new JSONObject(result.getString("originalJson")).getString("productId"));
        assertFalse(result.getString("purchaseToken").isEmpty());
    }

    @Test
    public void queryListsTheOwnedPurchases() throws Exception {
        InAppBillingBridge.queryPurchases();
        assertEquals("[]", lastScript());
        String token = buy().getString("purchaseToken");
        InAppBillingBridge.queryPurchases();
        JSONArray owned = new JSONArray(lastScript());
        assertEquals(1, owned.length());
        assertEquals(token, owned.getJSONObject(0).getString("purchaseToken"));
        // A listed purchase has an empty orderId rather than the game's o1.
        assertEquals("", owned.getJSONObject(0).getString("orderId"));
    }

    @Test
    public void consumeDropsAnOwnedTokenOnce() throws Exception {
        String token = buy().getString("purchaseToken");
        InAppBillingBridge.consume(token);
        JSONObject result = lastJson();
        assertEquals(0, result.getInt("responseCode"));
        assertEquals(token, result.getString("purchaseToken"));
        InAppBillingBridge.consume(token);
        // The first consume removed the token from the store, so the second consume gets 8, item
        // not owned.
        assertEquals(8, lastJson().getInt("responseCode"));
    }

    @Test
    public void purchaseBeforeTheConnectionIsDroppedAndConnects() throws Exception {
        // This activity is made with create() only, so its billing connection is still pending
        // when the purchase is sent.
        Robolectric.buildActivity(AppActivity.class).create();
        InAppBillingBridge.purchase("gem", "o1");
        // No answer to the purchase: the start's connection and the one it started query instead.
        assertEquals(Arrays.asList("[]", "[]"), scripts());
        InAppBillingBridge.purchase("gem", "o1");
        // Now that the connection is up, the purchase reaches the store, which answers canceled
        // because no paid flow was armed.
        assertEquals(1, lastJson().getInt("responseCode"));
    }
}
