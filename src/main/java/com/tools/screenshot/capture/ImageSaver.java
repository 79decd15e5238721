/*
 * Turns frames delivered by an ImageReader into one saved screenshot. Each callback takes the
 * latest image under the processor's lock and counts it, and only the fifth image is decoded into
 * a Bitmap and written to the destination. After the fifth callback the processor's listener
 * receives the destination file, and the processor releases its projection, reader and virtual
 * display. Display size, context and lock all come from the owning MediaProjectionProcessor.
 */
package com.tools.screenshot.capture;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;

import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.ui.settings.ImageFormatPreference;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * receives callback from ImageReader and decodes image bytes to bitmap
 */
class ImageSaver implements ImageReader.OnImageAvailableListener {

    final MediaProjectionProcessor processor;

    private File destination;

    /**
     * Number of non-null images acquired so far; reaching five triggers saving, notifying and
     * release.
     */
    private int imageCount;

    /**
     * Kept in a field rather than a local so the finally block can close it even when saving
     * throws.
     */
    private Image image;

    public ImageSaver(MediaProjectionProcessor processor, File destination) {
        this.processor = processor;
        this.image = null;
        this.imageCount = 0;
        this.destination = destination;
    }

    /**
     * Does nothing when either the destination or the processor's listener is null.
     */
    private void notifyListener() {
        if (destination != null && processor.getListener() != null) {
            processor.getListener().onScreenshotReady(destination);
        }
    }

    /**
     * saves the image passed
     */
    private void saveBitmap(Image image) throws IOException {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            throw new RuntimeException(
                    String.format("image=%s, does not have planes", image.toString()));
        }
        ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            throw new RuntimeException(
                    String.format("image=%s, planes[0], buffer is null", image.toString()));
        }
        int pixelStride = planes[0].getPixelStride();
        // Extra bytes per row beyond the visible pixels; for example, a row stride of 4352, a
        // pixel stride of 4 and a width of 1080 give a padding of 4352 - 4320 = 32.
        int rowPadding = planes[0].getRowStride() - pixelStride * processor.displayMetrics.widthPixels;
        // The bitmap is widened so its rows match the buffer layout for copyPixelsFromBuffer; in
        // the example above the width becomes 1080 + 32/4 = 1088.
        Bitmap frameBuffer = Bitmap.createBitmap(
                processor.displayMetrics,
                processor.displayMetrics.widthPixels + rowPadding / pixelStride,
                processor.displayMetrics.heightPixels,
                Bitmap.Config.ARGB_8888);
        if (frameBuffer == null) {
            throw new RuntimeException(
                    String.format(Locale.getDefault(), "image=%s, bitmap is null " +
                                    "for projectionMetrics.width=%d rowPadding=%d pixelStride=%d",
                            image.toString(),
                            processor.displayMetrics.widthPixels,
                            rowPadding, pixelStride));
        }

        frameBuffer.copyPixelsFromBuffer(buffer);
        // Crops the padded columns back to the display width and height, then saves in the
        // compress format chosen in preferences.
        ShareUtils.saveBitmap(processor.context, Bitmap.createBitmap(frameBuffer, 0, 0,
                processor.displayMetrics.widthPixels, processor.displayMetrics.heightPixels), destination,
                new ImageFormatPreference(processor.context).getCompressFormat());
    }

    @Override
    public synchronized void onImageAvailable(ImageReader imageReader) {
        // The same lock guards setupImageReader, so reader creation and frame handling do not
        // overlap.
        processor.lock.lock();
        try {
            /*
             acquire the latest image, null if none is pending
             */
            image = imageReader.acquireLatestImage();
            if (image == null) {//no pending images
                return;
            }
            // Images before the fifth are acquired and closed without being saved.
            imageCount++;
            if (imageCount == 5) {//5th image
                /*
                 save the image to disk
                 */
                saveBitmap(image);
            }
        } catch (IllegalStateException e) {
            MediaProjectionProcessor.LOG.debug(
                    String.format(Locale.getDefault(), "acquired %d images",
                            5));
        } catch (Exception e) {
            MediaProjectionProcessor.LOG.error(
                    e,
                    "Failed to save screenshot manufacturer=%s model=%s",
                    Build.MANUFACTURER, Build.MODEL);
        } finally {
            // The lock is given up before release() runs, and release() closes the reader.
            processor.lock.unlock();
            // Closing returns the buffer to the reader, which holds at most five images; acquiring
            // fails once all of them are held open.
            if (image != null) {
                /*
                 free onto object pool, ready for reuse immediately
                 */
                image.close();
            }
            // Runs whether or not saving succeeded, so after the fifth image the listener is
            // called and resources are freed either way.
            if (imageCount == 5) { //5th image
                notifyListener();

                //release mediaProjection, imageReader & virtualDisplay
                processor.release();
            }
        }
    }
}
