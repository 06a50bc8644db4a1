/*
 * Checks that Main's analytics calls reach the DataEye report classes with the game's codes turned
 * into labels. Each report class writes its call and its arguments, as a list, to the log under
 * its own tag, so each test makes some calls and compares the messages for one tag in order.
 */
package com.gallador.mainactivity;

import com.telrovik.bubbleblaze.mm.Main;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    private Main main;

    @Before
    public void launch()
    {
        main = Robolectric.buildActivity(Main.class).create().start().resume().get();
    }

    private static List<String> logs(String tag)
    {
        // Collects the message text logged under one tag, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void postLoginReportsAccount()
    {
        // The numeric account is expected to be reported as the text "7".
        main.postLogin(7);

        assertEquals(List.of("login [7]"), logs("DCAccount"));
    }

    @Test
    public void itemsBoughtAndUsedCarryTypeCurrencyAndLevel()
    {
        // The arguments are item, type code, count, currency code, cost and level; a level of 12
        // is expected to give the in-level report with "12" as level id, and a level of 0 the
        // plain report, both with an empty consume point.
        main.buyItem("bubble", 10, 3, 1, 30, 12);
        main.buyItem("bubble", 10, 3, 1, 30, 0);
        // Consumption follows the same level rule, with a count of 2 and an empty reason.
        main.itemConsume("bubble", 10, 2, 12);
        main.itemConsume("bubble", 10, 2, 0);

        assertEquals(List.of("buyInLevel [bubble, 复活泡泡, 3, 30, 钻石, , 12]", "buy [bubble, 复活泡泡, 3, 30, 钻石, ]",
                "consumeInLevel [bubble, 复活泡泡, 2, , 12]", "consume [bubble, 复活泡泡, 2, ]"), logs("DCItem"));
    }

    @Test
    public void coinsGainedAndLostAreTranslated()
    {
        // Type 0 is expected to map to the coin label and type 1 to the diamond label; a known
        // reason such as "lottery" is translated, while an unknown one passes through as given.
        main.coinGain(0, "lottery", 50, 150);
        main.coinLost(1, "unknown_action", 5, 10);

        assertEquals(List.of("gain [转盘, 金币, 50, 150]", "lost [unknown_action, 钻石, 5, 10]"), logs("DCCoin"));
    }

    @Test
    public void levelsAreReported()
    {
        main.levelBegin(3);
        main.levelComplete(3);
        main.levelFail(3, "boss");

        assertEquals(List.of("begin [3]", "complete [3]", "fail [3, boss]"), logs("DCLevels"));
    }

    @Test
    public void tasksAreTranslated()
    {
        // Task ids are expected to map to labels, while the level 3 goes along unchanged.
        main.taskBegin("daily_task_1", 3);
        main.taskComplete("daily_task_7");
        main.taskFail("daily_task_2", "timeout");

        assertEquals(List.of("begin [关卡挑战, 3]", "complete [3星挑战]", "fail [宠物升级, timeout]"), logs("DCTask"));
    }

    @Test
    public void eventsCarryTheirAttributes()
    {
        // JSON attributes are expected to become a map, null attributes to pick the report without
        // one, and unlockLevel to build the event name from map and level and to translate the
        // method "key".
        main.onEvent("tutorial", "{\"step\":2}");
        main.onEvent("tutorial", (String) null);
        main.onEvent("rename", Map.of("name", "bob"));
        main.unlockLevel(2, 15, "key");

        assertEquals(List.of("onEvent [引导, {step=2}]", "onEvent [引导]", "onEvent [改名, {name=bob}]",
                "onEvent [解锁-地图 2-关卡 15, {解锁方法=钥匙}]"), logs("DCEvent"));
    }

    @Test
    public void eventWithInvalidJsonIsLoggedNotSent()
    {
        // A JSON array and text that is not JSON are each expected to give one log line under
        // "dataeye" and no event.
        main.onEvent("tutorial", "[1, 2]");
        main.onEvent("tutorial", "not json");

        assertEquals(2, logs("dataeye").size());
        assertTrue(logs("DCEvent").isEmpty());
    }
}
