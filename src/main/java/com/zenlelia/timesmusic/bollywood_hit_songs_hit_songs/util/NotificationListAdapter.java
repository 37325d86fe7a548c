/*
 * Turns a two-dimensional array of song rows into list items that show the title, the artist and a
 * fixed launcher icon. Each row's cells are read by the column indices in Constants. When a row's
 * URL names an mp3, its text turns red if the song is the one currently playing (in the
 * player-queue list) or is already queued (in any other list). A static helper separately reports
 * whether a cached thumbnail file exists for a URL.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

import java.io.File;

public class NotificationListAdapter extends BaseAdapter {

    String duration = "4.0";
    /**
     * Only the text "Player queue", in any case, switches coloring to current-song mode; the
     * starting null selects the queue-membership check.
     */
    String strListTitle = null;
    private Context context = null;
    private LayoutInflater inflater;
    private String filename = "";
    private String[][] songs;
    /**
     * These static views are reassigned on every getView call, so they always point at the most
     * recently built row, whichever adapter built it.
     */
    public static TextView tv_SongTitle = null;
    public static TextView tv_SongArtist = null;
    public static ImageView imv_SongThumb = null;

    /**
     * Each inner array is one song, indexed by the Constants column positions; the array is kept
     * by reference, not copied.
     */
    public NotificationListAdapter(Context _context, String[][] songRows) {
        this.context = _context;
        this.songs = songRows;
    }

    @Override
    public int getCount() {
        return songs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the song row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // A new view is inflated on every call and the recycled itemView is discarded, so nothing
        // from a previous row carries over.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.notification_list_item, parent, false);

        tv_SongTitle = (TextView) itemView.findViewById(R.id.txtPrimary_SongTitle2);
        tv_SongArtist = (TextView) itemView.findViewById(R.id.txtSecondary_SongArtist2);
        imv_SongThumb = (ImageView) itemView.findViewById(R.id.item_thunbnail2);

        final String strURL = songs[position][Constants.SONG_URI];
        // Rows whose URL is null or lacks ".mp3" get no color here and keep the layout's default
        // text color.
        if ((strURL != null) && (strURL.contains(".mp3"))) {

            if (strListTitle != null
                    && strListTitle.equalsIgnoreCase("Player queue")) {
                // In queue mode, red marks only the row whose URL equals
                // Constants.strCurrentSong_URL, compared ignoring case.
                if (Constants.strCurrentSong_URL
                        .equalsIgnoreCase(strURL)) {
                    tv_SongArtist.setTextColor(Color.RED);
                    tv_SongTitle.setTextColor(Color.RED);
                } else {
                    tv_SongArtist.setTextColor(Color.BLACK);
                    tv_SongTitle.setTextColor(Color.BLACK);
                }
            } else {
                // Outside the queue list, the whole row goes to CheckSongExistsinPlayerQueue, and
                // a true result colors the row red.
                if (CommonMethods
                        .CheckSongExistsinPlayerQueue(songs[position])) {
                    tv_SongArtist.setTextColor(Color.RED);
                    tv_SongTitle.setTextColor(Color.RED);
                } else {
                    tv_SongArtist.setTextColor(Color.BLACK);
                    tv_SongTitle.setTextColor(Color.BLACK);
                }
            }
        }

        // A null title falls back to Constants.DownloadTitle; an empty title is shown as it is,
        // and the artist below follows the same rule.
        if (songs[position][Constants.SONG_TITILE] == null) {
            tv_SongTitle.setText(Constants.DownloadTitle);
        } else {
            tv_SongTitle.setText(songs[position][Constants.SONG_TITILE]);
        }

        if (songs[position][Constants.ARTIST_NAME] == null) {
            tv_SongArtist.setText(Constants.ArtistTitle);
        } else {
            tv_SongArtist.setText(songs[position][Constants.ARTIST_NAME]);
        }

        imv_SongThumb.setVisibility(View.VISIBLE);
        imv_SongThumb.setImageResource(R.drawable.ic_launcher);

        return itemView;
    }

    /**
     * Takes the last path segment of the URL as the cached file name, so "x/y/cover.jpg" maps to
     * the albumThumbnails folder plus "/cover.jpg". A null URL returns false at once.
     */
    public static boolean ThubnailExists(String _url, Context _context) {

        boolean IsExists = false;
        if (_url != null) {

            String thumnailDirName = Constants.ApplicationCachePath
                    + "/albumThumbnails";
            File flAlbumThumbnailFolder = new File(thumnailDirName);

            // Creates the thumbnail folder as a side effect when it is missing; the file check
            // below then finds nothing and returns false.
            if (!flAlbumThumbnailFolder.exists()) {
                flAlbumThumbnailFolder.mkdirs();
                IsExists = false;
            }

            String[] temp_Url = _url.split("/");
            String filename = thumnailDirName + "/"
                    + _url.split("/")[temp_Url.length - 1];
            File file = new File(filename);

            // A file of 1000 bytes or less counts as absent, just like a missing file.
            if (file.exists() && file.length() > 1000) {
                IsExists = true;
            } else {
                IsExists = false;
            }

        }

        return IsExists;

    }
}
