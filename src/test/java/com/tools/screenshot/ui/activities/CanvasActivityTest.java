/*
 * Drives the drawing editor end to end under Robolectric. An image is opened in the details pager
 * and the editor is launched from the pager's edit chooser. The test sets the brush, draws,
 * undoes, redoes, clears and writes text, then saves. It checks that the save replaced the
 * original file and its media entry with a new file in the same folder at the canvas's measured
 * size. It also checks that the capture service was stopped for the save and started again once
 * the editor was destroyed, and that a second editor keeps the save choice and asks before
 * discarding a fresh stroke.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.graphics.CanvasView;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both the down time and the event time are the current uptime, and meta state 0 means no
     * modifier keys. The event goes through dispatchTouchEvent, so the view's own touch handling
     * runs exactly as for a real finger.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawsOverTheImageAndTheDrawingTakesItsPageInThePager() {
        setUpDevice();
        make("Pictures/Screenshots", "a.png", 60, 40, 1000000L);
        File b = make("Pictures/Screenshots", "b.png", 60, 40, 2000000L);
        ActivityController<ImageDetailsActivity> details = openDetails(b);
        ActivityController<CanvasActivity> screen =
                Robolectric.buildActivity(CanvasActivity.class, edit(details.get(), 0)).setup();
        CanvasActivity canvas = screen.get();
        CanvasView view = canvas.findViewById(R.id.view_canvas);
        // Waits for layout to give the canvas its requested width, because touch coordinates and
        // the saved bitmap's size both depend on the measured view.
        waitFor(() -> view.getLayoutParams().width > 0 && view.getWidth() == view.getLayoutParams().width);

        // Brush: the colour ring's left edge is cyan; a 12 px rectangle drawer
        tapAction(canvas, R.id.action_brush);
        // Per the comment above, a down touch at x=16 lands on the ring's cyan edge, which is what
        // the colour assertion below expects.
        touch(dialog().findViewById(R.id.color_picker), MotionEvent.ACTION_DOWN, 16, 200);
        ((SeekBar) dialog().findViewById(R.id.seek_bar_brush_size)).setProgress(12);
        ((Spinner) dialog().findViewById(R.id.spinner_drawers)).setSelection(2);
        confirm();
        assertEquals(0xFF00FFFF, view.getPaintStrokeColor());
        assertEquals(12f, view.getPaintStrokeWidth(), 0f);
        assertEquals(CanvasView.Drawer.RECTANGLE, view.getDrawer());

        // A down at (5,5) and an up at (30,20) make one rectangle stroke, enough for hasChanges to
        // turn true; undo then empties the history and redo restores it.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 30, 20);
        tapAction(canvas, R.id.action_undo);
        assertFalse(view.hasChanges());
        tapAction(canvas, R.id.action_redo);
        assertTrue(view.hasChanges());
        // Clear asks first
        tapAction(canvas, R.id.action_clear);
        // Cancelling the clear prompt keeps the stroke, so only the second, confirmed clear
        // empties the canvas.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(view.hasChanges());
        tapAction(canvas, R.id.action_clear);
        confirm();
        assertFalse(view.hasChanges());

        tapAction(canvas, R.id.action_text_mode);
        ((EditText) dialog().findViewById(R.id.et_text)).setText("Hello");
        confirm();
        assertEquals(app.getString(R.string.text_mode_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(CanvasView.Mode.TEXT, view.getMode());
        assertEquals("Hello", view.getText());
        // In text mode a tap places the text, leaving an unsaved change that makes the back press
        // below ask before leaving.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);

        // Leaving with a drawing asks first
        canvas.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(canvas.isFinishing());

        // Saved as a new image, the original deleted; the capture service rests meanwhile
        ServiceToggleButton.saveServiceState(app, true);
        tapAction(canvas, R.id.action_save);
        // Row 1 of the save options is the choice asserted again as the checked row when the
        // editor is reopened.
        chooseRow(1);
        confirm();
        waitFor(canvas::isFinishing);
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(b.exists());
        assertFalse(mediaPaths().contains(b.getAbsolutePath()));
        // The pager updates asynchronously, so this polls until it shows a file other than b.
        waitFor(() -> shown(details.get()) != null && !b.equals(shown(details.get())));
        File saved = shown(details.get());
        assertTrue(mediaPaths().contains(saved.getAbsolutePath()));
        assertEquals(b.getParentFile(), saved.getParentFile());
        Bitmap drawing = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The saved image takes the view's measured size, not the 60x40 source size.
        assertEquals(view.getWidth(), drawing.getWidth());
        assertEquals(view.getHeight(), drawing.getHeight());
        screen.pause().stop().destroy();
        // The restart happens only after the editor is destroyed and is asynchronous, hence the
        // wait before reading the started service.
        waitFor(() -> ServiceToggleButton.isServiceEnabled(app));
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The save choice is remembered; leaving a new drawing is confirmed
        screen = Robolectric.buildActivity(CanvasActivity.class, edit(details.get(), 0)).setup();
        tapAction(screen.get(), R.id.action_save);
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        dialog().dismiss();
        CanvasView again = screen.get().findViewById(R.id.view_canvas);
        // A single down touch already counts as a change here, so back asks and confirming lets
        // the screen finish.
        touch(again, MotionEvent.ACTION_DOWN, 5, 5);
        screen.get().onBackPressed();
        confirm();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        details.pause().stop().destroy();
    }
}
