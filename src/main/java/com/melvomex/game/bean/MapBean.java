/*
 * A floor as Gson reads it; SaveRecordApplier writes each record's tile at its row and column, and
 * the transient savePath stays out of the JSON.
 */
package com.melvomex.game.bean;

import java.util.List;

/**
 * One floor: its tiles as rows of tile ids, and the records of the changes made to it in play.
 */
public class MapBean {
    public int[][] tiles;
    public List<Record> records;

    private transient String savePath;

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public static class Record {
        public int row;
        public int column;
        public int tile;
    }
}
