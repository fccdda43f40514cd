/*
 * Loads game data as JSON with Gson. It prefers a saved copy under the app's files directory and
 * falls back to the bundled asset with the same relative name. Save slots are subdirectories of
 * recordRoot, one of them "auto", each holding main.file and map files. Maps read from a slot go
 * through SaveRecordApplier, while asset maps are returned as parsed, and each loader sets a
 * relative save path on the bean it returns.
 */
package com.melvomex.game.save;

import android.text.TextUtils;

import com.melvomex.util.StreamUtils;
import com.melvomex.game.bean.GameInformation;
import com.melvomex.game.bean.GameMain;
import com.melvomex.game.bean.MapBean;
import com.melvomex.magictower.AppApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveFiles {

    private static Gson gson = new Gson();
    /**
     * Computed when the class loads, so AppApplication.instance must be set before SaveFiles is
     * first touched.
     */
    public static String recordRoot =
            AppApplication.instance.getFilesDir().getPath() + File.separator + "game_record_50";

    static {
        // Creates the record root and any missing parents once per class load; the result is
        // ignored.
        new File(recordRoot).mkdirs();
    }

    public static String getMusicPath() {
        return getAssetPath("music/sound_main.mp3");
    }

    public static GameInformation loadInformation() {
        // A null local path makes readText go straight to the asset.
        String json = readText(null, getAssetPath("information.file"));
        return gson.fromJson(json, GameInformation.class);
    }

    public static GameMain loadAutoMain() {
        return loadMain("auto");
    }

    public static GameMain loadMain(String dir) {
        // For example, loadMain("auto") reads recordRoot/auto/main.file and falls back to the
        // asset SavePrincess_50/main.file.
        String json = readText(
                recordRoot + File.separator + dir + File.separator + "main.file",
                getAssetPath("main.file")
        );
        GameMain gameMain = GameMain.fromJson(gson, json);
        // The save path is relative and does not include the slot directory.
        gameMain.setSavePath("main.file");
        return gameMain;
    }

    public static String getMapFileName(int mapId) {
        // For example, mapId 3 gives "map/3.file", using the platform separator.
        return "map" + File.separator + mapId + ".file";
    }

    public static MapBean loadAutoMap(String map) {
        return loadMap("auto", map);
    }

    public static MapBean loadMap(String dir, String mapFile) {
        String realPath = recordRoot + File.separator + dir + File.separator + mapFile;
        String json = readText(
                realPath,
                getAssetPath(mapFile)
        );
        MapBean mapBean = gson.fromJson(json, MapBean.class);
        // Saved records are applied only when the slot has its own copy of the map.
        if (new File(realPath).exists()) {
            SaveRecordApplier.apply(mapBean);
        }
        mapBean.setSavePath(mapFile);
        return mapBean;
    }

    protected static MapBean loadMapByIndex(int mapId) {
        // Always parses the bundled asset and ignores any saved copy.
        String json = readText(
                null,
                getAssetPath(getMapFileName(mapId))
        );
        return gson.fromJson(json, MapBean.class);
    }

    public static String getAssetPath(String file) {
        return "SavePrincess_50" + File.separator + file;
    }

    // Reads the local file if it exists, otherwise falls back to the asset; returns "" on read errors.
    public static String readText(String localPath, String assetPath) {
        File localFile = null;
        if (!TextUtils.isEmpty(localPath)) {
            localFile = new File(localPath);
        }

        InputStream is = null;
        try {
            // With no local path or no such file the asset is read, and with an empty asset path
            // too the method returns null rather than "".
            if (localFile == null || !localFile.exists()) {
                if (TextUtils.isEmpty(assetPath)) {
                    return null;
                }
                is = openAsset(assetPath);
            } else {
                is = new FileInputStream(localFile);
            }
            return StreamUtils.readString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading succeeded or threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private static InputStream openAsset(String assetPath) throws IOException {
        return AppApplication.instance.getAssets().open(assetPath);
    }
}
