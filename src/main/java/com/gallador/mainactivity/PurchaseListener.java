/*
 * Receives the payment SDK's callbacks and hands the results to PurchaseManager and a
 * MessageHandler. A billing finish with one of three success codes reports PS_SUCESS with any
 * trade id taken from the details; any other code reports PS_FAIL. An init finish posts message
 * 10000 with the reason text to the handler, while query and unsubscribe results are printed.
 * Billing, query and unsubscribe each end by calling hideProgress.
 */
package com.gallador.mainactivity;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseListener implements OnPurchaseListener
{
	private final String logTag = "IAPListener";
	private MessageHandler handler;
	private PurchaseManager paymentManager;
	
	/**
	 * The manager receives purchase results and progress calls; the handler supplies the messages
	 * that are posted.
	 */
	public PurchaseListener(PurchaseManager manager, MessageHandler messageHandler)
	{
		paymentManager = manager;
		handler = messageHandler;
	}

	@Override
	public void onAfterApply()
    {
	}

	@Override
    public void onAfterDownload()
    {
    }

	@Override
    public void onBeforeApply()
    {
    }

	@Override
    public void onBeforeDownload()
    {
    }

	@Override
    public void onBillingFinish(String code, HashMap details)
    {
		Log.d(logTag, "billing finish, status code = " + code);
		// 商品订购业务流程结束,details 带回交易流水号
		String result = "订购结果：订购成功";
		String tradeID = null;

		Message msg = handler.obtainMessage(10001);
		
		// Only these three codes count as success. A null code also goes to the failure branch,
		// because equalsIgnoreCase(null) returns false.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
			|| "1090003".equalsIgnoreCase(code))
		{
			if (details != null)
			{
				String leftDay = (String) details.get("LeftDay");
				if (leftDay != null && !leftDay.trim().equals(""))
				{
					result += ",剩余时间 ： " + leftDay;
				}
				String orderID = (String) details.get("OrderId");
				if (orderID != null && !orderID.trim().equals(""))
				{
					result += ",OrderID ： " + orderID;
				}
				String paycode = (String) details.get("Paycode");
				if (paycode != null && !paycode.trim().equals(""))
				{
					result += ",Paycode:" + paycode;
				}
				// The trade ID stays null if details is null or has no TradeID entry, and it is
				// passed on unchanged.
				tradeID = (String) details.get("TradeID");
				if (tradeID != null && !tradeID.trim().equals(""))
				{
					result += ",tradeID:" + tradeID;
				}
				String type = (String) details.get("OrderType");
				if (tradeID != null && !tradeID.trim().equals(""))
				{
					result += ",ORDERTYPE:" + type;
				}
			}
			// The trade id is reported together with the success status, with 0 as the final
			// argument.
			paymentManager.onPurchaseResult(PurchaseStatus.PS_SUCESS, tradeID, 0);
		}
		else
		{
			result = "订购结果：" + Purchase.getReason(code);
			paymentManager.onPurchaseResult(PurchaseStatus.PS_FAIL, null, 0);
		}
		// Runs after the result has been reported in both branches, so the progress display stays
		// up until the manager knows the outcome.
		paymentManager.hideProgress();
    }

	@Override
    public void onInitFinish(String code)
    {
		Log.d(logTag, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		// The reason text travels in obj, and the handler processes message 10000 on its own
		// looper thread.
		Message message = handler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget();
    }

	@Override
    public void onQueryFinish(String code, HashMap details)
    {
		Log.d(logTag, "license finish, status code = " + code);
		Message msg = handler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 1050000 reads the details; every other code just logs the reason text.
		if ("1050000".compareTo(code) == 0)
		{
			String leftDay = (String) details.get("LeftDay");
			if (leftDay != null && !leftDay.trim().equals(""))
			{
				result += ",剩余时间 ： " + leftDay;
			}
			String orderID = (String) details.get("OrderId");
			if (orderID != null && !orderID.trim().equals(""))
			{
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) details.get("Paycode");
			if (paycode != null && !paycode.trim().equals(""))
			{
				result += ",Paycode:" + paycode;
			}
		}
		else
		{
			result = "查询结果：" + Purchase.getReason(code);
		}
		// The query summary goes only to standard output.
		System.out.println(result);
		paymentManager.hideProgress();
    }

	@Override
    public void onUnsubscribeFinish(String code)
    {
		// The unsubscribe result is printed, and the progress display is then hidden.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		paymentManager.hideProgress();
    }
}
