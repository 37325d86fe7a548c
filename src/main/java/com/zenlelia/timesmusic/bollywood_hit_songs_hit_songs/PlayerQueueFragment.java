/*
 * Shows the songs in the shared player queue as a list and lets the user play, download or clear
 * them. onCreateView copies Constants.player_queue into the static playerQdata rows, and every
 * later step (item taps, downloads, current-song fields) reads those rows by their Constants
 * column indexes. The views and adapter are kept in static fields, so the static
 * RemoveSongfromPlayerQueue can rebuild the list without an instance; it therefore needs
 * onCreateView to have run first. Clearing goes through a confirmation dialog that wipes the
 * stored queue, stops the shared media player and resets the current-song globals.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.lang.reflect.Field;

public class PlayerQueueFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static SongListAdapter playerQueueAdapter;
	public static ListView playerQueue_List;

	public static ImageButton imgBtn_Add;
	public static ImageButton imgBtn_Clear;

	public static String[][] playerQdata = null;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_playlist, container, false);
		CommonMethods.turnOffAllMenus();
		playerQueue_List = (ListView) view.findViewById(R.id.playlistListView);
		imgBtn_Clear = (ImageButton) view.findViewById(R.id.img_PlayList_Clear);
		imgBtn_Add = (ImageButton) view.findViewById(R.id.img_PlayList_Add);

		playerQueue_List.setScrollingCacheEnabled(false);

		// Each row is replaced by the queue's own array, so the column count only sizes
		// placeholder rows; an empty queue gives a zero-row array and an empty list.
		int rows = Constants.player_queue.size();
		int column = 7;
		playerQdata = new String[rows][column];
		for (int i = 0; i < Constants.player_queue.size(); i++) {
			playerQdata[i] = Constants.player_queue.get(i);
		}

		Constants.displayTitle.setText("Player Queue");

		// Download mode 4 is stored globally and later passed to DownloadAll by downloadQSong.
		Constants.iList_Download = 4;
		playerQueueAdapter = new SongListAdapter(MainActivity.cContext, playerQdata, "Player queue", 9);
		playerQueue_List.setAdapter(playerQueueAdapter);

		imgBtn_Clear.setOnClickListener(this);
		imgBtn_Add.setOnClickListener(this);

		playerQueue_List.setOnItemClickListener(this);

		imgBtn_Add.setVisibility(View.VISIBLE);
		imgBtn_Clear.setVisibility(View.VISIBLE);

		view.setFocusableInTouchMode(true);
		view.requestFocus();

		// Starts at zero so bottom padding is applied only when both the player drawer and the
		// sliding container are visible, keeping the last rows clear of the player.
		playerQueue_List.setPadding(0, 0, 0, 0);
		// If Drawer is Visible then Set Padding at the bottom
		int i_Dimen_Padding_Bottom = (int) getResources().getDimension(R.dimen.padding_bottom_General);

		if (MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE
				&& ((Activity) MainActivity.cContext).findViewById(R.id.slidingPlayerContainer).getVisibility() == View.VISIBLE) {
			playerQueue_List.setPadding(0, 0, 0, i_Dimen_Padding_Bottom);
		}
		CommonMethods.turnOffAllMenus();
		CommonMethods.loadAd(view);
		return view;

	}

	/**
	 * Rebuilds the shared rows from the current queue contents. Each loop pass attaches a fresh
	 * adapter over strData, so the last pass leaves one covering every row. When the queue is
	 * empty, the stored queue is cleared, both buttons are hidden and the list is detached.
	 */
	public static void RemoveSongfromPlayerQueue() {
		if (Constants.player_queue.size() > 0) {
			int rows = Constants.player_queue.size();
			int column = 5;
			String[][] strData = playerQdata = new String[rows][column];
			for (int i = 0; i < Constants.player_queue.size(); i++) {
				strData[i] = Constants.player_queue.get(i);

				SongListAdapter playerQueueAdapter = new SongListAdapter(MainActivity.cContext, strData, "Player queue",
						9);
				playerQueue_List.setAdapter(playerQueueAdapter);
			}
		} else {
			CommonMethods.ClearPlayerQueue(MainActivity.cContext);
			imgBtn_Add.setVisibility(View.GONE);
			imgBtn_Clear.setVisibility(View.GONE);
			playerQueue_List.setAdapter(null);
		}
	}

	@Override
	public void onDetach() {
		// Clears the framework Fragment's private child-manager field by reflection after
		// detaching; if the field is missing or cannot be set, the exception is rethrown
		// unchecked, so detach fails loudly.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_PlayList_Clear:
			DisplayAlert(MainActivity.cContext);
			break;
		case R.id.img_PlayList_Add:
			downloadQSong();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions match playerQdata indexes because the adapter was built over that same
		// array.
		CommonMethods.callFlurryAgentForUserPath(MainActivity.cContext, "Player Queue", playerQdata[position][Constants.SONG_TITILE],
				"Song");

		// A song not yet queued is appended both to the in-memory list and through addtoPlayerQue;
		// the toast shows the new size as its position, e.g. a queue of 3 reports position 4.
		if (CommonMethods.CheckSongExistsinPlayerQueue(playerQdata[position]) == false) {
			Constants.player_queue.add(playerQdata[position]);
			CommonMethods.addtoPlayerQue(MainActivity.cContext, playerQdata[position]);

			Toast.makeText(MainActivity.cContext,
					"Added song in player queue at position " + (Constants.player_queue.size()), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(MainActivity.cContext,
					"Song already exists in player queue", Toast.LENGTH_SHORT).show();			
		}
		TextView textview = (TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel);
		// Durations are stored with a dot, so "4.35" is shown as "4:35".
		textview.setText(playerQdata[position][Constants.SONG_DURATION].replace(".", ":"));
		CommonMethods.setBackgroundImage(view, playerQdata[position][Constants.IMAGE_URI2], view.getContext());
		// Case-insensitive URL match means the tapped song is the current one: with a live player,
		// tapping toggles play or pause depending on which button is showing; with no player, it
		// starts playback again.
		if (Constants.strCurrentSong_URL
				.equalsIgnoreCase(playerQdata[position][Constants.SONG_URI].toString())) {
			Toast.makeText(MainActivity.cContext, "Song is playing currently",
					Toast.LENGTH_SHORT).show();

			if (GenericOnTouchListner.mediaPlayer != null) {
				if (MainActivity.playButton.getVisibility() == View.VISIBLE)
					GenericOnTouchListner.playButtonClick(MainActivity.playButton);
				else
					GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
			} else {
				SetCurrentSong(position);
				MainActivity.firePlayButtonTouch(playerQdata[position][Constants.SONG_URI].toString());
			}
		} else {
			SetCurrentSong(position);
			MainActivity.firePlayButtonTouch(playerQdata[position][Constants.SONG_URI].toString());
		}
	}


	/**
	 * Copies six columns of the chosen row into the global current-song fields and stores the
	 * whole row as the download button's tag.
	 */
	public void SetCurrentSong(int position) {

		Constants.strCurrentSong_Name = playerQdata[position][Constants.SONG_TITILE].toString();
		Constants.strCurrentSong_URL = playerQdata[position][Constants.SONG_URI].toString();
		Constants.strCurrentSong_Thumbnail_URL = playerQdata[position][Constants.IMAGE_URI].toString();
		Constants.strCurrentSong_Artist_Name = playerQdata[position][Constants.ARTIST_NAME].toString();
		Constants.strCurrentSong_Duration = playerQdata[position][Constants.SONG_DURATION].toString();
		Constants.strCurrentSong_Panel_URL = playerQdata[position][Constants.IMAGE_URI2].toString();
		// Set Tag
		MainActivity.download.setTag(playerQdata[position]);
	}

	private void DisplayAlert(Context c) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.setContentView(R.layout.dialog_with_title_text_twobtns);

		final TextView txtDialogTitle = (TextView) alertDialog.findViewById(R.id.dialogTitle);
		txtDialogTitle.setText(R.string.dialog_remove_item_title);

		final TextView txtdialog_message = (TextView) alertDialog.findViewById(R.id.dialog_message);
		txtdialog_message.setText(R.string.dialog_remove_item);

		final Button postiveBtn = (Button) alertDialog.findViewById(R.id.positiveButton);
		final Button nigativeBtn = (Button) alertDialog.findViewById(R.id.negativeButton);

		// These texts overwrite the remove-item strings set above, so the dialog shows the
		// clear-queue title and message.
		txtDialogTitle.setText(c.getResources().getString(R.string.dialog_clearPQ_title));
		txtdialog_message.setText(c.getResources().getString(R.string.dialog_clearPQ_message));

		nigativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		postiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming wipes the stored queue, stops and releases the shared player and
				// nulls it so other code sees no player, then hides the drawer and both buttons.
				alertDialog.dismiss();
				CommonMethods.ClearPlayerQueueFromDatabase(MainActivity.cContext);
				playerQueue_List.setAdapter(null);

				if (GenericOnTouchListner.mediaPlayer != null) {
					try {
						GenericOnTouchListner.mediaPlayer.stop();
						GenericOnTouchListner.mediaPlayer.release();
						GenericOnTouchListner.mediaPlayer = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				MainActivity.mainPlayerDrawer.setVisibility(View.GONE);
				MainActivity.isViewOn = false;
				Toast.makeText(MainActivity.cContext, "Player queue cleared !", Toast.LENGTH_SHORT).show();
				imgBtn_Add.setVisibility(View.GONE);
				imgBtn_Clear.setVisibility(View.GONE);
				playerQueueAdapter.notifyDataSetChanged();

				// Emptying the current-song fields means a later tap no longer matches the old URL
				// in onItemClick.
				Constants.strCurrentSong_Name = "";
				Constants.strCurrentSong_URL = "";
				Constants.strCurrentSong_Thumbnail_URL = "";
				Constants.strCurrentSong_Artist_Name = "";
				Constants.strCurrentSong_Duration = "";
				Constants.strCurrentSong_Panel_URL = "";
				MainActivity.download.setTag("");

			}
		});

	}
	public void downloadQSong() {
		// Without a network connection, an alert is shown and nothing is downloaded.
		if (!Utilities.isNetworkAvailable(MainActivity.cContext)) {
			CommonMethods.openNetworkAlert(MainActivity.cContext);
		} else {
			CommonMethods.DownloadAll(playerQdata, MainActivity.cContext, Constants.iList_Download);
		}
	}

}
