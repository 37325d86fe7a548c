/*
 * Robolectric tests of the download service, the notification, broadcast and upgrade entry points,
 * and the gateway client's error handling. Each test starts from the server that TestSupport.start
 * returns, whose base URL prefixes the song and APK URLs, and reports 50000 free blocks on
 * external storage. Tests call TestSupport.runStartedService after an action that starts a service
 * and TestSupport.idle before reading results. Much of the app keeps its state in static fields,
 * so the tests set and read those fields directly.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpServer;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services.NotifyService;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DownloadsGatewayTest {
    private static final String PACKAGE = "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.";
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = TestSupport.start().getBaseUrl();
        // Gives external storage room for a download; the first test later lowers it so that a
        // download is refused.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /**
     * Looks a posted notification up by id in the shadow NotificationManager; the result is null
     * when no notification has that id.
     */
    private static Notification notification(int id) {
        return shadowOf((NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static void tapDownload(int position) {
        // a new list each time: the button takes one tap in three seconds
        CommonMethods.CallSongListAdapter(MainActivity.cContext, Constants.AudioData);
        TestSupport.songRow(position).findViewById(R.id.btn_download_container).performClick();
    }

    /**
     * Follows a download from the tap to playback, then checks the two refusals: too little space
     * and no network.
     */
    @Test
    public void downloadButtonWritesTheSongAndItsNotificationPlaysIt() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 0);

        tapDownload(0);
        assertEquals("Song is Downloading ", ShadowToast.getTextOfLatestToast());
        TestSupport.runStartedService();

        // DownloadServices8 names the file after the URL's last path part and uses url.hashCode()
        // as the notification id, which is what the following checks look up.
        String url = baseUrl + "songs/101.mp3";
        assertTrue(new File(Utilities.getPath("101.mp3")).isFile());
        assertFalse(new File(Utilities.getPath("101.mp3temp")).exists());
        assertTrue(CommonMethods.isSongDownloaded(url, main));
        // Sending the notification's intent must make this URL the current song and start the
        // player.
        notification(url.hashCode()).contentIntent.send();
        TestSupport.idle();
        assertEquals(url, Constants.strCurrentSong_URL);
        assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());

        // Free and available blocks drop from 50000 to 1000, too few for the next song, so the tap
        // only shows a toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
        tapDownload(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, there is insufficient space"));
        TestSupport.setOnline(false);
        tapDownload(1);
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Neither refused tap may start a download service.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    /**
     * The row points at a URL the server does not serve, so the failed download must leave neither
     * 999.mp3 nor its temp file, and the song must not be recorded as downloaded.
     */
    @Test
    public void aSongTheServerDoesNotHaveLeavesNoFileBehind() throws Exception {
        TestSupport.openSongs();
        Constants.setArr_FrtmDwnldData = new String[]{"Lost", baseUrl + "songs/999.mp3", "Nobody", "", "", "1.00", "T999"};

        CommonMethods.FrtmDownldSong(TestSupport.app());
        TestSupport.runStartedService();

        assertFalse(new File(Utilities.getPath("999.mp3")).exists());
        assertFalse(new File(Utilities.getPath("999.mp3temp")).exists());
        assertFalse(CommonMethods.isSongDownloaded(baseUrl + "songs/999.mp3", TestSupport.app()));
    }

    /**
     * Taps rows of the second program so that a song is current with a queue behind it. The
     * START_DOWNLOAD_SERVICE broadcast must start the service with downloadNextSong, which fetches
     * 110.mp3 while 109.mp3 stays absent.
     */
    @Test
    public void startDownloadServiceDownloadsTheQueueSongAfterTheCurrentOne() throws Exception {
        MainActivity main = TestSupport.openSongs();
        TestSupport.openProgram(main, 1);
        TestSupport.tapText(0);
        TestSupport.tapText(1);
        TestSupport.tapText(0);

        main.sendBroadcast(new Intent(PACKAGE + "START_DOWNLOAD_SERVICE"));
        assertNotNull(TestSupport.runStartedService().getStringExtra("downloadNextSong"));

        assertTrue(new File(Utilities.getPath("110.mp3")).isFile());
        assertFalse(new File(Utilities.getPath("109.mp3")).exists());
    }

    /**
     * Boot starts NotifyService, whose notification opens its song in the running app and opens
     * the player drawer.
     */
    @Test
    public void pushedSongNotificationPlaysTheSongInAndOutOfTheApp() throws Exception {
        MainActivity main = TestSupport.openSongs();
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(NotifyService.class.getName(), TestSupport.runStartedService().getComponent().getClassName());

        Notification pushed = notification(NotifyService.NOTIFICATION_ID);
        assertEquals("New on Bollywood Hit Songs", pushed.extras.getString(Notification.EXTRA_TITLE));
        pushed.contentIntent.send();
        TestSupport.idle();
        assertEquals("Pyar Ka Safar", Constants.strCurrentSong_Name);
        assertTrue(MainActivity.mainPlayerDrawer.isOpened());

        // the app is not running: the launcher opens the player, which plays it
        MainActivity.cContext = null;
        GenericOnTouchListner.mediaPlayer = null;
        pushed.contentIntent.send();
        Intent launch = TestSupport.nextStartedActivity();
        assertEquals(MainSplash.class.getName(), launch.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(MainSplash.class, launch).setup();
        TestSupport.follow(MainActivity.class);
        assertEquals("Pyar Ka Safar", Constants.strCurrentSong_Name);
        assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());

        // a notification file the server does not have
        Constants.strBaseUrl = baseUrl + "missing/";
        ((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Notifications are cleared first, so the null check below shows that a missing file posts
        // nothing, rather than that an old notification was removed.
        main.sendBroadcast(new Intent(PACKAGE + "START_NOTIFY_SERVICE"));
        TestSupport.runStartedService();
        assertNull(notification(NotifyService.NOTIFICATION_ID));
    }

    /**
     * With appExited set, the album broadcast must open SplashActivity carrying noti_item_id; the
     * upgrade broadcast must enqueue a DownloadManager request for the APK URL. The completion
     * broadcast that follows has no assertion and passes as long as handling it throws nothing.
     */
    @Test
    public void albumNotificationOpensTheSplashScreenAndUpgradeFetchesTheApk() throws Exception {
        MainActivity main = TestSupport.openSongs();
        MainActivity.appExited = true;
        main.sendBroadcast(new Intent(PACKAGE + "ACTION_OPEN_ALBUM").putExtra("noti_item_id", "7"));
        Intent album = TestSupport.nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("7", album.getStringExtra("noti_item_id"));

        MainActivity.appExited = false;
        main.sendBroadcast(new Intent(PACKAGE + "ACTION_UPGRADE"));
        TestSupport.idle();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(baseUrl + Constants.apkName, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        TestSupport.idle();
    }

    @Test
    public void loungePlayAsksTheGatewayForTheSong() throws Exception {
        MainActivity main = TestSupport.openSongs();
        main.sendBroadcast(new Intent(PACKAGE + "ACTION_LOUNGE_PLAY_SONG"));
        // Neither a broadcast without a grid nor one with an unmatched grid may start playback, so
        // mediaPlayer stays null; T103 then plays Baarish Mein.
        main.sendBroadcast(new Intent(PACKAGE + "ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "T999"));
        TestSupport.idle();
        assertNull(GenericOnTouchListner.mediaPlayer);

        main.sendBroadcast(new Intent(PACKAGE + "ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "T103"));
        TestSupport.idle();
        assertEquals("Baarish Mein", Constants.strCurrentSong_Name);
        assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
    }

    @Test
    public void reconnectFetchesTheSongsOfEachDirtyProgram() throws Exception {
        // Launches once online and once offline, then comes back online and sends RELOAD, which
        // fetches songs for the programs in Constants.arrDirtyProgramList.
        TestSupport.launch();
        TestSupport.setOnline(false);
        TestSupport.launch();
        TestSupport.setOnline(true);

        TestSupport.app().sendBroadcast(new Intent(Constants.RELOAD));
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper each pass,
        // until at most one dirty program remains.
        for (int i = 0; i < 500 && Constants.arrDirtyProgramList.size() > 1; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }

        assertEquals(8, Constants.astrProgramListSong.get(0).length);
        assertEquals("Dance Floor Dhamaka", Constants.astrProgramListSong.get(1)[1][Constants.SONG_TITILE]);
        // a program without songs stays to be fetched
        assertArrayEquals(new String[]{"2,audio,3"}, Constants.arrDirtyProgramList.toArray());
    }

    @Test
    public void gatewayAnswering500AlertsOnce() throws Exception {
        TestSupport.openSongs();
        // Port 0 binds any free port; every request gets status 500 with no body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String url = "http://127.0.0.1:" + failing.getAddress().getPort() + "/Gateway/GatewayServlet?RId=GETTRACKWITHGRID";

        assertNull(new ReemParser().getPlainRecord(url, TestSupport.app()));
        TestSupport.idle();
        assertEquals("Server error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A second failure must not stack a second alert, so exactly one dialog has been shown.
        assertNull(new ReemParser().getPlainRecord(url, TestSupport.app()));
        TestSupport.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        failing.stop(0);
    }

    @Test
    public void gatewayTimingOutOrOfflineIsBroadcast() throws Exception {
        MainActivity main = TestSupport.openSongs();
        // iTimeout is static, so the finally block restores 15000 for later tests. The socket
        // never accepts and never writes, so the request waits until the 300 ms timeout ends it.
        ReemParser.iTimeout = 300;
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertNull(new ReemParser().getPlainRecord("http://127.0.0.1:" + silent.getLocalPort() + "/", TestSupport.app()));
        } finally {
            ReemParser.iTimeout = 15000;
        }
        TestSupport.idle();
        assertEquals("Connection timeout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Offline, getListItems must return null and broadcast Constants.ERR_NETWORK.
        TestSupport.setOnline(false);
        assertNull(new ReemParser().getListItems("audio", "1", TestSupport.app()));
        assertEquals(Constants.ERR_NETWORK, shadowOf(main.getApplication()).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void programListBroadcastSavesListsAlbumsArtistsAndSongs() throws Exception {
        Context app = TestSupport.app();
        // The list-complete broadcast is sent three times: "failed" must toast an error, an HTML
        // page must be handled without an assertion, and a status-200 JSON must be stored.
        Intent done = new Intent("com.sonymusic.sonyjive.ProgramListDownloadComplete")
                .putExtra("action1", "com.sonymusic.sonyjive.ProgramListDownloadComplete");
        app.sendBroadcast(new Intent(done).putExtra("returnResponse", "failed"));
        TestSupport.idle();
        assertEquals("Error getting main lists", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(done).putExtra("returnResponse", "<html>Bad gateway</html>"));
        TestSupport.idle();

        app.sendBroadcast(new Intent(done).putExtra("returnResponse", "{\"status\":{\"status_code\":200},"
                + "\"programmed_lists\":[{\"id\":5,\"title\":\"Top 10\"}],\"albums_list\":[{\"id\":7,\"title\":\"Hits\"}],"
                + "\"artists\":[{\"name\":\"Kavya Rao\"}],\"programmed_list_details\":[{\"id\":201,\"item_id\":\"T201\","
                + "\"title\":\"Naya Geet\",\"primary_artist\":\"Kavya Rao\",\"product_uri\":\"" + baseUrl + "songs/201.mp3\","
                + "\"image_uri\":\"\",\"duration\":\"3.10\"}]}"));
        TestSupport.idle();

        // The JSON's one list, one album, artist and song must reach the database or preferences,
        // and the song must come back as the banner_songs list.
        DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(app);
        assertEquals(1, db.getProgrammedListTabaleDao().countOf());
        assertEquals(1, db.getAlbumTabaleDao().countOf());
        assertTrue(app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).getString("artists", "").contains("Kavya Rao"));
        Dao<com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.SongTable, Integer> songs = db.getSongTableDao();
        assertEquals("Naya Geet", songs.queryForId(201).getSongTitle());
        assertEquals("Naya Geet", CommonMethods.getProgramSongListFromDatabase("banner_songs")[0][Constants.SONG_TITILE]);
    }
}
