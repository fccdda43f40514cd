/*
 * Replays a floor's change records onto its tiles; when two records hit one cell the later one
 * wins, and a null list leaves the tiles as read.
 */
package com.melvomex.game.save;

import com.melvomex.game.bean.MapBean;

public class SaveRecordApplier {

    /**
     * Writes each record's tile onto the map, in the order they were made.
     */
    public static void apply(MapBean mapBean) {
        if (mapBean.records == null) {
            return;
        }
        for (MapBean.Record record : mapBean.records) {
            mapBean.tiles[record.row][record.column] = record.tile;
        }
    }
}
