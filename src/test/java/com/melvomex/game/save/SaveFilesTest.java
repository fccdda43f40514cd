/*
 * Checks how SaveFiles chooses between a slot's files under recordRoot and the bundled assets, and
 * that map records are replayed on load. write puts JSON straight into a slot folder, so each case
 * is set up without playing.
 */
package com.melvomex.game.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melvomex.game.bean.GameInformation;
import com.melvomex.game.bean.MapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SaveFilesTest {

    private static void write(String slot, String file, String json) throws IOException {
        File target = new File(SaveFiles.recordRoot + File.separator + slot, file);
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void slotFilesWinOverTheAssetsAndTheirRecordsAreApplied() throws IOException {
        String mapFile = SaveFiles.getMapFileName(1);
        // With no slot files yet, both the hero and the floor come from the assets.
        assertEquals(1000, SaveFiles.loadAutoMain().hp);
        MapBean asset = SaveFiles.loadAutoMap(mapFile);
        assertArrayEquals(new int[] {1, 0, 0, 2, 1}, asset.tiles[1]);

        write("auto", "main.file", "{\"hp\": 321, \"redKey\": 2}");
        // Two records hit cell (1, 0), first 0 and then 7; the later wins, so row 1 reads 7, 4
        // while row 0 stays 1, 2.
        write("auto", mapFile, "{\"tiles\": [[1, 2], [3, 4]], \"records\": ["
                + "{\"row\": 1, \"column\": 0, \"tile\": 0}, {\"row\": 1, \"column\": 0, \"tile\": 7}]}");
        assertEquals(321, SaveFiles.loadAutoMain().hp);
        assertEquals(2, SaveFiles.loadAutoMain().redKey);
        MapBean saved = SaveFiles.loadAutoMap(mapFile);
        assertArrayEquals(new int[] {7, 4}, saved.tiles[1]);
        assertArrayEquals(new int[] {1, 2}, saved.tiles[0]);

        write("第一关", "main.file", "{\"hp\": 55}");
        assertEquals(55, SaveFiles.loadMain("第一关").hp);
        // A file in another slot changes only that slot, and its missing map still comes from the
        // assets.
        assertEquals(321, SaveFiles.loadAutoMain().hp);
        assertArrayEquals(asset.tiles[1], SaveFiles.loadMap("第一关", mapFile).tiles[1]);
    }

    @Test
    public void informationGivesTheToolsWithTheirStates() {
        GameInformation information = SaveFiles.loadInformation();
        assertEquals("hero", information.heroImage);
        assertEquals(GameInformation.UseState.passive, information.tools.get(0).state);
        assertEquals(GameInformation.UseState.active, information.tools.get(1).state);
        assertEquals("fly", information.tools.get(1).value);
    }
}
