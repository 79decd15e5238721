package com.tools.screenshot.logging;

import ab.androidcommons.logging.BaseLogger;

/** The app's logger. */
public class Logger extends BaseLogger {

    public Logger(String tag) {
        super(tag);
    }
}
