package ab.androidcommons.analytics;

import ab.commons.text.StringUtils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Firebase based analytics logger. */
public class AnalyticsLogger {
    /**
     * Created on first use; the context of the first getInstance call is the one Firebase is bound
     * to, and later contexts are ignored.
     */
    private static AnalyticsLogger instance;

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsLogger(FirebaseAnalytics firebaseAnalytics){
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static AnalyticsLogger getInstance(Context context){
        if(instance == null)
            instance = new AnalyticsLogger(FirebaseAnalytics.getInstance(context));
        return instance;
    }

    /**
     * Every value is stored as a string; if two parameters share a key, the later one overwrites
     * the earlier.
     */
    private void putParams(Bundle bundle, AnalyticsParam... parameters){
        for(AnalyticsParam param : parameters)
            bundle.putString(param.key, param.value);
    }

    private void logEvent(String type, Bundle params){
        firebaseAnalytics.logEvent(type, params);
    }

    /** Convert parameters to bundle. */
    private Bundle toBundle(AnalyticsParam... parameters){
        Bundle bundle = new Bundle();
        putParams(bundle, parameters);
        return bundle;
    }

    /** Log content event. */
    private void logContentEvent(String event, String contentType, String contentId,
                                 AnalyticsParam... parameters){
        Bundle bundle = buildContentBundle(contentType, contentId, parameters);
        logEvent(event, bundle);
    }

    /**
     * Required values are written after the caller's parameters, so an item_id or content_type
     * passed among them is overwritten. A null or empty id or type throws before anything is
     * logged.
     */
    private Bundle buildContentBundle(String contentType, String contentId,
                                      AnalyticsParam... parameters){
        // content id and type are required
        if(StringUtils.isEmpty(contentId) || StringUtils.isEmpty(contentType))
            throw new IllegalArgumentException(
                    String.format("itemId=%s and contentType=%s are required", contentId, contentType));

        // event params
        Bundle bundle = toBundle(parameters);
        // put required params
        bundle.putString("item_id", contentId);
        bundle.putString("content_type", contentType);
        return bundle;
    }

    /**
     * Sets user specific property
     */
    public void setUserProperty(String name, String value){
        // Passed straight to Firebase without any checks.
        firebaseAnalytics.setUserProperty(name, value);
    }

    /**
     * E-Commerce: when a user views some content about a particular product, service, or any other purchasable item.
     * Log this event when the user has viewed an item in a list or has viewed item details.
     */
    public void logViewItem(String id, String name, String category, AnalyticsParam... parameters){
        // All three values must be non-empty; otherwise IllegalArgumentException is thrown and
        // nothing is logged.
        if(StringUtils.isEmpty(id) || StringUtils.isEmpty(name) || StringUtils.isEmpty(category))
            throw new IllegalArgumentException(String.format(
                    "id=%s name=%s category=%s are required", id, name, category
            ));

        //event params
        Bundle bundle = toBundle(parameters);
        //put required params
        bundle.putString("item_id", id);
        // These required keys override any parameters of the same name supplied by the caller.
        bundle.putString("item_name", name);
        bundle.putString("item_category", category);

        logEvent("view_item", bundle);
    }

    /**
     * Logs when the various types of content are selected in application.
     * Log this event to enable a user to select content.
     * You can also use this event to analyze which types of content users have selected.
     */
    public void logSelectContent(String type, String id, AnalyticsParam... parameters){
        // type and id must both be non-empty; ShareHelper, for example, logs type
        // feedback_dialog_action with id yes or no.
        logContentEvent("select_content", type, id, parameters);
    }

    /**
     * When a user views a list or category of items.
     * Log this event when the user has viewed a category page, for instance "Women's Spring Collection".
     */
    public void logViewItemList(String category, AnalyticsParam... parameters){
        // A null or empty category throws before logging.
        if(StringUtils.isEmpty(category))
            throw new IllegalArgumentException("item category is required");

        //event params
        Bundle bundle = toBundle(parameters);
        //put required param
        bundle.putString("item_category", category);

        logEvent("view_item_list", bundle);
    }

    /**
     * Tutorial begin event.
     * Log this event when sequence of onBoarding or tutorial events begin.
     * This event can be used to determine more specific onBoarding completion events and also to determine rate of users who complete
     * specific onBoarding steps and identify which particular steps users may need additional help with.
     */
    public void logTutorialBegin(AnalyticsParam... parameters){
        // Has no required values; only the caller's parameters are sent.
        logCustomEvent("tutorial_begin", parameters);
    }

    /**
     * Share event.
     * Log this event when the user has shared content, item, or any other information with others.
     */
    public void logShare(String type, String id, AnalyticsParam... parameters){
        logContentEvent("share", type, id, parameters);
    }

    /**
     * Logs custom event.
     */
    public void logCustomEvent(String event, AnalyticsParam... parameters){
        // No validation happens here: the name and parameters go to Firebase as given, and no
        // parameters means an empty bundle.
        Bundle bundle = toBundle(parameters);
        logEvent(event, bundle);
    }
}
