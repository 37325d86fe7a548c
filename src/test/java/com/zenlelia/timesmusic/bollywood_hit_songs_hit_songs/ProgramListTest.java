/*
 * Robolectric tests of the splash screen's Songs button, the program grid on PreHomePage and the
 * song lists in HomeFragment. They cover two programs to a grid row with each program's own image,
 * opening a program's songs with a native ad slot, stepping between lists with arrows and swipes,
 * picking a list by name, returning with the home icon or back, and the offline fallbacks.
 * Assertions read static fields of MainActivity, HomeFragment and Constants, so each test starts
 * from TestSupport.start and rebuilds the screens it needs.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgramListTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    /**
     * Reads the title label of a song row.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txtPrimary_SongTitle)).getText().toString();
    }

    @Test
    public void songsButtonOpensTheSongScreenAndWarnsWhenOffline() throws Exception {
        SplashActivity splash = TestSupport.launch();
        // Going offline after launch means the click itself finds no network.
        TestSupport.setOnline(false);

        // The click still starts MainActivity with btnName "song" and finishes the splash screen;
        // being offline only adds the warning toast.
        splash.findViewById(R.id.song).performClick();

        assertEquals("You are offline...", ShadowToast.getTextOfLatestToast());
        Intent intent = TestSupport.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("song", intent.getStringExtra("btnName"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void programListShowsTwoProgramsToARow() throws Exception {
        MainActivity main = TestSupport.openSongs();

        ListView programs = (ListView) main.findViewById(R.id.list_view);
        // Three programs at two per row make two rows; the right slot of the second row is hidden.
        assertEquals(2, programs.getCount());
        // Each thumbnail carries its program's JSON object as its view tag.
        assertEquals("Dance Hits", ((JSONObject) programs.getChildAt(0).findViewById(R.id.item_thunbnail2).getTag()).getString("title"));
        assertEquals("Ghazals", ((JSONObject) programs.getChildAt(1).findViewById(R.id.item_thunbnail1).getTag()).getString("title"));
        assertEquals(View.GONE, programs.getChildAt(1).findViewById(R.id.item_thunbnail2).getVisibility());
        assertEquals("Bollywood Hit Songs", MainActivity.customTitleText.getText().toString());
        assertEquals(View.GONE, MainActivity.customSearchImage.getVisibility());
        assertEquals(View.GONE, MainActivity.customOptionImage.getVisibility());
        assertEquals(View.GONE, MainActivity.mainPlayerDrawer.getVisibility());
        // each program shows its own image from the server
        ImageView first = (ImageView) programs.getChildAt(0).findViewById(R.id.item_thunbnail1);
        ImageView second = (ImageView) programs.getChildAt(0).findViewById(R.id.item_thunbnail2);
        // Alternates 100 ms of looper time with a short real sleep for up to 100 rounds, until
        // both thumbnails hold bitmaps; if they never do, the casts below fail.
        for (int i = 0; i < 100 && !(first.getDrawable() instanceof BitmapDrawable && second.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Comparing the corner pixel of each bitmap shows that the two thumbnails received
        // different images.
        assertNotEquals(((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0),
                ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void programImageOpensItsSongsWithANativeAdSlot() throws Exception {
        MainActivity main = TestSupport.openSongs();

        TestSupport.openProgram(main, 1);

        // Opening grid index 1 sets the program id to "2".
        assertEquals("2", Constants.programId);
        assertEquals(2, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertEquals("Nacho Saari Raat", title(TestSupport.songRow(0)));
        assertEquals("DJ Veer", ((TextView) TestSupport.songRow(0).findViewById(R.id.txtSecondary_SongArtist)).getText().toString());
        assertEquals("Dance Hits", ((TextView) main.findViewById(R.id.tv_listTitle)).getText().toString());
        // The horizontal list shows a single list name for this program.
        assertEquals(1, HomeFragment.GHoriList.getCount());
        // Opening a program shows the search and option icons and the player drawer, all of which
        // the grid hides.
        assertEquals(View.VISIBLE, MainActivity.customSearchImage.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.customOptionImage.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.mainPlayerDrawer.getVisibility());

        TestSupport.back(main);
        TestSupport.openProgram(main, 0);
        // scrolled down, back up and down again, each row shows its own song
        TestSupport.songRow(8);
        for (int i = 6; i >= 0; i--) {
            TestSupport.songRow(i);
        }
        for (int i = 0; i <= 6; i++) {
            assertEquals(Constants.AudioData[i][Constants.SONG_TITILE], title(TestSupport.songRow(i)));
        }
        // the eighth song comes after a native ad slot; the stand-in has no ad to fill it
        assertEquals(9, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertNull(Constants.AudioData[7][Constants.SONG_TITILE]);
        assertEquals(View.GONE, TestSupport.songRow(7).getVisibility());
        // Online, the failed ad load raises a toast with its error code; the offline test below
        // expects no toast.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());
        assertEquals("Sapno Ka Shehar", title(TestSupport.songRow(8)));
    }

    /**
     * Finds a list-name label in the horizontal list by its text and fails the test when none
     * matches.
     */
    private static TextView listName(String name) {
        for (int i = 0; i < HomeFragment.GHoriList.getChildCount(); i++) {
            TextView listName = (TextView) HomeFragment.GHoriList.getChildAt(i).findViewById(R.id.listNameL);
            if (listName.getText().toString().equals(name)) {
                return listName;
            }
        }
        throw new AssertionError("no list " + name);
    }

    /**
     * Builds a horizontal drag at y = 20: down at fromX, one move halfway, up at toX, 10 ms apart;
     * 300 to 50 drags right to left.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 20, 0));
        TestSupport.idle();
    }

    @Test
    public void arrowsAndSwipesStepThroughTheListsAndWrapAround() throws Exception {
        MainActivity main = TestSupport.openSongs();
        // a program without songs shows the saved catalogue's lists
        TestSupport.openProgram(main, 2);
        // Three lists, taken from the saved catalogue.
        assertEquals(3, Constants.astrListTitle.length);

        // Left from the first list wraps to the last, position 2; right from the last wraps back
        // to 0.
        main.findViewById(R.id.btnLeft).performClick();
        assertEquals(2, HomeFragment.iPosition);
        assertEquals("Ghazals", Constants.setCurrentListSelectedItem);
        main.findViewById(R.id.btnRight).performClick();
        assertEquals(0, HomeFragment.iPosition);
        // Changing lists starts an animation on the song list; idling follows before the name
        // colors are read.
        assertNotNull(HomeFragment.lv_SongList.getAnimation());
        TestSupport.idle();
        // The selected list's name is white and the others are black.
        assertEquals(Color.WHITE, listName("Romantic Hits").getCurrentTextColor());
        assertEquals(Color.BLACK, listName("Dance Hits").getCurrentTextColor());

        // Search is opened first so the swipe can be shown to close it.
        MainActivity.customSearchImage.performClick();
        // A right-to-left swipe moves to the next list, from 0 to 1.
        swipe(HomeFragment.lv_SongList, 300, 50);
        assertEquals(1, HomeFragment.iPosition);
        assertFalse(Constants.bSearchViewEnable);
        assertEquals(View.GONE, MainActivity.EditTextSearch.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.customTitleText.getVisibility());
        // another program starts at its own first list
        TestSupport.back(main);
        TestSupport.openProgram(main, 0);
        assertEquals(0, HomeFragment.iPosition);
        // In this program, a left-to-right swipe at the first list leaves the position at 0.
        swipe(HomeFragment.lv_SongList, 50, 300);
        assertEquals(0, HomeFragment.iPosition);
    }

    @Test
    public void listNameShowsItsSongsFromTheDatabaseAndQueuesThem() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 1);

        // Clicking a name loads that list's songs from the database and puts both songs into the
        // player queue.
        listName("Dance Hits").performClick();

        assertEquals(2, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertEquals("Nacho Saari Raat", title(TestSupport.songRow(0)));
        assertEquals(2, Constants.player_queue.size());
        assertEquals(2, CommonMethods.getSongsFromDB(main, "inPlayerQ", true).length);
        assertEquals("Dance Hits", Constants.setCurrentListSelectedItem);
    }

    @Test
    public void homeIconAndBackReturnToTheProgramList() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 0);

        MainActivity.customHomeImage.performClick();
        TestSupport.idle();
        // The home icon puts PreHomePage back in the content frame and hides the drawer.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PreHomePage);
        assertEquals(View.GONE, MainActivity.mainPlayerDrawer.getVisibility());

        TestSupport.openProgram(main, 1);
        // Back from a program returns to the grid instead of finishing the activity.
        TestSupport.back(main);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PreHomePage);
        assertEquals(2, ((ListView) main.findViewById(R.id.list_view)).getCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineTheAdSlotStaysEmptyAndAProgramWithoutSongsFallsBack() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.setOnline(false);
        // Clears earlier toasts so the count below sees only toasts raised while offline.
        ShadowToast.reset();

        TestSupport.openProgram(main, 0);
        // Offline, the ad slot still takes item 7, hidden, and no error toast appears.
        assertEquals(9, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertEquals(View.GONE, TestSupport.songRow(7).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        TestSupport.back(main);
        TestSupport.openProgram(main, 2);
        // Program 2 falls back to eight songs, starting with the same first song as program 0.
        assertEquals(8, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertEquals("Dil Ki Baat", title(TestSupport.songRow(0)));

        // a list without songs shows an empty list
        listName("Ghazals").performClick();
        assertEquals(0, HomeFragment.lv_SongList.getAdapter().getItemCount());
    }
}
