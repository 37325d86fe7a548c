/*
 * Opens the app's one SQLite database through ORMLite, creates the album, song and programmed-list
 * tables when the file is first made, and hands out one DAO per entity. Callers take the shared
 * instance from getSingleTonDatabase, then ask it for the DAO they need.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "bollywood_hit_songs.db";
    /**
     * Passed to SQLiteOpenHelper, which runs onCreate for a new database and onUpgrade when this
     * number rises above the stored one.
     */
    private static final int DATABASE_VERSION = 1;
    private static DataBaseHelper singleTonDatabase;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads racing on first use cannot build two helpers; every later call
     * returns the same object.
     */
    public static synchronized DataBaseHelper getSingleTonDatabase(Context context) {
        if (singleTonDatabase == null) {
            // The application context is kept so this static helper does not hold on to the
            // activity or service that first asked for it.
            singleTonDatabase = new DataBaseHelper(context.getApplicationContext());
        }
        return singleTonDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AlbumTable.class);
            TableUtils.createTable(connectionSource, SongTable.class);
            TableUtils.createTable(connectionSource, ProgrammedListTable.class);
        } catch (SQLException e) {
            // Wrapped as unchecked because onCreate cannot throw SQLException; a failure here
            // makes opening the database fail.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<SongTable, Integer> getSongTableDao() throws SQLException {
        return getDao(SongTable.class);
    }

    public Dao<AlbumTable, Integer> getAlbumTabaleDao() throws SQLException {
        return getDao(AlbumTable.class);
    }

    public Dao<ProgrammedListTable, Integer> getProgrammedListTabaleDao() throws SQLException {
        return getDao(ProgrammedListTable.class);
    }
}
