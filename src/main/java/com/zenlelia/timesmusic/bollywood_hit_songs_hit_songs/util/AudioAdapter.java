/*
 * Binds a two-dimensional array of song rows to a RecyclerView, one view per row. A row whose
 * title is null is an ad slot, and it shows a native app-install ad when the network is reachable.
 * onCreateViewHolder inflates a song or ad layout and onBindViewHolder fills it. setLayout colours
 * the title and tags every clickable container with the row's String array. Row views are reached
 * through static fields that each MyViewHolder constructor overwrites, so binding first points
 * them at the holder being bound, and clicks read the song back from the view tag and pass it to
 * shared player, favourite and download helpers.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.HomeFragment;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {
    private static final int ITEM = 0;
    private static final int NATIVE_AD = 1;

    /**
     * Static row fields hold the views of whichever MyViewHolder was constructed last, not of any
     * fixed row, and every adapter instance shares them.
     */
    public static ProgressBar asyncLoading;
    public static ImageView btn_Play;
    public static ImageView btn_fav;
    public static ImageView btn_favClose;
    public static ImageView btn_favSong;
    public static ImageView btn_options;
    public static ImageView btn_video;
    /**
     * Static and set by each constructor, so the most recently built adapter's context is the one
     * every instance and the ad callbacks use.
     */
    public static Context context;
    public static ImageView imv_SongThumb;
    public static LinearLayout ll_btn_caller_container;
    public static LinearLayout ll_btn_download_container;
    public static LinearLayout ll_btn_favList_cancle_container;
    public static LinearLayout ll_btn_fav_container;
    public static LinearLayout ll_btn_option_container;
    public static LinearLayout ll_btn_play_container;
    public static LinearLayout ll_btn_textConatai;
    public static LinearLayout ll_btn_text_image_container;
    public static LinearLayout ll_btn_video_container;
    public static String strVideoId;
    public static TextView tv_SongArtist;
    public static TextView tv_SongTitle;

    public String[] arrOperators1 = new String[10];
    public String operatorName;
    public AlertDialog alertDialog;
    public ListView list_operator;
    public ArrayList<String[][]> arrProgramList;
    public ArrayList<String[][]> arrWallList;
    public long avlbl_memory;
    public boolean bchkSongExist;
    public TextView dialog_message;
    public TextView dialog_title;
    public RelativeLayout showThumbnail;
    public String strURL;
    /**
     * Each inner array is one song row, indexed by Constants columns such as SONG_TITILE,
     * SONG_URI, ARTIST_NAME, SONG_DURATION and IMAGE_URI2; a null SONG_TITILE marks an ad slot.
     */
    public String[][] data;
    LinearLayout Llayout;
    String duration = "0";
    int[] viewTypes = {ITEM, NATIVE_AD};
    JSONArray audioArray;
    private String strListTitle;
    /**
     * Time of the last accepted download click in milliseconds; starting at 0 lets the first click
     * pass the 3000 ms gate in DownloadSelectedSong.
     */
    private long lPreveTimeInMilis = 0;

    /**
     * Item count, view creation and binding all read audioData; the JSONArray is only stored.
     */
    public AudioAdapter(JSONArray data, Context adapterContext, String strListTitle, String[][] audioData) {
        this.audioArray = data;
        context = adapterContext;
        this.strListTitle = strListTitle;
        this.data = audioData;
    }

    @Override
    public int getItemCount() {
        // Ad slots are rows of the same array, so the count includes them.
        return data.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so onCreateViewHolder receives
        // the row index as viewType and picks a song or ad layout per row; RecyclerView then
        // reuses a holder only for that same position.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // viewType is the row index, as returned by getItemViewType. The network check runs at
        // creation time and chooses between the ad layout and the empty nullview.
        if (data[viewType][Constants.SONG_TITILE] == null) {
            if (Utilities.isNetworkAvailable(context)) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_advanced_appinstalled, parent, false);
                holder = new ViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nullview, parent, false);
                holder = new ViewHolder(v);
            }
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_items, parent, false);
            // Song rows get a MyViewHolder, whose constructor also wires the click listeners and
            // points the static row fields at these views.
            holder = new MyViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {

            if (data[position][Constants.SONG_TITILE] == null) {
                // The headline lookup confirms the holder was inflated with the ad layout, since
                // the network may have come up after the slot was created as nullview. Each bind
                // of an ad row starts a fresh ad request.
                if (Utilities.isNetworkAvailable(context) && holder.itemView.findViewById(R.id.appinstall_headline) != null) {
                    AdLoader.Builder builder = new AdLoader.Builder(context, Constants.Native_Advance_Unit_Id);
                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                @Override
                                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                                    // The callback runs after binding has returned, so it uses the
                                    // captured holder rather than the static fields, and
                                    // MainActivity.populateAppInstallAdView draws the loaded ad
                                    // into it.
                                    NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                                    MainActivity.populateAppInstallAdView(nativeAppInstallAd, adView);
                                    adView.setVisibility(View.VISIBLE);
                                }
                            }
                    ).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                            String errorMessage = "Failed to load native ad: " + errorCode;
                            Toast.makeText(AudioAdapter.context, errorMessage, Toast.LENGTH_SHORT).show();
                            // On failure the error code is shown in a toast and the slot is
                            // collapsed, so no blank ad card remains in the list.
                            adView.setVisibility(View.GONE);
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
                    AdLoader adLoader = builder.build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                    adView.setVisibility(View.GONE);
                }


            } else {
                // This must come before setLayout and the setText calls below, which all write
                // through the static fields; without it they would style and label whichever row
                // was inflated last. It also re-registers this holder's click listeners and hides
                // the download, caller and remove-favourite containers again.
                new MyViewHolder(holder.itemView); // points the row fields at this holder's views

                strURL = data[position][Constants.SONG_URI];
                setLayout(strURL, position);

                String songname = data[position][Constants.SONG_TITILE];
                String songArtistname = data[position][Constants.ARTIST_NAME];

                tv_SongTitle.setText(songname);
                tv_SongArtist.setText(songArtistname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLayout(String strURL, int position) {
        // In video mode the thumbnail and video button show, and the download, caller, option and
        // play containers are hidden.
        if (Constants.bVideoButton) {
            this.showThumbnail.setVisibility(View.VISIBLE);
            ll_btn_video_container.setVisibility(View.VISIBLE);
            ll_btn_download_container.setVisibility(View.GONE);
            ll_btn_caller_container.setVisibility(View.GONE);
            ll_btn_option_container.setVisibility(View.GONE);
            ll_btn_play_container.setVisibility(View.GONE);
        }
        // Every row in the favourites list is already a favourite, so the filled icon and the
        // remove container are shown without a lookup.
        if (Constants.bInFavourite)
        {
            btn_favSong.setImageResource(R.drawable.fav);
            ll_btn_favList_cancle_container.setVisibility(View.VISIBLE);
        } else {
            // At time of scrolling , to check the fav button
            if (CommonMethods.CheckSongExistsinFavourite(data[position]))
                btn_favSong.setImageResource(R.drawable.fav);
        }

        // Colour by file type: ".mp3" rows are bold black. They turn white when video mode is on
        // and the URL matches the current YouTube URL, and red when video mode is off, this
        // adapter's list title matches HomeFragment.strTitle and the URL is the current song.
        // Later checks run last and so win. For example, the playing mp3 in the current home list
        // ends up red. ".mp4" rows use "#BF360C", and a null URL leaves the colours unchanged.
        if (strURL != null && strURL.contains(".mp3")) {
            tv_SongTitle.setTextColor(Color.parseColor("#000000"));
            tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
            tv_SongArtist.setTextColor(Color.parseColor("#000000"));

            if (Constants.bVideoButton && Constants.strCurrentSongYoutube_URL != null && Constants.strCurrentSongYoutube_URL.equalsIgnoreCase(strURL)) {
                tv_SongTitle.setTextColor(Color.parseColor("#ffffff"));
                tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                tv_SongArtist.setTextColor(Color.parseColor("#ffffff"));
            }

            if (strListTitle != null && strListTitle.equalsIgnoreCase(HomeFragment.strTitle)) {
                if (!Constants.bVideoButton && Constants.strCurrentSong_URL.equalsIgnoreCase(strURL)) {
                    tv_SongArtist.setTextColor(Color.RED);
                    tv_SongTitle.setTextColor(Color.RED);
                    tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                }
            }
        } else if (strURL != null && strURL.contains(".mp4")) {
            tv_SongTitle.setTextColor(Color.parseColor("#BF360C"));
            tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
            tv_SongArtist.setTextColor(Color.parseColor("#BF360C"));
        }

        // associate Tag's to butons elements of Item
        ll_btn_download_container.setTag(this.data[position]);
        // Each container carries the same row array, and the click handlers read it back through
        // v.getTag(), so these tags decide which song a click acts on.
        ll_btn_option_container.setTag(this.data[position]);
        ll_btn_video_container.setTag(this.data[position]);
        ll_btn_play_container.setTag(this.data[position]);
        ll_btn_fav_container.setTag(this.data[position]);
        ll_btn_favList_cancle_container.setTag(this.data[position]);
        ll_btn_text_image_container.setTag(this.data[position]);
    }

    class AdViewHolder extends ViewHolder {
        NativeExpressAdView adView;

        public AdViewHolder(View v) {
            super(v);
            Llayout = (LinearLayout) v.findViewById(R.id.lly1);

            adView = (NativeExpressAdView) v.findViewById(R.id.aView_Native);

            if (Utilities.isNetworkAvailable(context)) {
                Llayout.setVisibility(View.VISIBLE);
            } else {
                Llayout.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }


    }

    /**
     * Song row holder; one onClick serves every registered container and dispatches on the clicked
     * view's id.
     */
    public class MyViewHolder extends ViewHolder implements View.OnClickListener {

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_SongTitle = (TextView) itemView.findViewById(R.id.txtPrimary_SongTitle);
            tv_SongArtist = (TextView) itemView.findViewById(R.id.txtSecondary_SongArtist);
            imv_SongThumb = (ImageView) itemView.findViewById(R.id.item_thunbnail);
            asyncLoading = (ProgressBar) itemView.findViewById(R.id.asyncLoadingPB);
            btn_fav = (ImageView) itemView.findViewById(R.id.btn_fav);
            btn_options = (ImageView) itemView.findViewById(R.id.btn_options);
            btn_Play = (ImageView) itemView.findViewById(R.id.btn_play);
            btn_video = (ImageView) itemView.findViewById(R.id.btn_video);
            btn_favSong = (ImageView) itemView.findViewById(R.id.btn_favSong);
            btn_favClose = (ImageView) itemView.findViewById(R.id.btn_cross);
// Layout object item containers
            ll_btn_textConatai = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            ll_btn_option_container = (LinearLayout) itemView.findViewById(R.id.btn_options_container);
            ll_btn_download_container = (LinearLayout) itemView.findViewById(R.id.btn_download_container);
            ll_btn_download_container.setVisibility(View.GONE);
            ll_btn_video_container = (LinearLayout) itemView.findViewById(R.id.btn_video_container);
            ll_btn_caller_container = (LinearLayout) itemView.findViewById(R.id.btn_caller_container);
            ll_btn_caller_container.setVisibility(View.GONE);
            ll_btn_play_container = (LinearLayout) itemView.findViewById(R.id.playButton);
            ll_btn_fav_container = (LinearLayout) itemView.findViewById(R.id.favButton);
            ll_btn_fav_container.setVisibility(View.VISIBLE);
            ll_btn_favList_cancle_container = (LinearLayout) itemView.findViewById(R.id.favButtonHover);
            ll_btn_favList_cancle_container.setVisibility(View.GONE);
            ll_btn_text_image_container = (LinearLayout) itemView.findViewById(R.id.ll_textContainer);
            showThumbnail = (RelativeLayout) itemView.findViewById(R.id.asyncLoadingProgress1);
// Associate click event to item elements
            ll_btn_download_container.setOnClickListener(this);
            ll_btn_fav_container.setOnClickListener(this);
            ll_btn_favList_cancle_container.setOnClickListener(this);
            ll_btn_text_image_container.setOnClickListener(this);
            ll_btn_play_container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Tapping the text area plays through a new HomeFragment instance, passing the
                // clicked view and its row.
                case R.id.ll_textContainer:
                    String[] strTag = (String[]) v.getTag();
                    HomeFragment hm = new HomeFragment();
                    hm.PlaySong(v, strTag);
                    break;
                case R.id.favButtonHover:
                    RemoveFav(v);
                    break;

                case R.id.favButton:
                    SetSelectedSongFav(v);
                    break;

                case R.id.btn_download_container:
                    DownloadSelectedSong(v);
                    break;

                case R.id.playButton:
                    PlaySelectedSong(v);
                    break;

                default:
                    break;
            }
        }
    }

    private void PlaySelectedSong(View v) {
        String[] strTag = (String[]) v.getTag();
        HomeFragment.setViewTransparent(HomeFragment.lv_SongList);
        // Expects the play container to sit two levels below the row's LinearLayout that holds the
        // title and artist views. Both turn red before the play decision, whichever branch
        // follows.
        LinearLayout layout = (LinearLayout) v.getParent().getParent();
        TextView Primary_SongTitle = (TextView) layout.findViewById(R.id.txtPrimary_SongTitle);
        TextView Secondary_SongArtist = (TextView) layout.findViewById(R.id.txtSecondary_SongArtist);
        Primary_SongTitle.setTextColor(Color.RED);
        Secondary_SongArtist.setTextColor(Color.RED);

        // For the current song, playback toggles through the GenericOnTouchListner pause or play
        // handlers when a media player exists; otherwise it starts from the menu. Any other song
        // is appended to player_queue unless already queued, then played.
        if (Constants.strCurrentSong_URL.equalsIgnoreCase(strTag[Constants.SONG_URI].toString())) {
            Toast.makeText(context, "Song is playing currently", Toast.LENGTH_SHORT).show();
            if (GenericOnTouchListner.mediaPlayer != null) {
                if (GenericOnTouchListner.mediaPlayer.isPlaying()) // Pause the song
                {
                    GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
                }
                else
                {
                    GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                }
            }
            else
            {
                PlaySongFromMenu(v);
            }
        } else {
            if (!CommonMethods.CheckSongExistsinPlayerQueue(strTag)) {
                Constants.player_queue.add(strTag);
            }
            PlaySongFromMenu(v);
        }
    }

    private void SetSelectedSongFav(View v) {
        try {
            String[] strData = (String[]) v.getTag();

            // A duplicate only produces a toast. A new favourite is appended and the song list
            // adapter is rebuilt from Constants.AudioData so its icons refresh.
            if (CommonMethods.CheckSongExistsinFavourite(strData))
                Toast.makeText(context, "Song is alredy added in Favourite", Toast.LENGTH_SHORT).show();
            else {
                Constants.Favourite_queue.add(strData);
                CommonMethods.CallSongListAdapter(context, Constants.AudioData);
                Toast.makeText(context, "Song added in Favourite", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DownloadSelectedSong(View v) {
        // A click counts only when at least 3000 ms have passed since the last accepted one. For
        // example, with a click accepted at 10000, one at 12000 is ignored (2000 < 3000) and one
        // at 13000 passes. The time is recorded before the network check, so an offline click also
        // restarts the window.
        if ((Calendar.getInstance().getTimeInMillis() - lPreveTimeInMilis) >= 3000) {
            lPreveTimeInMilis = Calendar.getInstance().getTimeInMillis();

            if (!Utilities.isNetworkAvailable(context)) {
                CommonMethods.openNetworkAlert(context);
            } else {

                String strSongUrl;
                String songTitleName;
                String[] strData = (String[]) v.getTag();
                // The row copy, URL and duration go into Constants before any download call, since
                // FrtmDownldSong receives only the context.
                Constants.setArr_FrtmDwnldData = Arrays.copyOf(strData, strData.length);
                strSongUrl = strData[Constants.SONG_URI];
                songTitleName = strData[Constants.SONG_TITILE];

                Constants.strDownloadSong_Duration = strData[Constants.SONG_DURATION];

                Constants.songUrlTofrtmDwnld = strSongUrl;

                avlbl_memory = CommonMethods.FreeMemory();

                // The download path runs only when FreeMemory returns more than 15; otherwise the
                // insufficient-space toast is shown.
                if (avlbl_memory > 15) {
                    // When the title check succeeds the download starts and PaymentSuccess is set
                    // to 5. Otherwise a match on the temp file name reports a download in
                    // progress, and failing that isSongDownloaded starts it again. When no check
                    // matches, nothing happens.
                    if (CommonMethods.CheckSongFileExistInDownload(strSongUrl, songTitleName, context)) {
                        CommonMethods.FrtmDownldSong(context);
                        Constants.PaymentSuccess = 5;
                        Toast.makeText(context, "Song is Downloading ", Toast.LENGTH_SHORT).show();
                    } else {
                        // lastIndexOf keeps the slash: for ".../hits/song.mp3" fileName is
                        // "/song.mp3" and the next check uses "/song.mp3temp". The URL must
                        // contain "/", because lastIndexOf returns -1 otherwise and substring then
                        // throws.
                        String fileName = strSongUrl.substring(strSongUrl.lastIndexOf("/"));
                        if (CommonMethods.CheckSongFileExistInDownload(strSongUrl, fileName + "temp", context)) {
                            Toast.makeText(context, "Please wait Song is Downloading ", Toast.LENGTH_SHORT).show();
                        } else if (CommonMethods.isSongDownloaded(strSongUrl, MainActivity.cContext)) {
                            Toast.makeText(context, "You have alredy purchased this song but it is not in download folder.Downloading again", Toast.LENGTH_SHORT).show();
                            CommonMethods.FrtmDownldSong(context);
                        }

                    }

                } else {
                    Toast.makeText(context, "Sorry, there is insufficient space available on your mobile. Request to delete unwanted content or clear memory", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void PlaySongFromMenu(View lview) {
        String[] strTagdata = (String[]) lview.getTag();
        duration = strTagdata[Constants.SONG_DURATION];
        TextView textview_duration = (TextView) lview.getRootView().findViewById(R.id.songTotalDurationLabel);
        try {
            // The parse only validates. "3:45" becomes "3.45", parses, and is shown as "3:45". An
            // unparsable or null duration falls back to "4.00", shown as "4:00", and the duration
            // field keeps that value.
            Double.parseDouble(duration.replace(":", "."));
        } catch (Exception e) {
            duration = "4.00";
        }
        textview_duration.setText(duration.replace(".", ":"));

        // The current song index is looked up by URL and set before the background image changes
        // and firePlayButtonTouch is fired with the same URL.
        int iCurrentSongPostion = GenericOnTouchListner.GetCurrentSongPostion(strTagdata[Constants.SONG_URI]);
        GenericOnTouchListner.SetCurrentSong(iCurrentSongPostion);
        CommonMethods.setBackgroundImage(lview, strTagdata[Constants.IMAGE_URI2], context);
        MainActivity.firePlayButtonTouch(strTagdata[Constants.SONG_URI]);
    }

    private void RemoveFav(View v) {
        try {
            String[] strData = (String[]) v.getTag();
            // The in-memory favourite entry is removed only when the database delete succeeds, and
            // only if it is present.
            if (CommonMethods.RemoveFavouritSongsFromDB(strData, context)) {
                if (CommonMethods.CheckSongExistsinFavourite(strData))
                    CommonMethods.CheckSongExistsinFavouriteAndRemove(strData);
                Toast.makeText(context, "Removed Song", Toast.LENGTH_SHORT).show();
            }

            // The database is re-read whatever the delete result. A null result means no
            // favourites remain, so the queue is cleared and the empty-favourites alert replaces
            // the album details.
            String[][] data = CommonMethods.getFavouritSongsFromDB(context);
            if (data != null) {
                HomeFragment.album_details_layout.setVisibility(View.VISIBLE);
                HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.GONE);
            } else {
                Constants.Favourite_queue.clear();
                HomeFragment.album_details_layout.setVisibility(View.GONE);
                HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.VISIBLE);
            }

            // The row view is then removed and the adapter notified, so the remaining rows rebind
            // with fresh tags and colours.
            CommonMethods.RemoveViewfromFQList(v);
            v.invalidate();
            HomeFragment.lv_SongList.invalidate();
            AudioAdapter.this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
