/*
 * Runs a screen that applies GPU image filters to one image, whose path arrives in the
 * "EXTRA_FILE_NAME" intent extra. When that path is empty, onCreate shows a message and finishes.
 * Otherwise it wires the floating action button and places a GpuImageFiltersFragment in the
 * content_fragment container. The fragment reports back through onFilterSelected and
 * onFilterApplied, which retitle the toolbar. The undo snackbar, the action button and the discard
 * check all look the fragment up again in that container instead of holding a reference to it.
 */
package com.tools.screenshot.ui.activities;

import ab.commons.text.StringUtils;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.ThemeColors;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.filters.FilterType;
import com.tools.screenshot.filters.FilterUtils;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.fragments.GpuImageFiltersFragment;
import com.tools.screenshot_pro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * This activity applies several filter operations on the given input image
 */
public class GpuImageFiltersActivity extends BaseActivity {
    private static final Logger log = new Logger(GpuImageFiltersActivity.class.getSimpleName());

    /**
     * Assigned in the setupToolbar override. setToolbarTitleForFilter dereferences it, so the
     * filter callbacks depend on that override having already run.
     */
    private Toolbar toolbar;
    /**
     * Set once in onCreate from the intent extra and handed to the fragment in showFilterFragment.
     */
    private String imagePath;

    private void setToolbarTitleForFilter(GPUImageFilter filter) {
        // Maps the filter instance to its FilterType through FilterUtils, then to a localized
        // display name.
        toolbar.setTitle(FilterType.getDisplayName(this, FilterUtils.getFilterType(filter)));
    }

    private void setupFilterButton() {
        FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.action);
        // A layout without the action id leaves the screen with no filter button and no error.
        if (actionButton != null) {
            actionButton.setImageDrawable(
                    new IconDrawable(this, MaterialIcons.md_filter).colorRes(R.color.white));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the picker comes before the analytics event, so each tap is logged
                    // whether or not a filter is then chosen.
                    applyFilter();
                    AnalyticsLogger.getInstance(GpuImageFiltersActivity.this)
                            .logViewItemList("image_filters");
                }
            });
        }
    }

    final void undoFilter() {
        // The fragment is fetched at call time, so the undo reaches whatever fragment currently
        // fills the container, including one restored after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // Any other content in the container only produces a log line, and nothing is undone.
        if (fragment != null && fragment instanceof GpuImageFiltersFragment) {
            ((GpuImageFiltersFragment) fragment).undoLastFilter();
        } else {
            log.log("fragment is either null or not an instance of GpuImageFiltersFragment");
        }
    }

    final void applyFilter() {
        // Uses the same lookup as undoFilter. Without a GpuImageFiltersFragment, the tap only
        // logs.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (fragment != null && fragment instanceof GpuImageFiltersFragment) {
            ((GpuImageFiltersFragment) fragment).showFilterPicker();
        } else {
            log.log("fragment is either null or not an instance of GpuImageFiltersFragment");
        }
    }

    private void showFilterFragment() {
        // replace, rather than add, keeps exactly one filters fragment in the container each time
        // this runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment,
                GpuImageFiltersFragment.newInstance(imagePath)).commit();
    }

    // handle callbacks from fragment

    // callback when the filter is selected
    public void onFilterSelected(GPUImageFilter filter) {
        setToolbarTitleForFilter(filter);
    }

    // callback when the filter is applied to the screenshot
    public void onFilterApplied(GPUImageFilter filter) {
        // The title is updated before the snackbar, so it already names the applied filter while
        // the undo offer is visible.
        setToolbarTitleForFilter(filter);

        // show snackbar message
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        // The snackbar needs the coordinator layout as its anchor. Without one, the apply goes
        // unannounced and the undo action is not offered.
        if (coordinatorLayout != null) {
            Snackbar.make(coordinatorLayout, getString(R.string.filters_applied), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Undo routes through the container lookup, so a snackbar that
                            // outlives its fragment only logs.
                            undoFilter();
                        }
                    }).show();
        }
    }

    // end callbacks from fragment

    @Override
    protected Toolbar setupToolbar() {
        toolbar = super.setupToolbar();
        toolbar.setLogo(
                new IconDrawable(this, MaterialIcons.md_filter).colorRes(R.color.white));
        // The initial title reuses the filters_applied string until the first filter callback
        // replaces it with a filter name.
        toolbar.setTitle(getString(R.string.filters_applied));
        toolbar.setBackgroundColor(ThemeColors.getBackgroundColor(this));
        // Registering the toolbar as the support action bar comes after styling, so the configured
        // logo, title and colour are what gets installed.
        setSupportActionBar(toolbar);
        return toolbar;
    }

    /**
     * Confirms if there are any unsaved changes in screenshot and if the user wants to discard them.
     *
     * @return true if exit confirmation dialog is displayed, false otherwise
     */
    public boolean confirmDiscardChanges() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // instanceof is false for null, so an empty container or one with no applied filters skips
        // the dialog and returns false.
        if (fragment instanceof GpuImageFiltersFragment &&
                ((GpuImageFiltersFragment) fragment).hasAppliedFilters()) {
            // have unsaved changes, ask if user want to leave without saving
            IconDrawable iconDrawable =
                    new IconDrawable(this, MaterialIcons.md_fullscreen_exit).colorRes(R.color.black);
            new AlertDialog.Builder(this).setIcon(iconDrawable).setTitle(
                    getString(R.string.exit)).setMessage(getString(R.string.all_changes_will_be_lost)).setPositiveButton(getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the OK button finishes the activity. Cancel has no listener and
                            // just closes the dialog, so the changes stay.
                            finish();
                        }
                    }
            ).setNegativeButton(
                    getString(android.R.string.cancel), null
            ).create().show();
            // true tells onBackPressed that the dialog now owns the decision to leave.
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no confirmation dialog was shown. For example,
        // with two filters applied, back only opens the dialog.
        if (!confirmDiscardChanges()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpuimage_filters);

        imagePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        // finish() does not end onCreate, so the else branch is what keeps the button and the
        // fragment from being set up for an invalid path.
        if (StringUtils.isEmpty(imagePath)) {
            MessageUtils.showMessage(this, getString(R.string.invalid_image_path));
            finish();
        } else {
            setupFilterButton();
            showFilterFragment();
        }
    }
}
