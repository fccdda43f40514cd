/*
 * Drives BattleDialog under Robolectric on a plain FragmentActivity, using the shared hero from
 * GameContext and a small enemy, and moves the main looper's clock to step through the timed
 * blows. Each test starts a battle through fight, which passes the enemy as an argument and counts
 * end callbacks, then checks the hero's hp, that count and whether the fragment tagged "battle" is
 * still attached.
 */
package com.melvomex.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.melvomex.game.bean.GameMain;
import com.melvomex.game.bean.ResourcePropertyBean;
import com.melvomex.game.calc.DamageCalculator;
import com.melvomex.game.core.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BattleDialogTest {
    private final ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class);
    private GameMain hero;
    private ResourcePropertyBean enemy;
    private int battleEnds;

    @Before
    public void setUp() {
        controller.setup();
        // This is the GameContext singleton's own hero, so the dialog's blows show up in hero.hp;
        // setUp resets its numbers before every test.
        hero = GameContext.getInstance().getGameMain();
        hero.hp = 1000;
        hero.damage = 20;
        hero.defense = 5;
        // The hero takes 3 blows of 10 to kill it; each of its blows takes 10 from the hero.
        enemy = new ResourcePropertyBean();
        enemy.name = "绿色史莱姆";
        enemy.image = "hero";
        enemy.hp = 30;
        enemy.damage = 15;
        enemy.defense = 10;
    }

    private BattleDialog fight() {
        BattleDialog battle = new BattleDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("enemy", enemy);
        battle.setArguments(arguments);
        battle.setListener((BattleDialog.BattleEndListener) () -> battleEnds++);
        battle.show(controller.get().getSupportFragmentManager(), "battle");
        // Runs what is due now so the dialog is showing when fight returns; the delayed blows stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        return battle;
    }

    private void runToEnd() {
        // Five seconds of looper time is enough for every battle in these tests to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private boolean isOpen() {
        return controller.get().getSupportFragmentManager().findFragmentByTag("battle") != null;
    }

    @Test
    public void fightsBlowByBlowToTheEnd() {
        BattleDialog battle = fight();
        // The hero strikes at 200 ms, the enemy at 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(1000, hero.hp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(990, hero.hp);

        // A back press, down then up, must not end the battle early.
        battle.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        battle.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(battle.getDialog().isShowing());
        runToEnd();
        // Three hero blows of 10 kill the enemy while it lands two blows of 10, so 1000 - 20 =
        // 980, reported once through the listener.
        assertEquals(980, hero.hp);
        assertEquals(1, battleEnds);
        // The enemy bean passed in keeps its 30 hp, so the dialog fights on a copy.
        assertEquals(30, enemy.hp);
        assertFalse(isOpen());
    }

    @Test
    public void lifeDrainAdditionAndFirstStrikeFollowTheRules() {
        enemy.lifeDrain = "1/4";
        enemy.isFirst = true;
        enemy.damageAddition = "1/2";
        fight();
        // The drain, 1/4 of 1000 = 250, is taken as soon as the dialog shows, before any blow.
        assertEquals(750, hero.hp);
        runToEnd();
        // 30 attack against 10 defense kills it in 2 blows, after which it struck twice, first.
        assertEquals(730, hero.hp);
        assertEquals(1, battleEnds);
    }

    @Test
    public void blowsAtOrBelowDefenseTakeNoHp() {
        hero.defense = 15;
        fight();
        runToEnd();
        // Enemy attack 15 against defense 15 takes 0 per blow, so hp stays at 1000 for the whole
        // battle.
        assertEquals(1000, hero.hp);
        assertEquals(1, battleEnds);
    }

    @Test
    public void recreationGoesOnWithTheDamagedEnemy() {
        fight();
        // By 600 ms the enemy has struck once, leaving 990. Ending at 980 shows that the recreated
        // dialog went on with the damaged enemy; a fresh one at 30 hp would land two more blows
        // and end at 970.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(990, hero.hp);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isOpen());
        runToEnd();
        assertEquals(980, hero.hp);
        assertFalse(isOpen());
    }

    @Test
    public void pausingWithoutRecreationGoesOnWithTheSameBattle() {
        enemy.lifeDrain = "1/4";
        fight();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The first pause and resume keeps the activity; the second also saves state and stops
        // without destroying it, and the battle must neither start over nor drain again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        controller.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        runToEnd();
        // Drained once, then the enemy struck twice, as in a battle left alone.
        assertEquals(730, hero.hp);
        assertEquals(1, battleEnds);
    }

    @Test
    public void damageIsAFractionOfTheBaseOrAPlainNumber() {
        assertEquals(250, DamageCalculator.calculate(1000, "1/4"));
        assertEquals(33, DamageCalculator.calculate(100, "1/3"));
        assertEquals(30, DamageCalculator.calculate(1000, "30"));
    }
}
