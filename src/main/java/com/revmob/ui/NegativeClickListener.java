/*
 * Adapts a dialog's negative button to a DialogHandler, calling onNegative on every click whatever
 * dialog or button index is passed.
 */
package com.revmob.ui;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	private DialogHandler dialogHandler;

	NegativeClickListener(DialogHandler dialogHandler)
	{
		this.dialogHandler = dialogHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialogHandler.onNegative();
	}
}
