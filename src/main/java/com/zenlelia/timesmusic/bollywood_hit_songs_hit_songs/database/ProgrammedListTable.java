/*
 * ORMLite entity for ProgrammedListTable: a caller-chosen integer id as primary key, plus a title
 * and a category, written only through setters, since the class has no getters.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ProgrammedListTable")
public class ProgrammedListTable {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String category;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
