/*
 * Fills a full-screen page with a native ad supplied by ImageDetailsActivity. The fragment
 * inflates the ad layout and binds its views with ButterKnife in onViewCreated. In
 * onActivityCreated it gives the host a view provider whose getters return those bound fields, and
 * the host decides what to render into them. The platform runs onViewCreated before
 * onActivityCreated, so the getters return real views.
 */
package com.tools.screenshot.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

public class ImageDetailsNativeAdFragment extends Fragment {
	/**
	 * All eight fields are null until ButterKnife.bind runs in onViewCreated.
	 */
	@Bind(R.id.native_ad_media_view) MediaView mMediaView;
	@Bind(R.id.native_ad_icon) ImageView mIcon;
	@Bind(R.id.native_ad_choices_icon) ImageView mAdChoicesIcon;
	@Bind(R.id.native_ad_title) TextView mTitle;
	@Bind(R.id.native_ad_subtitle) TextView mSubtitle;
	@Bind(R.id.native_ad_body) TextView mBody;
	@Bind(R.id.native_ad_call_to_action) TextView mCallToAction;
	@Bind(R.id.native_ad) View mAdRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.native_ad_full_screen, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Precondition: the fragment must be hosted by ImageDetailsActivity, or this cast throws
		// ClassCastException.
		final ImageDetailsActivity activity = (ImageDetailsActivity) getActivity();
		// The anonymous provider reads the fields on every call, so it returns what the fields
		// hold at that moment, not copies taken now.
		activity.renderNativeAd(new EmptyNativeAdViewProvider() {
			@Override
			public ImageView getIconView() {
				return mIcon;
			}

			@Override
			public ImageView getAdChoicesView() {
				return mAdChoicesIcon;
			}

			@Override
			public TextView getTitleView() {
				return mTitle;
			}

			@Override
			public TextView getSubtitleView() {
				return mSubtitle;
			}

			@Override
			public TextView getBodyView() {
				return mBody;
			}

			@Override
			public TextView getCallToActionView() {
				return mCallToAction;
			}

			@Override
			public View getClickableView() {
				// The whole ad root is offered as the clickable area, not just the call-to-action
				// text.
				return mAdRoot;
			}

			@Override
			public MediaView getMediaView() {
				return mMediaView;
			}
		});
	}
}
