package com.tools.screenshot.capture;

import android.content.Context;

import ab.commons.text.StringUtils;
import com.tools.screenshot.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * uses shell command to capture screenshot
 */
public class ShellScreenshotProcessor extends AbstractScreenshotProcessor {

    private static final Logger LOG = new Logger(ShellScreenshotProcessor.class.getSimpleName());

    private Context context;

    public ShellScreenshotProcessor(Context context) {
        this.context = context;
    }

    /**
     * A listener passed here is dropped, so results come back only through the return value of
     * processPath.
     */
    @Override
    public void setListener(ScreenshotListener listener) {

    }

    /**
     * executes screencap shell command (requires root),
     * possible block on waitFor()
     * @param imagePath pathname where screencap image will be stored
     * @throws IOException on process I/O failure
     * @throws InterruptedException if interrupted while waiting for the process
     */
    private void captureScreen(String imagePath)
            throws IOException, InterruptedException {
        if (StringUtils.isEmpty(imagePath)) {
            throw new IllegalArgumentException("captureScreen(): imagePath is null or empty");
        }
        //quote the path so the shell takes it as a single argument
        String cmd = "/system/bin/screencap -p '" + imagePath.replace("'", "'\\''") + "'";

        Process su = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // The command is written to su's stdin rather than passed as an argument, so it runs
            // in the root shell.
            su = Runtime.getRuntime().exec("su");
            is = su.getInputStream();
            os = su.getOutputStream();
            if (os != null) {
                os.write(cmd.getBytes("ASCII"));
                os.flush();
                // Closing stdin ends the shell's input, so it exits after the one command and
                // waitFor can return.
                os.close();
            } else {
                throw new RuntimeException("Output stream is null for SU process");
            }
            su.waitFor();
        } finally {
            if (is != null)
                is.close();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (su != null) {
                su.destroy();
            }
        }
        //no exception thrown means image captured and saved to file
    }

    @Override
    public File transform(File file) {
        // Only processPath is supported. It is overridden here, so the base processPath never
        // reaches this.
        throw new UnsupportedOperationException("Argument of File type is not supported");
    }

    @Override
    public File processPath(String screenshot_path) {
        try {
            // Any failure, including interruption, is logged and turned into null.
            captureScreen(screenshot_path);    //blocking call
            return (new File(screenshot_path));
        } catch (Exception e) {
            LOG.error(e, "takeScreenshot(String): failed to take screenshot path=%s err=%s",
                    screenshot_path, e.getMessage());
            return null;
        }
    }
}
