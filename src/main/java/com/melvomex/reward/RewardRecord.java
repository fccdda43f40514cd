/*
 * Reads the flag only; with nothing stored the reward counts as not yet redeemed.
 */
package com.melvomex.reward;

import android.content.Context;

/**
 * The rating reward is granted once; ExtActivity records it as "isVip" in the "VIP" preferences.
 */
public class RewardRecord {

    public static boolean hasRedeemed(Context context) {
        return context.getSharedPreferences("VIP", Context.MODE_PRIVATE).getBoolean("isVip", false);
    }
}
