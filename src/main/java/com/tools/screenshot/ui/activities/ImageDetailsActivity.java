/*
 * Shows images in a swipeable pager and offers draw, filter and open-with actions on the image on
 * screen. onCreate reads the mode and the image path from the intent, using the path extra if set
 * and otherwise a content or file data URI. It then injects the ad helpers, binds the pager and
 * registers on the default EventBus. loadImages either asks for write storage permission or starts
 * a LoadImagesTask. An ImageHolder event fills the pager adapter, moves the pager to the current
 * image and, for delete intents, starts the delete. Later save, screenshot and delete events
 * update the pager and set RESULT_OK so a caller waiting for a result can tell that images
 * changed.
 */
package com.tools.screenshot.ui.activities;

import ab.commons.error.ExceptionUtils;
import ab.commons.text.StringUtils;
import ab.androidcommons.ads.BannerAdLoader;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.OverlayPermissions;
import ab.androidcommons.util.PageTransformers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.di.AdViewFactory;
import com.tools.screenshot.di.ContextHolder;
import com.tools.screenshot.di.ImageDetailsComponent;
import com.tools.screenshot.di.ViewGroupHolder;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.events.ImageHolder;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.favorites.FavoritesDatabase;
import com.tools.screenshot.files.DeleteImagesTask;
import com.tools.screenshot.files.FilesDeletedEvent;
import com.tools.screenshot.files.LoadImagesTask;
import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.widgets.CustomViewPager;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ImageDetailsActivity extends BaseActivity {

  private static final Logger LOG = new Logger(ImageDetailsActivity.class.getSimpleName());

  /**
   * Absolute path of the image to show; the canvas and filter screens are handed the path under
   * the same key.
   */
  private static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
  /**
   * Holds MODE_CURRENT or MODE_GALLERY; an intent without it is treated as MODE_CURRENT.
   */
  private static final String EXTRA_MODE = "EXTRA_MODE";
  private static final String EXTRA_HIDE_GALLERY_OPTION = "EXTRA_HIDE_GALLERY_OPTION";
  /**
   * Action set by createDeleteIntent; handleDeleteAction clears it after acting on it once.
   */
  private static final String ACTION_DELETE = "IMAGE_DELETE";

  /**
   * In MODE_GALLERY the folder of the given file is passed to LoadImagesTask; in MODE_CURRENT no
   * directory is passed.
   */
  private static final int MODE_CURRENT = 0;
  private static final int MODE_GALLERY = 1;
  private static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
  /**
   * Request code given to ShareUtils; onActivityResult reads the returned URI under it.
   */
  private static final int REQUEST_SHARE_IMAGE = 3;
  /**
   * Value of indexOf when the image is not in the adapter.
   */
  private static final int NO_ITEM = -1;

  /**
   * Image the pager should land on. It is set from the intent in onCreate and replaced by
   * setImageFile after a save, a screenshot or a share result. In gallery mode its file also picks
   * the directory that loadImages passes on.
   */
  private FavoriteImage mCurrentImage;
  /**
   * Neither field is assigned in this class; loadAdView needs helper to be non-null, while
   * nativeAd may stay null.
   */
  BannerAdLoader helper;
  NativeAdHolder nativeAd;
  /**
   * Created once by loadAdView, then paused, resumed and destroyed along with the activity.
   */
  private AdView adView;

  /**
   * Kept so onDestroy can cancel a load that is still running.
   */
  private LoadImagesTask mFindImagesTask;

  /**
   * Built in setupViews; it is null before that and after onDestroy.
   */
  ImageDetailsPagerAdapter pagerAdapter;
  private int mode;
  @Bind(R.id.view_pager) CustomViewPager mViewPager;
  /**
   * Prefers the path extra; when it is null or empty, falls back to the intent's data URI.
   */
  private String getImagePath() {
    String result = getIntent().getStringExtra(EXTRA_FILE_NAME);
    if (StringUtils.isEmpty(result)) {
      result = getPathFromIntent();
    }
    LOG.debug(String.format("getImagePath(): result=%s", result));
    return result;
  }

  /**
   * Queries the media store DATA column for the URI and returns the first row's value. It returns
   * null when there is no row or when the query throws, and the cursor is closed on every path.
   */
  private String getPathFromContentUri(Uri uri) {
    String result = null;
    Cursor cursor = null;
    try {
      String[] proj = {MediaStore.Images.Media.DATA};
      // loadInBackground is called directly, so the query runs synchronously on the calling
      // thread.
      cursor = new CursorLoader(this, uri, proj, null, null, null).loadInBackground();
      if (cursor != null && cursor.moveToFirst()) {
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        result = cursor.getString(column_index);
      }
    } catch (Exception e) {
      LOG.error(e, "failed to get path from uri=%s, err = %s", uri.toString(),
          ExceptionUtils.getStackTrace(e));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    LOG.debug(String.format("getFilePathFromContentUri(): uri=%s, result=%s",
        uri.toString(), result));
    return result;
  }

  /**
   * Returns the absolute path only when the file exists, otherwise null.
   */
  private String getPathFromFileUri(Uri uri) {
    String result = null;
    File file = new File(uri.getPath());
    if (file.exists()) {
      result = file.getAbsolutePath();
    }
    return result;
  }

  /**
   * Gates both ad rendering and the page-index shift in the ImageHolder handler.
   */
  final boolean isNativeAdLoaded() {
    return nativeAd != null && nativeAd.isAdLoaded();
  }

  /**
   * Must run before loadImages, since the ImageHolder handler uses pagerAdapter and mViewPager;
   * ButterKnife.bind fills mViewPager through ImageDetailsActivity$$ViewBinder.
   */
  private void setupViews() {
    ButterKnife.bind(this);
    mViewPager.setPageTransformer(true, PageTransformers.create());
    pagerAdapter = new ImageDetailsPagerAdapter(this, getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
  }

  /**
   * Chooses the lookup by scheme prefix: content URIs go through the media store and file URIs
   * through the file system. Any other scheme, or no data at all, yields null.
   */
  private String getPathFromIntent() {
    String result = null;
    Uri uri = getIntent().getData();
    if (uri != null) {
      String uriString = uri.toString();
      if (uriString.startsWith("content")) {
        result = getPathFromContentUri(uri);
      } else if (uriString.startsWith("file")) {
        result = getPathFromFileUri(uri);
      }
    }
    return result;
  }

  /**
   * Picks the title string by whether the app runs as the plus package.
   */
  final String getNativeAdTitle() {
    return CaptureScreenshotApplication.isPlusPackage(this) ? getString(
        R.string.native_ad_image_details_screen_plus) :
        getString(R.string.native_ad_image_details_screen);
  }

  /**
   * Loads the banner at most once; later calls keep the existing view.
   */
  final void loadAdView() {
    if (adView == null) {
      adView = helper.loadAd(null);
    }
  }

  /**
   * Starts for a result, so the caller gets RESULT_OK when images were deleted, replaced or added
   * here.
   */
  public static void start(Activity context, int mode, File file, Integer intentFlags,
      int requestCode) {
    context.startActivityForResult(createIntent(context, mode, file, intentFlags), requestCode);
  }

  public static void start(Context context, int mode, File file, Integer intentFlags) {
    context.startActivity(createIntent(context, mode, file, intentFlags));
  }

  /**
   * Gallery mode needs a file to find its folder, so a missing file is rejected. In current mode a
   * null file stores a null path extra, and getImagePath then falls back to the intent data. Flags
   * are added only when given.
   */
  public static Intent createIntent(Context context, int mode, File file, Integer intentFlags) {
    if (mode == MODE_GALLERY && file == null) {
      throw new IllegalArgumentException("start(): directory mode specified without file");
    }
    Intent intent = new Intent(context, ImageDetailsActivity.class);
    intent.putExtra(EXTRA_MODE, mode);
    intent.putExtra(EXTRA_FILE_NAME, file == null ? null : file.getAbsolutePath());
    if (intentFlags != null) {
      intent.addFlags(intentFlags);
    }
    return intent;
  }

  /**
   * A gallery intent plus ACTION_DELETE, which makes the first load that finds the file start a
   * DeleteImagesTask for it.
   */
  public static Intent createDeleteIntent(Context context, File file, Integer intentFlags) {
    Intent intent = createIntent(context, MODE_GALLERY, file, intentFlags);
    intent.setAction(ACTION_DELETE);
    return intent;
  }

  /**
   * Row chosen in the edit dialog, shared between the dialog listeners and onEditOptionChosen: 0
   * draw, 1 filters, 2 open with.
   */
  int editOption;

  public void showEditDialog() {
    final String[] items =
        { this.getString(R.string.draw_over_image), this.getString(R.string.image_filters), this.getString(
            R.string.open_with) };

    // Reset so each dialog opens with the first row selected, and pressing OK without a tap picks
    // drawing.
    editOption = 0;

    new AlertDialog.Builder(this).setIcon(
        new IconDrawable(this, MaterialIcons.md_edit).colorRes(R.color.black)).setTitle(
        getString(R.string.edit)).setSingleChoiceItems(items, editOption, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Only records the row; nothing happens until OK is pressed.
        editOption = which;
      }
    }).setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        onEditOptionChosen();
      }
    }).setNegativeButton(this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // do nothing
      }
    }).create().show();
  }

  /**
   * Dispatches on editOption; each case starts its action and then logs an analytics event.
   */
  final void onEditOptionChosen() {
    final AnalyticsLogger analytics = AnalyticsLogger.getInstance(this);

    switch (editOption) {
      // Draw
      case 0:
        openCanvas();
        analytics.logViewItem("draw_screen", "draw_screen", "image_edit_options");
        break;
      // Effects
      case 1:
        openFilters();
        analytics.logViewItem("filters_screen", "filters_screen", "image_edit_options");
        break;
      // Open with other apps
      case 2:
        // shareImage and the log both dereference the current image, so a null image skips both.
        if (pagerAdapter.getCurrentImage() == null) {
          LOG.error("current image is null");
          break;
        }
        shareImage();
        analytics.logCustomEvent("open_with_other_apps", AnalyticsParam.of("image",
            pagerAdapter.getCurrentImage().getFile().getAbsolutePath()));
        break;
      default:
        break;
    }
  }

  /**
   * Callers must check that the current image is non-null; the share result comes back to
   * onActivityResult under REQUEST_SHARE_IMAGE.
   */
  private void shareImage() {
    ShareUtils.share(this, pagerAdapter.getCurrentImage().getFile(), REQUEST_SHARE_IMAGE);
  }

  /**
   * Hands the current image's path to the filters screen; with no current image it logs an error
   * and does nothing.
   */
  private void openFilters() {
    FavoriteImage image = pagerAdapter.getCurrentImage();
    if (image == null) {
      LOG.error("current image is null");
      return;
    }
    Intent intent = new Intent(this, GpuImageFiltersActivity.class);
    intent.putExtra(EXTRA_FILE_NAME, image.getFile().getAbsolutePath());
    this.startActivity(intent);
  }

  /**
   * Same as openFilters, but opens the drawing canvas.
   */
  private void openCanvas() {
    FavoriteImage image = pagerAdapter.getCurrentImage();
    if (image == null) {
      LOG.error("current image is null");
      return;
    }
    Intent intent = new Intent(this, CanvasActivity.class);
    intent.putExtra(EXTRA_FILE_NAME, image.getFile().getAbsolutePath());
    this.startActivity(intent);
  }

  /**
   * Does nothing until the native ad has loaded.
   */
  public void renderNativeAd(EmptyNativeAdViewProvider adViewProvider) {
    if (isNativeAdLoaded()) {
      nativeAd.render(adViewProvider);
    }
  }

  /**
   * Marks the result OK, then drops the file's page from the adapter.
   */
  public void onImageDeleted(File deleted) {
    setResult(RESULT_OK);
    pagerAdapter.removeImage(deleted);
  }

  /**
   * Swaps the file in the adapter and marks the result OK so the caller knows the images changed.
   */
  public void onImageReplaced(File oldFile, File newFile) {
    pagerAdapter.replaceImage(oldFile, newFile);
    setResult(RESULT_OK);
  }

  /**
   * Defaults to false; createIntent never sets this extra.
   */
  public boolean shouldHideGalleryOption() {
    return getIntent().getBooleanExtra(EXTRA_HIDE_GALLERY_OPTION, false);
  }

  /**
   * Colours the toolbar and the status bar black; if the layout has no toolbar, returns null and
   * does no setup.
   */
  @Override protected Toolbar setupToolbar() {
    Toolbar result = (Toolbar) findViewById(R.id.toolbar);
    if (result != null) {
      final int color = android.support.v4.content.ContextCompat.getColor(this, R.color.black);
      result.setBackgroundColor(color);
      ab.androidcommons.util.ThemeColors.setStatusBarColor(this, color);
      setSupportActionBar(result);
    }
    return result;
  }

  /**
   * Returns early while finishing. Without write storage permission it only requests it, and
   * onRequestPermissionsResult calls back here once the permission is granted.
   */
  private void loadImages() {
    if (isFinishing()) {
      LOG.debug("getImages(): activity is finishing, not calling FindImagesTask");
      return;
    }
    if (!OverlayPermissions.hasPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
          PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
    } else {
      File file = mCurrentImage != null ? mCurrentImage.getFile() : null;
      String dirName = null;
      // In gallery mode a file gives its parent folder and a directory gives itself, e.g.
      // /pics/a.png gives /pics; in every other case dirName stays null.
      if (file != null && mode == MODE_GALLERY) {
        if (file.isFile()) {
          dirName = file.getParent();
        } else if (file.isDirectory()) {
          dirName = file.getAbsolutePath();
        } else {
          LOG.error(String.format("mFile=%s is not a file or directory", file.getAbsolutePath()));
        }
      } else {
        LOG.debug("file=%s mMode=%d", file != null ? file.getAbsolutePath() : "null", mode);
      }
      try {
        mFindImagesTask =
            new LoadImagesTask(ImageDetailsActivity.this, findViewById(R.id.view_loading), mode,
                dirName);
        mFindImagesTask.execute();
      } catch (Exception e) {
        LOG.error(e, "Failed to create FindImagesTask mode=%d dir=%s file=%s", mode, dirName,
            file != null ? file.getAbsolutePath() : "null");
        // A task that cannot be created ends the activity, because the pager would otherwise stay
        // empty.
        finish();
      }
    }
  }

  /**
   * Returns null when no path is found; otherwise the favorite flag is read from the favorites
   * database for that exact path.
   */
  private FavoriteImage createCurrentImage() {
    FavoriteImage result;
    String imagePath = getImagePath();
    if (!StringUtils.isEmpty(imagePath)) {
      result = new FavoriteImage(new File(imagePath),
          new FavoritesDatabase(getApplicationContext()).isPathFavorite(imagePath));
    } else {
      result = null;
    }
    return result;
  }

  /**
   * Ignores null or missing files. A found file becomes the current image, not marked favorite,
   * and a full reload follows so the pager lands on it.
   */
  public void setImageFile(File file) {
    if (file != null && file.exists()) {
      mCurrentImage = new FavoriteImage(file, false);
      loadImages();
    }
  }

  /**
   * After a share, a returned URI is resolved to a path and shown as the new current image. A
   * null, empty or unresolved result changes nothing.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_SHARE_IMAGE:
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            String path = getPathFromContentUri(uri);
            if (!StringUtils.isEmpty(path)) {
              setImageFile(new File(path));
              setResult(RESULT_OK);
            }
          }
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_image_details);

    // Injection runs after setContentView because the view group holder needs ll_bottom from the
    // inflated layout.
    ImageDetailsComponent.builder()
        .setContextModule(new ContextHolder(this))
        .setViewGroupModule(new ViewGroupHolder((ViewGroup) findViewById(R.id.ll_bottom)))
        .setAdViewModule(new AdViewFactory())
        .build()
        .inject(this);

    // Read before createCurrentImage and loadImages, because both the gallery check below and the
    // directory choice depend on it.
    mode = getIntent().getIntExtra(EXTRA_MODE, MODE_CURRENT);
    mCurrentImage = createCurrentImage();

    // finish if current image is not set and mode is gallery
    if (mode == MODE_GALLERY && mCurrentImage == null) {
      MessageUtils.showMessage(this, getString(R.string.no_images_found));
      finish();
    } else {
      // Views are set up and the bus is registered before loadImages, so an ImageHolder event
      // finds a ready adapter.
      setupViews();

      EventBus.getDefault().register(this);

      loadImages();
    }
  }

  @Override protected void onDestroy() {
    // Unregisters first so no event reaches the adapter after it is cleared below; a running load
    // is cancelled.
    EventBus.getDefault().unregister(this);
    if (adView != null) {
      adView.destroy();
    }
    if (mFindImagesTask != null) {
      mFindImagesTask.cancel(true);
      mFindImagesTask = null;
    }
    if (pagerAdapter != null) {
      pagerAdapter = null;
    }
    if (nativeAd != null) {
      nativeAd = null;
    }
    super.onDestroy();
  }

  /**
   * Each file goes through onImageDeleted, so the result is set once per file.
   */
  @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(FilesDeletedEvent event) {
    for (File file : event.files) {
      onImageDeleted(file);
    }
  }

  /**
   * Shows the saved file as the current image and reloads the list.
   */
  @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(SavedFileEvent event) {
    LOG.debug(String.format("onEvent(): newFilePath=%s", event.file.getAbsolutePath()));
    setImageFile(event.file);

    setResult(RESULT_OK);
  }

  /**
   * An empty list ends the activity. Otherwise the adapter gets the images and the pager moves to
   * the current image, or to the first image when the current one is absent. The delete action
   * runs only when the current image was found.
   */
  @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(ImageHolder imagesEvent) {
    if (imagesEvent.images.isEmpty()) {
      MessageUtils.showMessage(this, getString(R.string.no_images_found));
      finish();
    } else {
      pagerAdapter.setImages(imagesEvent.images);
      // find current image index
      int index = pagerAdapter.indexOf(mCurrentImage);
      if (index == NO_ITEM) {
        index = 0;
      } else {

        handleDeleteAction();
      }
      // Past a loaded ad page, each image's page is one further on than its index.
      if (isNativeAdLoaded() && index >= pagerAdapter.adPosition) {
        // E.g. with adPosition 2, index 3 becomes page 4, while index 1 stays page 1.
        index++;
      }
      mViewPager.setCurrentItem(index);
    }
  }

  // Set image file when screenshot event is received
  @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(ScreenshotEvent event) {
    LOG.debug(String.format("onEvent(): screenshotEvent screenshot=%s", event.file.getAbsolutePath()));
    setImageFile(event.file);
    setResult(RESULT_OK);
  }

  /**
   * Pauses the banner, if one was created, together with the activity.
   */
  @Override protected void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
        // An empty grant array counts as denied and ends the activity, just as a refusal does.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          loadImages();
        } else {
          finish();
        }
        break;
    }
  }

  /**
   * Resumes the banner, if one was created.
   */
  @Override protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.resume();
    }
  }

  /**
   * Acts only on ACTION_DELETE; an empty or other action is ignored.
   */
  private void handleDeleteAction() {
    String action = getIntent().getAction();
    if (!StringUtils.isEmpty(action)) {
      switch (action) {
        case ACTION_DELETE:
          // Handled once, so a later reload does not ask again for another image.
          getIntent().setAction(null);
          new DeleteImagesTask(this, mCurrentImage.getFile());
          break;
      }
    }
  }
}
