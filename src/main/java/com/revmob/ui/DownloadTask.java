/*
 * Copies the bytes at a url into a named file in the activity's cache directory on a background
 * thread. Back on the main thread it records whether the copy worked and calls the AudioSource.
 * Since the callback comes after a failure too, the source should check isReady before using
 * getFile, because the file may be missing or partly written.
 */
package com.revmob.ui;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a url into the activity's cache folder under the given name, then tells the source,
 * whether or not the download worked; isReady says which.
 */
public final class DownloadTask extends AsyncTask<Void, Void, Boolean>
{
	private final String url;
	private final File file;
	private final AudioSource source;
	private boolean ready;

	public DownloadTask(Activity activity, String url, String name, AudioSource source)
	{
		this.url = url;
		// The target path is fixed at construction, and an existing file of that name is
		// overwritten.
		this.file = new File(activity.getCacheDir(), name);
		this.source = source;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			InputStream in = new URL(this.url).openStream();
			try
			{
				OutputStream out = new FileOutputStream(this.file);
				try
				{
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1)
					{
						out.write(buffer, 0, count);
					}
				} finally
				{
					// The nested finally blocks close the output before the input, and each close
					// runs even when the copy throws.
					out.close();
				}
			} finally
			{
				in.close();
			}
			return true;
		} catch (IOException exception)
		{
			// Any IO failure, from opening the url to closing a stream, is logged and becomes
			// false.
			Logger.log(exception.toString());
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// ready is set before the callback so that playCachedFile can already read the outcome
		// through isReady.
		this.ready = result;
		this.source.playCachedFile();
	}

	public boolean isReady()
	{
		return this.ready;
	}

	public File getFile()
	{
		return this.file;
	}
}
