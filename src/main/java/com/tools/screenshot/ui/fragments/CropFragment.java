/*
 * Shows one image file in a crop view and lets the user rotate it, choose guide-line and
 * crop-ratio modes, and save the cropped result. newInstance puts the path in the arguments, and
 * onCreate turns it into imageFile. onViewCreated binds cropImageView. onActivityCreated then
 * checks that the file exists, registers with EventBus and starts loading. Loading waits until the
 * write-storage permission is granted. Saving hands the cropped bitmap to SaveBitmapTask, and any
 * SavedFileEvent delivered later finishes the host activity. onDestroy unregisters from the bus.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.OverlayPermissions;
import ab.commons.text.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.files.SaveBitmapTask;
import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 *
 * This fragment displays an image in a CropImageView and lets the user crop and save it.
 *
 */

public class CropFragment extends Fragment
{

  /**
   * One logger is shared by all instances and tags its output with the simple class name.
   */
  static final Logger log = new Logger(CropFragment.class.getSimpleName());

  /**
   * Set once in onCreate from the arguments. It is used both as the source Glide loads and as the
   * file passed to SaveBitmapTask.
   */
  private File imageFile;
  /**
   * Null until onViewCreated binds it, so the dialogs, menu handlers and loading all depend on the
   * view having been created.
   */
  CropImageView cropImageView;

  /**
   * Called when the fragment is created
   */
  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Required for onCreateOptionsMenu
    setHasOptionsMenu(true);

    // Reading the argument here makes a fragment created without a non-empty path fail with
    // IllegalArgumentException at creation, not later when loading or saving.
    initImageFile();
  }


  /**
   * Initialize image file
   */
  private void initImageFile()
  {
    // Obtain argument
    String filePath = getArguments().getString("EXTRA_FILE_NAME");
    // The key must match the one newInstance writes, or every fragment built there would be
    // rejected here.
    if (StringUtils.isEmpty(filePath))
    {
      throw new IllegalArgumentException(
              "CropFragment.initImageFile(): filePath not specified");
    }

    // Create file
    imageFile = new File(filePath);
  }

  
  /**
   * Create View for this fragment
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.fragment_crop_image, container,
            false);

    return rootView;
  }

  
  /**
   * Called when the view has been created
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // Find and initialize views
    cropImageView = (CropImageView) view.findViewById(R.id.iv_crop);
    // Free ratio is the starting mode, so the crop-mode dialog preselects the free entry until the
    // user picks another.
    cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
  }

  
  /**
   * Activity is created
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) 
  {
    super.onActivityCreated(savedInstanceState);
    Activity activity = getActivity();
    // If no activity is attached there is nothing to show a message on or finish, so setup stops
    // without registering or loading.
    if (activity == null)
    {
      return;
    }


    // Notify user if image doesn't exist
    if (imageFile == null || !imageFile.exists())
    {
      // A missing file shows a message and finishes the activity before EventBus registration, so
      // no load is attempted for a file that is not there.
      MessageUtils.showMessage(activity, getString(R.string.file_does_not_exist));
      activity.finish();
      return;
    }

    // Registration comes before loading so that a SavedFileEvent from a later save reaches
    // onEventMainThread. onDestroy undoes it.
    EventBus.getDefault().register(this);
    loadImage();
  }


  /**
   * Start loading image. Check for permissions.
   */
  public void loadImage()
  {
    // Check for the required permission.  Prompt for it if needed.
    if (!OverlayPermissions.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
    {
      // Request code 1 is matched in onRequestPermissionsResult. Loading is deferred until that
      // callback reports a grant.
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
              1);
    }
    else
    {
      // Glide loads asynchronously and is tied to this fragment's lifecycle. The bitmap is scaled
      // with fitCenter before it is placed in the crop view.
      Glide.with(this).load(imageFile).asBitmap().fitCenter().into(cropImageView);
    }
  }

  
  /**
   * Called in response to a permission request.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
          int[] grantResults) 
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only request code 1 is acted on. Results for any other code are passed to super and
    // otherwise ignored.
    switch (requestCode) 
    {
      case 1: 
      {
        // An empty result array, as when the request is interrupted, counts as a denial. A grant
        // calls loadImage again, which rechecks the permission and now reaches the Glide branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
        {
          loadImage();
        }
        else 
        {
          // Permission Denied
          Activity activity = getActivity();
          // Denial leaves nothing to show, so the host activity is closed.
          if (activity != null)
            activity.finish();
          else
            log.error("activity is null");
        }
        return;
      }
    }
  }
  
  
  /**
   * Create action bar menu
   */
  @Override public void onCreateOptionsMenu(Menu menu, 
          MenuInflater menuInflater)
  {
    // Icons are swapped for white Material icons sized for the action bar. Both that and the super
    // call happen only when an activity is attached, since IconDrawable needs a context.
    menuInflater.inflate(R.menu.crop, menu);
    FragmentActivity activity = getActivity();
    if (activity != null)
    {
      menu.findItem(R.id.action_mode).setIcon(new IconDrawable(activity, 
              MaterialIcons.md_aspect_ratio)
              .colorRes(R.color.white)
              .actionBarSize());
      menu.findItem(R.id.action_grid_lines).setIcon(new IconDrawable(activity, 
              MaterialIcons.md_grid_on)
              .colorRes(R.color.white)
              .actionBarSize());
      menu.findItem(R.id.action_rotate).setIcon(new IconDrawable(activity, 
              MaterialIcons.md_rotate_right)
              .colorRes(R.color.white)
              .actionBarSize());
      menu.findItem(R.id.action_save).setIcon(new IconDrawable(activity, 
              MaterialIcons.md_save)
              .colorRes(R.color.white)
              .actionBarSize());
      super.onCreateOptionsMenu(menu, menuInflater);
    }
  }

  /**
   * Show guide mode selector dialog.
   */
  private void showGuideModeDialog()
  {
    Activity activity = getActivity();
    if (activity == null)
    {
      log.error("activity is null");
      return;
    }

    // Stays 0 if the view's current guide mode matches no entry, so the first item is then
    // preselected.
    int selectedIndex = 0;
    // Labels are stored in ShowMode.values() order, so the dialog's clicked position maps straight
    // back through values()[which]. An unrecognised mode gets an empty label, which keeps the
    // positions aligned.
    String[] labelList = new String[CropImageView.ShowMode.values().length];
    for (int i = 0; i < CropImageView.ShowMode.values().length; i++)
    {
      CropImageView.ShowMode mode = CropImageView.ShowMode.values()[i];

      // Check for selected guide mode
      if (mode == cropImageView.getGuideShowMode())
      {
        selectedIndex = i;
      }

      // Format list item based on guide mode
      String label = "";
      switch (mode)
      {
        case SHOW_ALWAYS:
          label = activity.getString(R.string.show_always);
          break;

        case SHOW_ON_TOUCH:
          label = activity.getString(R.string.show_on_touch);
          break;

        case NOT_SHOW:
          label = activity.getString(R.string.do_not_show);
          break;

        default:
          break;
      }

      labelList[i] = label;
    }


    // Dialog close callback.  Set new guide mode.
    DialogInterface.OnClickListener itemSelectedCallback = new
            DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Set selected guide mode
        CropImageView.ShowMode selectedMode = CropImageView.ShowMode.values()
                [which];
        // Applies the chosen guide mode to the crop view at once, before the analytics call.
        cropImageView.setGuideShowMode(selectedMode);

        dialog.dismiss();

        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());
        // Records the enum constant name, such as SHOW_ON_TOUCH, not the localised label.
        analyticsLogger.logSelectContent("cropper_guide_mode", selectedMode.toString());
      }
    };


    // Show dialog
    AlertDialog.Builder builder = new AlertDialog
            .Builder(activity);
    builder.setTitle(activity.getString(R.string.choose_guide_show_mode));
    builder.setSingleChoiceItems(labelList, selectedIndex, itemSelectedCallback);
    builder.create().show();
  }

  /**
   * Custom ratio dialog
   */
  final void showCustomRatioDialog()
  {
    final FragmentActivity activity = getActivity();
    if (activity == null)
    {
      log.error("activity is null");
      return;
    }

    // Inflated with no parent because the AlertDialog supplies the container through setView.
    LayoutInflater inflater = LayoutInflater.from(activity);
    final View dialogView = inflater.inflate(R.layout.dialog_custom_ratio,
            null);

    final EditText etX = (EditText) dialogView.findViewById(R.id.et_x);
    final EditText etY = (EditText) dialogView.findViewById(R.id.et_y);

    IconDrawable drawable = new IconDrawable(activity, MaterialIcons
            .md_aspect_ratio).colorRes(R.color.black);

    // Build dialog
    AlertDialog.Builder builder = new AlertDialog
            .Builder(activity);
    builder.setIcon(drawable);
    builder.setTitle("Enter aspect ratio");
    builder.setView(dialogView);
    builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface
            .OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        String stringX = etX.getText().toString();
        String stringY = etY.getText().toString();
        // Both values start at 0, so any path that fails to parse leaves a value that the
        // positivity check rejects.
        int customRatioX = 0;
        int customRatioY = 0;
        // Both fields must be filled in. For example, "16" and "9" call setCustomRatio(16, 9),
        // while "0" and "5" or "-3" and "4" show the invalid-ratio message. With "4" and "x", X
        // parses to 4 but Y stays 0 after the exception, so the input is rejected and logged as "4
        // x 0".
        if (!stringX.isEmpty() && !stringY.isEmpty())
        {
          try
          {
            customRatioX = Integer.parseInt(stringX);
            customRatioY = Integer.parseInt(stringY);
          }
          catch (NumberFormatException ex)
          {
            // A number too large for an int leaves the ratio at 0, which is rejected below.
          }

          if (customRatioX > 0 && customRatioY > 0)
          {
            cropImageView.setCustomRatio(customRatioX, customRatioY);
          }
          else
          {
            MessageUtils.showMessage(activity, getString(R.string.invalid_ratio));
          }
        }
        else
        {
          MessageUtils.showMessage(activity, getString(R.string.invalid_ratio));
        }
        log.debug(String.format(Locale.getDefault(),
                        "showCustomRatioDialog(): ratioX=%d, ratioY=%d", customRatioX, customRatioY)
        );

        // Logs even when the input was rejected, e.g. "0 x 0".
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());
        analyticsLogger.logSelectContent("crop_aspect_ratio", String.format(Locale.getDefault(), "%d x %d", customRatioX, customRatioY));
      }
    });
    // A null listener means Cancel only dismisses the dialog and leaves the crop mode unchanged.
    builder.setNegativeButton(getString(android.R.string.cancel), null);
    builder.create().show();
  }

  /**
   * Shows list of crop modes and lets the user select a new cropping mode.
   */
  private void showCropModeDialog()
  {
    Activity activity = getActivity();
    if (activity == null)
    {
      log.error("activity is null");
      return;
    }

    // Labels are collected in CropMode.values() order. Any mode whose label comes out empty is
    // left out of the list.
    ArrayList<String> cropModeList = new ArrayList<String>();
    // Defaults to the first entry when the current crop mode is not matched in the loop.
    int cropModeIndex = 0;
    String cropModeLabel;

    // Iterate through each crop mode
    for (int i = 0; i < CropImageView.CropMode.values().length; i++)
    {
      CropImageView.CropMode mode = CropImageView.CropMode.values()[i];

      // Check if this crop mode is selected
      if (mode == cropImageView.getCropMode())
      {
        cropModeIndex = i;
      }

      // Create label for this crop mode
      cropModeLabel = null;
      switch (mode)
      {
        case RATIO_FIT_IMAGE:
          cropModeLabel = activity.getString(R.string.fit_image);
          break;

        case RATIO_4_3:
          // The ratio text from resources is followed by the two numbers. For example, RATIO_4_3
          // becomes "<ratio text> 4:3" in the default locale.
          cropModeLabel = 
                  String.format(Locale.getDefault(), "%s %d:%d",
                          activity.getString(R.string.ratio), 
                          4, 
                          3);
          break;

        case RATIO_3_4:
          cropModeLabel = 
                  String.format(Locale.getDefault(), "%s %d:%d",
                          activity.getString(R.string.ratio), 
                          3, 
                          4);
          break;

        case RATIO_1_1:
          cropModeLabel = 
                  String.format(Locale.getDefault(), "%s %d:%d",
                          activity.getString(R.string.ratio), 
                          1, 
                          1);
          break;

        case RATIO_16_9:
          cropModeLabel = 
                  String.format(Locale.getDefault(), "%s %d:%d",
                          activity.getString(R.string.ratio),
                          16, 
                          9);
          break;

        case RATIO_9_16:
          cropModeLabel = 
                  String.format(Locale.getDefault(), "%s %d:%d",
                          activity.getString(R.string.ratio), 
                          9, 
                          16);
          break;

        case RATIO_FREE:
          cropModeLabel = activity.getString(R.string.free);
          break;

        case RATIO_CUSTOM:
          cropModeLabel = activity.getString(R.string.custom);
          break;

        case CIRCLE:
          cropModeLabel = activity.getString(R.string.circle);
          break;

        default:
          break;
      }

      // Add string to list
      if (!StringUtils.isEmpty(cropModeLabel))
      {
        // Only non-empty labels are added, so each case above must set a label for its mode to
        // appear in the dialog.
        cropModeList.add(cropModeLabel);
      }
    }

    // When user makes a selection
    DialogInterface.OnClickListener itemSelected = new
            DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {

        // Set new cropping mode
        CropImageView.CropMode newMode = CropImageView.CropMode
                .values()[which];
        // Picking RATIO_CUSTOM does not call setCropMode here. It closes this list and opens the
        // ratio input, whose OK handler calls setCustomRatio.
        if (newMode == CropImageView.CropMode.RATIO_CUSTOM)
        {
          // Custom ratio closes this dialog and opens the ratio input, which applies the mode.
          dialog.dismiss();
          showCustomRatioDialog();
        }
        else
        {
          cropImageView.setCropMode(newMode);
          dialog.dismiss();
        }

        // Runs for every selection, including RATIO_CUSTOM, even if the user later cancels the
        // ratio input.
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());
        analyticsLogger.logSelectContent("crop_mode", newMode.toString());
      }
    };

    // Create dialog
    AlertDialog.Builder builder = new AlertDialog
            .Builder(activity);
    builder.setTitle(activity.getString(R.string.choose_crop_mode));
    builder.setSingleChoiceItems(cropModeList
            .toArray(new String[cropModeList.size()]), cropModeIndex, itemSelected);
    builder.create().show();
  }


  /**
   * Called when action bar menu item is selected
   * @param item Menu item selected
   * @return true if the item was handled
   */
  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    // The item id is compared against the four crop menu entries. Each match performs its action,
    // logs a "crop_menu_item" event and marks the item handled.
    int id = item.getItemId();
    boolean isHandled = false;
    AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

    if (id == R.id.action_rotate)
    {
      // Each press rotates the image by another 90 degrees, so four presses bring it back to the
      // start.
      cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
      analyticsLogger.logSelectContent("crop_menu_item", "rotate_by_90");
      isHandled = true;
    }
    else if (id == R.id.action_grid_lines)
    {
      showGuideModeDialog();
      analyticsLogger.logSelectContent("crop_menu_item", "grid_lines");
      isHandled = true;
    }
    else if (id == R.id.action_mode)
    {
      showCropModeDialog();
      analyticsLogger.logSelectContent("crop_menu_item", "crop_mode");
      isHandled = true;
    }
    else if (id == R.id.action_save)
    {
      saveCroppedImage();
      analyticsLogger.logSelectContent("crop_menu_item", "save_cropped_image");
      isHandled = true;
    }

    // Call super if not handled
    if (!isHandled)
    {
      // Items this fragment does not own, such as ones added by the activity, go to the default
      // handling.
      isHandled = super.onOptionsItemSelected(item);
    }
    return isHandled;
  }

  
  /**
   * Save cropped image
   */
  private void saveCroppedImage()
  {
    // Saving needs the activity, because SaveBitmapTask is built with it. Without one the save is
    // skipped and only logged.
    FragmentActivity activity = getActivity();
    if (activity == null)
    {
      log.error("saveCroppedImage(): activity is null");
      return;
    }

    // A null bitmap here means getCroppedBitmap caught an exception. The user is told and no task
    // is started. Otherwise the task gets the activity, the source file, the bitmap and a
    // preference key.
    final Bitmap croppedImage = getCroppedBitmap();
    if (croppedImage == null)
    {
      MessageUtils.showMessage(getContext(), 
                      getString(R.string.failed_to_save_image));
      return;
    }

    // Save bitmap
    new SaveBitmapTask(activity, imageFile, croppedImage, "PREF_SAVE_OPTION_CROP");
  }
  
  
  /**
   * Return cropped bitmap
   * @return Cropped bitmap image
   */
  private Bitmap getCroppedBitmap()
  {
    Bitmap croppedImage = null;
    try
    {
      // Any exception from the crop view, for example when no image has been loaded yet, is caught
      // and logged, and null is returned in its place.
      croppedImage = cropImageView.getCroppedBitmap();
    }
    catch (Exception e)
    {
      log.error(e, "Failed to get cropped bitmap, err=%s", e.getMessage());
    }

    return croppedImage;
  }


  /**
   * Called by the event bus when a file is saved
   * 
   * @param event SavedFileEvent
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(SavedFileEvent event)
  {
    // EventBus calls this on the main thread for any SavedFileEvent posted while the fragment is
    // registered, not only events from this fragment's own save.
    Activity activity = getActivity();
    if (activity != null)
      activity.finish();
    else
      log.error("CropFragment.onEventMainThread(): activity is null");
  }
  
  /**
   * Fragment is destroyed
   */
  @Override
  public void onDestroy()
  {
    // Balances the register call in onActivityCreated so the bus stops holding and calling this
    // fragment after destruction.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Create crop fragment
   * @param imagePath Image path
   * @return CropFragment
   */
  public static CropFragment newInstance(String imagePath)
  {
    // Validates the path before it is stored, under the same key that initImageFile later reads
    // back.
    if (imagePath == null || imagePath.isEmpty())
    {
      throw new IllegalArgumentException("imagePath is required");
    }
    
    // Create bundle
    Bundle arguments = new Bundle();
    arguments.putString("EXTRA_FILE_NAME", imagePath);
    
    // Create fragment
    CropFragment fragment = new CropFragment();
    fragment.setArguments(arguments);
    
    return fragment;
  }
}
