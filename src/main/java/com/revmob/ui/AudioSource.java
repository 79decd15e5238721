/*
 * Callback that DownloadTask calls when its download ends, whether it worked or not.
 */
package com.revmob.ui;

/**
 * Something that plays a downloaded file once its download is done.
 */
public interface AudioSource
{
	public void playCachedFile();
}
