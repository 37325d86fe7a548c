/*
 * Routes broadcast actions for the music app, such as notification taps, boot, scheduled service
 * starts, outgoing calls, reload requests and error signals, to its activities, services, alarms
 * and player, matching the action by case-insensitive string comparison. When MainActivity has no
 * static context or the app is marked as exited, four notification actions are handled by
 * launching an activity and returning. Otherwise those actions act on the static player, drawer
 * and queues held in MainActivity, Constants and GenericOnTouchListner. The checks run one after
 * another, so one action can match more than one block. Everything after the
 * ACTION_PLAY_SONGINFONOTI check sits in its else branch, and the error alerts and CLEARNOTI sit
 * further inside a 5000 ms time check.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.SplashActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services.NotifyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver
{
	/**
	 * Set from the context of each onReceive call and read later by the worker threads, the alarm
	 * setup and the reload handler, so they use the context of the latest broadcast this instance
	 * handled.
	 */
	private Context cContext;
    /**
     * Millisecond timestamps for the 5000 ms check near the end of onReceive; lLastTime stays 0
     * until the first error-alert pass, and only that pass writes it.
     */
    private long lCurrentTime = 0;
    private long lLastTime = 0;
    private String[][] data;
    /**
     * Holds the dirty-list entry the reload loop is reading; each worker thread copies it into its
     * own final variable before it starts.
     */
    private String strItem;
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	String action = intent.getAction();
    	cContext = context;
    	Log.e("I m in Action",String.valueOf(action));
    	Log.e("I m in App Exited",MainActivity.appExited?"true":"false");
    	// A broadcast with no action does nothing, since every branch below calls equalsIgnoreCase
    	// on action.
    	if (action != null){
    		Log.e("In play song","In play song"+action);
    		Log.e("In play song","In play song"+intent.getExtras());
    	// Taken when there is no live main screen: MainActivity has no static context, this call
    	// has none, or the app is marked as exited. Only the four actions below are handled here;
    	// any other action falls through to the checks that follow.
    	if (MainActivity.cContext == null || cContext == null || (MainActivity.cContext != null && MainActivity.appExited))
    	{
    		// App is not running: notification actions are routed through the launcher activities
    		Log.e("I m in null context","I m in null context ok");
    		if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_NOTIFICATION"))
    		{
    			Log.e("I m in play noti","I m in play noti ok");
    			Bundle b = intent.getExtras();
    			Intent i = new Intent();
    			i.setClassName("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs", "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainSplash");
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			// The extras bundle is used without a null check, so this branch needs the
    			// broadcast to carry extras holding noti_songDetails.
    			i.putExtra("noti_songDetails", b.getStringArray("noti_songDetails"));
    			i.putExtra("fromNotification", "1");
    			cContext.startActivity(i);
    			return;
    		}
    		if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_OPEN_ALBUM"))
    		{
    			Bundle b = intent.getExtras();
    			Intent i = new Intent();
    			i.setClassName("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs", "com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.SplashActivity");
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			i.putExtra("noti_item_id", b.getString("noti_item_id"));
    			i.putExtra("fromAlbumNotification", "1");
    			cContext.startActivity(i);
    			return;
    		}
    		if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_UPGRADE"))
    		{
    			Intent i = new Intent(cContext, SplashActivity.class);
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			i.putExtra("upgrade", "upgrade");
    			cContext.startActivity(i);
    			return;
    		}
    		if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_SONGINFONOTI"))
    		{
    			Log.e("In play song","In play song");
    			String strFrom = intent.getStringExtra("from");
    			String strSongUrl = intent.getStringExtra("song_url");
    			Log.e("In play song","Song url "+strSongUrl+" From "+strFrom);
    			// A missing song_url is passed on as an empty string, so the launched activity
    			// always receives the extra.
    			if (strSongUrl == null)
    			{
    				strSongUrl = "";
    			}
    			// The activity is launched only when the source is songInfoNotification; any other
    			// source just returns.
    			if (strFrom != null && strFrom.equalsIgnoreCase("songInfoNotification"))
    			{
    				Intent i = new Intent(cContext, SplashActivity.class);
    				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				i.putExtra("from1", strFrom);
    				i.putExtra("song_url", strSongUrl);
    				cContext.startActivity(i);
    			}
    			return;
    		}
    	}
    	// Music-service commands are handled only when the running package name differs from this
    	// app's package name, ignoring case.
    	if (!context.getApplicationInfo().packageName.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs"))
			{
				// The command extra picks pause or play, and play resumes with the URL in
				// Constants.strCurrentSong_URL; any other command value is ignored.
				if (action.equalsIgnoreCase("com.android.music.musicservicecommand")) 
				{
					String strCommand = intent.getStringExtra("command");
				if (strCommand != null) 
				{
					if (strCommand.equalsIgnoreCase("pause")) {
						MainActivity.firePuaseButtonTouch();
					}
					if (strCommand.equalsIgnoreCase("play")) {
						MainActivity.firePlayButtonTouch(Constants.strCurrentSong_URL);
					}
				}
			}
    	}
    		// After boot, NotifyService is started without the app being opened.
    		if (action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))
			{
				System.out.println("You are in boot completed");
				Log.e("In boot completed","In boot completed");
				Intent serviceLauncher = new Intent(context, NotifyService.class);
				context.startService(serviceLauncher);
			}
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.START_DOWNLOAD_SERVICE")) 
		{
    		Log.e("Download Service","Download Service");
    		// The service start runs on a new thread, not on the thread running onReceive.
    		new Thread( new Runnable() {
				public void run() {
				  Intent downloadIntent = new Intent(cContext, DownloadServices8.class);
					downloadIntent.putExtra("downloadNextSong", "downloadNext");
					cContext.startService(downloadIntent);
				  }
	    	}).start();
    		
    		
    		// On devices whose manufacturer reports as xiaomi, an RTC alarm sends this same action
    		// back to this receiver 100000 ms (100 s) later, so the download service starts again
    		// about every 100 s while the alarms keep firing. Request code 0 with
    		// FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same intent before a
    		// new one is made.
    		if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
		    	AlarmManager service = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
			    Intent i = new Intent(cContext, AudioPlayerBroadcastReceiver.class);
			    i.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.START_DOWNLOAD_SERVICE");
			    PendingIntent pending = PendingIntent.getBroadcast(cContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			    service.set(AlarmManager.RTC, System.currentTimeMillis()+100000, pending);
			    }
		}
    	
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.START_NOTIFY_SERVICE")) 
    	{
    		Log.e("Notify Service","Notify Service");
    		new Thread( new Runnable() {
				public void run() {
				  Intent notifyIntent = new Intent(cContext, NotifyService.class);
					cContext.startService(notifyIntent);
				  }
	    	}).start();
    		// Same 100 s self-rescheduling as the download action, here for NotifyService.
    		if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
    		{
    			AlarmManager service = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
    		    Intent i = new Intent(cContext, AudioPlayerBroadcastReceiver.class);
    		    i.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.START_NOTIFY_SERVICE");
    		    PendingIntent notifyPending = PendingIntent.getBroadcast(cContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
    		    service.set(AlarmManager.RTC, System.currentTimeMillis()+100000, notifyPending);
			}
    		
    	}
    	// Pauses playback, removes the notification and clears the song-notification flag; it does
    	// nothing while MainActivity has no notification helper.
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CLOSENOTI") && MainActivity.mNotificationHelper != null) 
    	{
    		MainActivity.firePuaseButtonTouch();
    		MainActivity.mNotificationHelper.clearNotification();
    		Constants.bIsSongNoti = false;
		}
    	// An outgoing call pauses playback only if the shared media player exists and is playing.
    	if (action.equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL"))
    	{
    		if(GenericOnTouchListner.mediaPlayer!=null&&GenericOnTouchListner.mediaPlayer.isPlaying()){
    			MainActivity.firePuaseButtonTouch();
			}
    	}
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY")) 
    	{
			final String strFrom = intent.getStringExtra("from");
			if (strFrom != null && strFrom.equalsIgnoreCase("downloadNotification")) 
			{
				final String strUrl = intent.getStringExtra("song_url");
				// The URL from the download notification is turned into stored song details, and
				// playback starts only if MainActivity has a context.
				final String[] data = CommonMethods.getSongDetails(strUrl, context);
				
				if (MainActivity.cContext != null)
				MainActivity.PlaySong(data);
			}
		}
    	// This if is paired with the else below, so every later check runs only when the action is
    	// not ACTION_PLAY_SONGINFONOTI.
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_SONGINFONOTI")) 
		{
			final String strFrom = intent.getStringExtra("from");
			if (strFrom != null && strFrom.equalsIgnoreCase("songInfoNotification")) 
			{
				final String strUrl = intent.getStringExtra("song_url");
				if (GenericOnTouchListner.mediaPlayer != null) 
				{
					// Brings MainActivity forward through its own static context and opens the
					// player drawer, but only when a media player already exists; with no player
					// nothing happens.
					Intent i1 = new Intent(MainActivity.cContext, MainActivity.class);
					MainActivity.cContext.startActivity(i1);
					MainActivity.mainPlayerDrawer.open();
				}
				
			}
		}
    	else
    	{
    	// A lounge item is fetched from the gateway by its grid id, and a broadcast with no grid
    	// extra returns at once.
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_LOUNGE_PLAY_SONG")) 
		{			
			ReemParser parser = new ReemParser();			
			if (intent == null || intent.getStringExtra("grid") == null) 
			{
				return;
			}
			ArrayList<String[][]> arrItemRecord = parser.getPlainRecord(Constants.strBaseUrl+"Gateway/GatewayServlet?RS=BRTimes&RId=GETTRACKWITHGRID&m::p3="+intent.getStringExtra("grid"),context);					
			// Parsed rows are saved under the banner category and only row 0 is played; a null
			// result plays nothing.
			String[][] strSongDetails = parser.saveSongs(arrItemRecord, "banner",context);
			if (strSongDetails != null) 
			{
				MainActivity.PlaySong(strSongDetails[0]);
			}
		}
    	// While the app is running, a notification song plays directly instead of going through
    	// the splash screen, then the drawer opens; missing extras or song details skip both
    	// steps.
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_NOTIFICATION")) 
		{			
			Bundle b = intent.getExtras();			
			if (b != null) 
			{
				String[] arrSongDetails = b.getStringArray("noti_songDetails");
								
				if (arrSongDetails != null) 
				{					
					MainActivity.PlaySong(arrSongDetails);
					MainActivity.mainPlayerDrawer.open();
				}
			}
		}
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_OPEN_ALBUM") && intent.getStringExtra("noti_item_id") != null) 
		{			
		}
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_UPGRADE")) 
    	{
			// Downloads the APK found at the base URL plus Constants.apkName, using MainActivity's
			// static context.
			CommonMethods.UpdateApp(Constants.strBaseUrl+Constants.apkName, MainActivity.cContext);
		}

    	if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) 
    	{
    		System.out.println("PHONE LOCK");   		
	    }
	    
    	if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) 
    	{
    		System.out.println("PHONE UNLOCK");   		
	    }    	
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.PAUSE")){
    	}
    	if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.NEXT")) {
    	}
    	// Refreshes each entry of Constants.arrDirtyProgramList: every entry is fetched on its own
    	// thread and the result is posted back to the handler made here.
    	if (action.equalsIgnoreCase(Constants.RELOAD)) 
		{
			// Built without an explicit looper, the handler delivers on the looper of the thread
			// running onReceive. Workers send arg1 = 1, arg2 = the list index, obj = the fetched
			// rows and the original entry string under "item".
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.arg1 == 1) {

						String[][] tempItem = (String[][]) msg.obj;
						if (tempItem != null) {

							// The rows are stored only when the network is available and arg2 is a
							// valid index into Constants.astrProgramListSong. A null result or no
							// network leaves both lists unchanged, so the entry stays dirty.
							if (Utilities.isNetworkAvailable(cContext)) {

							if (Constants.astrProgramListSong.size() > msg.arg2) {
								Constants.astrProgramListSong.set(msg.arg2, tempItem);
							}
							// The entry is found by its original comma string and removed once; if
							// the string appears twice, only the first copy goes.
							int localIndex = Constants.arrDirtyProgramList.indexOf(msg.getData().getString("item"));

							if (localIndex != -1 && localIndex < Constants.arrDirtyProgramList.size()) {
								Constants.arrDirtyProgramList.remove(localIndex);

							}
							}

						}

					}

				}
			};


			for (Iterator<String> dfIter = Constants.arrDirtyProgramList.iterator(); dfIter.hasNext();) {
				strItem = dfIter.next();
				// Each entry holds a list index, a list item type and a program id separated by
				// commas. For example, "3,album,42" fetches album items for program 42 and, on
				// success, replaces slot 3. Fewer than three fields throws here, and a non-numeric
				// first field throws inside the worker thread.
				final String[] arr = strItem.split(",");
				final String strListItemType = arr[1];
				final String strProgramid = arr[2];
				final String strDirtyItem = strItem;
				new Thread(new Runnable() {
					public void run() {
					int iCurrent = Integer.parseInt(arr[0]);
					String[][] listItem = null;
					ReemParser parser = new ReemParser();
					listItem = parser.getListItems(strListItemType, strProgramid, cContext);
					Message message = new Message();
					message.obj = listItem;
					message.arg1 = 1;
					message.arg2 = iCurrent;
					message.getData().putString("item", strDirtyItem);
					handler.sendMessage(message);
					  }
		    	}).start();
				
			}

	    }
    	
    	
    	// The block below runs only if more than 5000 ms have passed since lLastTime; while
    	// lLastTime is 0 the difference is the full epoch time, so the first pass always enters.
    	lCurrentTime = new Date().getTime();
    	
    	if ((lCurrentTime - lLastTime) > 5000) 
    	{
    		// The three error alerts show only while lLastTime is 0, and each only if
    		// Constants.ERR_MSG_SHOWN is false; once lLastTime is set here, later calls on this
    		// instance skip them.
    		if (lLastTime == 0)
    		{

        		if(action.equalsIgnoreCase(Constants.ERR_TIMEOUT))
        		{
        			if(!Constants.ERR_MSG_SHOWN){
        			CommonMethods.openConnetionTimeoutAlert(context);
        			}
        		}
        		if(action.equalsIgnoreCase(Constants.ERR_SERVER)){

                    if(!Constants.ERR_MSG_SHOWN&&context!=null)
                         CommonMethods.openInternalServerAlert(context);
        		}

        		if(action.equalsIgnoreCase(Constants.ERR_NETWORK))
        		{
        			if(!Constants.ERR_MSG_SHOWN)
        		CommonMethods.openNetworkAlert(context);
        		}
        				
    		lLastTime = new Date().getTime();
    		}
    		if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.REG_CONNECTIVITY")) 
    		{
		}
    	
    // CLEARNOTI sits inside the 5000 ms check, so it is handled only when that check passes.
    if (action.equalsIgnoreCase("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CLEARNOTI"))
    {
        // With no main screen, the CLEARNOTI alarm is cancelled through a matching pending intent
        // with the same receiver, action and request code 0, and the notification with
        // NotifyService.NOTIFICATION_ID is removed.
        if(MainActivity.cContext == null){
    	AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    Intent i = new Intent(context, AudioPlayerBroadcastReceiver.class);
	    i.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CLEARNOTI");
	    PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
	    // Cancel alarms
		service.cancel(pending);
		Log.e("Cancelled now","Cancelled the alarm");
		NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(NotifyService.NOTIFICATION_ID);
        }
    }}}}
	}
}
