/*
 * A Glide target that shows a localized failed-loading message through MessageUtils when a load
 * fails or delivers a null resource. Subclasses handle a non-null resource by overriding
 * onResourceReady; this class only reports the null case.
 */
package ab.androidcommons.image;

import ab.androidcommons.StringIds;
import ab.androidcommons.util.MessageUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading target that shows a message when loading fails.
 */
public abstract class ImageTarget<T> extends SimpleTarget<T> {
    protected Activity activity;

    public ImageTarget(Activity context, int width, int height){
        super(width, height);
        this.activity = context;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable){
        super.onLoadFailed(e, errorDrawable);
        showError(e);
    }

    private void showError(Throwable e){
        // The exception is not shown; the user sees the same fixed message whatever the cause.
        MessageUtils.showMessage(activity, activity.getString(StringIds.failed_loading_image));
    }

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation){
        if(resource == null)
            showError(new RuntimeException("bitmap is null"));
    }
}
