/*
 * Vertical panel with a tappable header that reveals or hides its one content child with a
 * circular-reveal animation, plus an optional footer with positive and negative buttons. init()
 * runs in every constructor and puts the inflated header at index 0; onFinishInflate then takes
 * the XML child at index 1 as the content and hides it. The footer is inflated detached and joins
 * the panel only when a button is set, after which expand and collapse animate it along with the
 * content. Expansion state is read from the content's visibility, and the header icon follows it.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.LayoutIds;
import ab.androidcommons.ViewIds;
import ab.androidcommons.util.DimensionUtils;
import ab.androidcommons.util.RevealParams;
import ab.androidcommons.util.RevealUtils;
import ab.androidcommons.util.ThemeColors;
import ab.androidcommons.util.ViewUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import io.codetail.animation.SupportAnimator;
import io.codetail.widget.RevealLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ExpansionPanel extends RevealLinearLayout implements PanelContent {

    /**
     * Found in the header by initHeader; they stay null in edit mode, where setTitle and
     * setSubtitle would throw.
     */
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    /**
     * Found in the footer by initFooter, which runs from onFinishInflate, so the button setters
     * need inflation to have finished.
     */
    private Button positiveButton;
    private Button negativeButton;

    /**
     * This panel's icons in its context's theme color. true holds expand_less, shown while
     * expanded.
     */
    private final Map<Boolean, Drawable> iconDrawables = new HashMap<>();

    /**
     * It is a child of this panel only after a button setter ran, which is what the getParent()
     * checks in hideFooter and showFooter test.
     */
    View footerView;

    public ExpansionPanel(Context context) {
        super(context);
        init();
    }

    public ExpansionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpansionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExpansionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initHeader(View header) {
        header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded()) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            });

        iconView = (ImageView) header.findViewById(ViewIds.icon_collapse);
        // Runs before contentView is set, so isExpanded() is false and the expand_more icon shows;
        // initIcons must have filled the map first, as init() does.
        updateIcon();
        titleView = (TextView) header.findViewById(ViewIds.title);
        subtitleView = (TextView) header.findViewById(ViewIds.subtitle);
    }

    final boolean isExpanded() {
        // During a collapse the content stays VISIBLE until its reveal ends, so this still returns
        // true until then.
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }

    /**
     * The panel's only XML child, taken from index 1 in onFinishInflate; while null, isExpanded()
     * returns false.
     */
    View contentView;

    final void updateIcon() {
        iconView.setImageDrawable(iconDrawables.get(isExpanded()));
    }

    public void collapse() {
        // The icon is not changed here; hideContent's end listener updates it once the content is
        // GONE.
        hideViews();
    }

    private void hideViews() {
        hideContent();
        hideFooter();
    }

    private int getPaddingLeftRight() {
        // 24 dp converted to pixels and truncated to int by the cast; used for left and right
        // padding only.
        return (int) DimensionUtils.dpToPx(24.0F, getContext());
    }

    private void hideContent() {
        RevealParams params = new RevealParams(contentView, new AccelerateInterpolator(), 400);
        // Centre by integer division, e.g. width 301 gives 150; reverse is set only on the hide
        // path, the show path leaves it unset.
        params.centerX = contentView.getWidth() / 2;
        params.reverse = true;

        SupportAnimator animator = RevealUtils.createRevealAnimator(params);
        animator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // GONE is set only at the end so the content stays visible while the animation
                    // runs; the icon follows after.
                    contentView.setVisibility(GONE);
                    updateIcon();
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
        animator.start();
    }

    private void hideFooter() {
        // Skipped while the footer is detached, that is, before any button was set.
        if (footerView.getParent() != null) {
            RevealParams params = new RevealParams(footerView, new AccelerateInterpolator(), 400);
            params.centerX = footerView.getWidth() / 2;
            params.reverse = true;

            SupportAnimator animator = RevealUtils.createRevealAnimator(params);
            animator.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        footerView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });

            animator.start();
        }
    }

    public void expand() {
        showViews();
        // showContent already made the content VISIBLE, so isExpanded() is true here and the
        // expand_less icon appears at once.
        updateIcon();
    }

    private void showViews() {
        showContent();
        showFooter();
    }

    private void showContent() {
        // Added before the visibility change so the reveal runs after the next layout pass and its
        // centre uses the width from that layout; while GONE the content may never have been laid
        // out.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so each expand runs the reveal once, not on every later
                    // layout.
                    ViewUtils.removeGlobalLayoutListener(contentView, this);

                    RevealParams params = new RevealParams(contentView, new AccelerateInterpolator(), 400);
                    params.centerX = contentView.getWidth() / 2;
                    RevealUtils.createRevealAnimator(params).start();
                }
            });
        contentView.setVisibility(VISIBLE);
    }

    private void showFooter() {
        if (footerView.getParent() != null) {
            footerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewUtils.removeGlobalLayoutListener(footerView, this);

                        RevealParams params = new RevealParams(footerView, new AccelerateInterpolator(), 400);
                        params.centerX = footerView.getWidth() / 2;
                        RevealUtils.createRevealAnimator(params).start();
                    }
                });

            // Also shows a footer attached while collapsed or after the last expand, since
            // initFooter left it GONE.
            footerView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode init() added no header, so there is nothing to set up.
        if (isInEditMode()) {
            return;
        }
        // XML children are added after init() put the header at index 0, so exactly two means
        // header plus one content view; any other count throws IllegalStateException.
        checkChildCount();

        // Index 0 holds the header added in init()
        contentView = getChildAt(1);
        // The panel starts collapsed.
        contentView.setVisibility(GONE);
        initFooter();
    }

    private void initFooter() {
        // The footer's buttons are looked up here, but the footer is added to the panel only by
        // moveFooterToEnd.
        footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.expansion_panel_footer, null);
        footerView.setVisibility(GONE);

        positiveButton = (Button) footerView.findViewById(ViewIds.positive_button);
        negativeButton = (Button) footerView.findViewById(ViewIds.negative_button);
    }

    private void checkChildCount() {
        if (getChildCount() != 2) {
            throw new IllegalStateException("Expansion panel supports only one child view");
        }
    }

    private void init() {
        // Edit mode gets no icons, padding or header.
        if (!isInEditMode()) {
            initIcons();
            setOrientation(VERTICAL);
            applyPadding();

            View expansionPanelHeader = LayoutInflater.from(getContext())
                .inflate(LayoutIds.expansion_panel_header, null);
            initHeader(expansionPanelHeader);
            // Index 0 keeps the header ahead of the children added during inflation.
            addView(expansionPanelHeader, 0);
        }
    }

    private void applyPadding() {
        setPadding(getPaddingLeftRight(), 0, getPaddingLeftRight(), 0);
    }

    private void initIcons() {
        iconDrawables.put(true, new IconDrawable(getContext(), MaterialIcons.md_expand_less)
            .color(ThemeColors.getPrimaryColor(getContext())));
        iconDrawables.put(false, new IconDrawable(getContext(), MaterialIcons.md_expand_more)
            .color(ThemeColors.getPrimaryColor(getContext())));
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setPositiveButton(String text, OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        // Only the button becomes VISIBLE; the footer keeps its own visibility, GONE until the
        // next expand() if it was never shown.
        positiveButton.setVisibility(VISIBLE);
        moveFooterToEnd();
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    private void moveFooterToEnd() {
        // removeView does nothing while the footer is not a child; re-adding at getChildCount()
        // puts it after the content, so calling both setters still leaves one footer at the end.
        removeView(footerView);
        addView(footerView, getChildCount());
    }

    @Override
    public void setNegativeButton(String text, OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(VISIBLE);
        moveFooterToEnd();
    }
}
