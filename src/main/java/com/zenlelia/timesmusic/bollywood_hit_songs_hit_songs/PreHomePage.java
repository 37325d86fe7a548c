/*
 * Builds the app's start screen: a list of programs read from a JSON array saved in shared
 * preferences, shown through ProgramImagesAdapter. Opening the view resets the shared title bar
 * and hides the player drawer, and scans the cache's program_images folder for image files. A
 * short tap on an image row opens HomeFragment for that row's index; taps held longer than a
 * second are ignored. copyAssets and copyFile copy bundled assets into the same image folder, and
 * moodTask repeats the folder scan and list loading behind a progress dialog.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.ProgramImagesAdapter;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class PreHomePage extends Fragment implements View.OnTouchListener {

	public static ProgressDialog progressDialog;
	public static ProgramImagesAdapter adapter;
	public ListView listView;
	public static String[][] images_data;

	View view;

	private String[] FilePathStrings;
	private static String[] FileNameStrings;
	private File file;
	private File[] listFile;

	public static Context context;

	public static boolean isViewOn = false;
	public static boolean appExited = false;

	private long time;
	private int iPosition;
	public static NotificationHelper mNotificationHelper;

	CommonMethods cm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls, so it is first detached from any old parent
		// before being returned again; it is inflated only on the first call.
		if (view != null) {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeAllViews();
			}
		}

		if (view == null) {
			view = inflater.inflate(R.layout.pre_home_page, container, false);
		}

		context = MainActivity.cContext;
		CommonMethods.loadAd(view);
		listView = (ListView) view.findViewById(R.id.list_view);
		file = new File(Constants.ApplicationCachePath + "/program_images");

		MainActivity.customTitleText.setText(Constants.appName);
		MainActivity.mainPlayerDrawer.setVisibility(View.GONE);
		MainActivity.customSearchImage.setVisibility(View.GONE);
		MainActivity.customOptionImage.setVisibility(View.GONE);

		MainActivity.customHomeImage.setImageResource(R.drawable.timeslogo);
		MainActivity.customHomeImage.setVisibility(View.VISIBLE);

		// Keeps only files ending in .jpeg, .jpg or .png.
		listFile = file.listFiles(new FilenameFilter() {

			public boolean accept(File dir, String name) {

				return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png");
			}

		});

		// Malformed stored JSON is logged and the view is still returned, with no adapter set on
		// the list.
		try {
			getProgramListData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	private void getProgramListData() throws JSONException {
		// Reads the program list saved under "ProgramlistArray", with null as the default when the
		// key is absent.
		SharedPreferences sharedprefs = getActivity().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
		JSONArray myJsonArray = new JSONArray(sharedprefs.getString("ProgramlistArray", null));
		adapter = new ProgramImagesAdapter(context, myJsonArray);
		listView.setAdapter(adapter);
	}

	class moodTask extends AsyncTask<String, Void, Void> {
		protected ProgressDialog progressDialog;
		String strFrom = "";
		boolean bSingInSuccess = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "Getting Moodlist ", "Please wait....", true, false);
		}

		@Override
		protected void onPostExecute(Void res) {
			super.onPreExecute();
			progressDialog.dismiss();
		}

		@Override
		protected Void doInBackground(String... params) {
			CheckSDCard();
			SharedPreferences sharedprefs = getActivity().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
			JSONArray myJsonArray = null;
			try {
				myJsonArray = new JSONArray(sharedprefs.getString("ProgramlistArray", null));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			adapter = new ProgramImagesAdapter(context, myJsonArray);
			listView.setAdapter(adapter);
			return null;

		}
	}

	/**
	 * Ensures the program_images folder exists and fills two parallel arrays in which index i
	 * holds the same file's absolute path and name. If external storage is not mounted, a toast is
	 * shown and the folder from onCreateView is used as it is.
	 */
	private void CheckSDCard() {

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
		} else {
			// Locate the image folder in the application cache
			file = new File(Constants.ApplicationCachePath + "/program_images");
			// Create the folder if it does not exist
			file.mkdirs();
		}

		if (file.isDirectory()) {
			listFile = file.listFiles(new FilenameFilter() {

				public boolean accept(File dir, String name) {

					return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png");
				}

			});

			// Create a String array for FilePathStrings
			FilePathStrings = new String[listFile.length];
			// Create a String array for FileNameStrings
			FileNameStrings = new String[listFile.length];

			for (int i = 0; i < listFile.length; i++) {
				// Get the path of the image file
				FilePathStrings[i] = listFile[i].getAbsolutePath();
				// Get the name image file
				FileNameStrings[i] = listFile[i].getName();

			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true for the press is what makes the matching release reach this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			time = Calendar.getInstance().getTimeInMillis();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Ignore long presses
			if (Calendar.getInstance().getTimeInMillis() - time > 1000) {
				// For example, a press at 5000 ms released at 6200 ms is 1200 ms long and is
				// dropped.
				return false;
			}

			if (Utilities.isNetworkAvailable(context)) {
				cm.Displayinterstitial();
			}
			if (v instanceof ImageView && v.getTag() != null) {
				// The view's tag holds the row index as text, e.g. tag "3" selects row 3 of
				// images_data; the same index is passed to HomeFragment as a string.
				iPosition = Integer.parseInt(v.getTag().toString());
				String program_id = images_data[iPosition][Constants.PROGRAM_LIST_ID];
				String programTitle = images_data[iPosition][Constants.PROGRAM_LIST_TITLE];

				System.out.println("In Onclick Methos Before");
				FragmentTransaction ft = ((Activity) MainActivity.cContext).getFragmentManager().beginTransaction();
				// Added to the back stack so Back returns to this list; commitAllowingStateLoss
				// lets the switch happen even after the activity's state has been saved.
				ft.addToBackStack(null);
				HomeFragment fragmentObj = new HomeFragment();
				ft.replace(R.id.content_frame, fragmentObj);
				Bundle args = new Bundle();
				args.putString("iPosition", iPosition + "");
				fragmentObj.setArguments(args);
				ft.commitAllowingStateLoss();
				System.out.println("In Onclick Methos after");

			}
		}
		return false;
	}

	/**
	 * Copies every file at the root of the app's assets into the program_images cache folder,
	 * creating it if needed. A failure on one file is logged and the loop moves to the next; both
	 * streams are closed in finally, and close errors are ignored.
	 */
	public void copyAssets() {

		AssetManager assetManager = context.getAssets();
		String[] files = null;
		try {
			files = assetManager.list("");
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		for (String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(filename);
				String destinationDirName = Constants.ApplicationCachePath + "/program_images";
				File dir = new File(destinationDirName);
				if (!dir.exists()) {
					if (!dir.mkdirs())
						Log.d("DSAI", "failed to create banner directory" + destinationDirName);
				}

				File outFile = new File(destinationDirName, filename);
				out = new FileOutputStream(outFile);
				copyFile(in, out);
			} catch (IOException e) {
				Log.e("tag", "Failed to copy asset file: " + filename, e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Copies until end of stream in 1024-byte chunks, writing only the bytes actually read, so a
	 * 2500-byte file is written as 1024, 1024 and 452 bytes.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
