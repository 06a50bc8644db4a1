/*
 * Maps game goods ids to billing pay codes, places orders through the static Purchase SDK and
 * reports each outcome back to MainActivity through appCallback. init must run first: it stores
 * the activity, builds the PurchaseListener around a MessageHandler, configures and initializes
 * the SDK, fills the pay-code table and creates the PurchaseHandler. Callers set goodsId, and
 * optionally price and extraData, before an order; startOrPay posts message 1 to the handler, and
 * orderByGoodsId turns goodsId into a pay code for startOrder. onPurchaseResult reads and then
 * zeroes goodsId and price, so that shared state covers one order at a time.
 */
package com.gallador.mainactivity;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.dataeye.DCVirtualCurrency;

import mm.purchasesdk.Purchase;

public class PurchaseManager {
    
    /**
     * Shared across instances and null until init assigns it from Purchase.getInstance.
     */
    private static Purchase purchaseSdk;
    private PurchaseListener purchaseListener;
    private MainActivity activity;
    private int goodsId;
    private int price;
    private String extraData;
    private PurchaseHandler handler;
    /**
     * Keyed by goods id; empty until initPayCodes runs during init.
     */
    private SparseArray<String> payCodes = new SparseArray<String>();
    private ProgressDialog progressDialog;

    
    // Initialization-on-demand holder idiom; see InstanceHolder.
    public static PurchaseManager getInstance() {
        return InstanceHolder.instance;
    }
    
    PurchaseManager() {
        
        
    }
    
    private void startOrder(String paycode) {
        
        int mode = 1;
        
        switch(mode){
        case 1:
            try {
                // A non-null extraData is sent with this one order and then cleared, so it never
                // carries over to the next order; any exception is printed and swallowed.
                if (getExtraData() == null) {
                    purchaseSdk.order(activity, paycode, 1, purchaseListener);
                } else {
                    Log.i("marmalade", "extraData:" + getExtraData());
                    purchaseSdk.order(activity, paycode, 1, getExtraData(), false, purchaseListener);
                    setExtraData(null);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            break;
        case 2:
            try {
                purchaseSdk.order(activity, paycode, 1, null, true, purchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 3:
            try {
                purchaseSdk.query(activity, paycode, null, purchaseListener);
            } catch (Exception e) {

                e.printStackTrace();
                break;
            }
            showProgress();
            break;
        case 4:
            try {
                purchaseSdk.clearCache(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 5:
            try {
                purchaseSdk.unsubscribe(activity, paycode, purchaseListener);
            } catch (Exception e) {

                e.printStackTrace();
                break;
            }
            showProgress();
            break;
        }
    }
    
        
    /**
     * Returns null for any id missing from the table, for example 10.
     */
    private String getPayCode(int goodsId){
        return payCodes.get(goodsId);
    }
    
    private void initPayCodes(){
        payCodes.put(44, "30000911554301");
        payCodes.put(5, "30000911554302");
        payCodes.put(6, "30000911554303");
        payCodes.put(7, "30000911554304");
        payCodes.put(8, "30000911554305");
        payCodes.put(9, "30000911554306");
        payCodes.put(37, "30000911554307");
        payCodes.put(38, "30000911554308");
        payCodes.put(43, "30000911554309");
        payCodes.put(39, "30000911554310");
        payCodes.put(40, "30000911554311");
        payCodes.put(41, "30000911554312");
    }
    
    final void startOrPay() {
        // A goodsId of 0 means nothing to buy: success is reported at once with code 0, goods 0
        // and no order id, and the SDK is never contacted.
        if (getGoodsId() != 0) {
            sendOrderMessage();
        } else {
            activity.appCallback(0, PurchaseStatus.PS_SUCESS.ordinal(), 0L, null);
        }
    }
    
    final void orderByGoodsId() {   
        String payCode = getPayCode(getGoodsId());
        // An unknown id is only logged, so the activity receives no callback for this request.
        if( payCode != null ) {
            startOrder(payCode);
        } else {
            Log.e("purchase", "can not translate from goodsId to payCode");
        }
    }
    
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void init(MainActivity activity) {
        
        this.activity = activity;

        MessageHandler msgHandler = new MessageHandler(this);

        purchaseListener = new PurchaseListener(this,msgHandler);

        purchaseSdk = Purchase.getInstance();

        try {
            // Failures here and in the SDK init are printed and ignored, so init still fills the
            // pay-code table and creates the handler.
            purchaseSdk.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            purchaseSdk.init(this.activity, purchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initPayCodes();

        handler = new PurchaseHandler();

    }
    
    // Handles the result of a payment and reports it to the activity
    public void onPurchaseResult(PurchaseStatus status,String orderId, int billResult){
        
        Log.i("purchase", "completed with code: " + status);
        // The values are copied before being reset, so the callbacks below still report the bought
        // item while the manager is already cleared for the next order.
        int goodsId = getGoodsId();
        int price = getPrice();
        setGoodsId(0);
        setPrice(0);
      
      switch (status) {
      
          case PS_SUCESS:
              
              // Only the success branch passes the order id and records the saved price as a CNY
              // payment with DataEye.
              activity.appCallback(1, PurchaseStatus.PS_SUCESS.ordinal(), goodsId, orderId);
              DCVirtualCurrency.paymentSuccess(orderId, price, "CNY", "MM");
              break;
              
          case PS_CANCEL:
              
              activity.appCallback(1, PurchaseStatus.PS_CANCEL.ordinal(), goodsId, null);
              break;
              
          // Every status other than success or cancel is reported to the activity as PS_FAIL.
          default:
              
              activity.appCallback(1, PurchaseStatus.PS_FAIL.ordinal(), goodsId, null);
              break;
          
      }
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public String getExtraData() {
        return extraData;
    }
    
    public void sendInitMessage(){
        // The what value is all that tells this message apart from the order message, which uses
        // 1.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }
    
    public void sendOrderMessage(){
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }
    
    public void showProgress() {
        // The dialog is built once and reused; the isShowing check keeps repeated calls from
        // showing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("\u8bf7\u7a0d\u5019.....");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    public void hideProgress() {
        // The null check lets this run safely before showProgress has ever created the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    
}
