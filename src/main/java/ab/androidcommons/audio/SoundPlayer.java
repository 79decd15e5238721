/*
 * Plays a raw sound resource once, without keeping any player around to stop or reuse later.
 */
package ab.androidcommons.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short one-shot sounds from raw resources.
 */
public final class SoundPlayer {

    private SoundPlayer() {
    }

    /**
     * Starts the sound and releases the player once it completes. Nothing plays when the resource
     * cannot be opened.
     */
    public static void play(Context context, int rawRes) {
        // MediaPlayer.create returns null when the resource can't be opened or prepared, and that
        // null is why the early return below exists.
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            return;
        }
        // Releasing on completion frees the native player, since nothing else holds a reference to
        // it. If playback fails with no error listener set, the platform calls this completion
        // callback as well, so the player is released then too.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
