/*
 * Static helpers shared by the activities and fragments. They load and show interstitial and
 * banner ads, switch the custom title bar between its normal and search states, turn catalogue
 * JSON into song rows, and keep those rows in the ORMLite song table. A song row is a String[]
 * laid out by the Constants positions, and its URL in slot SONG_URI is the key throughout: the
 * in-memory player and favourite lists are searched by it, and saveSong looks database rows up by
 * it before writing. Queue and favourite membership live both in Constants lists and in SongTable
 * flags, and only the callers keep the two in step. Most database helpers print their errors and
 * return null, false or nothing.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.j256.ormlite.dao.Dao;
import com.squareup.picasso.Picasso;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.AlbumTable;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.SongTable;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CommonMethods {
    /**
     * Shared interstitial, null until ConfigureAd runs; Displayinterstitial reads it.
     */
    public static InterstitialAd interstitialAd;

    // Ads

    public static void ConfigureAd(Context context) {
        // Each call replaces the previous interstitial and starts a new load; the ad can be shown
        // only once isLoaded turns true.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Constants.Interstitial_Unit_Id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void Displayinterstitial() {
        // Does nothing when ConfigureAd was never called or the load has not finished, so calling
        // it early just shows no ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadAd(View view) {
        // The passed view must contain a child with id adView, or the lookup gives null and loadAd
        // throws.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Title bar

    public static void RemoveSearchIcon() {
        // Acts only while search mode is on, and undoes exactly the visibility changes made by
        // MainActivity's search icon click.
        if (Constants.bSearchViewEnable) {
            Constants.bSearchViewEnable = false;
            MainActivity.imgIcon.setVisibility(View.VISIBLE);
            MainActivity.customTitleText.setVisibility(View.VISIBLE);
            MainActivity.customOptionImage.setVisibility(View.VISIBLE);
            MainActivity.customSearchImage.setVisibility(View.VISIBLE);
            MainActivity.EditTextSearch.setVisibility(View.GONE);
            MainActivity.customCrosBtn.setVisibility(View.GONE);
        }
    }

    public static void turnOffAllMenus() {
        MainActivity.customSearchImage.setVisibility(View.GONE);
        MainActivity.customOptionImage.setVisibility(View.GONE);
    }

    // Song lists

    public void ConvertJsonToStringArray(Context context, ArrayList<String> astrTitles, JSONArray audio, JSONArray video) {
        // Every list title is tagged as an audio list, following the LIST_TITLE and LIST_ITEM_TYPE
        // positions.
        Constants.astrListTitle = new String[astrTitles.size()][];
        for (int i = 0; i < astrTitles.size(); i++) {
            Constants.astrListTitle[i] = new String[]{astrTitles.get(i), "audio"};
        }
        String[][] audioData = new String[audio.length()][];
        for (int i = 0; i < audio.length(); i++) {
            JSONObject song = audio.optJSONObject(i);
            // Native ad slots become rows of seven nulls, so there is one row per JSON entry and
            // the indexes line up with AudioArray; audio entries [song, nativead, song] give rows
            // [row, nulls, row].
            if (song.has("nativead")) {
                audioData[i] = new String[7];
            } else {
                // The single image URI fills both the thumbnail slot and the panel slot.
                String image = song.optString("image_uri");
                audioData[i] = new String[]{song.optString("title"), song.optString("product_uri"),
                        song.optString("primary_artist"), image, image, song.optString("duration"),
                        song.optString("item_id")};
            }
        }
        Constants.AudioData = audioData;
        try {
            Dao<SongTable, Integer> dao = songDao(context);
            for (int i = 0; i < audio.length(); i++) {
                // A null SONG_URI marks an ad slot, so only real songs reach the table. New rows
                // take the JSON id (0 when it is missing), and every row gets the first list title
                // as its category.
                if (audioData[i][Constants.SONG_URI] != null) {
                    saveSong(dao, audioData[i], audio.optJSONObject(i).optInt("id"), astrTitles.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void CallSongListAdapter(Context context, String[][] data) {
        // A null data array, which getSongsFromDB returns when there are no rows, is shown as an
        // empty list.
        HomeFragment.lv_SongList.setAdapter(new AudioAdapter(Constants.AudioArray, context, HomeFragment.strTitle,
                data == null ? new String[0][] : data));
    }

    public static String[][] getProgramSongListFromDatabase(String title) {
        // Songs saved by ConvertJsonToStringArray carry a list title as their category, so this
        // gives that list's saved rows, or null when there are none.
        return getSongsFromDB(MainActivity.cContext, "category", title);
    }

    public static void setItemSelected(View view) {
        ((TextView) view.findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.RED);
        ((TextView) view.findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.RED);
    }

    public static void setBackgroundImage(View view, String url, Context context) {
        ImageView panelImage = (ImageView) view.getRootView().findViewById(R.id.panelImage);
        Picasso.with(context).load(url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(panelImage);
    }

    // Player queue

    static int indexOfSong(ArrayList<String[]> songs, String url) {
        for (int i = 0; i < songs.size(); i++) {
            // Case-insensitive URL match; a null url never matches, so the result is then -1.
            if (url != null && url.equalsIgnoreCase(songs.get(i)[Constants.SONG_URI])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean CheckSongExistsinPlayerQueue(String[] song) {
        return indexOfSong(Constants.player_queue, song[Constants.SONG_URI]) != -1;
    }

    public static void addtoPlayerQue(Context context, String[] song) {
        try {
            Dao<SongTable, Integer> dao = songDao(context);
            // A new row takes the URL's hash as its id. A row already saved keeps its id, category
            // and flags, and the queue flag is then set with a second write.
            SongTable songTable = saveSong(dao, song, song[Constants.SONG_URI].hashCode(), null);
            songTable.setInPlayerQ(true);
            dao.update(songTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ClearPlayerQueueFromDatabase(Context context) {
        Constants.player_queue.clear();
        try {
            // One raw statement clears the flag on every row, so the table agrees with the emptied
            // in-memory list.
            songDao(context).updateRaw("UPDATE SongTable SET inPlayerQ = 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ClearPlayerQueue(Context context) {
        ClearPlayerQueueFromDatabase(context);
    }

    // Favourites

    public static boolean CheckSongExistsinFavourite(String[] song) {
        return indexOfSong(Constants.Favourite_queue, song[Constants.SONG_URI]) != -1;
    }

    public static boolean CheckSongExistsinFavouriteAndRemove(String[] song) {
        // Only the first matching entry is removed; the table's favourite flag is left unchanged.
        int index = indexOfSong(Constants.Favourite_queue, song[Constants.SONG_URI]);
        if (index != -1) {
            Constants.Favourite_queue.remove(index);
        }
        return index != -1;
    }

    public static String[][] getFavouritSongsFromDB(Context context) {
        // Boolean true is matched against the is_favourite column.
        return getSongsFromDB(context, "is_favourite", true);
    }

    public static boolean RemoveFavouritSongsFromDB(String[] song, Context context) {
        try {
            Dao<SongTable, Integer> dao = songDao(context);
            SongTable songTable = findSong(dao, song[Constants.SONG_URI]);
            if (songTable != null) {
                songTable.setIs_favourite(false);
                // True only when exactly one row was updated; an unknown URL or a database error
                // gives false.
                return dao.update(songTable) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the view's grandparent, so the view must sit at least two levels deep in the
     * hierarchy.
     */
    public static void RemoveViewfromFQList(View view) {
        ((View) view.getParent().getParent()).setVisibility(View.GONE);
    }

    // Downloads

    public static void DownloadAll(String[][] songs, Context context, int iListType) {
        for (String[] song : songs) {
            // Rows without a URL (the ad slots) and URLs already in the DownloadedSongs preference
            // set are skipped; each remaining row starts the download service once.
            if (song[Constants.SONG_URI] != null && !isSongDownloaded(song[Constants.SONG_URI], context)) {
                startDownload(context, song);
            }
        }
    }

    public static void FrtmDownldSong(Context context) {
        // Sends whatever row was last stored in setArr_FrtmDwnldData, so that field must be set
        // first.
        startDownload(context, Constants.setArr_FrtmDwnldData);
    }

    private static void startDownload(Context context, String[] song) {
        Intent intent = new Intent(context, DownloadServices8.class);
        // The whole row travels as the songDetails extra.
        intent.putExtra("songDetails", song);
        context.startService(intent);
    }

    /** True when the song may be downloaded: no file of that name in the download folder yet. */
    public static boolean CheckSongFileExistInDownload(String url, String name, Context context) {
        // Only the file name decides the result; the path comes from Utilities.getPath.
        return !new File(Utilities.getPath(name)).exists();
    }

    public static boolean isSongDownloaded(String url, Context context) {
        // Until a set has been saved, the empty default makes every URL count as not downloaded.
        return context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE)
                .getStringSet("DownloadedSongs", new HashSet<String>()).contains(url);
    }

    /** Free external storage, in MB. */
    public static long FreeMemory() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division floors to whole megabytes: 1,572,864 free bytes give 1.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }

    public static String[] getSongDetails(String url, Context context) {
        try {
            SongTable songTable = findSong(songDao(context), url);
            // Null when no row has that URL or when the lookup fails.
            return songTable == null ? null : toRow(songTable);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void UpdateApp(String url, Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is enqueued with the manager's default settings; no title or destination is
        // set here.
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)));
    }

    // Catalogue lists from the server

    public static void saveProgramList(Context context, JSONObject obj, String category) {
        try {
            JSONArray lists = obj.getJSONArray("programmed_lists");
            Dao<ProgrammedListTable, Integer> dao = DataBaseHelper.getSingleTonDatabase(context).getProgrammedListTabaleDao();
            // createOrUpdate keys on the list id, so fetching a list again overwrites its title
            // and category. Entries without an id get 0 and all share that one row. An exception
            // stops the loop, but entries already written stay.
            for (int i = 0; i < lists.length(); i++) {
                ProgrammedListTable programmedList = new ProgrammedListTable();
                programmedList.setId(lists.getJSONObject(i).optInt("id"));
                programmedList.setTitle(lists.getJSONObject(i).optString("title"));
                programmedList.setCategory(category);
                dao.createOrUpdate(programmedList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveAlbums(Context context, JSONObject obj) {
        try {
            JSONArray albums = obj.getJSONArray("albums_list");
            Dao<AlbumTable, Integer> dao = DataBaseHelper.getSingleTonDatabase(context).getAlbumTabaleDao();
            // The same upsert by id as the programmed lists, without a category.
            for (int i = 0; i < albums.length(); i++) {
                AlbumTable album = new AlbumTable();
                album.setAlbmId(albums.getJSONObject(i).optInt("id"));
                album.setTitle(albums.getJSONObject(i).optString("title"));
                dao.createOrUpdate(album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveArtists(Context context, JSONObject obj) {
        // The artists array is stored as JSON text and replaces any earlier copy.
        context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit()
                .putString("artists", obj.optJSONArray("artists").toString()).commit();
    }

    // Alerts

    public static void openNetworkAlert(Context context) {
        openAlert(context, "No network", "Please check your internet connection and try again.");
    }

    public static void openConnetionTimeoutAlert(Context context) {
        openAlert(context, "Connection timeout", "The server took too long to answer. Please try again.");
    }

    public static void openInternalServerAlert(Context context) {
        openAlert(context, "Server error", "Something went wrong on the server. Please try again later.");
    }

    private static void openAlert(Context context, String title, String message) {
        // The activity context is preferred because a dialog needs an activity window; the passed
        // context is used only while MainActivity has not been created.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.cContext != null ? MainActivity.cContext : context)
                .setTitle(title).setMessage(message).setPositiveButton("OK", null).create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on dismiss, so the flag reads true while one of these alerts is on
                // screen.
                Constants.ERR_MSG_SHOWN = false;
            }
        });
        Constants.ERR_MSG_SHOWN = true;
        alertDialog.show();
    }

    public static void callFlurryAgentForUserPath(Context context, String screen, String item, String type) {
        // Only writes the screen, item and type to the log under the UserPath tag.
        Log.d("UserPath", screen + " > " + item + " (" + type + ")");
    }

    public static void setWallpaperImagView(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and half the height, a quarter of the
        // pixels: a 1080×1920 file becomes 540×960.
        options.inSampleSize = 2;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    // SongTable

    private static Dao<SongTable, Integer> songDao(Context context) throws SQLException {
        return DataBaseHelper.getSingleTonDatabase(context).getSongTableDao();
    }

    private static SongTable findSong(Dao<SongTable, Integer> dao, String url) throws SQLException {
        // When several rows share a URL, the first one returned is used.
        List<SongTable> songs = dao.queryForEq("song_url", url);
        return songs.isEmpty() ? null : songs.get(0);
    }

    /** Saves a song row, keeping the queue and favourite flags of a song already saved; a new song gets newId. */
    public static SongTable saveSong(Dao<SongTable, Integer> dao, String[] song, int newId, String category) throws SQLException {
        // Every save overwrites the fields from the row. The category is written only when one is
        // given, so a null leaves an existing category untouched.
        SongTable songTable = findSong(dao, song[Constants.SONG_URI]);
        if (songTable == null) {
            songTable = new SongTable();
            songTable.set_Id(newId);
        }
        songTable.setSongTitle(song[Constants.SONG_TITILE]);
        songTable.setSong_url(song[Constants.SONG_URI]);
        songTable.setArtistName(song[Constants.ARTIST_NAME]);
        songTable.setImage_uri(song[Constants.IMAGE_URI]);
        songTable.setDuration(song[Constants.SONG_DURATION]);
        songTable.setItemId(song[Constants.TRACK_ID]);
        // TRACK_ID feeds both the item id column and the track id column.
        songTable.setTrackid(song[Constants.TRACK_ID]);
        if (category != null) {
            songTable.setCategory(category);
        }
        dao.createOrUpdate(songTable);
        return songTable;
    }

    private static String[] toRow(SongTable song) {
        // Rebuilds a row in Constants order; the one saved image URI fills both image slots.
        return new String[]{song.getSongTitle(), song.getSong_url(), song.getArtistName(), song.getImage_uri(),
                song.getImage_uri(), song.getDuration(), song.getItemId()};
    }

    /** The rows of the songs whose column holds value; null when there are none. */
    public static String[][] getSongsFromDB(Context context, String column, Object value) {
        try {
            List<SongTable> songs = songDao(context).queryForEq(column, value);
            // No match gives null rather than an empty array, so callers must check before
            // iterating.
            if (songs.isEmpty()) {
                return null;
            }
            String[][] rows = new String[songs.size()][];
            for (int i = 0; i < songs.size(); i++) {
                rows[i] = toRow(songs.get(i));
            }
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
