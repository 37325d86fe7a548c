/*
 * Loads a program image in the background from the app's cache folder and shows it in an
 * ImageView, using the launcher icon as a placeholder before loading and as the fallback when
 * nothing decodes. The URL is mapped to a file name under program_images, the task waits briefly
 * for the file, then decodes it at reduced size.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	private Context context;
	/**
	 * Held weakly so a pending task does not keep the view alive; if the view has been collected,
	 * onPostExecute skips it.
	 */
	private final WeakReference<ImageView> imageViewReference;

	public ImageDownloaderTask(ImageView imageView,Context passedContext) {
		imageViewReference = new WeakReference<ImageView>(imageView);
		context = passedContext;
		imageView.setImageDrawable( imageView.getContext().getResources().getDrawable(R.drawable.ic_launcher));
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		final String stringUrl = params[0];
		String strUri = stringUrl.toString();
		// For a URL ending in /img/pic.jpg the name is "/pic.jpg", running from the last slash
		// through the extension, which gives program_images//pic.jpg. ".jpg" is tested first, and
		// a URL with neither extension is used whole as the file name.
		if (stringUrl.contains(".jpg")) 
		{
			strUri = strUri.substring(strUri.lastIndexOf("/"), strUri.indexOf(".jpg")+4);
		}
		else if (stringUrl.contains(".jpeg")) 
		{
			strUri = strUri.substring(strUri.lastIndexOf("/"), strUri.indexOf(".jpeg")+5);
		}
		String destinationDirName = Constants.ApplicationCachePath + "/program_images";
		String strFileName = destinationDirName + "/" + (strUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
		options.inSampleSize = 2;
		
		File file = new File(strFileName);
		boolean bFileExists = file.exists();
		long filesize = file.length();
		int iAttempts = 0;
		// Retries while the file is missing or under 500 bytes, at most 5 times with 5 ms sleeps,
		// then decodes whatever is there; decodeFile returns null for a missing or unreadable
		// file.
		while (!bFileExists||filesize<500)
		{
			iAttempts++;
			if (iAttempts > 5) 
			{
				break;
			}
			try 
			{
				Thread.sleep(5);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			bFileExists = file.exists();
			filesize = file.length();
		}		
		
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeFile(strFileName,options);	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
        
        return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) 
	{
		// A cancelled task shows the placeholder instead of its result.
		if (isCancelled()) 
		{
			bitmap = null;
		}

		if (imageViewReference != null) 
		{
			ImageView imageView = imageViewReference.get();
			if (imageView != null)
			{
				if (bitmap != null) 
				{	
					imageView.setImageBitmap(bitmap);
				}
				else 
				{
					imageView.setImageDrawable( imageView.getContext().getResources().getDrawable(R.drawable.ic_launcher));
				}
			}
		}
	}

}
