package ab.androidcommons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenseDialogsTest {

    @Test
    public void showsTheCallersNoticesThenTheCommonOnes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Notices notices = new Notices();
        notices.addNotice(new Notice("Glide", "https://example.org/glide", "Glide authors", new ApacheSoftwareLicense20()));

        LicenseDialogs.showLicenses(activity, notices);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<String> names = new ArrayList<>();
        for (Notice notice : notices.getNotices()) {
            names.add(notice.getName());
        }
        assertEquals("[Glide, EventBus, Material-ish Progress, Iconify, CircularReveal, LicensesDialog]", names.toString());
    }
}
