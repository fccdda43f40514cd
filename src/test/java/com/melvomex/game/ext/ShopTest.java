/*
 * Tests ExtActivity, the shop, started as the app's launcher activity under Robolectric: the coin
 * label, buying keys and stats with coins, buying coins through MiCommplatform and
 * PayResultListener, and the one-time rating reward. Coins live in CoinAccount's preferences and
 * rewards go to the GameContext hero, so each test reads those after a click and an idle of the
 * main looper. Several checks rely on every test starting with no coins.
 */
package com.melvomex.game.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvomex.game.account.CoinAccount;
import com.melvomex.game.bean.GameMain;
import com.melvomex.game.core.GameContext;
import com.melvomex.magictower.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private ActivityController<ExtActivity> launch() {
        // Resolves what the launcher would start for the package, fails unless it is ExtActivity,
        // and starts the shop with that same intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvomex.magictower");
        assertEquals(ExtActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<ExtActivity> controller =
                Robolectric.buildActivity(ExtActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(ExtActivity shop, int id) {
        shop.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String coinText(ExtActivity shop) {
        return ((TextView) shop.findViewById(R.id.ext_moneyText)).getText().toString();
    }

    @Test
    public void launcherOpensTheShopWithCoinsAndButtons() {
        CoinAccount.addCoins(50);
        ExtActivity shop = launch().get();
        assertEquals("50", coinText(shop));
        for (int i = 1; i <= 11; i++) {
            // The eleven buttons are found by name, ext_payButton1 to ext_payButton11, and each
            // must be on screen.
            int id = shop.getResources().getIdentifier("ext_payButton" + i, "id", shop.getPackageName());
            assertTrue("button " + i, shop.findViewById(id).isShown());
        }
    }

    @Test
    public void exchangesCoinsOnlyWhenThereAreEnough() {
        GameMain hero = GameContext.getInstance().getGameMain();
        // Remembers the hero's current counts, since the shared hero may already hold keys and
        // defense.
        int redKeys = hero.redKey;
        int defense = hero.defense;
        CoinAccount.addCoins(200);
        ExtActivity shop = launch().get();

        // Button 3 spends all 200 coins on one red key, and the label follows the new balance.
        click(shop, R.id.ext_payButton3);
        assertEquals(redKeys + 1, hero.redKey);
        assertEquals(0, CoinAccount.getCoins());
        assertEquals("0", coinText(shop));

        CoinAccount.addCoins(349);
        // Button 9 costs more than 349, so it only shows the shortage toast and leaves defense and
        // coins unchanged.
        click(shop, R.id.ext_payButton9);
        assertEquals("魔币不足，请购买魔币！", ShadowToast.getTextOfLatestToast());
        assertEquals(defense, hero.defense);
        assertEquals("349", coinText(shop));
    }

    @Test
    public void xiaomiPaymentAddsCoinsOnlyWhenPaid() {
        ExtActivity shop = launch().get();
        click(shop, R.id.ext_payButton2);
        // With the default unpaid answer the purchase fails and adds nothing.
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CoinAccount.getCoins());

        // An answer of 0 makes the payment succeed; the finally block restores the unpaid answer
        // so that a failing assert cannot leave it set for later tests.
        MiCommplatform.setPayAnswer(0);
        try {
            click(shop, R.id.ext_payButton2);
            // Button 2 adds 600 coins and button 10 another 5000, giving 5600.
            assertEquals(600, CoinAccount.getCoins());
            click(shop, R.id.ext_payButton10);
            assertEquals(5600, CoinAccount.getCoins());
        } finally {
            MiCommplatform.setPayAnswer(MiCommplatform.PAY_UNPAID);
        }
    }

    // Instrumented, so that the shop reads the clock that the looper advances.
    @Test
    @Config(instrumentedPackages = "com.melvomex.game.ext")
    public void ratingRewardNeedsMoreThanTenSecondsAndIsGrantedOnce() {
        GameMain hero = GameContext.getInstance().getGameMain();
        ActivityController<ExtActivity> controller = launch();
        ExtActivity shop = controller.get();

        click(shop, R.id.ext_payButton1);
        Intent market = shadowOf(shop).getNextStartedActivity();
        assertEquals("market://details?id=com.melvomex.magictower", market.getDataString());
        controller.pause();
        // Exactly ten seconds away is not enough: the shop shows the failure toast and grants
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.resume();
        assertEquals("兑换失败!五星好评带文字就可以免费兑换哦！", ShadowToast.getTextOfLatestToast());

        int red = hero.redKey, blue = hero.blueKey, yellow = hero.yellowKey;
        // Eleven seconds away earns one key of each colour the first time; the second time only
        // the already-redeemed toast appears and the keys stay at one more than before.
        for (String toast : new String[] {"恭喜，兑换成功!", "您已经兑换过，请勿重复兑换哦!"}) {
            click(shop, R.id.ext_payButton1);
            controller.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            controller.resume();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertEquals(red + 1, hero.redKey);
            assertEquals(blue + 1, hero.blueKey);
            assertEquals(yellow + 1, hero.yellowKey);
        }
    }

    @Test
    public void pluginPaymentAddsCoinsOnlyForStatus9000() {
        ExtActivity shop = launch().get();
        PayResultListener listener = new PayResultListener(shop);

        // Status 8000 only shows the confirming toast and 6001 the failure toast; neither adds
        // coins, so the label stays 0.
        listener.onResult("resultStatus={8000};memo={};result={}");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        listener.onResult("resultStatus={6001};memo={取消};result={}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", coinText(shop));

        // Only status 9000 adds coins, 1000 here, and the shop's label updates with them.
        listener.onResult("resultStatus={9000};memo={};result={order=1}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, CoinAccount.getCoins());
        assertEquals("1000", coinText(shop));

        listener.onFail(new IllegalStateException());
        assertEquals("无法启动支付", ShadowToast.getTextOfLatestToast());
    }
}
