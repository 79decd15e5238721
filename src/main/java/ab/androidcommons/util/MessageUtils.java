/*
 * Shows short text messages to the user as toasts.
 */
package ab.androidcommons.util;

import android.content.Context;
import android.widget.Toast;

/** Shows short messages to the user. */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void showMessage(Context context, String message) {
        // Shows the toast for the platform's short duration; showLongToast uses the long one.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
