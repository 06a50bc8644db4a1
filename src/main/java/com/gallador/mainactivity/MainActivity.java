/*
 * Plays a logo video, then lays a full-screen picture layer over the loader activity, and passes
 * game events on to analytics and payment helpers. onCreate posts VideoSetupTask to the UI thread,
 * inflates rootLayout and starts its flipper and looping animations without attaching it yet. When
 * the video ends, onCompletion removes the video wrapper, sets logoFinished and posts
 * StartLogoTask to attach rootLayout; destroySplashScreen later posts StopLogoTask. The public
 * tracking methods turn integer codes into labels through the Currency and ItemTypes arrays, and
 * action keys through transTable, before calling the DC analytics classes, while buyGoods stores
 * one pending purchase in the PurchaseManager singleton and starts it through login.
 */
package com.gallador.mainactivity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.chinaMobile.MobileAgent;
import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.plugin.DCLevels;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.ResourceUtility;
import com.gallador.JsonParser;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public class MainActivity extends LoaderActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
{
	/**
	 * Set in onCreate before VideoSetupTask runs, because that task registers this static
	 * reference as the video's completion and prepared listener.
	 */
	static MainActivity m_Activity;

	/**
	 * Created by VideoSetupTask and set back to null by onCompletion, so onPause and onResume only
	 * touch the video while it is still on screen.
	 */
	VideoView m_videoView;
	/**
	 * Inflated in onCreate but attached to the window only by StartLogoTask, after the video has
	 * completed.
	 */
	RelativeLayout rootLayout;

	private static final String LOG_TAG = "MAIN_ACTIVITY";
	/**
	 * Both runnables are built once per activity and posted to the UI thread each time they are
	 * needed.
	 */
	private final Runnable m_UiThreadStartLogo = new StartLogoTask(this);
	private final Runnable m_UiThreadStopLogo = new StopLogoTask(this);

    /**
     * Read by StartLogoTask when it runs; while true, the picture layer is not attached.
     */
    boolean hideLoading;
    /**
     * Becomes true in onCompletion, and hasLogoFinished reports it to callers.
     */
    private boolean logoFinished;

    /**
     * Declared native, so its body is supplied by native code at run time.
     */
    public native void appCallback(int callback, int param0, long param1, String param2);
    /**
     * Indexed directly by the currencyType and coinType arguments, so those must be 0 to 2 or the
     * array access throws.
     */
    private static final String[] Currency = {"金币", "钻石", "货币"};
    /**
     * Indexed by itemType, which must be 0 to 15; for example, itemType 4 picks the fifth label.
     */
    private static final String[] ItemTypes = {"宠物", "装备", "材料", "能量", "金币", "钻石", "体力", "技能", "背包格子",
    		"抽宠", "复活泡泡", "复活时间", "永久辅助线", "改名", "转盘抽奖", "魔法辅助"};

    /**
     * Filled by initTransTable at the end of onCreate; translate returns the key itself for
     * anything missing.
     */
    private HashMap<String, String> transTable = new HashMap<String, String>();

    /**
     * Hashes each signing certificate with SHA-1 and logs the digest in Base64; any failure is
     * logged rather than thrown.
     */
    private void dumpKeyHash()
    {
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key:", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        }
        catch (Exception e)
        {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Needs rootLayout to be inflated first. It fills the flipper and starts every animation
     * before the layout is shown, so the pictures are already moving when StartLogoTask attaches
     * it.
     */
    private void PrepareForStartLogo()
    {
        final Activity activity = LoaderActivity.m_Activity;

    	final ViewFlipper flipper = rootLayout.findViewById(
    			ResourceUtility.getResId("id", "flipper"));

    	// Resource ids are looked up by name at run time, so renaming a drawable breaks this
    	// lookup without a compile error.
    	int[] pictures = new int[]{
    			ResourceUtility.getResId("drawable", "a"),
    			ResourceUtility.getResId("drawable", "b"),
    			ResourceUtility.getResId("drawable", "c"),
    			ResourceUtility.getResId("drawable", "d"),
    			ResourceUtility.getResId("drawable", "e")
    	};
    	for (int i = 0; i < pictures.length; i++)
    	{
    		ImageView iv = new ImageView(activity);
    		iv.setImageResource(pictures[i]);
    		flipper.addView(iv);
    	}
		// nextInt(5) returns 0 to 4, so any of the five pictures can be shown first.
		flipper.setDisplayedChild(new Random().nextInt(pictures.length));


		AnimationSet inAnimation = new AnimationSet(true);
		// The new picture enters from one full width to the right (x from 1.0 to 0.0 of its own
		// width), and the out animation below moves the old one from 0 to -1.0, so both slide left
		// together over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1.0f,
				Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(300);
		inAnimation.addAnimation(animation);

		AnimationSet outAnimation = new AnimationSet(true);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				-1.0f,
				Animation.RELATIVE_TO_SELF,
				0.0f,
				Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(300);
		outAnimation.addAnimation(animation);


		flipper.setInAnimation(inAnimation);
		flipper.setOutAnimation(outAnimation);

		// A slide starts every 4000 ms, and each slide takes 300 ms of that interval.
		flipper.setFlipInterval(4000);
		flipper.startFlipping();


		// Over 1600 ms the zz image moves right by 1.8 of its width and up by one height, doubles
		// in size about its bottom-right corner (pivot 1.0, 1.0) and fades from opaque to clear. A
		// repeat count of Integer.MAX_VALUE with RESTART keeps it looping for the life of the
		// view.
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.8f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		tAnim.setDuration(1600);
		tAnim.setInterpolator(new DecelerateInterpolator());
		tAnim.setRepeatMode(Animation.RESTART);
		tAnim.setRepeatCount(Integer.MAX_VALUE);

		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		scaleAnim.setDuration(1600);
		scaleAnim.setInterpolator(new DecelerateInterpolator());
		scaleAnim.setRepeatMode(Animation.RESTART);
		scaleAnim.setRepeatCount(Integer.MAX_VALUE);

		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(1600);
		alphaAnim.setInterpolator(new DecelerateInterpolator());
		alphaAnim.setRepeatMode(Animation.RESTART);
		alphaAnim.setRepeatCount(Integer.MAX_VALUE);


		AnimationSet zzAnimation = new AnimationSet(true);
		zzAnimation.addAnimation(tAnim);
		zzAnimation.addAnimation(scaleAnim);
		zzAnimation.addAnimation(alphaAnim);

    	ImageView iv = rootLayout.findViewById(
    			ResourceUtility.getResId("id", "zz"));
    	iv.startAnimation(zzAnimation);
    }

    /**
     * Maps the game's English action keys to the labels sent to analytics; the keys must match the
     * strings the game passes exactly.
     */
    private void initTransTable()
    {
        transTable.put("level", "关卡");
        transTable.put("sell", "卖出道具");
        transTable.put("rmb", "购买钻石");
        transTable.put("useItem", "使用道具");
        transTable.put("star", "星数");
        transTable.put("gem", "钻石");
        transTable.put("key", "钥匙");
        transTable.put("levelup", "升级");
        transTable.put("evolution", "进化");
        transTable.put("buy_life", "购买体力");
        transTable.put("rename", "改名");
        transTable.put("area unlock", "关卡解锁");
        transTable.put("dailySign", "日常签到");
        transTable.put("tutorial", "引导");
        transTable.put("lottery", "转盘");
        transTable.put("mail_gifts", "好友礼物");
        transTable.put("mail_rewards", "运营活动");
        transTable.put("activity_feast", "活动-大餐");
        transTable.put("activity_level", "活动-闯关礼包");
        transTable.put("activity_recharge", "活动-累计充值");
        transTable.put("activity_daily", "活动-每日任务");
        transTable.put("daily_task_1", "关卡挑战");
        transTable.put("daily_task_2", "宠物升级");
        transTable.put("daily_task_3", "回复体力");
        transTable.put("daily_task_4", "使用道具");
        transTable.put("daily_task_5", "每日分享");
        transTable.put("daily_task_6", "赠送礼物");
        transTable.put("daily_task_7", "3星挑战");
    }

    /**
     * For example, "level" returns its mapped label, while an unmapped key such as "shop" is
     * returned unchanged.
     */
    private String translate(String src)
    {
        String target = transTable.get(src);
        return target == null ? src : target;
    }

    /**
     * A goods id of 0 means no purchase is pending. The id, price and goodType (stored as a string
     * in the extra data) are recorded before login sends the init message, and any call made while
     * a non-zero id is stored is logged and dropped.
     */
    public void buyGoods(int goodType, int goodId, int price, String cmdData)
    {
        if (PurchaseManager.getInstance().getGoodsId() == 0)
        {
            // Setup the local params
        	PurchaseManager.getInstance().setGoodsId(goodId);
        	PurchaseManager.getInstance().setPrice(price);
            PurchaseManager.getInstance().setExtraData(Integer.toString(goodType));
            login();
        }
        else
        {
            Log.w("payment", "buying in progress, ignore");
        }
    }

    public void buyItem(String itemName, int itemType, int gainCount, int currencyType, int cost, int level)
    {
        // A level of 0 means the purchase happened outside a level; otherwise the level number is
        // sent as a string.
        if (level != 0)
        {
            DCItem.buyInLevel(itemName, ItemTypes[itemType], gainCount, cost, Currency[currencyType], "", Integer.toString(level));
        }
        else
        {
            DCItem.buy(itemName, ItemTypes[itemType], gainCount, cost, Currency[currencyType], "");
        }
    }

    public void coinGain(int coinType, String action, int coinNum, int balance)
    {
        DCCoin.gain(translate(action), Currency[coinType], coinNum, balance);
    }

    public void coinLost(int coinType, String action, int coinNum, int balance)
    {
        DCCoin.lost(translate(action), Currency[coinType], coinNum, balance);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    public void destroySplashScreen()
    {
        Log.i("splash", "destroy");
        LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStopLogo);
    }

    public boolean hasLogoFinished()
    {
        return logoFinished;
    }

    public void itemConsume(String itemName, int itemType, int consumeCount, int level)
    {
        if (level != 0)
        {
            DCItem.consumeInLevel(itemName, ItemTypes[itemType], consumeCount, "", Integer.toString(level));
        }
        else
        {
            DCItem.consume(itemName, ItemTypes[itemType], consumeCount, "");
        }
    }

    public void levelBegin(int level)
    {
        DCLevels.begin(Integer.toString(level));
    }

    public void levelComplete(int level)
    {
        DCLevels.complete(Integer.toString(level));
    }

    public void levelFail(int level, String levelName)
    {
        DCLevels.fail(Integer.toString(level), levelName);
    }

    /**
     * PurchaseListener.onInitFinish reports the result of this init message through its handler.
     */
    public void login()
    {
    	PurchaseManager.getInstance().sendInitMessage();
    }

    /**
     * VideoSetupTask placed the video inside a LinearLayout wrapper, so removing the wrapper from
     * its parent also removes the white background. The reference is cleared and the flag set
     * before the picture layer is posted.
     */
    @Override
    public void onCompletion(MediaPlayer player)
	{
		Log.i("splash", "completed");

		ViewParent wrapper = m_videoView.getParent();
		ViewParent root = wrapper.getParent();
		((ViewGroup) root).removeView((View) wrapper);
		m_videoView = null;
        logoFinished = true;
		LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStartLogo);
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MainActivity.m_Activity = this;
        Log.d(LOG_TAG, "onCreate");

        // Posting queues the setup, so the video wrapper is added only after onCreate returns,
        // which keeps it above the content set by super.onCreate.
        LoaderActivity.m_Activity.runOnUiThread(new VideoSetupTask(this));
        rootLayout = (RelativeLayout) LayoutInflater.from(LoaderActivity.m_Activity)
                .inflate(ResourceUtility.getResId("layout", "activity_main"), null);
        PrepareForStartLogo();
        PurchaseManager.getInstance().init(this);
        
        DCAgent.setReportMode(2);
        // Runs last, so an analytics call made before this point would be sent with its key
        // untranslated.
        initTransTable();
    }

    @Override
    protected void onDestroy()
    {
        // Lets the analytics agent finish its work for the process before the activity is torn
        // down.
        DCAgent.onKillProcessOrExit();
        super.onDestroy();
    }

    /**
     * A null params sends just the event name. Otherwise JsonParser turns the JSON text into event
     * data, and a parse error is logged and the event is not sent.
     */
    public void onEvent(String event, String params)
	{
    	if (params == null)
    	{
    		DCEvent.onEvent(translate(event));
    	}
    	else
    	{
    		try
    		{
    			DCEvent.onEvent(translate(event), JsonParser.parse(params));
    		}
    		catch (JSONException e)
    		{
    			Log.e("dataeye", e.getMessage());
    		}
    	}
	}

    /**
     * unlockLevel reaches this overload because it passes a HashMap rather than a String.
     */
    public void onEvent(String event, Map data)
    {
        DCEvent.onEvent(translate(event), data);
    }

    public void onExit()
	{
		DCAgent.onKillProcessOrExit();
	}

    @Override
    protected void onPause()
    {
        super.onPause();

        // mobileAgent
        MobileAgent.onPause(this);

        // DataEye
        DCAgent.onPause(this);

        // Null once the video has completed, so only a video that is still playing is paused.
        if (m_videoView != null)
        {
            m_videoView.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        Log.i("splash", "start");
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Using the larger ratio makes the video cover the whole screen and crop the other side.
        // For example, a 1280x720 video on a 1080x1920 screen gives max(0.84375, 2.667) = 2.667,
        // which sizes it to 3414x1920 (ceil of 3413.3), wider than the screen.
        float factor = Math.max(
                (float) metrics.widthPixels / videoWidth, 
                (float) metrics.heightPixels / videoHeight);
        ViewGroup.LayoutParams params = m_videoView.getLayoutParams();
        params.width = (int) Math.ceil(videoWidth * factor);
        params.height = (int) Math.ceil(videoHeight * factor);
        m_videoView.setLayoutParams(params);

        m_videoView.start();
    }

    @Override
    protected void onResume()
	{
    	// Clears every notification this app has shown, each time the activity comes back to the
    	// foreground.
    	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        super.onResume();
        
        // mobileAgent
        MobileAgent.onResume(this);

        // DataEye
        DCAgent.onResume(this);

        if (m_videoView != null)
        {
            m_videoView.resume();
        }
	}

    /**
     * Sends the numeric uid as a string account id.
     */
    public void postLogin(int uid)
    {
        DCAccount.login(Integer.toString(uid));
    }

    public void taskBegin(String task, int level)
    {
        DCTask.begin(translate(task), level);
    }

    public void taskComplete(String task)
    {
        DCTask.complete(translate(task));
    }

    public void taskFail(String task, String failReason)
    {
        DCTask.fail(translate(task), failReason);
    }

    public void unlockLevel(int area, int levelId, String method)
	{
    	HashMap<String, String> props = new HashMap<String, String>();
		props.put("解锁方法", translate(method));
		// The event name is built from the numbers; for example, area 2 and level 5 give "解锁-地图
		// 2-关卡 5". onEvent translates it again, but because it is not a table key it passes
		// through unchanged.
		onEvent("解锁" + "-" + "地图 " + area + "-" + "关卡 " + levelId, props);
	}
}
