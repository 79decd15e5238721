/*
 * ScrollView that hides a companion view with its out animation while the user scrolls down, shows
 * it with the in animation when scrolling is no longer downward, and shows it on each size change.
 * Only a change of scroll direction triggers a visibility request, and animateVisibility ignores
 * requests that match the view's current state or come with no view set.
 */
package ab.androidcommons.ui.widgets;

import ab.androidcommons.AnimIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class EventFullScrollView extends ScrollView {

    /**
     * Keyed by target visibility: false maps to the out animation, true to the in animation.
     */
    private final Map<Boolean, Animation> animations;
    private View animatedView;

    public EventFullScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public EventFullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animations = new HashMap<>();
        loadAnimations();
    }

    private void loadAnimations() {
        animations.put(false, AnimationUtils.loadAnimation(getContext(), AnimIds.scale_alpha_out));
        animations.put(true, AnimationUtils.loadAnimation(getContext(), AnimIds.scale_alpha_in));
    }

    private void animateVisibility(boolean visible) {
        // Already in the target state: nothing is restarted, so repeated calls do not replay the
        // animation. Without an animated view there is nothing to animate.
        if (animatedView == null
            || visible && animatedView.getVisibility() == VISIBLE
            || !visible && animatedView.getVisibility() == GONE) {
            return;
        }

        // Clearing first stops a half-run animation so the new one starts from its beginning.
        animatedView.clearAnimation();
        animatedView.startAnimation(animations.get(visible));
        // Visibility flips right away; the animation plays over the new state.
        animatedView.setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean scrolledDown;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t=140 after oldt=100 gives 40, so scrolledDown becomes true and the view is hidden; a
        // diff of 0 counts as not down.
        final int diff = t - oldt;

        // tryLock never waits: a call made while another thread holds the lock is dropped, while
        // the holding thread itself may re-enter.
        if (scrollLock.tryLock()) {
            try {
                // Hide the view while scrolling down, show it again when scrolling up
                final boolean scrolledDown = diff > 0;
                if (scrolledDown != this.scrolledDown) {
                    this.scrolledDown = scrolledDown;
                    animateVisibility(!scrolledDown);
                }
            } finally {
                scrollLock.unlock();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change, including the first layout from zero size, asks for the view to be
        // shown.
        animateVisibility(true);
    }

    private final ReentrantLock scrollLock = new ReentrantLock();
}
