/*
 * Two callbacks, one for each dialog button, for the caller to implement.
 */
package com.revmob.ui;

/**
 * Receives the answer of a two-button dialog.
 */
public interface DialogHandler
{
	public void onPositive();

	public void onNegative();
}
