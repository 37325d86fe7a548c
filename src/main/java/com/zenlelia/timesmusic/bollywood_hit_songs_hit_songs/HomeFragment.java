/*
 * A fragment that shows the song list of one program and lets the user step between named lists
 * with arrow buttons or horizontal swipes. On start it finds the program's audio entries in the
 * "ProgramlistArray" JSON kept in shared preferences, inserts native-ad placeholder entries,
 * passes the result to CommonMethods for conversion and binds an AudioAdapter to the RecyclerView.
 * Much of its state sits in static fields shared with Constants, MainActivity and MainSplash, so
 * onCreateView must run first: it sets context, cContext and every view that onStart, onClick and
 * onFling use. The play actions read rows of Constants.AudioData and hand the chosen song to
 * MainActivity's player.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.CoverFlow;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.DividerItemDecoration;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.GHoriListViewAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the four arrow views and the gesture listener; mGDetector
 * passes list touches here, and only onFling does any work.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, GestureDetector.OnGestureListener {
    /**
     * Filled from the "from_noti" and "noti_item_id" arguments in onCreateView; getInt gives 0
     * when a key is absent.
     */
    public static int select_list, noti_item_id;
	public static String strListTitle = "Top videos";
	public static String[][] data = null, videodata = null, strArrMainData = null,
					download_data = null;
	public static LinearLayout ll_AlertOf_fav_Songs;
	public static CoverFlow coverFlow;
	TextView album_primary_bold_text, album_secondary_lite_text;
	public static RecyclerView lv_SongList;
	public static ScrollView sc_Horizontal_List;

	public static LinearLayout ll_homeCoverflowWrapper;
	public  static JiveSlidingDrawer mainPlayerDrawer = null;
	public static HorizontalListView GHoriList;
	public static RelativeLayout album_details_layout;
	public static int cover_position = 0;
	/**
	 * Static handles to the latest fragment instance and the application context, replaced on each
	 * onCreateView.
	 */
	static HomeFragment context;
	static Context cContext;
	static ImageButton btnLeft, btnRight;
	/**
	 * Index into Constants.astrListTitle; onClick keeps it between 0 and length - 1 by wrapping at
	 * both ends.
	 */
	public static int iPosition = 0;
	public ImageButton album_btnPlayAll;
	public static int iListItemType = 0;
	ImageView albumImage;
	ViewPager mViewPager;
	Animation animation;
	public Animation animFadeIn;
	public static String strTitle = "";
	View fll;
	LinearLayout ll_btn_right, ll_btn_left;

	public static Handler handler;
	public boolean bExitAdShown = false;
	public static Object artistAlbumToken = new Object();
	public static SongListAdapter listAdapter;
	public static JSONArray videoArray;
	ProgressBar progressBar;
	private TextView tv_listTitle;
	public static String strVideoId;
	private Parcelable recyclerViewState;
	GHoriListViewAdapter HoriListAdapter;
	View view, layoutSeperator;
	public String[] albumDetails1;
	LinearLayout ll_main_holder_Coverflow;
	/**
	 * Guards onClick against re-entry; it is set back to false only after a switch in which both
	 * strListType and strTitle are non-null.
	 */
	boolean clickBeingProcessed = false;
	private GestureDetectorCompat mGDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.main, container, false);

		cContext = getActivity().getApplicationContext();
		context = this;
		// getArguments() must return a Bundle here, or the call throws a NullPointerException.
		select_list = getArguments().getInt("from_noti");
		noti_item_id = getArguments().getInt("noti_item_id");
		iPosition = 0; // a program's song screen starts at its first list
		fll = view.findViewById(R.id.album_details_adView);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		coverFlow = (CoverFlow) view.findViewById(R.id.coverflow);

		lv_SongList = (RecyclerView) view
				.findViewById(R.id.recyclerList);

		btnLeft = (ImageButton) view.findViewById(R.id.btnLeft);
		btnRight = (ImageButton) view.findViewById(R.id.btnRight);

		ll_main_holder_Coverflow = (LinearLayout) view
				.findViewById(R.id.main_holder_Coverflow);
		ll_homeCoverflowWrapper = (LinearLayout) view
				.findViewById(R.id.homeCoverflowWrapper);
		ll_btn_right = (LinearLayout) view.findViewById(R.id.ll_btn_right);
		ll_btn_left = (LinearLayout) view.findViewById(R.id.ll_btn_left);
		ll_AlertOf_fav_Songs = (LinearLayout) view.findViewById(R.id.NoFavSong);

		sc_Horizontal_List = (ScrollView) view.findViewById(R.id.homeScroll);

		GHoriList = (HorizontalListView) view
				.findViewById(R.id.horizontallistview);

		album_details_layout = (RelativeLayout) view
				.findViewById(R.id.album_details_layout);
		album_details_layout.setVisibility(View.VISIBLE);

		albumImage = (ImageView) view.findViewById(R.id.albumImage);
		album_primary_bold_text = (TextView) view
				.findViewById(R.id.primary_bold_text);
		album_secondary_lite_text = (TextView) view
				.findViewById(R.id.secondary_lite_text);
		album_btnPlayAll = (ImageButton) view.findViewById(R.id.btnPlayAll);
		tv_listTitle = (TextView) view.findViewById(R.id.tv_listTitle);

		layoutSeperator = view.findViewById(R.id.layoutseperatorview);
		layoutSeperator.setVisibility(View.VISIBLE);

		animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_right_left);
		animFadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_left_right);

		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		ll_homeCoverflowWrapper.setVisibility(View.VISIBLE);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		ll_btn_right.setOnClickListener(this);
		ll_btn_left.setOnClickListener(this);

		coverFlow.setAnimationCacheEnabled(false);

		Constants.bSearchViewItemClick = false;
		Constants.bInsearchFragment = false;
		Constants.iList_Download = 0;

		CommonMethods.loadAd(view);

		// Keeps the screen on while the shared media player is playing and lets it turn off
		// otherwise.
		if(GenericOnTouchListner.mediaPlayer!= null && GenericOnTouchListner.mediaPlayer.isPlaying())
		{
		
			getActivity().getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
            		
		}
        else
        {
        	getActivity().getWindow().clearFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
        }

		// Layout Manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		lv_SongList.setLayoutManager(layoutManager);
		lv_SongList.setItemAnimator(new DefaultItemAnimator());
		lv_SongList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		// The layout manager's state is saved and restored on the same manager before any adapter
		// is attached.
		recyclerViewState = lv_SongList.getLayoutManager().onSaveInstanceState();

		lv_SongList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
		mGDetector = new GestureDetectorCompat(getActivity(), this);
		// The detector's result decides the interception: a recognised fling makes onFling return
		// true, so the list gives up that touch stream, while onDown returns false and taps and
		// scrolls pass to the rows.
		lv_SongList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				return mGDetector.onTouchEvent(e);
			}
		});
		album_btnPlayAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayAll(v);
			}
		});
		setRecyclerClickAdapter();
		return view;
	}
		
	/**
	 * Builds a new horizontal-list adapter on every call from onStart and onClick; it ends by
	 * making fll visible, after SetListViewAdapter may have hidden it when offline.
	 */
	private void callHoriListView() {
		HoriListAdapter = new GHoriListViewAdapter(getActivity());
		GHoriList.setAdapter(HoriListAdapter);
		GHoriList.requestFocus(0);
		GHoriList.invalidate();
		GHoriList.setClickable(true);
		view.invalidate();

		GHoriList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CommonMethods.RemoveSearchIcon();
						GHoriList.setSelection(position);

					}
				});
		fll.setVisibility(View.VISIBLE);

	}

	/**
	 * Order matters: the song list is built for Constants.programId, the label takes the title at
	 * index 0 of astrListTitle, and the horizontal list is built last.
	 */
	@Override
	public void onStart() {
		super.onStart();
		SetListViewAdapter(Constants.programId);
		tv_listTitle.setText(Constants.astrListTitle[0][Constants.LIST_TITLE]);
		callHoriListView();
	}

	/**
	 * Clears the old adapter first; all further work happens only when Constants.bSongButton is
	 * true, and without it the list stays empty. It tries the program's audio from getAudiodata
	 * first, then falls back to reparsing the "AllData" response through MainSplash.
	 */
	public void SetListViewAdapter(String programId) {
		{
			data = null;
			lv_SongList.setAdapter(null);
			progressBar.setVisibility(View.GONE);
			lv_SongList.setVisibility(View.VISIBLE);
			lv_SongList.setPadding(0, 0, 0, 0);

			if (!Utilities.isNetworkAvailable(cContext)) {
				fll.setVisibility(View.GONE);
			}

				if (Constants.bSongButton) {
					Constants.bAppPause = false;
					Constants.bInFavourite = false;
					strTitle = (Constants.astrListTitle[iPosition])[Constants.LIST_TITLE];
					AudioAdapter audioAdapter = null;
					System.out.println("In Bsong Methos Before Get data");
					{

						if (MainActivity.customTitleText != null) {
							MainActivity.customTitleText
									.setText("Bollywood Hit Songs");
						}
						MainActivity.customHomeImage
								.setImageResource(R.drawable.home_menu_icon);
						MainActivity.customHomeImage
								.setVisibility(View.VISIBLE);

						// When the titles array exists, the adapter title comes from entry 0,
						// replacing the iPosition-based value set above.
						if (Constants.astrListTitle != null) {
							strTitle = (Constants.astrListTitle[0])[Constants.LIST_TITLE];
						}
						// The list stays hidden while data loads and is shown again only once an
						// adapter is bound.
						lv_SongList.setVisibility(View.GONE);
						getAudiodata(programId);
						// Constants.AudioArray is static and getAudiodata assigns it only on a
						// matching program, so without a match it keeps whatever value it had
						// before.
						if (Constants.AudioArray != null
								&& Constants.AudioArray.length() > 0
								&& strTitle != null) {
							audioAdapter = new AudioAdapter(
									Constants.AudioArray, cContext, strTitle,
									Constants.AudioData);
							lv_SongList.setAdapter(audioAdapter);
							lv_SongList.setVisibility(View.VISIBLE);
							// The search source refers to the same JSONArray as the list.
							Constants.SearchArray = Constants.AudioArray;
						} else {
							try {
								MainSplash ms = new MainSplash();
								SharedPreferences sharedPreferences = (getActivity()
										.getSharedPreferences("MY_SHARED_PREF",
												Context.MODE_PRIVATE));
								String response = sharedPreferences.getString(
										"AllData", null);
								// A stored value of "0" is handled like a missing response, and
								// dataObject is left unset.
								if (response != null
										&& !response.equalsIgnoreCase("0")) {
									ms.dataObject = new JSONObject(response);
								}
								if (ms.dataObject != null) {
									ms.bLoadingSuccess = ms
											.getDataFromJson(ms.dataObject);
								}
								// The fallback binds when AudioData has rows, even if AudioArray
								// is null or empty.
								if (Constants.AudioData != null
										&& Constants.AudioData.length > 0
										&& strTitle != null) {
									audioAdapter = new AudioAdapter(
											Constants.AudioArray, cContext,
											strTitle, Constants.AudioData);
									lv_SongList.setAdapter(audioAdapter);
									lv_SongList.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						sc_Horizontal_List.setVisibility(View.GONE);
						MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);
						MainActivity.customOptionImage.setVisibility(View.VISIBLE);
						MainActivity.customSearchImage.setVisibility(View.VISIBLE);
						// The song list gets a bottom margin equal to the padding_bottom_adview
						// dimension, while the ad view's margins are set to zero.
						int listPadding = (int) getResources().getDimension(
								R.dimen.padding_bottom_adview);

						ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) fll
								.getLayoutParams();
						params1.setMargins(0, 0, 0, 0);

						ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) lv_SongList
								.getLayoutParams();
						params2.setMargins(0, 0, 0, listPadding);
					}
				}

				}
	}

	/**
	 * Starts videoArray as a new empty array and scans the stored program list, comparing
	 * programid without regard to case. Each match overwrites Constants.AudioArray and
	 * MainSplash.AdditionalArray, so the last matching program wins. A JSON error ends the scan
	 * and is only logged.
	 */
	private void getAudiodata(String programId) {

		videoArray = new JSONArray();
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("MY_SHARED_PREF",
						Context.MODE_PRIVATE);
		try {
			JSONArray jsonArray = new JSONArray(sharedPreferences.getString(
					"ProgramlistArray", null));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				if (programId.equalsIgnoreCase(obj.getString("programid"))) {
					Constants.AudioArray = obj.getJSONArray("audio");
					if (Constants.AudioArray != null
							&& Constants.AudioArray.length() != 0) {
						MainSplash.AdditionalArray = new JSONArray();
						for (int j = 0; j < Constants.AudioArray.length(); j++) {
							try {
								JSONObject SongJson = Constants.AudioArray
										.getJSONObject(j);
								// a native ad placeholder goes before every seventh song
								if (j % 7 == 0)
								{
									if (j!=0)
									{
								JSONObject newaddjson = new JSONObject().put(
										"nativead", "nativead");
								MainSplash.AdditionalArray.put(newaddjson);
									}
									MainSplash.AdditionalArray.put(SongJson);
								} else {
									MainSplash.AdditionalArray.put(SongJson);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// The program's title is the only entry of the title list that goes to the
						// conversion together with the ad-padded array.
						String progTitle=obj.getString("title");
						ArrayList<String> astrListTitleTemp = new ArrayList<>();
						astrListTitleTemp.add(progTitle);
						CommonMethods cm=new CommonMethods();
						cm.ConvertJsonToStringArray(cContext,astrListTitleTemp, MainSplash.AdditionalArray, videoArray);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs each time the fragment resumes, including when returning to it.
		CommonMethods.RemoveSearchIcon();
	}

	/**
	 * Copies one AudioData row into the Constants current-song fields; position must be a valid
	 * row index. A row of exactly 7 columns takes its track id from the YOUTTUBE_URI column, and
	 * any other length takes it from TRACK_ID.
	 */
	public void SetCurrentSong(int position) {
		Constants.strCurrentSong_Name = Constants.AudioData[position][Constants.SONG_TITILE];
		Constants.strCurrentSong_URL = Constants.AudioData[position][Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = Constants.AudioData[position][Constants.IMAGE_URI];
		Constants.strCurrentSong_Panel_URL = Constants.AudioData[position][Constants.IMAGE_URI2];
		Constants.strCurrentSong_Artist_Name = Constants.AudioData[position][Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = Constants.AudioData[position][Constants.SONG_DURATION];
		if (Constants.AudioData[position].length==7)
		{
			Constants.strCurrentSong_TrackId = Constants.AudioData[position][Constants.YOUTTUBE_URI];
		}
		else
		{
			Constants.strCurrentSong_TrackId = Constants.AudioData[position][Constants.TRACK_ID];	
		}
		

		// The download button's tag holds the whole row array.
		MainActivity.download.setTag(Constants.AudioData[position]);
	}

	/**
	 * Left steps iPosition back and right steps it forward, wrapping at both ends. Example: with 4
	 * lists, left at 0 moves to 3 and right at 3 moves to 0. The local strListTitle hides the
	 * static field of the same name.
	 */
	@Override
	public void onClick(View clickedView) {

		String strListTitle = "";
		String strListType = "";

		if (clickBeingProcessed == false) {

			clickBeingProcessed = true;

			switch (clickedView.getId()) {
			case R.id.btnLeft:
			case R.id.ll_btn_left:
				if (iPosition != 0) {
					strTitle = (Constants.astrListTitle[iPosition - 1])[Constants.LIST_TITLE];
					strListType = (Constants.astrListTitle[iPosition - 1])[Constants.LIST_ITEM_TYPE];
					iPosition--;
				} else {
					// wrap around to the last list
					strTitle = (Constants.astrListTitle[(Constants.astrListTitle.length - 1)])[Constants.LIST_TITLE];
					strListType = (Constants.astrListTitle[(Constants.astrListTitle.length - 1)])[Constants.LIST_ITEM_TYPE];
					iPosition = Constants.astrListTitle.length - 1;
				}
				lv_SongList.startAnimation(animFadeIn);
				break;
			case R.id.btnRight:
			case R.id.ll_btn_right:
				if (iPosition != (Constants.astrListTitle.length - 1)) {
					strTitle = (Constants.astrListTitle[iPosition + 1])[Constants.LIST_TITLE];
					strListType = (Constants.astrListTitle[iPosition + 1])[Constants.LIST_ITEM_TYPE];
					iPosition++;
				} else {
					// wrap around to the first list
					strTitle = (Constants.astrListTitle[0])[Constants.LIST_TITLE];
					strListType = (Constants.astrListTitle[0])[Constants.LIST_ITEM_TYPE];
					iPosition = 0;
				}
				lv_SongList.startAnimation(animation);
				break;
			// For any other view id nothing moves, but strListType stays "" (not null), so the
			// list is still reloaded if strTitle is set.
			default:
				break;
			}

			if (strListType != null && strTitle != null) {
				SetListViewAdapter(Constants.programId);
				tv_listTitle.setText(strTitle);
				clickBeingProcessed = false;
			}

			// The horizontal list's selection and Constants.setCurrentListSelectedItem follow the
			// new iPosition before callHoriListView rebuilds that list.
			GHoriList.setSelection(iPosition);
			strListTitle = (Constants.astrListTitle[iPosition])[Constants.LIST_TITLE];
			Constants.setCurrentListSelectedItem = strListTitle;
			callHoriListView();

		}
	}

	/**
	 * Needs a non-empty Constants.AudioData and always works on row 0.
	 */
	public void PlayAll(View clickedView) {
		{
			for (int i = 0; i < Constants.AudioData.length; i++) {
				if (!CommonMethods.CheckSongExistsinPlayerQueue(Constants.AudioData[i])) {
				}
			}

			// With a player that exists but is paused, it shows row 0's duration (for example
			// "4.35" shows as "4:35") and its background, and restarts only when row 0 is not
			// already the current URL. With no player, or while playing, row 0 is always made
			// current and started.
			if ((GenericOnTouchListner.mediaPlayer != null && !(GenericOnTouchListner.mediaPlayer.isPlaying()))) {
				TextView textview = (TextView) clickedView.getRootView().findViewById(R.id.songTotalDurationLabel);
				textview.setText(Constants.AudioData[0][Constants.SONG_DURATION].replace(".", ":"));
				CommonMethods.setBackgroundImage(clickedView, (Constants.AudioData[0])[Constants.IMAGE_URI2], clickedView.getContext());
				if (!(Constants.strCurrentSong_URL.equalsIgnoreCase(Constants.AudioData[0][Constants.SONG_URI].toString()))) {
					SetCurrentSong(0);
					MainActivity.firePlayButtonTouch(Constants.AudioData[0][Constants.SONG_URI].toString());
				}
			} else {
				SetCurrentSong(0);
				MainActivity.firePlayButtonTouch(Constants.AudioData[0][Constants.SONG_URI].toString());
			}
		}
	}

	/**
	 * Walks the view tree depth first, giving mainLayout backgrounds a transparent colour and
	 * setting the title and artist texts to black; PlaySong calls it on the song list before the
	 * tapped row is marked.
	 */
	public static void setViewTransparent(ViewGroup vg) {

		for (int i=0;i <vg.getChildCount(); ++i){
			if (vg.getChildAt(i) instanceof ViewGroup) {
			    setViewTransparent((ViewGroup) vg.getChildAt(i));
			}

		if (vg.getChildAt(i) instanceof LinearLayout)
		{
		// findViewById also checks the view itself, so the child can itself be mainLayout.
		LinearLayout linearlayout = (LinearLayout) vg.getChildAt(i).findViewById(R.id.mainLayout);
		if (linearlayout != null) {
			vg.getChildAt(i).findViewById(R.id.mainLayout).setBackgroundColor(Color.TRANSPARENT);
		}
		}

		// On a TextView, findViewById matches only the view itself, so only TextViews whose id is
		// one of these two are recoloured.
		if (vg.getChildAt(i) instanceof TextView) {

			TextView txtPrimary_SongTitle = (TextView) vg.getChildAt(i).findViewById(R.id.txtPrimary_SongTitle);

			if (txtPrimary_SongTitle != null) {

				((TextView) vg.getChildAt(i).findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.parseColor("#000000"));
			}

			TextView txtSecondary_SongArtist = (TextView) vg.getChildAt(i).findViewById(R.id.txtSecondary_SongArtist);

			if (txtSecondary_SongArtist != null) {

				((TextView) vg.getChildAt(i).findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.parseColor("#000000"));
			}
		}
		}
	}
	
	/**
	 * Ignores gestures with more than 250 px of vertical travel. A fling needs over 120 px of
	 * horizontal travel and a horizontal speed above 200 px/s. Example: start x 500, end x 300,
	 * vertical travel 40, speed -900 moves to the next list. Any exception is logged and the fling
	 * is reported as not handled.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
	boolean status = false;
	try{
		if (!(Math.abs(e1.getY() - e2.getY()) > 250)) {
			CommonMethods.RemoveSearchIcon();
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
				Log.i("RTOL", "Right to Left");

				// Goes through the same clickBeingProcessed guard as a button tap, so a fling is
				// ignored while that flag is still set.
				onClick(btnRight);

				lv_SongList.startAnimation(animation);
				status = true;

			}  else if (e2.getX() - e1.getX() > 120
					&& Math.abs(velocityX) > 200) {
				Log.i("LTOR", "Left to Right");

				onClick(btnLeft);
				lv_SongList.startAnimation(animFadeIn);
				status = true;
			}

		}
	}catch (Exception e) {
			e.printStackTrace();

		}
		
		return status;
	}
	

	/**
	 * Returning false leaves the down event to the list, so rows still receive their taps.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private void setRecyclerClickAdapter() {
	}

	/**
	 * Does nothing unless the row and its SONG_URI are non-null. A tap on the current song with a
	 * live player toggles it: the play action runs if the play button is showing, otherwise the
	 * pause action. Any other tap makes the row current and starts it.
	 */
	public void PlaySong(View itemView, String[] song) {
		if (song != null && song[Constants.SONG_URI] != null) {
			setViewTransparent(lv_SongList);
			CommonMethods.setItemSelected(itemView);
			TextView textview = (TextView) itemView.getRootView().findViewById(R.id.songTotalDurationLabel);
			textview.setText(song[Constants.SONG_DURATION].replace(".", ":"));
			if (!CommonMethods.CheckSongExistsinPlayerQueue(song)) {
			}
			// The background image changes only when no player exists or the player is paused.
			if ((GenericOnTouchListner.mediaPlayer != null && !(GenericOnTouchListner.mediaPlayer.isPlaying())) || GenericOnTouchListner.mediaPlayer == null) {
				CommonMethods.setBackgroundImage(itemView, song[Constants.IMAGE_URI2], itemView.getContext());
			}

			if ((Constants.strCurrentSong_URL.equalsIgnoreCase(song[Constants.SONG_URI].toString()))) {
				if (GenericOnTouchListner.mediaPlayer != null) {
					if (MainActivity.playButton.getVisibility() == View.VISIBLE) {
						GenericOnTouchListner.playButtonClick(MainActivity.playButton);
					} else {
						GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
					}
				} else {
					MainActivity.SetCurrentSong(song);
					CommonMethods.setItemSelected(itemView);
					MainActivity.firePlayButtonTouch(song[Constants.SONG_URI].toString());
				}

			} else {

				MainActivity.SetCurrentSong(song);
				CommonMethods.setItemSelected(itemView);
				MainActivity.firePlayButtonTouch(song[Constants.SONG_URI].toString());
			}
		}
	}

}
