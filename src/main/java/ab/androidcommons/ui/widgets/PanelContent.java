/*
 * Text and button setters a collapsible panel exposes; ExpansionPanel implements them.
 */
package ab.androidcommons.ui.widgets;

import android.view.View;

public interface PanelContent {
    void setTitle(String title);

    void setPositiveButton(String text, View.OnClickListener listener);

    void setSubtitle(String subtitle);

    void setNegativeButton(String text, View.OnClickListener listener);
}
