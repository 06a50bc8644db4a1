/*
 * Dispatches posted messages on the handler's thread: what 0 runs startOrPay, what 1 runs
 * orderByGoodsId, and any other value is ignored.
 */
package com.gallador.mainactivity;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            PurchaseManager.getInstance().startOrPay();
            break;
        case 1:
            PurchaseManager.getInstance().orderByGoodsId();
            break;
        }
    }
}
