/*
 * Downloads an audio file and plays it from the device once it is cached. Each of the three play
 * methods starts a DownloadTask and passes it this player as its AudioSource. playCachedFile plays
 * the task's file through a new MediaPlayer, which CompletionListener releases when playback ends.
 */
package com.revmob.ui;

import android.app.Activity;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class AudioPlayer implements AudioSource
{

	private DownloadTask downloadTask;
	MediaPlayer          player;

	public final void playFromUrl(Activity activity, String fromUrl)
	{
		this.startDownload(activity, fromUrl);
	}

	public final void playFromCache(Activity activity, String fromUrl)
	{
		this.startDownload(activity, fromUrl);
	}

	public final void playFromStream(Activity activity, String fromUrl)
	{
		this.startDownload(activity, fromUrl);
	}

	private void startDownload(Activity activity, String fromUrl)
	{
		// A null or empty URL starts no download.
		if (fromUrl != null && fromUrl.length() > 0)
		{
			// The file name is the text after the last slash: "a/b/song.mp3" gives "song.mp3", and
			// a string with no slash is used whole.
			String name = fromUrl.substring(fromUrl.lastIndexOf('/') + 1);
			this.downloadTask = new DownloadTask(activity, fromUrl, name, this);
			this.downloadTask.execute();
		}
	}

	@Override
	public final void playCachedFile()
	{
		if (this.downloadTask.isReady())
		{
			this.player = new MediaPlayer();
			File source = this.downloadTask.getFile();
			this.player.setOnCompletionListener(new CompletionListener(this));
			try (FileInputStream fis = new FileInputStream(source))
			{
				this.player.setDataSource(fis.getFD());
				this.player.prepare();
				this.player.start();
			} catch (IOException exception)
			{
				Logger.log(exception.toString());
				// Frees the new player when setup fails, so playback is abandoned.
				this.player.release();
			}
		}
	}

}
