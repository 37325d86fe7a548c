/*
 * Runs one background task. Online, it downloads programlist.json and saves it in shared
 * preferences; offline, it marks each saved program as dirty and adds a null song-list placeholder
 * for it. Either way it then parses the saved AllData text, when there is any, through
 * getDataFromJson, which puts the list titles and the first program's song rows into Constants.
 * onPostExecute opens MainActivity straight to a song when a notification row was passed, or
 * SplashActivity otherwise, and then finishes.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The launcher: fetches the catalogue (or keeps the saved one when offline), then opens the splash screen.
 */
public class MainSplash extends Activity {
    public static Context context;
    public static JSONArray AdditionalArray;
    public JSONObject dataObject;
    /**
     * True when getDataFromJson found at least one program; it stays false when nothing was saved
     * or parsing failed.
     */
    public boolean bLoadingSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(new ProgressBar(this));
        // The thread pool lets the load run alongside other tasks instead of waiting on the serial
        // executor.
        new LoadCatalogueTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadCatalogueTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
            try {
                if (Utilities.isNetworkAvailable(MainSplash.this)) {
                    String response = ReemParser.readText(ReemParser.openConnection(Constants.strBaseUrl + "programlist.json"));
                    // The whole response and its programlist array are saved separately, and the
                    // offline branch reads back the array.
                    sharedPreferences.edit().putString("AllData", response)
                            .putString("ProgramlistArray", new JSONObject(response).getJSONArray("programlist").toString())
                            .commit();
                } else {
                    // offline: keep the saved catalogue, its programs are fetched again once connected
                    JSONArray programs = new JSONArray(sharedPreferences.getString("ProgramlistArray", "[]"));
                    for (int i = 0; i < programs.length(); i++) {
                        // Entries read index,audio,programid, for example 0,audio,42 for the first
                        // program; the null added beside each one keeps astrProgramListSong at the
                        // same index.
                        Constants.arrDirtyProgramList.add(i + ",audio," + programs.getJSONObject(i).getString("programid"));
                        Constants.astrProgramListSong.add(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Parsed in both cases, so a failed fetch still falls back to the last saved
                // catalogue.
                String response = sharedPreferences.getString("AllData", null);
                if (response != null) {
                    dataObject = new JSONObject(response);
                    bLoadingSuccess = getDataFromJson(dataObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A notification row skips the splash screen and goes straight to MainActivity, which
            // plays it.
            String[] songDetails = getIntent().getStringArrayExtra("noti_songDetails");
            Intent intent;
            if (songDetails != null) {
                intent = new Intent(MainSplash.this, MainActivity.class);
                intent.putExtra("btnName", "song");
                intent.putExtra("noti_songDetails", songDetails);
            } else {
                intent = new Intent(MainSplash.this, SplashActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    public boolean getDataFromJson(JSONObject obj) throws JSONException {
        JSONArray programs = obj.getJSONArray("programlist");
        ArrayList<String> astrTitles = new ArrayList<String>();
        for (int i = 0; i < programs.length(); i++) {
            astrTitles.add(programs.getJSONObject(i).getString("title"));
        }
        // An empty program list returns false before any rows are built.
        if (programs.length() == 0) {
            return false;
        }
        JSONArray audio = programs.getJSONObject(0).getJSONArray("audio");
        // Only the first program's audio becomes song rows, and an empty array is passed for
        // video.
        new CommonMethods().ConvertJsonToStringArray(context, astrTitles, audio, new JSONArray());
        Constants.AudioArray = audio;
        return true;
    }
}
