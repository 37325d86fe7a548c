/*
 * Entry screen: it resets the Constants flags, sets the cache path, relaxes StrictMode, configures
 * ads, and watches connectivity when it starts offline. The song button opens MainActivity with
 * the chosen button name and closes this screen. The back key opens an exit dialog, which stops
 * the shared player, finishes the other activities through their static contexts, and shows an
 * exit-ad screen only when a network is available. Static flags record pause and resume state and
 * exit status for other classes to read.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioPlayerBroadcastReceiver;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends Activity   implements View.OnClickListener {

    public ProgressBar progressBar;
     Button song_btn, video_btn, wall_btn, about_btn;

    /**
     * Set to false when the user confirms exit.
     */
    public static boolean isViewOn = false;
	/**
	 * Registered only when the app starts offline, which is why onDestroy unregisters it only if
	 * it is non-null.
	 */
	BroadcastReceiver mReceiver;
    LinearLayout llbtn1, llbtn2;
    public static NotificationHelper mNotificationHelper = null;
    CommonMethods cm;
    /**
     * Static handle to this activity, used by the exit path to finish it.
     */
    public static Context context;
    public static boolean appExited = false;
    public static boolean isPause = false, isOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash1);

        Constants.bOffline = false;
        Constants.bAppPause = false;

        song_btn = (Button) findViewById(R.id.song);
        video_btn = (Button) findViewById(R.id.video);

        llbtn1 = (LinearLayout) findViewById(R.id.llbtn1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // showButtons uses the views looked up just above, so it has to come after those
        // findViewById calls.
        showButtons();
        Constants.bVideoButton = false;
        Constants.bSongButton = false;
        // Base directory under external storage, named after the package; copyAssets writes into
        // its "wallpaper" subfolder.
        Constants.ApplicationCachePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName();
        // permitAll lifts the main-thread disk and network checks for this thread on versions
        // above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        cm = new CommonMethods();
        context = SplashActivity.this;
        cm.ConfigureAd(context);

        try {
            // When offline, the flag is set and a receiver listens for connectivity changes.
            if (!Utilities.isNetworkAvailable(context)) {
                Constants.bOffline = true;
                IntentFilter filter1 = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                mReceiver = new AudioPlayerBroadcastReceiver();
                context.registerReceiver(mReceiver, filter1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two flags are always kept opposite each other, and bAppPause mirrors isPause.
        isOnResume = true;
        isPause = false;
        Constants.bAppPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Constants.bAppPause = true;
        isPause = true;
        isOnResume = false;
    }

    public void showButtons() {
        song_btn.setOnClickListener(this);
        video_btn.setOnClickListener(this);

        llbtn1.setOnClickListener(this);

        // The progress bar stays hidden until the song button is tapped.
        progressBar.setVisibility(View.GONE);
    }

    public void launchHomeActivity(String strClickedName) {
        Intent intent = new Intent(this, MainActivity.class);
        // The "btnName" extra tells MainActivity which button launched it, and finish() removes
        // the splash screen from the back stack.
        intent.putExtra("btnName", strClickedName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        openAlert();
    }

    public void openAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The custom layout is set after show(), once the dialog exists, and its buttons are then
        // looked up inside it.
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_with_title_text_twobtns);

        final Button postiveBtn = (Button) alertDialog.findViewById(R.id.positiveButton);
        final Button nigativeBtn = (Button) alertDialog.findViewById(R.id.negativeButton);

        nigativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        postiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.isViewOn = false;
                // Exit work runs on a new thread, which clears the notification, stops and
                // releases the shared player, and nulls its static reference so other classes see
                // that no player exists.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (mNotificationHelper != null) {
                                mNotificationHelper.clearNotification();
                            }
                            if (GenericOnTouchListner.mediaPlayer != null) {
                                GenericOnTouchListner.mediaPlayer.stop();
                                GenericOnTouchListner.mediaPlayer.release();
                                GenericOnTouchListner.mediaPlayer = null;
                            }
                            alertDialog.dismiss();
                            SplashActivity.appExited = true;
                            // Each activity is finished through its static context, and the
                            // context fields are then cleared so later checks find them null.
                            if (MainActivity.cContext != null) {
                                ((Activity) MainActivity.cContext).finish();
                            }
                            if (MainSplash.context != null) {
                                ((Activity) MainSplash.context).finish();
                            }
                            ((Activity) SplashActivity.context).finish();
                            MainActivity.cContext = null;
                            MainSplash.context = null;
                            // The exit-ad screen opens only when a network is available; otherwise
                            // exit ends once the activities are finished.
                            if (Utilities.isNetworkAvailable(SplashActivity.this)) {
                                Intent it = new Intent(SplashActivity.this, LoadExitInter_Ad.class);
                                startActivity(it);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.song:
                // When offline, a toast is shown but the launch still goes ahead; when online, an
                // interstitial ad is shown first.
                if (!Utilities.isNetworkAvailable(context)) {
                    Toast.makeText(context, "You are offline...", Toast.LENGTH_LONG).show();
                } else
                    CommonMethods.Displayinterstitial();
                progressBar.setVisibility(View.VISIBLE);
                Constants.bSongButton = true;
                Constants.bVideoButton = false;
                // Passing 0, 0 turns off the transition animation.
                overridePendingTransition(0, 0);
                launchHomeActivity("song");
                break;
            default:
                break;
        }
    }

    /**
     * Copies every top-level asset into ApplicationCachePath/wallpaper, so it relies on onCreate
     * having set that path. A failure on one file is logged and the loop goes on to the next, and
     * a failure to create the directory is only logged.
     */
    public void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                String destination = (Constants.ApplicationCachePath + "/wallpaper");
                File file = new File(destination);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Log.d("DSAI", "failed to create banner directory" + destination);
                    }
                }

                File outFile = new File(destination, filename);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        }
    }

    /**
     * Copies the input to the output in 1024-byte chunks until read returns -1; the caller closes
     * both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
