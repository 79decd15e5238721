/*
 * Checks, under Robolectric, that a dialog preference built on a custom view shows its stored
 * value in that view, keeps the view's edit only when OK is pressed, and calls the click listener
 * only when OK changes the value. The nested subclass gives the preference one text view: it binds
 * the current value into it, reads the edit back, and stores plain strings under a fixed key with
 * a fixed default.
 */
package ab.androidcommons.ui.preference;

import static com.tools.screenshot.TestImages.press;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogPreferenceTest {
    private Context context;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // its context.
        context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void editedViewValueIsStoredOnOkOnly() {
        // A one-element array lets the anonymous listener count its calls, since captured locals
        // must be effectively final.
        final int[] calls = {0};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calls[0]++;
            }
        };
        Name name = new Name(context);
        name.showLayoutDialog(android.R.layout.simple_list_item_1, listener);
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.text1);
        // Before anything is saved, the view shows the value from getDefaultValue.
        assertEquals("shot", text.getText().toString());
        text.setText("edited");
        // Cancel drops the edit, so the value is still the default.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("shot", name.getValue());

        name.showLayoutDialog(android.R.layout.simple_list_item_1, listener);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.text1)).setText("edited");
        press(DialogInterface.BUTTON_POSITIVE);
        // A fresh instance reads the value back, which shows that OK wrote it to storage shared by
        // instances with the same key, not only to this object.
        assertEquals("edited", new Name(context).getValue());
        assertEquals(1, calls[0]);

        // The view now binds the stored "edited", so OK here saves the value it already has.
        name.showLayoutDialog(android.R.layout.simple_list_item_1, listener);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("an unchanged value does not call the listener", 1, calls[0]);
    }

    /**
     * The text1 view of the platform's simple list item layout holds the value, and serialization
     * returns its input, so the stored string is the value itself.
     */
    static class Name extends CustomViewDialogPreference<String> {
        Name(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View view) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(getValue());
        }

        @Override
        protected String readValue(View view) {
            return ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
        }

        @Override
        protected String getKey() {
            return "name";
        }

        @Override
        public String getDefaultValue() {
            return "shot";
        }

        @Override
        public String serialize(String value) {
            return value;
        }

        @Override
        public String deserialize(String serialized) {
            return serialized;
        }

        @Override
        protected Drawable getIcon() {
            return null;
        }

        @Override
        protected String getTitle() {
            return "Name";
        }
    }
}
