/*
 * Common activity base that applies the stored app language and theme on creation and reapplies
 * the language on every resume. It reports pause and resume to ActivityTracker and styles a
 * toolbar whenever a layout is set; restartActivity starts a new instance of the current activity
 * class.
 */
package ab.androidcommons.ui.activities;

import ab.androidcommons.ViewIds;
import ab.androidcommons.base.ActivityTracker;
import ab.androidcommons.ui.settings.LocaleUtils;
import ab.androidcommons.util.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.firebase.crash.FirebaseCrash;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar setupToolbar() {
        // Returns null when the layout has no toolbar view; otherwise it clears the title and sets
        // the background to the theme's primary color before making the toolbar the action bar.
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setBackgroundColor(ThemeColors.getPrimaryColor(this));
            setSupportActionBar(toolbar);
        }
        return toolbar;
    }

    protected void applyLocale() {
        final Context context = getApplicationContext();
        final String language = LocaleUtils.getLanguage(context);
        final Locale locale = new Locale(language);

        final Resources res = context.getResources();
        final Configuration config = res.getConfiguration();
        // Updates only when the language differs, so calling this on every resume does nothing
        // when nothing changed. It changes the application context's resources and the JVM default
        // locale, and a failed update is reported rather than thrown.
        if (!config.locale.equals(locale)) {
            config.locale = locale;
            Locale.setDefault(locale);

            try {
                res.updateConfiguration(config, res.getDisplayMetrics());
            } catch (Throwable throwable) {
                FirebaseCrash.report(new RuntimeException("setLocale(): resources.updateConfiguration() failed", throwable));
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocale();
        ThemeColors.applyTheme(this);
    }


    @Override
    protected void onPause() {
        ActivityTracker.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyLocale();
        ActivityTracker.activityResumed();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this method gets its toolbar configured, so subclass overrides
        // of setupToolbar run after the views exist.
        setupToolbar();

    }

    public void restartActivity() {
        // The class and application context are captured before posting; 200 ms after finishing, a
        // new instance of the same class is started with FLAG_ACTIVITY_CLEAR_TOP.
        finish();

        final Context context = getApplicationContext();
        final Class<?> clss = getClass();
        // start this activity class again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(context, clss);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 200);
    }

}
