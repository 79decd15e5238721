/*
 * Takes a screenshot through the media projection API. The constructor obtains a MediaProjection
 * from the result of a screen capture request and copies the display metrics. transform first
 * creates an RGBA ImageReader with an ImageSaver listener, then mirrors the screen onto a virtual
 * display backed by the reader's surface. Frames then arrive asynchronously, and ImageSaver saves
 * one and calls release. The metrics, lock and context are package-visible so ImageSaver can read
 * them.
 */
package com.tools.screenshot.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tools.screenshot.logging.Logger;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * uses media projections to take screenshot
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionProcessor extends AbstractScreenshotProcessor {

    static final Logger LOG = new Logger(MediaProjectionProcessor.class.getSimpleName());

    private MediaProjection mediaProjection;

    private VirtualDisplay virtualDisplay;

    private ImageReader imageReader;

    /**
     * Own copy of the caller's metrics; its width and height size the reader, the virtual display
     * and the saved bitmap.
     */
    final DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Guards reader setup against concurrent frame handling in ImageSaver.
     */
    final ReentrantLock lock = new ReentrantLock();

    Context context;

    /**
     * @param resultCode result code of the screen capture request
     * @param data result data of the screen capture request
     */
    public MediaProjectionProcessor(Context context,
                                    int resultCode,
                                    Intent data,
                                    DisplayMetrics displayMetrics) {
        // Throws IllegalArgumentException before any other field is set if no projection can be
        // obtained.
        this.initProjection(context, resultCode, data);
        this.context = context;
        this.displayMetrics.setTo(displayMetrics);
    }

    private void setupImageReader(int width, int height, File destination) {
        // Only the first call creates a reader; release() sets the field back to null.
        if (imageReader == null) {
            lock.lock();
            try {
                //reader holds up to 5 images
                imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 5);
                // With a null handler, callbacks are delivered on the calling thread's Looper.
                imageReader.setOnImageAvailableListener(new ImageSaver(this, destination), null);
            } finally {
                lock.unlock();
            }
        }
    }

    private void initProjection(Context context, int resultCode, Intent data) {
        MediaProjectionManager projectionManager =
                (MediaProjectionManager)(context.getSystemService(Context.MEDIA_PROJECTION_SERVICE));

        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                    "captureIntentResultCode=%d captureIntentData=%s", resultCode, data));
        }
    }

    private void createVirtualDisplay() {
        // Needs imageReader to exist, so it must run after setupImageReader; AUTO_MIRROR copies
        // the screen's content onto the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "MediaProjectionScreenshotCapture",
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null,
                null);
    }

    /**
     * Tears down the display, then the reader, then the projection, nulling each one so a repeated
     * call skips it.
     */
    final void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * process the image
     * @param destination file the screenshot is saved to
     * @return null, the image is saved to destination after processing
     */
    @Override
    public File transform(File destination) {
        setupImageReader(displayMetrics.widthPixels, displayMetrics.heightPixels, destination);
        createVirtualDisplay();
        // Returns before any frame is saved; the saved file is reported through the listener
        // instead.
        return null;    //processing is async
    }
}
