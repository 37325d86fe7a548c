/*
 * ORMLite entity for the AlbumTable table, keyed by albmId with a title column; SongTable rows
 * point to it through a foreign field.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AlbumTable")
public class AlbumTable {
    @DatabaseField(id = true)
    private int albmId;
    @DatabaseField
    private String title;

    public void setAlbmId(int albmId) {
        this.albmId = albmId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
