/*
 * Supplies one row per entry in Constants.astrListTitle, each a clickable bold title shown black,
 * or white when it equals Constants.setCurrentListSelectedItem. Clicking a title loads that
 * program's songs from the database and adds to the player queue those not already in it. It then
 * marks the title as selected, redraws the rows, animates the song list and hands the songs to the
 * song list adapter. The title views and names are static, so all instances share them and they
 * hold whichever row was built or clicked last.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.HomeFragment;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

public class GHoriListViewAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	private LayoutInflater inflater;
	public  static TextView tv_ProgTitleL,tv_ProgTitleM,tv_ProgTitleR;
	/**
	 * Only strNameR gets an initial value; strNameL and strNameM start as null.
	 */
	public  static String strNameL,strNameM,strNameR="Top songs";
	public Animation animBlink;
	public static int  iCount=0;
	public static LinearLayout ll_txt_progList_container;
	public GHoriListViewAdapter(Context context){
			this.context=context;
	}
		
	public int getCount() {

		return Constants.astrListTitle.length;
	}

	public Object getItem(int position) {
		
		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * A new row is inflated on each call, so the static tv_ProgTitleL ends up pointing at the most
	 * recently built row; the animation is loaded from MainActivity's static context.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
     		inflater=(LayoutInflater) context.getSystemService
			           (Context.LAYOUT_INFLATER_SERVICE);
     		View view=inflater.inflate(R.layout.adapter_ghorlist, parent,false);
     		tv_ProgTitleL=(TextView)view.findViewById(R.id.listNameL);
     		animBlink= AnimationUtils.loadAnimation(MainActivity.cContext, R.anim.righttoleft);
     		
     			strNameL=Constants.astrListTitle[position][Constants.LIST_TITLE];
     			tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);
     			tv_ProgTitleL.setText(strNameL);
     			tv_ProgTitleL.setOnClickListener(this);
     			tv_ProgTitleL.setTextColor(Color.BLACK);

     			
     			if(Constants.setCurrentListSelectedItem!=null&&Constants.setCurrentListSelectedItem.equalsIgnoreCase(strNameL))
     				tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
     		
     			
     	
		return view;
		
	}

	@Override
	public void onClick(View v) 
	{
		strNameL=((TextView) v).getText().toString();
		String[][] data = CommonMethods.getProgramSongListFromDatabase(strNameL);

		// A song goes into both the in-memory queue and the stored queue only if it is not already
		// queued, so clicking again adds no duplicates. With null data nothing is queued, but the
		// song list adapter is still called with null.
		if(data!=null){
			for(int i =0; i<data.length;i++)
			{
				if(!CommonMethods.CheckSongExistsinPlayerQueue(data[i]))
				{
					Constants.player_queue.add(data[i]);
					CommonMethods.addtoPlayerQue(context, data[i]);
				}
			}
		}
		setTextColor(v, strNameL);
		notifyDataSetChanged();
		HomeFragment.lv_SongList.startAnimation(animBlink);
		CommonMethods.CallSongListAdapter(MainActivity.cContext, data);
	}
	/**
	 * Records the selection before recoloring, so the next getView pass keeps this title white; v
	 * must contain a listNameL view, which holds when v is the clicked title itself.
	 */
	public static void setTextColor(View v,String strNameL){
		Constants.setCurrentListSelectedItem=strNameL;
		tv_ProgTitleL=(TextView)v.findViewById(R.id.listNameL);
		tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
		tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);
	}

}
