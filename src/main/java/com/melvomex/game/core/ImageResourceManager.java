/*
 * Caches bitmaps by name so that each asset image is opened and decoded once; GameContext hands
 * out one shared manager.
 */
package com.melvomex.game.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvomex.game.save.SaveFiles;
import com.melvomex.magictower.AppApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the game's images from the assets once each.
 */
public class ImageResourceManager {
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    /**
     * The asset image/<name>.png, or null when there is none.
     */
    public Bitmap getBitmap(String name) {
        Bitmap bitmap = bitmaps.get(name);
        // A name whose asset cannot be opened is never cached, so each later request tries the
        // asset again and again returns null.
        if (bitmap == null) {
            try (InputStream is = AppApplication.instance.getAssets()
                    .open(SaveFiles.getAssetPath("image/" + name + ".png"))) {
                bitmap = BitmapFactory.decodeStream(is);
                bitmaps.put(name, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
