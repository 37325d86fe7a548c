/*
 * Robolectric tests of the app's start-up path: each test begins with TestSupport.start, launches
 * the splash screen, then reads the shared preferences and the static Constants tables that
 * launching fills. One test checks an online launch. The other launches once online to seed the
 * saved catalogue, goes offline, launches again and checks that the saved copy is reused and that
 * every program is flagged in the dirty list.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    @Test
    public void launchSavesTheCatalogueAndOpensTheSplashScreen() throws Exception {
        TestSupport.launch();

        SharedPreferences prefs = TestSupport.app().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        JSONArray programs = new JSONArray(prefs.getString("ProgramlistArray", null));
        // Three entries, one per program; the offline test expects the same count after its second
        // launch.
        assertEquals(3, programs.length());
        assertTrue(prefs.getString("AllData", "").contains("Romantic Hits"));
        assertEquals("[[Romantic Hits, audio], [Dance Hits, audio], [Ghazals, audio]]", Arrays.deepToString(Constants.astrListTitle));
        assertEquals("Dil Ki Baat", Constants.AudioData[0][Constants.SONG_TITILE]);
        assertTrue(Constants.arrDirtyProgramList.isEmpty());
    }

    @Test
    public void offlineLaunchKeepsTheSavedCatalogueAndMarksEachProgramDirty() throws Exception {
        // The online launch must come first so that the offline launch has a saved catalogue to
        // fall back on.
        TestSupport.launch();
        TestSupport.setOnline(false);

        TestSupport.launch();

        SharedPreferences prefs = TestSupport.app().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        assertEquals(3, new JSONArray(prefs.getString("ProgramlistArray", null)).length());
        // One entry per saved program, in catalogue order.
        assertArrayEquals(new String[]{"0,audio,1", "1,audio,2", "2,audio,3"}, Constants.arrDirtyProgramList.toArray());
        assertEquals(3, Constants.astrProgramListSong.size());
        assertEquals("Romantic Hits", Constants.astrListTitle[0][Constants.LIST_TITLE]);
    }
}
