/*
 * Sends messages at debug level to the Android log under one fixed tag.
 */
package com.revmob.ui;

import android.util.Log;

/**
 * Writes the ad UI's messages to the Android log.
 */
public final class Logger
{
	private static final String TAG = "AdUi";

	public static void log(String message)
	{
		Log.d(TAG, message);
	}
}
