/*
 * Shows cached wallpaper files two per row; each path is Constants.ApplicationCachePath +
 * "/wallpaper/" + name, and each shown tile gets a new Wallpaper_Gallery touch listener and its
 * file index as tag. Row count comes from filepath, while images and bounds checks use filename,
 * so both arrays need the same length. Row views are recycled, so every tile is reset before it is
 * filled.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Wallpaper_Gallery;

import java.util.ArrayList;

public class WallAdt extends BaseAdapter {
    private Context mContext;
    private String[] filepath;
    private String[] filename;
    private LayoutInflater albumInf;
    private TextView albumTitle1;
    private TextView albumTitle2;
    public LinearLayout imageLL;

    private BitmapDrawable[] mDrawables;
    private ArrayList<Integer> albums;
    private ImageView album1;
    private ImageView album2;
    private ImageView album3;
    private LayoutInflater inflater = null;
    public static ImageView imageView;
    BitmapFactory.Options option = null;
    Bitmap bmp = null;
    int j, i = 0;
    /**
     * getView's parameter shadows this static field, so getView never reads or changes it.
     */
    public static int position = 0;
    String strUrl;

    public WallAdt(Context c, String[] filePathStrings, String[] fName) {
        mContext = c;
        filepath = filePathStrings;
        filename = fName;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 files give ceil(2.5) = 3 rows.
        return (int) Math.ceil(filepath.length / 2.0);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        View vi = itemView;
        LayoutInflater inf = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (itemView == null) {

            // Inflates only when there is no view to recycle; with a null parent, the root's
            // layout parameters from the XML are not applied.
            vi = inf.inflate(R.layout.albumview, null, false);
        }

        imageLL = (LinearLayout) vi.findViewById(R.id.imageLL);
        album1 = (ImageView) vi.findViewById(R.id.item_thunbnail1);
        album2 = (ImageView) vi.findViewById(R.id.item_thunbnail2);
        album3 = (ImageView) vi.findViewById(R.id.item_thunbnail3);
        // a recycled row shows nothing of the row it showed before
        imageLL.setVisibility(View.VISIBLE);
        album1.setImageDrawable(null);
        album1.setOnTouchListener(null);
        album2.setImageDrawable(null);
        album2.setOnTouchListener(null);

        // each row shows two wallpapers; temp files still being downloaded are skipped
        if (2 * position < filename.length) {
            strUrl = Constants.ApplicationCachePath + "/wallpaper/"
                    + filename[2 * position];
            // A file name containing ".jpgtemp" or ".jpegtemp" leaves the tile blank, and it gets
            // no listener.
            if (!filename[2 * position].contains(".jpgtemp")
                    && !filename[2 * position].contains(".jpegtemp")) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;

                    // CommonMethods loads the image from the file path; any exception is logged,
                    // and the tile then stays blank.
                    CommonMethods.setWallpaperImagView(album1, strUrl);
                    // The tag is the file's index as a decimal string, so row 3 tags its tiles "6"
                    // and "7".
                    album1.setTag("" + (2 * position));
                    album1.setOnTouchListener(new Wallpaper_Gallery());
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
            }
        } else {
            imageLL.setVisibility(View.GONE);
        }
        // On the last row of an odd count the second index is out of range; for 5 files, row 2
        // shows index 4, then 5 < 5 fails.
        if (2 * position + 1 < filename.length) {
            strUrl = Constants.ApplicationCachePath + "/wallpaper/"
                    + filename[2 * position + 1];
            if (!filename[2 * position + 1].contains(".jpgtemp")
                    && !filename[2 * position + 1].contains(".jpegtemp")) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;

                    CommonMethods.setWallpaperImagView(album2, strUrl);
                    album2.setTag("" + (2 * position + 1));
                    album2.setOnTouchListener(new Wallpaper_Gallery());
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
            }
        } else {
            // This hides the whole imageLL, not only the second tile, and the reset at the top
            // makes it visible again on the next bind.
            imageLL.setVisibility(View.GONE);
        }
        return vi;
    }
}
