/*
 * Robolectric shadows that give the app's screen capture a working device. MediaProjectionManager
 * returns a projection only for a consent result built by grant(). Creating the projection's
 * virtual display starts a repeating main-looper task that posts to the capture surface, and each
 * frame's plane is generated from pixel() with padded rows. Tests compare captured images with
 * pixel(), and stop() ends the posting loop. The shadows take effect only in tests that list them
 * in their Robolectric config.
 */
package com.tools.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;

import java.nio.ByteBuffer;

/**
 * Stand-in for the device's screen under screen capture, which Robolectric lacks: a granted consent
 * gives a projection whose virtual display sends the image reader a frame of known pixels every
 * 16 ms until the projection stops, its rows padded as on a device.
 */
public final class DeviceScreen {

    /**
     * The extra that marks consent data as granted; without it getMediaProjection returns null.
     */
    private static final String GRANTED = "device.screen.GRANTED";
    /**
     * Bytes added after each row, so a reader must step by the row stride, not by width * 4, to
     * find rows.
     */
    private static final int ROW_PADDING = 32;

    private DeviceScreen() {
    }

    /** The frame's pixel at x, y: red on the upper half, blue on the lower. */
    public static int pixel(int x, int y, int height) {
        // For height 100, rows 0 to 49 are red and rows 50 to 99 blue; for an odd height such as
        // 5, height / 2 is 2, so rows 0 and 1 are red and rows 2 to 4 blue. x does not affect the
        // colour.
        return y < height / 2 ? 0xffff0000 : 0xff0000ff;
    }

    /** The result data of the consent screen when the user grants capture. */
    public static Intent grant() {
        return new Intent().putExtra(GRANTED, true);
    }

    @Implements(MediaProjectionManager.class)
    public static class ProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            // Null on a cancelled result, on missing data, or on data without the granted extra.
            if (resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra(GRANTED, false)) {
                return null;
            }
            // Shadow.newInstance builds the projection through the shadowed constructor, which
            // does nothing, so the null binder and display manager are never used.
            return Shadow.newInstance(MediaProjection.class,
                    new Class<?>[]{Context.class, IMediaProjection.class, DisplayManager.class},
                    new Object[]{RuntimeEnvironment.getApplication(), null, null});
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        /**
         * Set by stop() and read by the frame loop, both on the main looper.
         */
        private boolean stopped;

        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      final Surface surface, VirtualDisplay.Callback callback,
                                                      Handler handler) {
            // Frames go through the main looper, so they arrive only while a test runs it, for
            // example through TestImages.waitFor, and then every 16 ms of looper time.
            final Handler screen = new Handler(Looper.getMainLooper());
            screen.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        // Locking and posting a canvas with nothing drawn delivers a frame to the
                        // surface; the pixels a reader gets come from Frame.getPlanes, not from
                        // this canvas.
                        Canvas canvas = surface.lockCanvas(null);
                        surface.unlockCanvasAndPost(canvas);
                        // The task posts itself again, and the loop ends at the first run after
                        // stop().
                        screen.postDelayed(this, 16);
                    }
                }
            });
            // The returned display comes from the application's DisplayManager; the callback and
            // handler arguments are not used.
            return RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                    .createVirtualDisplay(name, width, height, dpi, surface, flags);
        }

        @Implementation
        protected void stop() {
            stopped = true;
        }
    }

    /** The image reader as a host without graphics buffers runs it, in every graphics mode. */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {
    }

    /** A frame from the reader: one plane of the screen's pixels in this host's ARGB_8888 byte order. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Image image;

        @Implementation
        protected Image.Plane[] getPlanes() {
            // Each call rebuilds the frame from pixel(), so every frame of a given size has the
            // same content.
            final int width = image.getWidth();
            final int height = image.getHeight();
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = pixel(i % width, i / width, height);
            }
            ByteBuffer rows = ByteBuffer.allocate(width * height * 4);
            // Going through a Bitmap puts the bytes in the host's ARGB_8888 memory order instead
            // of an order chosen here.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(rows);
            // Example: width 10 gives a row stride of 10 * 4 + 32 = 72 bytes; row y starts at byte
            // 72 * y, and its last 32 bytes stay zero.
            final ByteBuffer buffer = ByteBuffer.allocate((width * 4 + ROW_PADDING) * height);
            for (int y = 0; y < height; y++) {
                buffer.position(y * (width * 4 + ROW_PADDING));
                buffer.put(rows.array(), y * width * 4, width * 4);
            }
            // rewind puts the position back at 0 after the row copies, so readers start at the
            // first row; getBuffer returns this same buffer on every call.
            buffer.rewind();
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return width * 4 + ROW_PADDING;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }
}
