/*
 * Opens and versions the app's SQLite music database, which holds six tables for downloads,
 * recently played songs, and collected playlists and songs. getDatabase is the public entry point:
 * it lazily builds a single helper and caches its writable database, reopening it when the cached
 * handle has been closed. A fresh install runs onCreate, which creates all six tables. An existing
 * database below version 3 runs onUpgrade, which adds only the two tables introduced after version
 * 1. Both run their SQL inside a transaction that is marked successful before it ends.
 */
package com.zenronor.lesy.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenronor.lesy.base.App;

public class MusicDatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase database;
    /**
     * Created under double-checked locking, so concurrent first callers share one helper.
     */
    private static MusicDatabaseHelper instance;

    public static String tableMyDl = "Table_Mydl";

    public static String tableRecentlyPlayed = "Table_Recently_Played";

    public static String tableCollectPlaylist = "Table_Collect_Playlist";

    public static String tableCollectFavorite = "Table_Collect_Favorate";

    public static String tableCollectCreate = "Table_Collect_Create";

    public static String tableCollectOnlineFav = "Table_Collect_OnlineFav";

    private String createMydlSql = "create table "
            + tableMyDl
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "uid text, "
            + "id long, "
            + "ytbid text, "
            + "artist text, "
            + "date text, "
            + "definition text,"
            + "path text,"
            + "size text,"
            + "title text, "
            + "video_type text)";


    private String createRecentlySql = "create table "
            + tableRecentlyPlayed
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "uid text, "
            + "youtube_id text, "
            + "artist_name text, song_name text)";

    private String createPlaylistSql = "create table "
            + tableCollectPlaylist
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "uid text, "
            + "playlistType integer, cover text, name text, "
            + "playlist_id text, "
            + "songs_cnts integer)";

    private String createCollectFavoriteSql = "create table "
            + tableCollectFavorite
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "uid text, "
            + "id long, "
            + "youtube_id text, album_name text, artist_name text, length long, order_m integer, "
            + "song_name text,"
            + "expandStr text)";

    private String createCollectCreateSql = "create table "
            + tableCollectCreate
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "uid text, "
            + "playlist_id text, "
            + "id long, "
            + "youtube_id text, album_name text, artist_name text, length long, order_m integer, "
            + "song_name text,"
            + "expandStr text)";

    /**
     * Unlike the other collection tables, this one has no uid column.
     */
    private String createCollectOnlineFavSql = "create table "
            + tableCollectOnlineFav
            + " (id_auto_increment integer primary key AUTOINCREMENT, "
            + "playlist_id text, "
            + "id long, "
            + "youtube_id text, album_name text, artist_name text, length long, order_m integer, "
            + "song_name text,"
            + "expandStr text)";


    private MusicDatabaseHelper() {
        // Version 3 must stay in step with the schema: each new table needs its create statement
        // in createTables, a step in upgradeTables, and a higher version number here.
        super(App.getContext(), "Music_YoungRadioPlus.db", null, 3);
    }

    private static MusicDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (MusicDatabaseHelper.class) {
                if (instance == null) {
                    instance = new MusicDatabaseHelper();
                }
            }
        }
        return instance;
    }

    public static SQLiteDatabase getDatabase() {
        // A closed handle is replaced, so a caller that closes the database gets a fresh one on
        // its next call.
        if (database == null || !database.isOpen()) {
            database = getInstance().getWritableDatabase();
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(createMydlSql);
        db.execSQL(createRecentlySql);
        db.execSQL(createPlaylistSql);
        db.execSQL(createCollectFavoriteSql);
        db.execSQL(createCollectCreateSql);
        db.execSQL(createCollectOnlineFavSql);

    }

    /**
     * Steps are cumulative, so upgrading from version 1 creates both tables and upgrading from
     * version 2 creates only the online-favorite table. newVersion is not read.
     */
    private void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            db.execSQL(createCollectCreateSql);
        }
        if (oldVersion < 3) {
            db.execSQL(createCollectOnlineFavSql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // setTransactionSuccessful before endTransaction commits all six table creations as one
        // unit.
        db.beginTransaction();
        createTables(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        upgradeTables(db, oldVersion, newVersion);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
