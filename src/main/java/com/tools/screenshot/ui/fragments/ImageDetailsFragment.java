/*
 * Shows one image file inside ImageDetailsActivity and offers actions on it from the action bar
 * and a floating edit button. The path arrives in the fragment arguments, becomes the imageFile
 * field in onCreate, and is drawn with Glide once the activity is created. A null or nonexistent
 * file makes the host activity finish. Menu actions pass imageFile to helper classes and log one
 * analytics event each. A crop result hands the new file to the host, and a matching rename event
 * received over EventBus updates imageFile; both set RESULT_OK on the host.
 */
package com.tools.screenshot.ui.fragments;

import ab.commons.text.StringUtils;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.ThemeColors;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.EntypoIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.FileInfoUtils;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.favorites.FavoritesDatabase;
import com.tools.screenshot.files.DeleteImagesTask;
import com.tools.screenshot.files.RenameResult;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.activities.CropActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.dialogs.ImageDetailsDialog;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

/**
 * Fragment that shows image details.
 */
public class ImageDetailsFragment extends Fragment {
	/**
	 * One logger shared by every instance; debug lines trace activity results and error lines
	 * record why refreshView stopped.
	 */
	static final Logger LOG = new Logger(ImageDetailsFragment.class.getSimpleName());

	/**
	 * The image being shown. It is null when the path argument is absent or empty, and
	 * onEventMainThread replaces it after a matching successful rename.
	 */
	File imageFile;

	/**
	 * Filled by ButterKnife.bind in onViewCreated, so both view fields are null before that step.
	 */
	@Bind(R.id.edit) FloatingActionButton mEdit;

	@Bind(R.id.iv_screenshot) ImageView mScreenshot;

	/**
	 * The path goes into the arguments bundle, which the platform keeps when it recreates the
	 * fragment; onCreate reads it back under the same key.
	 */
	static public ImageDetailsFragment newInstance(String filePath) {
		ImageDetailsFragment fragment = new ImageDetailsFragment();

		// supply file path as an argument.
		Bundle args = new Bundle();
		args.putString("EXTRA_IMAGE_PATH", filePath);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The platform needs a public no-argument constructor to re-instantiate the fragment; all
	 * state comes from the arguments.
	 */
	public ImageDetailsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_image_details, container, false);
	}

	/**
	 * Shows dialog for confirm delete picture(s).
	 */
	public void showDeleteConfirmation() {
		new DeleteImagesTask(getContext(), imageFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		LOG.debug(String.format(Locale.getDefault(), "onActivityResult(): reqCode=%d, resultCode=%d, data=%s",
				requestCode, resultCode, data == null ? "null" : data.toString()));

		Activity activity = getActivity();
		// Results are acted on only when the host is ImageDetailsActivity, because the new file is
		// handed to that activity.
		if (activity != null && activity instanceof ImageDetailsActivity) {
			if (resultCode == Activity.RESULT_OK) {
				// request codes whose results carry a new image file
				if (requestCode == 3 ||
						requestCode == 4 ||
						requestCode == 1) {

					// Code 3 is the one this fragment uses to start CropActivity, and that result
					// names the file under EXTRA_FILE_NAME. A missing intent or an empty path is
					// only logged, and the host's file and result stay unchanged.
					if (data != null) {
						String filePath = data.getStringExtra("EXTRA_FILE_NAME");
						if (!StringUtils.isEmpty(filePath)) {
							ImageDetailsActivity ida = (ImageDetailsActivity) activity;
							ida.setImageFile(new File(filePath));
							activity.setResult(Activity.RESULT_OK);
						} else {
							LOG.debug("reqCode=%d, filePath is empty", requestCode);
						}
					} else {
						LOG.debug("reqCode=%d, data is null", requestCode);
					}
				}
				// The superclass sees only OK results; any other result code stops at the log line
				// in the else branch.
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				LOG.debug("reqCode=%d onAcitivityResult(): resultCode=%d", requestCode, resultCode);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is needed to add share and delete actions in ActionBar, otherwise the fragment will never trigger onCreateOptionsMenu.
		setHasOptionsMenu(true);

		// With no arguments or an empty path, imageFile stays null, and refreshView later shows
		// the file-missing message and finishes the activity.
		Bundle args = getArguments();
		if (args != null) {
			String filePath = args.getString("EXTRA_IMAGE_PATH");
			if (!StringUtils.isEmpty(filePath))
				imageFile = new File(filePath);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Items are looked up after the menu resource is inflated, and each one gets a white,
		// action-bar-sized font icon.
		inflater.inflate(R.menu.image_details, menu);

		final FragmentActivity activity = getActivity();

		// Without an activity, no icons are set and the items keep what the menu resource gives
		// them.
		if (activity != null) {
			MenuItem item = menu.findItem(R.id.action_crop);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_crop)
					.colorRes(R.color.white)
					.actionBarSize());

			item = menu.findItem(R.id.action_share);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_share)
					.colorRes(R.color.white).actionBarSize());

			item = menu.findItem(R.id.action_delete);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_delete)
					.colorRes(R.color.white)
					.actionBarSize());

			item = menu.findItem(R.id.action_print);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_print)
					.colorRes(R.color.white)
					.actionBarSize());

			item = menu.findItem(R.id.action_info);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_info)
					.colorRes(R.color.white)
					.actionBarSize());

			item = menu.findItem(R.id.action_gallery);
			item.setIcon(new IconDrawable(activity, EntypoIcons.entypo_images)
					.colorRes(R.color.white)
					.actionBarSize());

			// The gallery item is hidden only when an ImageDetailsActivity host asks for it; under
			// other hosts it stays as inflated.
			if (activity instanceof ImageDetailsActivity) {
				item.setVisible(!((ImageDetailsActivity) activity).shouldHideGalleryOption());
			}

			item = menu.findItem(R.id.action_rename);
			item.setIcon(new IconDrawable(activity, MaterialCommunityIcons.mdi_rename_box)
					.colorRes(R.color.white)
					.actionBarSize());

			item = menu.findItem(R.id.action_set_as);
			item.setIcon(new IconDrawable(activity, MaterialIcons.md_wallpaper)
					.colorRes(R.color.white)
					.actionBarSize());

			// The heart icon reflects the database at the moment the menu is built. After a
			// successful toggle, onOptionsItemSelected invalidates the menu so this code runs
			// again and the icon follows.
			FavoritesDatabase db = new FavoritesDatabase(activity);

			item = menu.findItem(R.id.action_favorite);
			if (db.isFavorite(imageFile)) {
				item.setIcon(new IconDrawable(activity, MaterialIcons.md_favorite)
						.colorRes(R.color.white)
						.actionBarSize());
			} else {
				item.setIcon(new IconDrawable(activity, MaterialIcons.md_favorite_border)
						.colorRes(R.color.white)
						.actionBarSize());
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Binding must come before mEdit is used below, because the fields stay null until then.
		ButterKnife.bind(this, view);

		mEdit.setImageDrawable(new IconDrawable(getContext(), MaterialIcons.md_edit).colorRes(R.color.white));
		mEdit.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getAccentColor(getContext())));
		mEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Precondition: the host must be ImageDetailsActivity, or this cast throws
				// ClassCastException.
				ImageDetailsActivity activity = (ImageDetailsActivity) getActivity();
				activity.showEditDialog();

				AnalyticsLogger.getInstance(getContext()).logViewItemList("edit_options",
						AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false, leaving the item unhandled, when the fragment has no host.
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity == null) {
			return false;
		}

		AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

		// Each handled id returns true to consume the selection; any other id falls through to the
		// superclass.
		int i = item.getItemId();
		if (i == R.id.action_rename) {
			FileInfoUtils.showRenameDialog(activity, imageFile);
			analyticsLogger.logViewItem("rename_image_dialog", "rename_image_dialog", "image_options");
			return true;
		} else if (i == R.id.action_gallery) {
			String filePath = imageFile.getAbsolutePath();
			// Cuts the name off the absolute path to get its folder, so /sdcard/Pictures/shot.png
			// becomes /sdcard/Pictures. An absolute path always holds a separator, so the index is
			// never -1.
			filePath = filePath.substring(0, filePath.lastIndexOf(File.separatorChar));
			ImagesActivity.startDirectory(getContext(), filePath);
			// Finishing removes this screen, so the folder listing takes its place instead of
			// stacking above it.
			activity.finish();

			analyticsLogger.logViewItemList("images", AnalyticsParam.of("folder", filePath));
			return true;
		} else if (i == R.id.action_share) {
			ShareUtils.shareImage(getActivity(), imageFile);

			analyticsLogger.logShare("image", imageFile.getAbsolutePath());
			return true;
		} else if (i == R.id.action_delete) {
			showDeleteConfirmation();

			analyticsLogger.logViewItem("delete_image_confirmation_dialog", "delete_image_confirmation_dialog", "image_options");
			return true;
		} else if (i == R.id.action_set_as) {
			ShareUtils.setAs(activity, imageFile, 2);

			analyticsLogger.logViewItemList("set_as_profile_picture", AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			return true;
		} else if (i == R.id.action_print) {
			ShareUtils.print(activity, imageFile);

			analyticsLogger.logCustomEvent("print", AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			return true;
		} else if (i == R.id.action_crop) {
			Intent cropIntent = new Intent(activity, CropActivity.class);
			cropIntent.putExtra("EXTRA_FILE_NAME", imageFile.getAbsolutePath());
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult, which looks for request code 3.
			startActivityForResult(cropIntent, 3);

			analyticsLogger.logCustomEvent("crop", AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			return true;
		} else if (i == R.id.action_info) {
			new ImageDetailsDialog(activity, imageFile).show();

			analyticsLogger.logViewItemList("details", AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			return true;
		} else if (i == R.id.action_favorite) {
			FavoritesDatabase db = new FavoritesDatabase(activity);
			// toggleFavorite reports whether the change was stored. isFavorite is read afterwards,
			// so the message and the event describe the new state.
			boolean success = db.toggleFavorite(imageFile);
			boolean favorite = db.isFavorite(imageFile);

			String message;
			if (success) {
				// Rebuilding the menu makes onCreateOptionsMenu choose the filled or the outline
				// heart again.
				activity.supportInvalidateOptionsMenu();
				if (favorite) {
					message = activity.getString(R.string.marked_favorite);
				} else {
					message = activity.getString(R.string.unmarked_favorite);
				}
			} else {
				message = getString(R.string.failed_to_mark_favorites);
			}

			MessageUtils.showMessage(activity, message);

			// The event name follows the state read after the toggle, even when the toggle failed.
			analyticsLogger.logCustomEvent(favorite ? "mark_favorite" : "remove_from_favorites",
					AnalyticsParam.of("image", imageFile.getAbsolutePath()));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);

		// Drawing waits until the activity exists, because refreshView needs the host to show
		// messages and to finish it.
		refreshView(imageFile);
		// The guard stops a second registration of the same subscriber. onDestroyView unregisters,
		// so each view lifetime registers once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * One listener, built with this fragment, is reused for every Glide load.
	 */
	private final RetryRequestListener retryListener = new RetryRequestListener(this);

	/**
	 * The parameter is what gets checked for null and existence before any loading starts.
	 */
	void refreshView(File imageFile) {
		Activity activity = getActivity();
		if (activity == null) {
			LOG.error("refreshView(): activity is null");
			return;
		}

		// A null or deleted file ends the screen with a message instead of showing an empty view.
		if (imageFile == null || !imageFile.exists()) {
			LOG.error(String.format("refreshView(): imageFile=%s", imageFile == null ? "null" : "does not exist"));
			MessageUtils.showMessage(activity, getString(R.string.file_does_not_exist));
			activity.finish();
			return;
		}

		// Loads the field, not the parameter. Both callers pass the file being shown, so the two
		// always match.
		Glide
				.with(this)
				.load(this.imageFile)
				.asBitmap().fitCenter()
				.listener(retryListener)
				.into(mScreenshot);
	}

	/**
	 * EventBus delivers this on the main thread, as the method name requests. Failed renames and
	 * renames of other pages' files are ignored. The displayed image is not reloaded here.
	 */
	@SuppressWarnings("unused") // Event bus
	public void onEventMainThread(RenameResult result) {
		// File.equals compares path names, so only the same path as imageFile matches, not another
		// path string for the same location.
		if (result.success && result.oldFile.equals(imageFile)) {
			// Stores a new File built from the new absolute path rather than keeping the event's
			// object.
			imageFile = new File(result.newFile.getAbsolutePath());

			ImageDetailsActivity activity = (ImageDetailsActivity) getActivity();
			if (activity != null) {
				// The host learns both files and has its result set to OK. When the fragment is
				// detached, only imageFile changes.
				activity.onImageReplaced(result.oldFile, result.newFile);
				activity.setResult(Activity.RESULT_OK);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onActivityCreated, so no rename events reach a fragment
		// that has no view.
		EventBus.getDefault().unregister(this);
		// Clearing the drawable drops the view's reference to the loaded bitmap before the view is
		// released.
		mScreenshot.setImageDrawable(null);
		super.onDestroyView();
	}
}
