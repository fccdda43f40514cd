/*
 * Plays effects through one shared SoundPool of up to four streams, built on the first call. Each
 * effect's sound id is loaded from its asset on first use and kept in an EnumMap, so later plays
 * skip loading. The pool, the map and loading are all guarded by the class lock.
 */
package com.melvomex.game.activity;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.melvomex.game.save.SaveFiles;
import com.melvomex.magictower.AppApplication;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the short sound effects, each loaded once from the asset sound/<effect>.wav.
 */
public class SoundPlayer {

    public enum SoundEffect {
        fight
    }

    private static SoundPool soundPool;
    private static final Map<SoundEffect, Integer> soundIds = new EnumMap<>(SoundEffect.class);

    public static synchronized void play(SoundEffect effect) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        }
        Integer soundId = soundIds.get(effect);
        if (soundId == null) {
            try (AssetFileDescriptor fd = AppApplication.instance.getAssets()
                    .openFd(SaveFiles.getAssetPath("sound/" + effect + ".wav"))) {
                soundId = soundPool.load(fd, 1);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            soundIds.put(effect, soundId);
        }
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
