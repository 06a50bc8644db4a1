// Stand-in for China Mobile's MM billing SDK, which can't be had here. Nothing can be paid through
// it: every order answers unpaid and every query answers not bought. Its codes are its own.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

public class Purchase
{
    static final String INIT_DONE = "init";
    static final String UNPAID = "unpaid";
    static final String NOT_BOUGHT = "not-bought";
    static final String UNSUBSCRIBED = "unsubscribed";

    private static final Purchase instance = new Purchase();

    public static Purchase getInstance()
    {
        return instance;
    }

    public static String getReason(String code)
    {
        switch (code)
        {
        case INIT_DONE:
            return "billing stand-in ready";
        case UNPAID:
            return "not paid: no billing service here";
        case NOT_BOUGHT:
            return "not bought";
        case UNSUBSCRIBED:
            return "unsubscribed";
        default:
            return "unknown code " + code;
        }
    }

    public void setAppInfo(String appId, String appKey)
    {
        Log.i("Purchase", "setAppInfo " + appId);
    }

    public void init(Context context, OnPurchaseListener listener)
    {
        listener.onInitFinish(INIT_DONE);
    }

    public void order(Context context, String payCode, int count, OnPurchaseListener listener)
    {
        order(context, payCode, count, null, false, listener);
    }

    public void order(Context context, String payCode, int count, String extraData, boolean option, OnPurchaseListener listener)
    {
        Log.i("Purchase", "order " + payCode + " x" + count + " extra data " + extraData);
        // The listener is called before order returns, with UNPAID and a null result map, whatever
        // the pay code, count or extra data, so any code that reads the map must check it for null
        // here.
        listener.onBillingFinish(UNPAID, null);
    }

    public void query(Context context, String payCode, String orderId, OnPurchaseListener listener)
    {
        // As with order, the listener answers at once with NOT_BOUGHT and a null map, and the
        // order id is ignored.
        listener.onQueryFinish(NOT_BOUGHT, null);
    }

    public void clearCache(Context context)
    {
        Log.i("Purchase", "clearCache");
    }

    public void unsubscribe(Context context, String payCode, OnPurchaseListener listener)
    {
        listener.onUnsubscribeFinish(UNSUBSCRIBED);
    }
}
