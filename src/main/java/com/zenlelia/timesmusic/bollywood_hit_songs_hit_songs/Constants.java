/*
 * Process-wide static state shared by every screen: flags, current-song fields, server and ad
 * settings, broadcast action names, and the lists that hold catalogue rows, the player queue and
 * favourites. The values last only as long as the process; MainSplash and MainActivity fill the
 * catalogue, queue and current-song fields at start-up.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;

public class Constants {
    public static boolean bOffline = false, bAppPause = false, bVideoButton = false, bSongButton = false,
            bSearchViewItemClick = false, bInsearchFragment = false, bInFavourite = false, bSearchViewEnable = false,
            bpausebtnClicked = false, bIsSongNoti = false, ERR_MSG_SHOWN = false;

    public static String ApplicationCachePath, programId, strCurrentSongYoutube_URL, setCurrentListSelectedItem,
            strDownloadSong_Duration, songUrlTofrtmDwnld;
    /**
     * The current-song fields start as empty strings and are overwritten from a song row by
     * MainActivity.SetCurrentSong.
     */
    public static String strCurrentSong_Name = "", strCurrentSong_URL = "", strCurrentSong_Thumbnail_URL = "",
            strCurrentSong_Panel_URL = "", strCurrentSong_Artist_Name = "", strCurrentSong_Duration = "",
            strCurrentSong_TrackId = "";

    public static final String appName = "Bollywood Hit Songs";
    public static final String DownloadTitle = "Unknown Song";
    public static final String ArtistTitle = "Unknown Artist";
    // the content server; points at this machine unless set otherwise
    public static String strBaseUrl = "http://127.0.0.1:8080/";
    public static final String apkName = "BollywoodHitSongs.apk";
    // Google's published test ad units
    public static final String Native_Advance_Unit_Id = "ca-app-pub-3940256099942544/2247696110";
    public static final String Interstitial_Unit_Id = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Broadcast action names for the three error cases, prefixed with the package name.
     */
    public static final String ERR_TIMEOUT = "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ERR_TIMEOUT";
    public static final String ERR_SERVER = "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ERR_SERVER";
    public static final String ERR_NETWORK = "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ERR_NETWORK";
    public static final String RELOAD = "android.net.conn.CONNECTIVITY_CHANGE";

    // a song row
    public static final int SONG_TITILE = 0, SONG_URI = 1, ARTIST_NAME = 2, IMAGE_URI = 3, IMAGE_URI2 = 4,
            SONG_DURATION = 5, TRACK_ID = 6, YOUTTUBE_URI = 6;
    // a list title row
    public static final int LIST_TITLE = 0, LIST_ITEM_TYPE = 1;
    public static final int PROGRAM_LIST_ID = 0, PROGRAM_LIST_TITLE = 1;

    public static int iList_Download = 0, PaymentSuccess = 0;

    /**
     * AudioData holds one row per entry of AudioArray, with all-null rows at the native ad slots.
     */
    public static String[][] astrListTitle, AudioData;
    public static JSONArray AudioArray, SearchArray;
    /**
     * Both lists are matched by song URL through CommonMethods; MainActivity refills the player
     * queue from the table's queue flag when it starts.
     */
    public static ArrayList<String[]> player_queue = new ArrayList<String[]>();
    public static ArrayList<String[]> Favourite_queue = new ArrayList<String[]>();
    public static String[] setArr_FrtmDwnldData;
    /**
     * When offline, this list is filled in step with arrDirtyProgramList, with one null per saved
     * program, so both lists use the same index.
     */
    public static ArrayList<String[][]> astrProgramListSong = new ArrayList<String[][]>();
    public static ArrayList<String> arrDirtyProgramList = new ArrayList<String>();
    public static TextView displayTitle;
}
