/*
 * Finds the launcher activity through the package manager, builds it with the launcher intent and
 * runs the main looper, so startup work and any first dialog appear. It then prints every visible
 * text of the window and of a showing dialog, and draws both into one PNG with the dialog centred
 * over the screen. Native graphics mode makes the drawing produce real pixels for the file.
 */
package com.tools.screenshot;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a device would: the Application, then the launcher activity.
 * Prints the texts on the screen and writes it to target/screen.png. Run it with the README's start
 * command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity in the app's own package that answers MAIN with LAUNCHER; get(0)
        // throws if the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The activity receives the launcher intent itself, so it sees the intent a launcher start
        // would give it.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Lets posted startup work, such as a dialog shown after a check, run before the screen is
        // read.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher: " + activityClass.getName());
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }

        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog: for a 1080-wide screen and a 900-wide dialog, the x offset is
            // (1080 - 900) / 2 = 90 pixels.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                    (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist,
        // or opening the stream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only wording that shows is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
