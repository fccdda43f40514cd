/*
 * Holds the game's shared state as lazily built singletons: one context whose hero is read once
 * from the "auto" slot, the game information read once from its file, and one image manager. Each
 * getter builds its value on the first call under the class lock, and every later caller gets that
 * same object. The add methods change the hero's counts in place, so anyone holding the GameMain
 * from getGameMain sees the new values at once; nothing here writes them back to a file.
 */
package com.melvomex.game.core;

import com.melvomex.game.bean.GameInformation;
import com.melvomex.game.bean.GameMain;
import com.melvomex.game.save.SaveFiles;

/**
 * The running game: the hero loaded from the "auto" slot, the game information and the images.
 */
public class GameContext {
    private static GameContext instance;
    private static GameInformation gameInformation;
    private static ImageResourceManager imageResourceManager;

    private final GameMain gameMain;

    private GameContext() {
        gameMain = SaveFiles.loadAutoMain();
    }

    public static synchronized GameContext getInstance() {
        if (instance == null) {
            instance = new GameContext();
        }
        return instance;
    }

    public static synchronized GameInformation getGameInformation() {
        if (gameInformation == null) {
            gameInformation = SaveFiles.loadInformation();
        }
        return gameInformation;
    }

    public static synchronized ImageResourceManager getImageResourceManager() {
        if (imageResourceManager == null) {
            imageResourceManager = new ImageResourceManager();
        }
        return imageResourceManager;
    }

    public GameMain getGameMain() {
        return gameMain;
    }

    public void addRedKey(int count) {
        gameMain.redKey += count;
    }

    public void addBlueKey(int count) {
        gameMain.blueKey += count;
    }

    public void addYellowKey(int count) {
        gameMain.yellowKey += count;
    }

    public void addDamage(int count) {
        gameMain.damage += count;
    }

    public void addDefense(int count) {
        gameMain.defense += count;
    }
}
