/*
 * Constants that hold the app's string resource ids, so library code such as LocaleUtils and
 * ThemeColors names its texts through this one class. Every entry copies the R field of the same
 * name, so a renamed string has to be renamed here too.
 */
package ab.androidcommons;

import com.tools.screenshot_pro.R;

/** The library's string resources, as ids of the app's R. */
public final class StringIds {
    public static final int ab_voice_recorder = R.string.ab_voice_recorder;
    public static final int app_name = R.string.app_name;
    public static final int billing_unavailable = R.string.billing_unavailable;
    public static final int buy_pro = R.string.buy_pro;
    public static final int could_not_connect_billing_service = R.string.could_not_connect_billing_service;
    public static final int device_does_not_support_billing = R.string.device_does_not_support_billing;
    public static final int error = R.string.error;
    public static final int failed_loading_image = R.string.failed_loading_image;
    public static final int high_quality_recorder = R.string.high_quality_recorder;
    public static final int install = R.string.install;
    public static final int invite_friends = R.string.invite_friends;
    public static final int item_has_been_purchased = R.string.item_has_been_purchased;
    /**
     * Used as the title of the language dialog in LocaleUtils.showLocaleDialog.
     */
    public static final int select = R.string.select;
    public static final int send_feedback = R.string.send_feedback;
    public static final int share = R.string.share;
    public static final int thank_you = R.string.thank_you;
    public static final int unknown_error_occurred_while_purchasing = R.string.unknown_error_occurred_while_purchasing;
    public static final int wish_to_provide_feedback = R.string.wish_to_provide_feedback;
    /**
     * ThemeColors lists the five theme names in this order. A theme's position here is the index
     * stored for it and the row ThemeFragment shows it on, so reordering these would change which
     * theme an already stored index selects.
     */
    public static final int theme_indigo = R.string.theme_indigo;
    public static final int theme_teal = R.string.theme_teal;
    public static final int theme_red = R.string.theme_red;
    public static final int theme_blue_grey = R.string.theme_blue_grey;
    public static final int theme_deep_purple = R.string.theme_deep_purple;

    private StringIds() {
    }
}
