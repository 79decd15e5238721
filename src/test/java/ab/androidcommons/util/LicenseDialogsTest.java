/*
 * Checks that the license dialog lists the notices the caller passes ahead of the common notices,
 * in a fixed order, by reading the HTML the dialog loads into its web view.
 */
package ab.androidcommons.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseDialogsTest {

    @Test
    public void showsTheCallersNoticesThenTheCommonOnes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Notices notices = new Notices();
        notices.addNotice(new Notice("Glide", "https://example.org/glide", "Glide authors", new ApacheSoftwareLicense20()));

        LicenseDialogs.showLicenses(activity, notices);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is a WebView, and its Robolectric shadow records the last HTML given
        // to loadDataWithBaseURL.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        int last = -1;
        for (String name : new String[] {"Glide", "EventBus", "Material-ish Progress", "Iconify", "CircularReveal",
                "LicensesDialog"}) {
            // Each name must first appear after the previous one, so the loop checks order, not
            // only presence; a missing name gives -1, which is never greater than last, and fails.
            assertTrue(name, html.indexOf(name) > last);
            last = html.indexOf(name);
        }
    }
}
