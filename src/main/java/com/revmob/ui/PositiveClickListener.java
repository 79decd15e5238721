/*
 * Adapts a dialog's positive button to a DialogHandler, calling onPositive on every click whatever
 * dialog or button index is passed.
 */
package com.revmob.ui;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	private DialogHandler dialogHandler;

	PositiveClickListener(DialogHandler dialogHandler)
	{
		this.dialogHandler = dialogHandler;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		this.dialogHandler.onPositive();
	}
}
