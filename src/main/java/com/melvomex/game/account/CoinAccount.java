/*
 * Stores one coin count under "coins" in private preferences named "coin_account", reached through
 * AppApplication.instance, so the application must have been created first.
 */
package com.melvomex.game.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvomex.magictower.AppApplication;

/**
 * The player's coins (魔币), kept in the app's preferences so that bought coins outlive a restart.
 */
public class CoinAccount {

    private static SharedPreferences preferences() {
        return AppApplication.instance.getSharedPreferences("coin_account", Context.MODE_PRIVATE);
    }

    public static int getCoins() {
        return preferences().getInt("coins", 0);
    }

    /**
     * A negative count spends coins.
     */
    public static void addCoins(int count) {
        // Reads the current count, adds to it and writes the sum back with commit; with nothing
        // stored the count starts at 0, so the first add of 50 leaves 50.
        preferences().edit().putInt("coins", getCoins() + count).commit();
    }
}
