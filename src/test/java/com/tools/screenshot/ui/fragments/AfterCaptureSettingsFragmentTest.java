/*
 * Tests the three after-capture toggles: vibrate, play a sound, and show a message. The test reads
 * their defaults, then flips each one. After each change, capture runs the handler the capture
 * code calls for a new screenshot and checks which feedback it gave. MediaPlayer creations are
 * counted through a Robolectric create listener that fills players, and tearDown removes that
 * listener.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;
import android.widget.CheckBox;

import com.tools.screenshot.ui.activities.AfterCaptureSettingsActivity;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AfterCaptureSettingsFragmentTest {

    /**
     * Holds every MediaPlayer created since the last capture, so its size counts the sounds
     * played.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void tearDown() {
        // The listener is static in Robolectric, so it has to be removed or it would keep filling
        // this list in later tests.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Runs the after-capture feedback on an observed screenshot, as the capture code does. */
    private void capture(Application app) {
        // Toasts, players and the vibrator are reset first, so each capture's checks see only what
        // that capture did.
        ShadowToast.reset();
        players.clear();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        SettingsFragment.onScreenshotObserved(app, new File(Environment.getExternalStorageDirectory(), "shot.png"),
                Intent.FLAG_ACTIVITY_NEW_TASK);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachToggleIsStoredAndObeyedByTheAfterCaptureActions() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ActivityController<AfterCaptureSettingsActivity> controller =
                Robolectric.buildActivity(AfterCaptureSettingsActivity.class).setup();
        AfterCaptureSettingsActivity activity = controller.get();
        CheckBox vibrate = activity.findViewById(R.id.vibrate_value);
        CheckBox sound = activity.findViewById(R.id.play_sound_value);
        CheckBox message = activity.findViewById(R.id.display_message_value);
        // Defaults: vibrate on, sound and message off.
        assertTrue(vibrate.isChecked());
        assertFalse(sound.isChecked());
        assertFalse(message.isChecked());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        capture(app);
        // With the defaults, a capture only vibrates: no player is created and no toast is shown.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(players.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        // Each row click flips its checkbox, and the idle after it lets the new value be stored
        // before the next click.
        activity.findViewById(R.id.vibrate).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.play_sound).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.display_message).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(vibrate.isChecked());
        assertTrue(sound.isChecked());
        assertTrue(message.isChecked());

        capture(app);
        assertFalse(shadowOf(vibrator).isVibrating());
        // After the flips, the capture plays one sound and shows the saved message instead of
        // vibrating.
        assertEquals(1, players.size());
        assertEquals(app.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
