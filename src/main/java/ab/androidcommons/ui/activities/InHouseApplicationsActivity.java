/*
 * Shows the InHouseApps view as a bottom sheet that opens shortly after the activity is created.
 * The activity finishes once the sheet is collapsed or hidden, so dragging the sheet away closes
 * the screen.
 */
package ab.androidcommons.ui.activities;

import ab.androidcommons.LayoutIds;
import ab.androidcommons.ViewIds;
import ab.androidcommons.ui.widgets.InHouseApps;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class InHouseApplicationsActivity extends AppCompatActivity {
    private void setupBottomSheet() {
        InHouseApps view = (InHouseApps) findViewById(ViewIds.in_house_apps);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(View bottomSheet, int newState) {
                // Only the collapsed and hidden states finish the activity; dragging, settling and
                // expanded states are ignored.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN:
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Expansion is posted to run 100 ms later on the current thread's Looper, after onCreate
        // has returned, instead of being set right away.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 100L);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_in_house_apps);
        setupBottomSheet();
    }
}
