/*
 * The main screen. It binds the custom title bar and the player drawer views into static fields,
 * some of them in GenericOnTouchListner, so that other classes can use them without a reference to
 * the activity, and it wires their listeners. On start it restores the player queue from the rows
 * flagged in the song table, listens for call state, shows PreHomePage and, when launched from a
 * song notification, plays that song. Playback goes through PlaySong, which records the row as the
 * current song and queues it before the play handler runs. The search icon here and
 * CommonMethods.RemoveSearchIcon switch the title bar between its normal and search states.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity {
    /**
     * Set to the current activity in onCreate; CommonMethods uses it for alerts and database
     * access where no context is passed.
     */
    public static Context cContext;
    public static TextView customTitleText;
    public static ImageView customHomeImage, customSearchImage, customOptionImage, imgIcon, customCrosBtn;
    public static EditText EditTextSearch;
    public static JiveSlidingDrawer mainPlayerDrawer;
    public static ImageButton playButton, pauseButton, download;
    /**
     * isOnResume turns true in onResume, and nothing in this class clears it; appExited is true
     * from onDestroy until the next onCreate.
     */
    public static boolean isViewOn = false, isOnResume = false, appExited = false;
    public static NotificationHelper mNotificationHelper;
    private static TextView songTitleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first so that anything reached from the rest of onCreate can use it.
        cContext = this;
        appExited = false;
        // The custom title feature must be requested before setContentView, because requesting it
        // afterwards throws; the title layout is set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);

        customTitleText = (TextView) findViewById(R.id.title);
        customHomeImage = (ImageView) findViewById(R.id.homeicon);
        // imgIcon is the same view as the home icon, under the name that CommonMethods uses.
        imgIcon = customHomeImage;
        customSearchImage = (ImageView) findViewById(R.id.searchIcon);
        customOptionImage = (ImageView) findViewById(R.id.options_btn);
        EditTextSearch = (EditText) findViewById(R.id.searchText);
        customCrosBtn = (ImageView) findViewById(R.id.crossBtn);
        Constants.displayTitle = customTitleText;

        mainPlayerDrawer = (JiveSlidingDrawer) findViewById(R.id.playerDrawer);
        songTitleLabel = (TextView) findViewById(R.id.songTitleLabel);
        // The player's views go into GenericOnTouchListner's static fields before its listeners
        // are attached.
        GenericOnTouchListner.duration = (TextView) findViewById(R.id.songTotalDurationLabel);
        GenericOnTouchListner.seekBar = (SeekBar) findViewById(R.id.songProgressBar);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        pauseButton = (ImageButton) findViewById(R.id.btnPause);
        download = (ImageButton) findViewById(R.id.download);
        playButton.setOnTouchListener(new GenericOnTouchListner());
        pauseButton.setOnTouchListener(new GenericOnTouchListner());

        GenericOnTouchListner.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (GenericOnTouchListner.mediaPlayer != null) {
                    // The bar's progress is in seconds, so dragging to 90 seeks to 90,000 ms; with
                    // no player nothing happens.
                    GenericOnTouchListner.mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utilities.isNetworkAvailable(MainActivity.this)) {
                    CommonMethods.openNetworkAlert(MainActivity.this);
                } else {
                    // The tag holds the row set by SetCurrentSong, wrapped as a one-row list so
                    // that DownloadAll's skip rules apply to it.
                    CommonMethods.DownloadAll(new String[][]{(String[]) v.getTag()}, MainActivity.this, Constants.iList_Download);
                }
            }
        });

        customHomeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops every back-stack entry, returning to the base fragment placed in onCreate.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        customOptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptions();
            }
        });

        customSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode; RemoveSearchIcon checks this flag and reverses these exact
                // changes.
                Constants.bSearchViewEnable = true;
                imgIcon.setVisibility(View.GONE);
                customTitleText.setVisibility(View.GONE);
                customOptionImage.setVisibility(View.GONE);
                customSearchImage.setVisibility(View.GONE);
                EditTextSearch.setVisibility(View.VISIBLE);
                customCrosBtn.setVisibility(View.VISIBLE);
            }
        });

        customCrosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field first makes afterTextChanged restore the full list before the
                // bar returns to normal.
                EditTextSearch.setText("");
                CommonMethods.RemoveSearchIcon();
            }
        });

        EditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on title or artist, which skips rows with a
                // null title, such as the ad slots; typing SONG finds a row titled Morning Song.
                String text = s.toString().toLowerCase();
                ArrayList<String[]> found = new ArrayList<String[]>();
                for (String[] song : Constants.AudioData) {
                    if (song[Constants.SONG_TITILE] != null && (song[Constants.SONG_TITILE].toLowerCase().contains(text)
                            || song[Constants.ARTIST_NAME].toLowerCase().contains(text))) {
                        found.add(song);
                    }
                }
                // Empty text shows the whole AudioData list instead of the empty found list.
                CommonMethods.CallSongListAdapter(MainActivity.this,
                        text.length() == 0 ? Constants.AudioData : found.toArray(new String[found.size()][]));
            }
        });

        // MainSplash sets btnName to song when it launches straight into a notification song.
        if ("song".equalsIgnoreCase(getIntent().getStringExtra("btnName"))) {
            Constants.bSongButton = true;
        }
        // The in-memory queue is rebuilt from the rows whose inPlayerQ flag is set, so it matches
        // the table after a restart.
        Constants.player_queue.clear();
        String[][] queue = CommonMethods.getSongsFromDB(this, "inPlayerQ", true);
        if (queue != null) {
            Collections.addAll(Constants.player_queue, queue);
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new WhitePhoneStateListener(),
                PhoneStateListener.LISTEN_CALL_STATE);

        // Placed without a back-stack entry, so it stays as the base that the home button pops
        // back to.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new PreHomePage()).commit();

        // Runs last, after every view that PlaySong uses has been bound.
        String[] songDetails = getIntent().getStringArrayExtra("noti_songDetails");
        if (songDetails != null) {
            PlaySong(songDetails);
        }
    }

    private void openOptions() {
        new AlertDialog.Builder(this).setItems(new String[]{"Player Queue", "Privacy Policy"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is Player Queue, pushed on the back stack; any other item opens
                        // the privacy page from the content server.
                        if (which == 0) {
                            getFragmentManager().beginTransaction().replace(R.id.content_frame, new PlayerQueueFragment())
                                    .addToBackStack(null).commit();
                        } else {
                            Intent intent = new Intent(MainActivity.this, PrivacyPolicy.class);
                            intent.putExtra("MENUURL", Constants.strBaseUrl + "privacy.html");
                            intent.putExtra("MENUNAME", "Privacy Policy");
                            startActivity(intent);
                        }
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appExited = true;
    }

    public static void SetCurrentSong(String[] song) {
        // Copies the row into the current-song fields; the thumbnail and panel slots are read
        // separately.
        Constants.strCurrentSong_Name = song[Constants.SONG_TITILE];
        Constants.strCurrentSong_URL = song[Constants.SONG_URI];
        Constants.strCurrentSong_Thumbnail_URL = song[Constants.IMAGE_URI];
        Constants.strCurrentSong_Panel_URL = song[Constants.IMAGE_URI2];
        Constants.strCurrentSong_Artist_Name = song[Constants.ARTIST_NAME];
        Constants.strCurrentSong_Duration = song[Constants.SONG_DURATION];
        Constants.strCurrentSong_TrackId = song[Constants.TRACK_ID];
        // The tag lets the download button's click handler download this row.
        download.setTag(song);
        songTitleLabel.setText(song[Constants.SONG_TITILE]);
        // The row is added to the in-memory queue and the table flag only when its URL is not
        // queued yet, so replaying a song adds no duplicate.
        if (!CommonMethods.CheckSongExistsinPlayerQueue(song)) {
            Constants.player_queue.add(song);
            CommonMethods.addtoPlayerQue(cContext, song);
        }
    }

    public static void firePlayButtonTouch(String url) {
        // Releases the previous player and clears the field, so the play handler starts with no
        // player for the new URL.
        if (GenericOnTouchListner.mediaPlayer != null) {
            GenericOnTouchListner.mediaPlayer.release();
            GenericOnTouchListner.mediaPlayer = null;
        }
        Constants.strCurrentSong_URL = url;
        GenericOnTouchListner.playButtonClick(playButton);
    }

    public static void firePuaseButtonTouch() {
        GenericOnTouchListner.pauseButtonClick(pauseButton);
    }

    public static void PlaySong(String[] song) {
        // The current-song fields and the queue are updated before playback starts, then the
        // drawer is shown.
        SetCurrentSong(song);
        firePlayButtonTouch(song[Constants.SONG_URI]);
        mainPlayerDrawer.setVisibility(View.VISIBLE);
    }

    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        ((TextView) adView.findViewById(R.id.appinstall_headline)).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.findViewById(R.id.appinstall_body)).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.findViewById(R.id.appinstall_call_to_action)).setText(nativeAppInstallAd.getCallToAction());
        // Registers the ad with its view once the headline, body and call-to-action texts are set.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
