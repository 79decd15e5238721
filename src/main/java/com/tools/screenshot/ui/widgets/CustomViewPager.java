/*
 * Plain ViewPager subclass with only two constructors; the second is the one layout inflation
 * calls for a pager declared in XML.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The view pager of the image details screen.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
