package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Play services' +1 button: the +1 service is gone, so this is a plain empty view that
 * keeps nothing.
 */
public class PlusOneButton extends View {
    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, OnPlusOneClickListener listener) {
    }

    public void initialize(String url, int activityRequestCode) {
    }

    /** Stand-in for PlusOneButton.OnPlusOneClickListener. */
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
