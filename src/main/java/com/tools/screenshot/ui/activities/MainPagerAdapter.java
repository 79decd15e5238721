/*
 * Supplies the home screen's two tabs: position 0 builds a triggers fragment and position 1 a
 * folders fragment, each through its newInstance factory.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tools.screenshot.ui.fragments.FoldersFragment;
import com.tools.screenshot.ui.fragments.TriggersFragment;

import java.util.Locale;

class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return TriggersFragment.newInstance();
            case 1:
            	return FoldersFragment.newInstance();
            default:
                // Any other position is a caller error and throws, with the position in the
                // message formatted in the default locale.
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "illegal pos=%d", position));
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of positions handled in getItem(int).
        return 2;
    }
}
