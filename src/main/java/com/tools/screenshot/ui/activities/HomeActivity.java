/*
 * Acts as the app's home screen, with two behaviours chosen in onCreate. An intent carrying
 * ACTION_START_SCREEN_CAPTURE, as built by start(), turns the capture service on and finishes with
 * no UI. Any other launch records device status, inflates the layout, starts ads in the free
 * version, binds views and builds the toolbar, drawer menu and two tabs, in that order. Tab icons
 * are prebuilt per tab in full and dimmed forms and swapped whenever selection changes. Drawer
 * items and action bar items dispatch to billing, social, invite, translation, settings and
 * favourites actions.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.ui.widgets.ActionSnackbar;
import ab.androidcommons.util.InviteUtils;
import ab.androidcommons.util.IntentHelper;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.PlusHelper;
import ab.androidcommons.util.ShareHelper;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.util.Typefaces;
import ab.androidcommons.util.VersionUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.plus.PlusOneButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.RootCheckPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The main Activity for this app, hosts several fragments.
 */
public class HomeActivity extends BaseActivity {
    private static final Logger log = new Logger(HomeActivity.class.getSimpleName());
    /**
     * Keyed by tab index, then by a boolean where true is the full-alpha icon and false the dimmed
     * one. cacheTabIcons overwrites entries on each setupTabs.
     */
    private final Map<Integer, Map<Boolean, IconDrawable>> tabIconCache = new HashMap<>();

    /**
     * The three bound fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.nav_view)
    NavigationView mNavigationView;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Assigned only when Play Services are available. onResume checks for null before refreshing
     * it.
     */
    private PlusOneButton plusOneButton;
    /**
     * Created in setupToolbar. onConfigurationChanged and onPostCreate both dereference it.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Stays null in the pro version, because setupAds creates it only for free users.
     */
    private HomeAdController adManager;

    /**
     * Set in onCreateOptionsMenu, once the action bar menu has been inflated.
     */
    MenuItem adMenuItem;

    /**
     * Starts {@link HomeActivity} to perform a specific action like start screen capture etc
     *
     * @param context context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        // These flags clear any existing task and start this activity fresh. The action set next
        // sends onCreate down the capture-only branch.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.setAction("ACTION_START_SCREEN_CAPTURE");
        context.startActivity(starter);
    }

    private boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the drawer item as handled. Only ids that no branch matches return
        // false.
        boolean consumed = true;

        int id = menuItem.getItemId();
        AnalyticsLogger analytics = AnalyticsLogger.getInstance(this);

        if (id == R.id.action_remove_ads) {
            // open billing screen
            BillingActivity.launch(this, true);
            // log event
            analytics.logCustomEvent("remove_ads");

        } else if (id == R.id.action_facebook) {
            // open Facebook page
            ShareHelper.openFacebook(this);
            // log event
            analytics.logSelectContent("https://www.facebook.example/example.app", "facebook_page",
                    AnalyticsParam.of("item_category", "social_network"));

        } else if (id == R.id.action_twitter) {
            // open Twitter page
            ShareHelper.openTwitter(this);
            // log event
            analytics.logSelectContent("https://twitter.example/ExampleApp", "twitter_page",
                    AnalyticsParam.of("item_category", "social_network"));

        } else if (id == R.id.action_invite) {
            // invite friends using app invite api
            Intent inviteIntent = new AppInviteInvitation.IntentBuilder(getString(R.string.invite_friends))
                    .setMessage(getString(R.string.you_have_to_try))
                    .setCallToActionText(getString(R.string.install))
                    .build();

            try {
                // Request code 3 is not handled in onActivityResult, so the outcome of the invite
                // is ignored.
                startActivityForResult(inviteIntent, 3);
            } catch (ActivityNotFoundException anfe) {
                // app invite not available, share the store link instead
                log.log("App invite activity not found");
                // When the invite activity is missing, a share of the store listing link, built
                // from this package's name, is sent instead. The analytics event below is logged
                // in both cases.
                ShareHelper.shareText(this, getString(R.string.best_screenshot_app),
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
            }

            // log analytics
            analytics.logCustomEvent("invite_friends",
                    AnalyticsParam.of("screen", "home"));

        } else if (id == R.id.action_google_plus) {
            // open Google plus page
            ShareHelper.openGooglePlus(this);
            // log event
            analytics.logCustomEvent("plus_one", AnalyticsParam.of("screen",
                    "home"));

        } else if (id == R.id.action_translate) {
            // ask if the user wants to open the translation page
            new AlertDialog.Builder(this)
                    .setIcon(new IconDrawable(this,
                            MaterialIcons.md_translate))
                    .setTitle(getString(R.string.translate_this_app))
                    .setMessage(getString(R.string.do_you_want_to_translate))
                    .setPositiveButton(
                    getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the yes button opens the page. No has a null listener, so it
                            // only dismisses the dialog.
                            IntentHelper.openUrl(HomeActivity.this, "http://ackuna.com/translate-/capture-screen-plus/");
                        }
                    })
                    .setNegativeButton(
                    getString(android.R.string.no), null)
                    .create()
                    .show();
            // send analytics
            analytics.logSelectContent("translation_dialog", "translation_dialog",
                    AnalyticsParam.of("item_category", "translation"));

        } else {
            // Any other drawer id falls through here unhandled, so the navigation view treats the
            // selection as not consumed.
            consumed = false;
        }

        return consumed;
    }

    /**
     * Builds a new drawable on each call, so the full and dimmed copies in the cache are separate
     * objects. Only indices 0 (settings) and 1 (images) have icons. Any other index logs and
     * returns null.
     */
    private IconDrawable createTabIcon(int tabIndex) {
        IconDrawable icon = null;
        switch (tabIndex) {
            case 0:
                icon = new IconDrawable(this,
                        MaterialIcons.md_settings_applications);
                break;
            case 1:
                icon = new IconDrawable(this,
                        MaterialIcons.md_photo_library);
                break;
            default:
                break;
        }

        if (icon != null) {
            // Both tab icons are 24dp and white. The dimmed variant is derived from this in
            // cacheTabIcons.
            icon = icon
                    .sizeDp(24)
                    .colorRes(R.color.white);
        } else {
            log.log("illegal pos=%d", tabIndex);
        }
        return icon;
    }

    /**
     * Tracks the device status - rooted or not and other dimensions like whether this user is free
     * or paid version
     */
    private void trackDeviceStatus() {
        // Stays at this value unless the stored root flag is true.
        String deviceStatus = "non_rooted";

        DeviceRootedPreference pref = new DeviceRootedPreference(getApplicationContext());
        // The capability check runs again once its last result is ten days old. Below Android 5 it
        // test-captures through su, on the main thread like the rest of this start.
        RootCheckPreference rootCheck = new RootCheckPreference(getApplicationContext());
        if (rootCheck.isExpired()) {
            // The fresh check result and its timestamp are saved together, so the next start
            // reuses the result until it expires again.
            pref.setValue(ScreenshotHelper.checkForRoot(getApplicationContext()));
            rootCheck.setValue(System.currentTimeMillis());
        }
        boolean rooted = pref.getValue();
        if (rooted) {
            // For example, a rooted device on Android 5 or above reports
            // "rooted_lollipop_or_above", and one below 5 reports "rooted_below_lollipop".
            deviceStatus = VersionUtils.isLollipopOrAbove() ? "rooted_lollipop_or_above" :
                    "rooted_below_lollipop";
        }

        AnalyticsLogger analytics = AnalyticsLogger.getInstance(this);
        analytics.setUserProperty("device_status", deviceStatus);
        // The user_type property is set on every start, so it changes if the pro status changes.
        analytics.setUserProperty("user_type", CaptureScreenshotApplication
                .isProVersion(this) ? "paid" : "free");
    }

    private void setupAds() {
        // ads are shown in the free version only
        if (!CaptureScreenshotApplication.isProVersion(this)) {
            // free version, start ads session
            adManager = new HomeAdController(this);
            // The ad session starts here in onCreate. Pro users never get an adManager.
            adManager.startRevMobSession();
        }
    }

    private boolean isStartScreenCaptureIntent() {
        // The constant comes first in equals, so an intent with no action simply yields false.
        return "ACTION_START_SCREEN_CAPTURE".equals(getIntent().getAction());
    }

    private void setupUi() {
        // setup UI
        setupToolbar(); // must
        // setup this first
        setupNavigationMenu();
        setupTabs();
    }

    /**
     * Starts two tabs,
     * - Settings tab
     * - Images tab
     */
    private void setupTabs() {
        int colorSelected = ContextCompat.getColor(this, R.color.white);
        // Math.round(127.5F) is 128, so unselected tab text is white at alpha 128 of 255, roughly
        // half opacity. The dimmed icons in cacheTabIcons use the same value.
        int colorUnSelected = ColorUtils.setAlphaComponent(colorSelected, Math.round(127.5F));

        // The first argument is the normal text colour and the second the selected one.
        mTabLayout.setTabTextColors(colorUnSelected, colorSelected);
        mTabLayout.setSelectedTabIndicatorColor(colorSelected);
        mTabLayout.setBackgroundColor(ThemeColors.getPrimaryColor(this));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Without a pager, the method returns before the tabs, the icon cache and the selection
        // listener are set up.
        if (viewPager == null) {
            log.log("%s: view pager is null", "HomeActivity.setupTabs()");
            return;
        }

        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page, and cacheTabIcons later counts
        // those tabs.
        mTabLayout.setupWithViewPager(viewPager);

        // The cache must be filled before updateTabIcons, which reads it for every tab.
        cacheTabIcons();
        updateTabIcons();
        // The ViewPagerOnTabSelectedListener superclass keeps the pager on the selected tab. Each
        // override calls super first and then refreshes the icons. Reselection only calls super,
        // since the selection state does not change.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // selected tab
                updateTabIcons();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // un-selected tab
                updateTabIcons();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    private void cacheTabIcons() {
        // The icon map gets one entry per tab the layout currently holds, keyed by tab position.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            Map<Boolean, IconDrawable> map = new HashMap<>();
            map.put(true, createTabIcon(i));
            map.put(false, createTabIcon(i).alpha(Math.round(127.5F)));
            tabIconCache.put(i, map);
        }
    }

    /**
     * Updates the tab icons alpha for selected/un-selected thumbs
     */
    final void updateTabIcons() {
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // The tab's selection state is the key. For example, with tab 1 selected, tab 1
                // gets cache[1][true] (full alpha) and tab 0 gets cache[0][false] (alpha 128).
                tab.setIcon(tabIconCache.get(i).get(tab.isSelected()));
            } else {
                log.log("%s: tab at index=%d is null", "HomeActivity.updateTabIcons()", i);
            }
        }
    }

    private void setupNavigationMenu() {
        // setup navigation drawer menu
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Delegates to the private handler, whose return value becomes the navigation
                // view's consumed flag.
                return HomeActivity.this.onNavigationItemSelected(menuItem);
            }
        });

        // setup menu icons
        Menu menu = mNavigationView.getMenu();
        menu.findItem(R.id.action_translate).setIcon(
                new IconDrawable(this, MaterialIcons.md_translate));
        menu.findItem(R.id.action_invite).setIcon(
                new IconDrawable(this, MaterialIcons.md_group_add));
        menu.findItem(R.id.action_facebook).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_facebook).colorRes(R.color.indigo));
        menu.findItem(R.id.action_twitter).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_twitter).colorRes(R.color.blue));
        menu.findItem(R.id.action_google_plus).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_google_plus_square)
                        .colorRes(R.color.red_dark));

        // hide remove ad menu item if this is a pro version
        MenuItem removeAdsMenuItem = menu.findItem(R.id.action_remove_ads);
        removeAdsMenuItem.setIcon(
                new IconDrawable(this, MaterialIcons.md_block).colorRes(R.color.red_dark));
        // The remove-ads item is styled in every build but shown only in the free version.
        removeAdsMenuItem.setVisible(!CaptureScreenshotApplication.isProVersion(this));

        setupDrawerHeader();
    }

    private void setupDrawerHeader() {
        // The header layout depends on whether Play Services are available. Only the layout with
        // the button is searched for plus_one_button.
        boolean playServicesAvailable = InviteUtils.isPlayServicesAvailable(this);

        // create header, with the plus one button only if play services are available
        View headerView =
                LayoutInflater.from(this).inflate(playServicesAvailable ? R.layout.activity_home_drawer_header
                        : R.layout.activity_home_drawer_header_wo_plus_button, null);
        if (playServicesAvailable) {
            plusOneButton = (PlusOneButton) headerView.findViewById(R.id.plus_one_button);
        }

        headerView.setBackgroundColor(ThemeColors.getPrimaryColor(this));
        TextView appNameTextView = (TextView) headerView.findViewById(R.id.app_name);
        // The app_name view is required in both header layouts. Without it, this line would throw.
        appNameTextView.setTypeface(Typefaces.getRegular(this));

        // add header to navigation view
        mNavigationView.addHeaderView(headerView);
    }

    @Override
    protected Toolbar setupToolbar() {
        Toolbar toolbar = super.setupToolbar();
        toolbar.setTitle(R.string.app_name);

        // The toggle is built from the bound drawer field and the toolbar before the drawer is
        // looked up again below.
        drawerToggle =
                new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);

        // The drawer is re-read from the layout. When it is null, the toggle is never attached as
        // a listener and the failure is only logged.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawerLayout != null) {
            // support drawer toggling
            mDrawerLayout.setDrawerListener(drawerToggle);
        } else {
            log.log("HomeActivity.setupToolbar(): mDrawerLayout is null");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // This shows the up affordance that the drawer toggle uses as its hamburger button.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        } else {
            log.log("HomeActivity.setupToolbar(): actionBar is null");
        }

        return toolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the settings launch in onOptionsItemSelected. Codes 1 and 2 share handling,
        // and only RESULT_OK leads to restartActivity. Every other code, including the invite's 3,
        // is ignored.
        switch (requestCode) {
            case 1:
                // fall through
            case 2:
                if (resultCode == RESULT_OK) {
                    restartActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the capture service enabled, back leaves at once. Otherwise the first press opens
        // the drawer and shows a hint, and a press while the drawer is open leaves.
        boolean serviceEnabled = ServiceToggleButton.isServiceEnabled(this);
        if (serviceEnabled) {
            super.onBackPressed();
        } else if (!mDrawerLayout.isDrawerOpen(
                Gravity.START)) {
            // first back press opens the drawer
            mDrawerLayout.openDrawer(Gravity.START);
            MessageUtils.showMessage(this, getString(R.string.press_back_again_to_exit));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The toggle is told about the new configuration after the superclass has applied it.
        super.onConfigurationChanged(configuration);
        // keep the drawer toggle in sync with the configuration
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isStartScreenCaptureIntent()) {
            // start screen capture without UI
            ScreenshotHelper.toggleService(this, true, false, true, null);
            finish(); // no UI required
        } else {
            // The device status check runs before any layout is inflated.
            trackDeviceStatus();
            setContentView(R.layout.activity_home);
            setupAds();

            // Binding must come after setContentView, so the views exist, and before setupUi,
            // which dereferences the bound fields.
            ButterKnife.bind(this);
            setupUi();

            ActionSnackbar.create(this,
                    MaterialIcons.md_camera)
                    .setLogger(log)
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate home action bar menu
        getMenuInflater().inflate(R.menu.home_activity, menu);

        // set ad icon
        adMenuItem = menu.findItem(R.id.action_ad);
        // The ad icon is set in every build. Tapping it calls adManager.showAd.
        adMenuItem.setIcon(
                new IconDrawable(this, MaterialCommunityIcons.mdi_gift).colorRes(R.color.white)
                        .actionBarSize());
        // set settings icon
        menu.findItem(R.id.action_settings).setIcon(
                new IconDrawable(this, MaterialIcons.md_settings).colorRes(R.color.white)
                        .actionBarSize());
        // set favorite icon
        menu.findItem(R.id.action_favorites).setIcon(
                new IconDrawable(this, MaterialIcons.md_favorite).colorRes(R.color.white)
                        .actionBarSize());

        // The inflated items are handed on to the superclass, whose return value decides whether
        // the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        AnalyticsLogger analytics = AnalyticsLogger.getInstance(this);

        int id = item.getItemId();

        if (id == R.id.action_ad) {
            adManager.showAd();
        } else if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // Request code 1 is what onActivityResult checks before restarting after settings.
            startActivityForResult(intent, 1);
            // log event
            analytics.logSelectContent("app_settings", "settings",
                    AnalyticsParam.of("item_category", "settings"));

        } else if (id == R.id.action_favorites) {
            ImagesActivity.startFavorites(this);
            analytics.logViewItemList("favorite_images");
        } else {
            // Items not matched here are left to the superclass, and its return value becomes the
            // result.
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // sync the drawer toggle state
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // refresh plus one button
        if (plusOneButton != null) {
            // The button is initialized again on every resume with the current plus URL and no
            // activity request code.
            plusOneButton.initialize(PlusHelper.getPlusUrl(this), null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // the ad controller loads the video ad whenever Home gains focus (free version only)
        if (adManager != null) {
            // Focus changes reach the ad controller only in the free version, where adManager
            // exists.
            adManager.onFocusChanged(hasFocus);
        }
    }
}
