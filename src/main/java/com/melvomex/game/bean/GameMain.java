/*
 * Holds the hero's numbers, which battles and the shop change in place on this one object; Gson
 * fills the public fields, and the transient savePath stays out of the JSON and is set separately.
 */
package com.melvomex.game.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvomex.game.calc.DamageCalculator;
import com.melvomex.game.core.GameContext;

/**
 * The hero: hp, attack (damage), defense and keys, as main.file holds them.
 */
public class GameMain {
    public int hp;
    public int damage;
    public int defense;
    public int redKey;
    public int blueKey;
    public int yellowKey;

    private transient String savePath;

    public static GameMain fromJson(Gson gson, String json) {
        return gson.fromJson(json, GameMain.class);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * The hero's attack against an enemy, plus the enemy's addition ("1/2" of the attack, or a
     * plain number) when it names one.
     */
    public int getAdditionDamage(GameContext gameContext, String addition) {
        if (TextUtils.isEmpty(addition)) {
            return damage;
        }
        // For example, attack 20 with addition "1/2" gives 20 + 10 = 30; a null or empty addition
        // keeps the plain 20.
        return damage + DamageCalculator.calculate(damage, addition);
    }
}
