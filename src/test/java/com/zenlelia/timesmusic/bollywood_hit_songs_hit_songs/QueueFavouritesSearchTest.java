/*
 * Robolectric tests of the player queue screen, the favourite buttons and song search, each
 * starting from the first program of the song screen opened in setUp. Songs are queued by tapping
 * rows. openPlayerQueue reaches the queue screen through the option icon's dialog. The tests check
 * the in-memory Constants queues, the database rows flagged inPlayerQ, toasts, dialogs and started
 * download services. Search is driven by setting text on the shared search field and reading the
 * adapter of HomeFragment's song list.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueueFavouritesSearchTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        main = TestSupport.openSongs();
        TestSupport.openProgram(main, 0);
    }

    /**
     * Opens the option icon's dialog, picks its first item, the player queue, and returns that
     * screen's list.
     */
    private ListView openPlayerQueue() {
        MainActivity.customOptionImage.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        return (ListView) main.findViewById(R.id.playlistListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the latest dialog is the clear-queue confirmation, presses the given button and
     * idles.
     */
    private static void answerClearDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clear player queue", text(dialog.findViewById(android.R.id.content), R.id.dialogTitle));
        dialog.findViewById(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void playerQueueComesBackAfterARestartAndPlaysItsSongs() throws Exception {
        TestSupport.tapText(0);
        TestSupport.tapText(1);
        // Rebuilds MainActivity as a fresh song-screen launch; the queue must still hold both
        // tapped songs afterwards.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("btnName", "song")).setup().get();
        TestSupport.idle();
        assertEquals(2, Constants.player_queue.size());
        // An extra seven-field entry for a URL that matches no catalogue song, with few fields
        // set; its row shows the default download title and artist labels.
        Constants.player_queue.add(new String[]{null, "http://127.0.0.1/unknown.mp3", null, null, null, "1.00", null});

        TestSupport.openProgram(main, 0);
        ListView queue = openPlayerQueue();

        assertEquals("Player Queue", MainActivity.customTitleText.getText().toString());
        assertEquals(3, queue.getCount());
        assertEquals("Pyar Ka Safar", text(queue.getChildAt(1), R.id.txtPrimary_SongTitle2));
        assertEquals(Constants.DownloadTitle, text(queue.getChildAt(2), R.id.txtPrimary_SongTitle2));
        assertEquals(Constants.ArtistTitle, text(queue.getChildAt(2), R.id.txtSecondary_SongArtist2));

        // The first row is already queued: clicking it shows the duplicate toast and still plays
        // it, and a second click pauses it.
        queue.performItemClick(queue.getChildAt(0), 0, 0);
        TestSupport.idle();
        assertEquals("Song already exists in player queue", ShadowToast.getTextOfLatestToast());
        assertEquals(Constants.AudioData[0][Constants.SONG_URI], Constants.strCurrentSong_URL);
        assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
        queue.performItemClick(queue.getChildAt(0), 0, 0);
        assertEquals("Song is playing currently", ShadowToast.getTextOfLatestToast());
        assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());

        // a song taken out of the queue: the rows below it move up
        Constants.player_queue.remove(0);
        // The list is refreshed after the entry is removed from Constants.player_queue, so row 0
        // now holds the second song.
        PlayerQueueFragment.RemoveSongfromPlayerQueue();
        TestSupport.idle();
        queue.performItemClick(queue.getChildAt(0), 0, 0);
        assertEquals("Pyar Ka Safar", Constants.strCurrentSong_Name);
    }

    @Test
    public void clearAsksAndYesEmptiesTheQueueWhileNoKeepsIt() throws Exception {
        TestSupport.tapText(0);
        ListView queue = openPlayerQueue();

        main.findViewById(R.id.img_PlayList_Clear).performClick();
        answerClearDialog(R.id.negativeButton);
        // No keeps the single queued song.
        assertEquals(1, Constants.player_queue.size());

        main.findViewById(R.id.img_PlayList_Clear).performClick();
        answerClearDialog(R.id.positiveButton);
        assertEquals("Player queue cleared !", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.player_queue.isEmpty());
        // Yes clears the queue and its database rows, for which the lookup now returns null, as
        // well as the player, the drawer and the list's adapter.
        assertNull(CommonMethods.getSongsFromDB(main, "inPlayerQ", true));
        assertNull(GenericOnTouchListner.mediaPlayer);
        assertEquals(View.GONE, MainActivity.mainPlayerDrawer.getVisibility());
        assertNull(queue.getAdapter());

        // clearing the queue again, now empty
        main.findViewById(R.id.img_PlayList_Clear).performClick();
        answerClearDialog(R.id.positiveButton);
        assertTrue(Constants.player_queue.isEmpty());
    }

    @Test
    public void queueDownloadStartsEachSongNotYetDownloadedAndOfflineAlerts() throws Exception {
        TestSupport.tapText(0);
        TestSupport.tapText(1);
        openPlayerQueue();

        // With two queued songs not yet downloaded, exactly two services start, each with the
        // song's field array as songDetails, and then no more.
        main.findViewById(R.id.img_PlayList_Add).performClick();
        for (int i = 0; i < 2; i++) {
            Intent download = shadowOf(main.getApplication()).getNextStartedService();
            assertEquals(Constants.AudioData[i][Constants.SONG_URI], download.getStringArrayExtra("songDetails")[Constants.SONG_URI]);
        }
        assertNull(shadowOf(main.getApplication()).getNextStartedService());

        TestSupport.setOnline(false);
        // Offline, the button shows a No network alert and starts no service.
        main.findViewById(R.id.img_PlayList_Add).performClick();
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void favouriteButtonAddsTheSongOnceAndTheFavouritesListRemovesIt() throws Exception {
        // The first click adds song 0 to favourites, switches the row to the filled icon and hides
        // the remove button.
        TestSupport.songRow(0).findViewById(R.id.favButton).performClick();
        assertEquals("Song added in Favourite", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        ImageView favIcon = (ImageView) TestSupport.songRow(0).findViewById(R.id.btn_favSong);
        assertEquals(R.drawable.fav, shadowOf(favIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, TestSupport.songRow(0).findViewById(R.id.favButtonHover).getVisibility());

        // A second click adds nothing: a different toast, and still one favourite.
        TestSupport.songRow(0).findViewById(R.id.favButton).performClick();
        assertEquals("Song is alredy added in Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Constants.Favourite_queue.size());

        // in a favourites list, the remove button shows and takes the song out
        Constants.bInFavourite = true;
        CommonMethods.CallSongListAdapter(main, Constants.Favourite_queue.toArray(new String[1][]));
        TestSupport.idle();
        View row = TestSupport.songRow(0);
        row.findViewById(R.id.favButtonHover).performClick();
        Constants.bInFavourite = false;
        assertEquals("Removed Song", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.Favourite_queue.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.NoFavSong).getVisibility());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void searchShowsTheSongsWhoseTitleOrArtistHoldsTheText() throws Exception {
        // The search icon replaces the title with the search field.
        MainActivity.customSearchImage.performClick();
        assertEquals(View.GONE, MainActivity.customTitleText.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.EditTextSearch.getVisibility());

        // Lowercase text matches capitalised artist names, so two songs are found.
        MainActivity.EditTextSearch.setText("arjun");
        TestSupport.idle();
        assertEquals(2, HomeFragment.lv_SongList.getAdapter().getItemCount());
        assertEquals("Baarish Mein", text(TestSupport.songRow(1), R.id.txtPrimary_SongTitle));
        MainActivity.EditTextSearch.setText("chand");
        // Tapping the only match plays it; setting the same text again rebuilds the rows.
        TestSupport.tapText(0);
        assertEquals("Chand Sitare", Constants.strCurrentSong_Name);
        MainActivity.EditTextSearch.setText("chand");
        // shown again, the playing song is red
        assertEquals(Color.RED, ((TextView) TestSupport.songRow(0).findViewById(R.id.txtPrimary_SongTitle)).getCurrentTextColor());

        MainActivity.EditTextSearch.setText("no such song");
        assertEquals(0, HomeFragment.lv_SongList.getAdapter().getItemCount());
        // Empty text brings back the whole list, nine items including the ad slot.
        MainActivity.EditTextSearch.setText("");
        assertEquals(9, HomeFragment.lv_SongList.getAdapter().getItemCount());

        MainActivity.EditTextSearch.setText("dance");
        // The cross closes search and restores the full list even though "dance" was typed.
        MainActivity.customCrosBtn.performClick();
        assertFalse(Constants.bSearchViewEnable);
        assertEquals(View.VISIBLE, MainActivity.customTitleText.getVisibility());
        assertEquals(View.GONE, MainActivity.EditTextSearch.getVisibility());
        assertEquals(9, HomeFragment.lv_SongList.getAdapter().getItemCount());
    }
}
