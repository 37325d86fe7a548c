package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): the content server stand-in on a free port, MainSplash launched as the
 * launcher launches it, Songs tapped, and the program list that the screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("Content server stand-in: " + TestSupport.start().getBaseUrl());
        MainActivity main = TestSupport.openSongs();
        System.out.println("Screen: " + MainActivity.customTitleText.getText());
        ListView programs = (ListView) main.findViewById(R.id.list_view);
        // Only rows already laid out are children. Each row holds two thumbnails, and a hidden
        // second one marks a last row with a single program.
        for (int row = 0; row < programs.getChildCount(); row++) {
            for (int id : new int[]{R.id.item_thunbnail1, R.id.item_thunbnail2}) {
                View image = programs.getChildAt(row).findViewById(id);
                if (image.getVisibility() == View.VISIBLE) {
                    System.out.println("  program: " + ((JSONObject) image.getTag()).getString("title"));
                }
            }
        }
    }
}
