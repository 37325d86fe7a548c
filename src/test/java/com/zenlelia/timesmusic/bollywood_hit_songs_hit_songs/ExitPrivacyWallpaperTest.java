/*
 * Robolectric tests of the exit dialog and its ad, the privacy policy screen, the wallpaper grid
 * and several smaller helpers that other screens call. answerExit opens the exit dialog from
 * SplashActivity and presses one of its buttons. touch builds press and release events by hand so
 * that the length of a press can be chosen. Each test first starts the server from
 * TestSupport.start, whose base URL the privacy page and image URLs use.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.ImageDownloaderTask;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.VideoAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.WallAdt;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExitPrivacyWallpaperTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    /**
     * For Yes, finishing can lag behind the click, so it polls up to 500 times at 10 ms for the
     * splash screen to finish before draining the main looper; No skips the wait.
     */
    private static SplashActivity answerExit(int button) throws Exception {
        SplashActivity splash = TestSupport.launch();
        splash.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        dialog.findViewById(button).performClick();
        for (int i = 0; i < 500 && button == R.id.positiveButton && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        TestSupport.idle();
        return splash;
    }

    @Test
    public void exitYesStopsTheSongAndShowsTheExitAdWhileNoStays() throws Exception {
        // No must dismiss the dialog and keep the splash screen. Yes while a song plays must
        // release the player, finish MainActivity, set SplashActivity.appExited and start
        // LoadExitInter_Ad.
        SplashActivity splash = answerExit(R.id.negativeButton);
        assertFalse(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 0);
        TestSupport.tapText(0);
        splash = answerExit(R.id.positiveButton);
        assertNull(GenericOnTouchListner.mediaPlayer);
        assertTrue(main.isFinishing());
        assertTrue(SplashActivity.appExited);
        Intent ad = TestSupport.nextStartedActivity();
        assertEquals(LoadExitInter_Ad.class.getName(), ad.getComponent().getClassName());
        // the ads stand-in has no ad: it goes away at once
        assertTrue(Robolectric.buildActivity(LoadExitInter_Ad.class, ad).setup().get().isFinishing());
    }

    /**
     * Offline, Yes still finishes the splash screen, but no activity is started, so no ad appears.
     */
    @Test
    public void exitWhileOfflineShowsNoAd() throws Exception {
        TestSupport.launch();
        TestSupport.setOnline(false);
        SplashActivity splash = answerExit(R.id.positiveButton);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
    }

    /**
     * The option menu's second item (index 1) opens PrivacyPolicy, which loads privacy.html from
     * the base URL. Its link opens the same URL in a view intent, and its home icon returns to
     * MainActivity and finishes the policy screen.
     */
    @Test
    public void privacyPolicyShowsTheServersPageAndLinksOut() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 0);
        MainActivity.customOptionImage.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PrivacyPolicy policy = TestSupport.follow(PrivacyPolicy.class);

        assertEquals(Constants.strBaseUrl + "privacy.html", shadowOf((android.webkit.WebView) policy.findViewById(R.id.webview1)).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.title)).getText().toString());
        policy.findViewById(R.id.external_link).performClick();
        Intent browser = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Constants.strBaseUrl + "privacy.html", browser.getDataString());
        policy.findViewById(R.id.homeicon).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    /**
     * The up event's time is pressMillis after the down event's, so a handler that compares the
     * two sees the chosen press length; the thread also sleeps that long between them.
     */
    private static void touch(View view, long pressMillis) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(pressMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + pressMillis, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void wallpaperTapSetsTheWallpaperButALongPressOrABadFileDoNot() throws Exception {
        SplashActivity splash = TestSupport.launch();
        splash.copyAssets();
        File folder = new File(Constants.ApplicationCachePath + "/wallpaper");
        Files.write(new File(folder, "broken.jpg").toPath(), "not an image".getBytes());
        // Three paths at two per row give a count of 2: row 0 holds wallpaper1.png and broken.jpg,
        // and row 1 holds only the second wallpaper1.png.
        String[] names = {"wallpaper1.png", "broken.jpg", "wallpaper1.png"};
        String[] paths = {folder + "/" + names[0], folder + "/" + names[1], folder + "/" + names[2]};
        WallAdt adapter = new WallAdt(splash, paths, names);
        assertEquals(2, adapter.getCount());
        // the last row shows its one wallpaper; a full row recycled from it shows both
        View row = adapter.getView(1, null, new FrameLayout(splash));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageLL).getVisibility());
        row = adapter.getView(0, row, new FrameLayout(splash));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageLL).getVisibility());
        // On row 0 the first thumbnail is wallpaper1.png and the second is broken.jpg.
        ImageView wallpaper = (ImageView) row.findViewById(R.id.item_thunbnail1);
        ImageView broken = (ImageView) row.findViewById(R.id.item_thunbnail2);

        // A 1100 ms press sets nothing, and neither does the file that does not decode. Only the
        // short tap on a real image shows the toast and sets the system wallpaper.
        touch(wallpaper, 1100);
        assertNull(ShadowToast.getLatestToast());
        touch(broken, 0);
        assertNull(ShadowToast.getLatestToast());
        touch(wallpaper, 0);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(splash)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void partsForCallersShowTitlesCachedImagesAndHelperValues() throws Exception {
        TestSupport.launch();
        // Binding position 1 must put its number, counted from one, before the title: "2 Chand
        // Sitare".
        VideoAdapter videos = new VideoAdapter(new JSONArray("[{\"displaytitle\":\"Dil Ki Baat\"},{\"displaytitle\":\"Chand Sitare\"}]"));
        RecyclerView.ViewHolder holder = videos.onCreateViewHolder(new FrameLayout(TestSupport.app()), 0);
        videos.onCreateViewHolder(new FrameLayout(TestSupport.app()), 0);
        videos.onBindViewHolder((VideoAdapter.MyViewHolder) holder, 1);
        assertEquals("2 Chand Sitare", ((TextView) holder.itemView.findViewById(R.id.tv_task_header)).getText().toString());

        File images = new File(Constants.ApplicationCachePath + "/program_images");
        images.mkdirs();
        // A 4 × 4 bitmap is stored in program_images as p1.jpg, so the task finds p1 on disk while
        // p2 is not there.
        try (FileOutputStream out = new FileOutputStream(new File(images, "p1.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView cached = new ImageView(TestSupport.app());
        new ImageDownloaderTask(cached, TestSupport.app()).execute(Constants.strBaseUrl + "images/p1.jpg").get();
        ImageView missing = new ImageView(TestSupport.app());
        new ImageDownloaderTask(missing, TestSupport.app()).execute(Constants.strBaseUrl + "images/p2.jpg").get();
        TestSupport.idle();
        // decoded at half size; the app icon when not cached
        assertEquals(2, ((BitmapDrawable) cached.getDrawable()).getBitmap().getWidth());
        assertEquals(TestSupport.app().getResources().getDrawable(R.drawable.ic_launcher).getIntrinsicWidth(),
                missing.getDrawable().getIntrinsicWidth());

        // 30000 of 120000 ms is 25 percent, and 25 percent of 120000 ms maps back to 30000.
        assertEquals(25, new Utilities().getProgressPercentage(30000, 120000));
        assertEquals(30000, new Utilities().progressToTimer(25, 120000));
        // The colon, slash and question mark are dropped, leaving the words with single spaces.
        assertEquals("Dil Ki Baat", Utilities.removeSpecialCharFromTitle("Dil: Ki/ Baat?"));
        // Equal date strings compare true; dates one day apart compare false.
        assertTrue(Utilities.CompareDates("2026-12-10", "2026-12-10"));
        assertFalse(Utilities.CompareDates("2026-12-10", "2026-12-11"));
        assertTrue(Utilities.isNetworkAvailable(TestSupport.app()));
        // xhdpi sets the density to 2, so 100 px converts to 50.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(50, Utilities.pixelToDip(TestSupport.app(), 100), 0);
    }
}
