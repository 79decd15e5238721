/*
 * Releases the AudioPlayer's current MediaPlayer when playback completes, reading its
 * package-visible player field rather than the callback argument.
 */
package com.revmob.ui;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	private AudioPlayer audioPlayer;

	CompletionListener(AudioPlayer audioPlayer)
	{
		this.audioPlayer = audioPlayer;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		audioPlayer.player.release();
	}

}
