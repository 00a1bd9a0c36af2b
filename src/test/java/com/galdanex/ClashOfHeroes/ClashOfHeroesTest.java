/*
 * Starts ClashOfHeroes under Robolectric and checks it through the lines the stub SDKs log, the
 * toasts and dialogs it shows, and whether the process is killed. Each test begins unpaid,
 * triggers a purchase or an exit, and then drains the main looper so that posted handler work runs
 * before the asserts. Lines are filtered by tag and compared as exact ordered lists, so an extra
 * or reordered SDK call fails a test.
 */
package com.galdanex.ClashOfHeroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClashOfHeroesTest {
    /**
     * These are the tags of the three billing stubs; filtering on them shows which carrier path a
     * purchase took.
     */
    private static final List<String> BILLING = List.of("GameInterface", "EgamePay", "Unipay");
    private ClashOfHeroes activity;

    @Before
    public void startActivity() {
        // The paid flags are static and outlive each test, so every test starts unpaid unless it
        // sets one.
        GameInterface.paid = false;
        EgamePay.paid = false;
        Utils.paid = false;
        activity = Robolectric.buildActivity(ClashOfHeroes.class).setup().get();
    }

    private static List<String> logs(List<String> tags) {
        return ShadowLog.getLogs().stream().filter(log -> tags.contains(log.tag))
                .map(log -> log.tag + ": " + log.msg).collect(Collectors.toList());
    }

    private static void idle() {
        // Runs everything queued on the main looper, so messages posted by the code under test are
        // handled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheGame() {
        assertTrue(activity.isResumed());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // This uses contains, not equals, because start-up logs more TalkingData lines than this
        // one.
        assertTrue(logs(List.of("TalkingData")).contains("TalkingData: init YOUR_TALKINGDATA_APP_ID channel official"));
        // Exact order: SDK init in pay mode, then game init, then the statistics resume.
        assertEquals(List.of("DKPlatform: init SDK_PAY", "DKPlatform: bdgameInit",
                "DKPlatform: resumeBaiduMobileStatistic"), logs(List.of("DKPlatform")));
    }

    // what a paid purchase leaves after the start's three analytics lines: event, charge, delivery, toast
    private static void assertDelivered(String action, String nameAndPrice, String delivery, String name) {
        idle();
        // subList(3, 7) skips the three TalkingData lines logged at start and takes the four
        // purchase lines, so prop 13 expects "charge request <iapId> 新手礼包 0.1 CNY 0.0 IGAMESDK".
        assertEquals(List.of("TalkingData: event shop_buy_success {action=" + action + "}",
                "TalkingData: charge request " + ClashOfHeroes.iapId + " " + nameAndPrice + " CNY 0.0 IGAMESDK",
                "TalkingData: charge success " + ClashOfHeroes.iapId,
                "cocos2dcpp: " + delivery), logs(List.of("TalkingData", "cocos2dcpp")).subList(3, 7));
        assertEquals("购买" + name + "成功。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buysAPaidProp() {
        GameInterface.paid = true;
        // With GameInterface reporting paid, prop 13 is expected to map to the new-player gift at
        // 0.1.
        ClashOfHeroes.sendPayProps(13);
        assertDelivered("newGift", "新手礼包 0.1", "props bought: 13", "新手礼包");
    }

    @Test
    public void buysAPaidHeroPack() {
        GameInterface.paid = true;
        ClashOfHeroes.sendPayHero(2);
        assertDelivered("mijing_gift", "秘境联盟五星英雄大礼包 20.0", "hero pack bought", "秘境联盟五星英雄大礼包");
    }

    @Test
    public void billsTheCarrierOfTheSim() {
        List<String> mobile = List.of("GameInterface: initializeApp", "GameInterface: doBilling 007");
        // The first four, including an empty IMSI and a non-460 one, expect the GameInterface
        // path; 46001 expects Unipay, and 46003 expects EgamePay with its init.
        String[] sims = { "460001234567890", "46002", "", "31026", "46001", "46003" };
        List<List<String>> billed = List.of(mobile, mobile, mobile, mobile, List.of("Unipay: pay 007"),
                List.of("EgamePay: init", "EgamePay: pay {toolsAlias=TOOL7}"));
        for (int i = 0; i < sims.length; i++) {
            ShadowLog.reset();
            activity.imsi = sims[i];
            // initSDK is rerun after each imsi change because the expected lines include each
            // path's init call.
            activity.initSDK();
            ClashOfHeroes.sendPayProps(0);
            idle();
            assertEquals(sims[i], billed.get(i), logs(BILLING));
        }
    }

    @Test
    public void deliversNothingUnpaid() {
        for (String sim : new String[] { "46000", "46003", "46001" }) {
            activity.imsi = sim;
            ClashOfHeroes.sendPayProps(0);
            ClashOfHeroes.sendPayHero(0);
            idle();
        }
        List<String> logs = logs(List.of("TalkingData", "cocos2dcpp"));
        assertFalse(logs.stream().anyMatch(log -> log.contains("charge success") || log.startsWith("cocos2dcpp")));
        // Six unpaid purchases are expected to show only two toasts, and the latest is the
        // SMS-failure text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitsThroughThePlatform() {
        activity.onBackPressed();
        idle();
        assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
        // Advances the looper clock by 3.5 s so a delayed task can run; the process is expected to
        // be killed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showsThePaymentNotice() {
        activity.buySupport(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NOTICE", shadowOf(dialog).getTitle());
        assertEquals("Payment failed, please check your network connection.?", shadowOf(dialog).getMessage());
        // The positive button is expected to dismiss the notice once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
