/*
 * Handler that PurchaseListener posts status messages to. handleMessage sends every message code
 * to the default branch, so messages have no effect beyond being delivered.
 */
package com.gallador.mainactivity;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler
{
	private PurchaseManager paymentManager;
	
	public MessageHandler(PurchaseManager purchaseManager)
	{
		paymentManager = purchaseManager;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		default:
			return;
		}
	}
}
