/*
 * Checks Main's purchase flow: buyGoods maps a goods id to a pay code, orders it through Purchase,
 * and passes the result to the game through appCallback, which ShadowMainActivity logs as the
 * callback, two numbers and a trade id. Purchase here answers every order unpaid, so PaidPurchase
 * replaces its order for the one test that needs a paid result. PurchaseManager is a singleton, so
 * launch clears its goods id before each test, and each test idles the main looper before reading
 * the logs.
 */
package com.gallador.mainactivity;

import android.content.Context;
import android.os.Looper;

import com.telrovik.bubbleblaze.mm.Main;

import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest
{
    private Main main;

    /** Makes every order paid, with trade ID T-1; only these tests use it. */
    @Implements(Purchase.class)
    public static class PaidPurchase
    {
        /**
         * Answers at once, with a map holding trade id T-1 and the code that the tests expect Main
         * to treat as paid.
         */
        @Implementation
        protected void order(Context context, String payCode, int count, String extraData, boolean option, OnPurchaseListener listener)
        {
            HashMap result = new HashMap();
            result.put("TradeID", "T-1");
            listener.onBillingFinish("1030000", result);
        }
    }

    @Before
    public void launch()
    {
        // The purchase manager is a singleton that outlives each test's activity.
        PurchaseManager.getInstance().setGoodsId(0);
        // The loading layer's endless animation would otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(Main.class).create().start().resume().get();
    }

    private static List<String> logs(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /**
     * Runs what has been posted to the main looper; the tests call it before checking the callback
     * log.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginWithNothingPendingReportsSuccess()
    {
        // With no purchase pending, login is expected to give callback 0 with both numbers 0 and
        // no trade id.
        main.login();
        idle();

        assertEquals(List.of("0 0 0 null"), logs("appCallback"));
    }

    @Test
    public void buyGoodsOrdersPayCodeAndReportsUnpaidOrder()
    {
        // Goods id 44 has a pay code: the order is expected to be for one unit with the first
        // argument, 2, as extra data, and the unpaid answer to give callback 1 with result 1 for
        // goods 44.
        main.buyGoods(2, 44, 600, "");
        idle();

        assertEquals(List.of("setAppInfo YOUR_MM_APP_ID", "order 30000911554301 x1 extra data 2"), logs("Purchase"));
        assertEquals(List.of("1 1 44 null"), logs("appCallback"));
        // Once the order is answered the pending goods id must be cleared, and an unpaid order
        // reports no payment.
        assertEquals(0, PurchaseManager.getInstance().getGoodsId());
        assertTrue(logs("DCVirtualCurrency").isEmpty());
    }

    @Test
    public void buyWhilePendingIsIgnored()
    {
        main.buyGoods(2, 44, 600, "");
        // Issued before the looper runs, while the first purchase is still pending, so it must be
        // dropped with one log line.
        main.buyGoods(1, 5, 100, "");
        idle();

        assertEquals(List.of("buying in progress, ignore"), logs("payment"));
        assertEquals(List.of("1 1 44 null"), logs("appCallback"));
    }

    @Test
    public void goodsIdWithoutPayCodeIsOnlyLogged()
    {
        // Goods id 3 has no pay code, so nothing is ordered and the game is not called back.
        main.buyGoods(2, 3, 100, "");
        idle();

        assertTrue(logs("purchase").contains("can not translate from goodsId to payCode"));
        assertTrue(logs("appCallback").isEmpty());
    }

    @Test
    @Config(shadows = PaidPurchase.class)
    public void paidOrderReportsTradeIdAndPayment()
    {
        main.buyGoods(2, 44, 600, "");
        idle();

        // A paid order is expected to give result 0 with the trade id and to report the 600 passed
        // to buyGoods as a CNY payment through MM.
        assertEquals(List.of("1 0 44 T-1"), logs("appCallback"));
        assertEquals(List.of("paymentSuccess [T-1, 600, CNY, MM]"), logs("DCVirtualCurrency"));
    }
}
