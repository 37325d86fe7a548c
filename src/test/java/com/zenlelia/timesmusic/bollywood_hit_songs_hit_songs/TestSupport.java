package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/** Starts the app as the launcher does, against the content server stand-in, and drives it. */
public class TestSupport {
    /**
     * Static, so one server serves every test run in this JVM.
     */
    private static ContentServer server;

    /** The content server stand-in (started once), with the app pointed at it, and the app's state as at a start. */
    public static ContentServer start() throws Exception {
        if (server == null) {
            server = ContentServer.start();
        }
        // The base URL is set before any launch, so every request from the app goes to this
        // server.
        Constants.strBaseUrl = server.getBaseUrl();
        // Clears the database singleton so the next open creates a new database for this test's
        // application instead of reusing the previous test's.
        Field database = DataBaseHelper.class.getDeclaredField("singleTonDatabase");
        database.setAccessible(true);
        database.set(null, null);
        // These statics outlive a test, so each is reset to its value at a first start.
        GenericOnTouchListner.mediaPlayer = null;
        MainActivity.cContext = null;
        MainActivity.mNotificationHelper = null;
        HomeFragment.iPosition = 0;
        Constants.player_queue.clear();
        Constants.Favourite_queue.clear();
        Constants.arrDirtyProgramList.clear();
        Constants.astrProgramListSong.clear();
        Constants.strCurrentSong_URL = "";
        Constants.bSearchViewEnable = false;
        Constants.ERR_MSG_SHOWN = false;
        // the catalogue's songs play for a minute under Robolectric's MediaPlayer
        for (int id = 101; id <= 110; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "songs/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the background work of the app has started an activity; its intent. */
    public static Intent nextStartedActivity() throws InterruptedException {
        // The app starts activities from background threads, so this runs the looper and sleeps 10
        // ms each round, up to 1000 rounds (about 10 s).
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity was started");
    }

    public static <T extends Activity> T follow(Class<T> activityClass) throws InterruptedException {
        Intent intent = nextStartedActivity();
        // Fails if the started activity is not the expected one.
        if (!activityClass.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** MainSplash started as the launcher starts it, followed to the splash screen. */
    public static SplashActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // MainSplash is expected to go on to SplashActivity by itself.
        Robolectric.buildActivity(MainSplash.class, launcher).setup();
        return follow(SplashActivity.class);
    }

    /** The launch, then a tap on Songs: the program list. */
    public static MainActivity openSongs() throws InterruptedException {
        SplashActivity splash = launch();
        splash.findViewById(R.id.song).performClick();
        MainActivity main = follow(MainActivity.class);
        idle();
        return main;
    }

    /** A tap on the image of the program at that index of the program list: the song list. */
    public static HomeFragment openProgram(MainActivity main, int index) {
        ListView programs = (ListView) main.findViewById(R.id.list_view);
        // Two programs to a row: the row is index / 2, and an even index is the left thumbnail.
        // For example, index 2 is row 1, item_thunbnail1.
        programs.getChildAt(index / 2).findViewById(index % 2 == 0 ? R.id.item_thunbnail1 : R.id.item_thunbnail2).performClick();
        idle();
        return (HomeFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The song list's row at that position, laid out. */
    public static View songRow(int position) {
        RecyclerView list = HomeFragment.lv_SongList;
        // The row must be scrolled to and laid out, or it has no view holder to return.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the service that the app (or a thread of it) started, as the system would; its intent. */
    public static Intent runStartedService() throws Exception {
        Intent intent = null;
        // Polls up to 500 rounds, 10 ms apart, without sleeping before the first.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Runs the service's handleIntent on the test thread, so its work is done before this
        // returns.
        Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class),
                intent).create().handleIntent();
        idle();
        return intent;
    }

    /** A tap on the title of the song list's row at that position. */
    public static void tapText(int position) {
        songRow(position).findViewById(R.id.ll_textContainer).performClick();
        idle();
    }

    /** The back key as the framework handles it (Robolectric's own onBackPressed only finishes). */
    public static void back(Activity activity) {
        // Calls the framework's own onBackPressed, so the fragment back stack is popped.
        Shadow.directlyOn(activity, Activity.class, "onBackPressed");
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views under root with that id, in layout order. */
    public static List<View> findAll(View root, int id) {
        // Depth first, a parent before its children.
        List<View> found = new ArrayList<View>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
