package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import com.tools.screenshot.TestImages;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.settings.DisplayMessagePreference;
import com.tools.screenshot.ui.settings.PlaySoundPreference;
import com.tools.screenshot.ui.settings.VibratePreference;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** What follows a capture the app took itself, as its capture services hand it on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentAfterCaptureTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<File> events = new ArrayList<>();
    private final List<MediaPlayer> sounds = new ArrayList<>();

    public void onEvent(ScreenshotEvent event) {
        events.add(event.file);
    }

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        EventBus.getDefault().register(this);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private File capture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Captures/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        SettingsFragment.onScreenshotTaken(app, file, Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, Collections.frequency(TestImages.mediaPaths(), file.getAbsolutePath()));
        assertEquals(file, events.get(events.size() - 1));
        return file;
    }

    @Test
    public void theMessageVibrationAndSoundFollowTheAfterCaptureSettings() throws Exception {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        new DisplayMessagePreference(app).setValue(false);
        new VibratePreference(app).setValue(false);
        new PlaySoundPreference(app).setValue(false);
        capture("quiet.png");
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(sounds.isEmpty());

        new DisplayMessagePreference(app).setValue(true);
        new VibratePreference(app).setValue(true);
        new PlaySoundPreference(app).setValue(true);
        capture("loud.png");
        assertEquals(app.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());
        assertEquals(2, events.size());
    }
}
