/*
 * Runs a turn-based fight between the hero and a copy of one enemy inside a dialog that cannot be
 * cancelled. A Handler steps through each turn with 200 ms delays and redraws BattleView after
 * damage. onCreate builds the view and the state and then the handler, and onResume posts the
 * pending step. onSaveInstanceState records which step was queued, so a recreated dialog restores
 * the enemy and continues from that step. The handler, the dialog and the view hold the same
 * GameMain and enemy objects, so hit points changed by the handler show in the view, and when the
 * enemy reaches 0 hp the dialog dismisses itself and notifies its BattleEndListener.
 */
package com.melvomex.game.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melvomex.game.activity.SoundPlayer;
import com.melvomex.game.core.GameContext;
import com.melvomex.game.bean.GameMain;
import com.melvomex.game.bean.ResourcePropertyBean;
import com.melvomex.game.calc.DamageCalculator;
import com.melvomex.game.widget.BattleView;
import com.melvomex.magictower.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BattleDialog extends BaseDialogFragment {

    private GameMain gameMain;
    private BattleView battleView;
    private ResourcePropertyBean enemy;
    private BattleHandler handler;
    private BattleEndListener listener;

    /**
     * Step posted by the next onResume: 1 for a fresh battle, or the step saved in
     * onSaveInstanceState.
     */
    private int pendingMessage;

    // Message 1 starts the battle, 2 is the hero's attack, 3 is the enemy's attack.
    private static class BattleHandler extends Handler {
        /**
         * Weak so that a queued message does not keep a closed dialog reachable; handleMessage
         * drops the message once the dialog has been collected.
         */
        private Reference<BattleDialog> dialogRef;
        private GameMain gameMain;
        private ResourcePropertyBean enemy;
        /**
         * Hero's attack for this battle, computed once from the enemy's damageAddition when the
         * handler is built, so later changes to the hero do not alter it.
         */
        private int additionDamage;

        BattleHandler(BattleDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
            gameMain = dialog.gameMain;
            enemy = dialog.enemy;
            additionDamage = gameMain.getAdditionDamage(GameContext.getInstance(), enemy.damageAddition);
        }

        @Override
        public void handleMessage(Message msg) {
            BattleDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // An enemy with a lifeDrain rule first takes from the hero the amount
                    // DamageCalculator returns for the hero's current hp and that rule.
                    if (!TextUtils.isEmpty(enemy.lifeDrain)) {
                        int lifeDrain = DamageCalculator.calculate(gameMain.hp, enemy.lifeDrain);
                        gameMain.hp -= lifeDrain;
                    }
                    // isFirst gives the enemy the opening attack; otherwise the hero strikes
                    // first.
                    if (enemy.isFirst) {
                        sendEmptyMessageDelayed(3, 200);
                    } else {
                        sendEmptyMessageDelayed(2, 200);
                    }
                    break;
                case 2: {
                    // Damage is attack minus enemy defense; for example, attack 20 against defense
                    // 5 takes 15 hp.
                    int dDamage = additionDamage - enemy.defense;
                    enemy.hp -= dDamage;
                    // Hp is clamped at 0 for display, and the fight sound plays only on hits that
                    // leave the enemy alive.
                    if (enemy.hp <= 0) {
                        enemy.hp = 0;
                    } else {
                        SoundPlayer.play(SoundPlayer.SoundEffect.fight);
                    }
                    dialog.battleView.invalidate();
                    // Turns alternate: a hit that leaves the enemy alive queues the enemy's reply,
                    // and case 3 always queues the next hero hit, so the loop ends only when the
                    // enemy dies.
                    if (enemy.hp > 0) {
                        sendEmptyMessageDelayed(3, 200);
                    } else {
                        dialog.endBattle();
                    }
                    break;
                }
                case 3: {
                    // A hit no stronger than the hero's defense does nothing; damage 10 against
                    // defense 12 leaves hp and the view unchanged, but the turn still passes.
                    int dDamage = enemy.damage - gameMain.defense;
                    if (dDamage > 0) {
                        gameMain.hp -= dDamage;
                        dialog.battleView.invalidate();
                    }
                    sendEmptyMessageDelayed(2, 200);
                    break;
                }
            }
        }
    }

    @Override
    public void setListener(DialogListener listener) {
        // A listener of any other non-null type fails here with ClassCastException.
        this.listener = (BattleEndListener) listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameContext gameContext = GameContext.getInstance();
        battleView = new BattleView(getActivity());
        battleView.setImageManager(GameContext.getImageResourceManager());

        gameMain = gameContext.getGameMain();

        // A fresh dialog starts at step 1 with the enemy from the arguments; a recreated one
        // restores the enemy as saved, with its lost hp.
        if (savedInstanceState == null) {
            pendingMessage = 1;
            enemy = (ResourcePropertyBean) getArguments().getSerializable("enemy");
            if (enemy != null) {
                // 战斗会导致扣血，因此必须要clone。
                enemy = enemy.clone();
            }
        } else {
            enemy = (ResourcePropertyBean) savedInstanceState.getSerializable("save_enemy_property");
            pendingMessage = savedInstanceState.getInt("save_message");
        }
        // Must come after gameMain and enemy are set, because the handler's constructor reads both
        // from the dialog.
        handler = new BattleHandler(this);

        battleView.setBattleData(GameContext.getGameInformation(), gameMain, enemy);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        // Touch and back-key dismissal are both blocked, so the dialog closes only through
        // endBattle.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(battleView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("save_enemy_property", enemy);
        // Remember which step was pending so the battle resumes from it.
        int what = handler.hasMessages(2) ? 2 :
                (handler.hasMessages(3) ? 3 : pendingMessage);
        // Removed so the saved step does not also run on this handler before the battle resumes;
        // resuming without recreation sends it again.
        handler.removeMessages(what);
        pendingMessage = what;
        outState.putInt("save_message", what);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent without delay to start the battle or resume the pending step, unless the battle's
        // next step is still on the handler because the dialog was only paused.
        if (!handler.hasMessages(2) && !handler.hasMessages(3)) {
            handler.sendEmptyMessage(pendingMessage);
        }
    }

    private void endBattle() {
        dismiss();
        if (listener != null) {
            listener.onBattleEnd();
        }
    }

    public interface BattleEndListener extends DialogListener {
        void onBattleEnd();
    }
}
