/*
 * Shows an image file in a GPUImageView and lets the user stack GPU filters on it, tune the newest
 * one with a seek bar, prune or undo filters, and save the result. onCreate reads the path from
 * the arguments, and onViewCreated waits for the first layout to measure the view before loadImage
 * asks for storage permission and decodes the file with Glide. Picking a filter runs applyFilter,
 * then addFilter, which appends to the shared filterGroup and makes the filter current through
 * setCurrentFilter; the seek bar drives its FilterAdjuster. updateFilters serves both the
 * applied-filters dialog and undo. A SavedFileEvent finishes the activity.
 */
package com.tools.screenshot.ui.fragments;

import ab.commons.error.ExceptionUtils;
import ab.commons.text.StringUtils;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.image.ImageTarget;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.OverlayPermissions;
import ab.androidcommons.util.ViewUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.files.SaveBitmapTask;
import com.tools.screenshot.files.SavedFileEvent;
import com.tools.screenshot.filters.FilterAdjuster;
import com.tools.screenshot.filters.FilterType;
import com.tools.screenshot.filters.FilterUtils;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.activities.GpuImageFiltersActivity;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class GpuImageFiltersFragment
		extends Fragment
		implements SeekBar.OnSeekBarChangeListener
{
	static final Logger log = new Logger(GpuImageFiltersFragment.class.getSimpleName());

	/**
	 * Request code matched in onRequestPermissionsResult to route the answer back to loadImage.
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 1;

	/**
	 * The three views are bound in onViewCreated and stay null before it.
	 */
	GPUImageView gpuImageView;
	SeekBar seekBar;
	View adjusterParent;

	/**
	 * Set in onCreate only when the argument is non-empty; it is also handed to SaveBitmapTask and
	 * to the relaunch in restartActivity.
	 */
	File imageFile;
	/**
	 * Created in onActivityCreated; showAdjuster and hideAdjuster post to it, so neither may run
	 * before that callback.
	 */
	private Handler handler;

	/**
	 * The filter the seek bar adjusts; applyFilter compares its type to skip re-adding the same
	 * type twice in a row.
	 */
	private GPUImageFilter currentFilter;
	/**
	 * Null until the first filter is added; its list order is the order shown in the
	 * applied-filters dialog.
	 */
	private GPUImageFilterGroup filterGroup;
	private FilterAdjuster filterAdjuster;

	/**
	 * Measured on the first layout pass and used as the bounds of the Glide target.
	 */
	int imageWidth, imageHeight;

	private void requestStoragePermission()
	{
		requestPermissions(
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				REQUEST_STORAGE_PERMISSION
				 );
	}

	/**
	 * Captures what the view currently renders, filters included; if capture() is interrupted, the
	 * error is logged and nothing is saved.
	 */
	void saveImage()
	{
		final FragmentActivity activity = getActivity();
		if(activity == null)
		{
			log.error("activity is null");
			return;
		}

		try
		{

			final Bitmap bitmap = gpuImageView.capture();

			new SaveBitmapTask(activity, imageFile, bitmap, "PREF_SAVE_OPTION_FILTERS");
		}
		catch(InterruptedException e)
		{
			log.error(e, "saveImage(): failed to bitmap from gpuimageView, err = %s",
			      ExceptionUtils.getStackTrace(e));
		}
	}

	private List<GPUImageFilter> getFilters()
	{
		// Null rather than empty while no filter has been added, so callers must check both cases.
		return filterGroup != null ? filterGroup.getFilters() : null;
	}

	private int getAppliedFilterSize()
	{
		final List<GPUImageFilter> filters = getFilters();
		// No group counts as zero filters.
		final int size = filters != null ? filters.size() : 0;

		log.debug(String.format("getAppliedFilterSize(): filters=%s", filters));

		return size;
	}

	/**
	 * Lists every applied filter, all pre-checked. OK removes the unchecked ones, Clear all
	 * unchecks everything first, and Cancel changes nothing.
	 */
	private void showAppliedFilters()
	{
		final Activity context = getActivity();
		if(context == null)
		{
			log.error("activity is null");
			return;
		}

		final List<GPUImageFilter> filters = getFilters();
		if(filters == null || filters.isEmpty())
		{
			log.debug("showAppliedFilters(): no filters applied");
			return;
		}

		final int count = filters.size();
		// Shared by the listeners below and read when a button is pressed, so toggles only take
		// effect on OK.
		final boolean[] checkedItems = new boolean[count];

		List<String> filterList = new ArrayList<>(filters.size());
		for(int i = 0; i < count; ++i)
		{
			// Names are built in group order, so index i in the dialog matches filters.get(i) and
			// checkedItems[i].
			filterList.add(FilterType.getDisplayName(context, FilterUtils.getFilterType(filters.get(i))));
			checkedItems[i] = true;
		}

		final IconDrawable icon = new IconDrawable(context, MaterialIcons.md_filter)
				.colorRes(R.color.black);
		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(context.getString(R.string.filters_applied))
				.setMultiChoiceItems(
						filterList.toArray(new String[count]),
						checkedItems,
						new DialogInterface.OnMultiChoiceClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked)
							{
								checkedItems[which] = isChecked;
							}
						}
				  )
				.setPositiveButton(
						getString(android.R.string.ok),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								updateFilters(filters, checkedItems);
							}
						}
				  )
				.setNegativeButton(
						context.getString(R.string.clear_all),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Unchecking all makes updateFilters empty the list, which
								// relaunches the activity.
								for(int i = 0; i < checkedItems.length; ++i)
								{
									checkedItems[i] = false;
								}

								updateFilters(filters, checkedItems);

								AnalyticsLogger.getInstance(getContext()).logCustomEvent("clear_all_applied_filters");
							}
						}
				  )
				.setNeutralButton(getString(android.R.string.cancel), null)
				.create()
				.show();
	}

	/**
	 * Relaunches only a GpuImageFiltersActivity with the same path under EXTRA_FILE_NAME, so the
	 * new instance reloads the unfiltered image; imageFile must be non-null here.
	 */
	private void restartActivity()
	{
		final Activity context = getActivity();
		if(context == null)
		{
			log.error("activity is null");
			return;
		}

		if(!(context instanceof GpuImageFiltersActivity))
		{
			log.error("activity is not an instance of GpuImageFiltersActivity");
			return;
		}

		// finish() comes first; the new instance is then started through the fragment.
		context.finish();

		final Intent intent = new Intent(context, context.getClass());
		intent.putExtra("EXTRA_FILE_NAME", imageFile.getAbsolutePath());
		startActivity(intent);
	}

	private void showAdjuster()
	{
		// Runs 100 ms later on the handler. Visibility is set before the activity check, so the
		// panel still appears if the activity is gone, just without animation.
		handler.postDelayed(
				new Runnable()
				{
					@Override
					public void run()
					{
						adjusterParent.setVisibility(View.VISIBLE);

						FragmentActivity activity = getActivity();

						if(activity == null)
						{
							log.error("activity is null");
							return;
						}

						adjusterParent.clearAnimation();

						final Animation animation = AnimationUtils.loadAnimation(
								activity,
								R.anim.abc_slide_in_top);

						adjusterParent.startAnimation(animation);
					}
				},
				100
				   );
	}

	private void hideAdjuster()
	{
		handler.postDelayed(
				new Runnable()
				{
					@Override
					public void run()
					{
						// Resets the bar for the next adjustable filter; if the value changes this
						// fires onProgressChanged with 0 against whichever filterAdjuster is
						// current when the runnable runs.
						seekBar.setProgress(0);
						// GONE rather than INVISIBLE, so the panel takes no layout space.
						adjusterParent.setVisibility(View.GONE);

						FragmentActivity activity = getActivity();
						if(activity == null)
						{
							log.error("activity is null");
							return;
						}

						adjusterParent.clearAnimation();

						final Animation animation = AnimationUtils.loadAnimation(
								activity,
								R.anim.abc_slide_out_top);

						adjusterParent.startAnimation(animation);
					}
				},
				100
				   );
	}

	/**
	 * The path travels in the arguments and is read back by the onCreate(Bundle) override. An empty name
	 * leaves imageFile null, and loadImage then finishes the activity.
	 */
	public static
	GpuImageFiltersFragment newInstance(String fileName)
	{
		GpuImageFiltersFragment fragment = new GpuImageFiltersFragment();
		final Bundle args = new Bundle();
		args.putString("EXTRA_FILE_NAME", fileName);
		fragment.setArguments(args);
		return fragment;
	}

	private void applyFilter(final FilterType filterType)
	{
		log.debug(String.format("applyFilter(): filterType=%s", filterType.toString()));

		// Only the immediately current filter is compared: picking A, A, B, A adds three filters
		// (A, B, A).
		if(currentFilter != null && FilterUtils.getFilterType(currentFilter) == filterType)
		{
			log.debug(String.format("applyFilter(): cur filter is already set to %s", filterType.toString()));
			return;
		}

		if(getActivity() == null)
		{
			log.error("applyFilter(): activity is null");
			return;
		}

		addFilter(filterType);

		// currentFilter and filterAdjuster are non-null here only if addFilter got past its own
		// activity check, which the check above makes likely.
		log.debug(String.format("applyFilter(): imageFiler=%s, filterAdjuster=%s",
		                    currentFilter.toString(),
		                    filterAdjuster.toString()));
	}

	// Removes the unchecked filters; the last checked one becomes the current filter.
	private void updateFilters(List<GPUImageFilter> filters, boolean[] checkedItems)
	{
		// Precondition: checkedItems has one entry per element of filters, in the same order,
		// because the iterator is advanced once per entry.
		log.debug(String.format(
				Locale.getDefault(), "updateFilters(): filters=%s, checkedItems=%d", filters, checkedItems.length));

		GPUImageFilter lastFilter = null;
		Iterator<GPUImageFilter> iter = filters.iterator();

		// Example: filters [A,B,C] with checks [true,false,true] removes B, leaves lastFilter = C
		// and gives [A,C]; with every entry checked nothing is removed and nothing below is
		// rebuilt.
		for(boolean checked : checkedItems)
		{
			GPUImageFilter filter = iter.next();
			if(!checked)
			{
				iter.remove();
			}
			else
			{
				lastFilter = filter;
			}
		}

		// A size change is the only sign that something was removed.
		if(filters.size() != checkedItems.length)
		{
			// A fresh group is built from the pruned list and pushed to the view so it renders
			// without the removed filters.
			filterGroup = new GPUImageFilterGroup(filters);
			gpuImageView.setFilter(filterGroup);

			if(filters.isEmpty())
			{
				// With no filters left the activity is restarted to show the original image, and
				// setCurrentFilter is not reached with a null filter.
				restartActivity();
			}
			else
			{
				setCurrentFilter(lastFilter);
			}
		}

		log.debug(String.format("upateFilters(): final filters=%s", filters));

		// Rebuilds the options menu so the count title and save visibility match the new list.
		final FragmentActivity activity = getActivity();
		if(activity != null && activity instanceof AppCompatActivity)
		{
			((AppCompatActivity) activity).supportInvalidateOptionsMenu();
		}
	}

	private void setCurrentFilter(GPUImageFilter filter)
	{
		// A new adjuster is built for each current filter, so the seek bar never drives a removed
		// one.
		currentFilter = filter;
		filterAdjuster = new FilterAdjuster(currentFilter);
		if(filterAdjuster.hasAdjuster())
		{
			showAdjuster();
		}
		else
		{
			hideAdjuster();
		}

		final Activity activity = getActivity();
		// The host activity is told of the selection only when it is a GpuImageFiltersActivity.
		if(activity != null && activity instanceof GpuImageFiltersActivity)
		{
			((GpuImageFiltersActivity) activity).onFilterSelected(filter);
		}
	}

	private void addFilter(FilterType filterType)
	{
		FragmentActivity context = getActivity();
		if(context == null)
		{
			log.error("activity is null");
			return;
		}

		// The filter is made current before it is added, so the adjuster panel reacts even on the
		// first add.
		final GPUImageFilter filter = FilterUtils.createFilter(context, filterType);

		setCurrentFilter(filter);

		// The first add creates the group; later adds append to it.
		if(filterGroup == null)
		{
			List<GPUImageFilter> filters = new ArrayList<>();
			filters.add(currentFilter);
			filterGroup = new GPUImageFilterGroup(filters);
		}
		else
		{
			filterGroup.addFilter(currentFilter);
		}

		// Set again after each append so the view renders the changed group.
		gpuImageView.setFilter(filterGroup);

		if(context instanceof GpuImageFiltersActivity)
		{
			((GpuImageFiltersActivity) context).onFilterApplied(currentFilter);

			((GpuImageFiltersActivity) context).supportInvalidateOptionsMenu();
		}
	}

	public
	void showFilterPicker()
	{
		final Activity context = getActivity();
		if(context == null)
		{
			log.error("activity is null");
			return;
		}

		// The dialog index is later used with FilterType.values(), so these names must be in the
		// enum's declaration order.
		final String[] filterNames = FilterType.getNames(context);

		final IconDrawable icon = new IconDrawable(context, MaterialIcons.md_filter)
				.colorRes(R.color.black);

		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(context.getString(R.string.choose_filter))
				.setItems(
						filterNames,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface di, int indx)
							{
								final FilterType filterType = FilterType.values()[indx];
								applyFilter(filterType);

								// Dismissed after the filter is applied; analytics logging is
								// last.
								di.dismiss();

								AnalyticsLogger.getInstance(getContext())
								               .logSelectContent("image_filter",
								                                 filterType.toString());
							}
						}
				  )
				.create()
				.show();
	}

	public
	void undoLastFilter()
	{
		// Nothing to undo while no filter has been added.
		if(filterGroup == null)
		{
			return;
		}

		final List<GPUImageFilter> filters = filterGroup.getFilters();
		if(filters == null || filters.isEmpty())
		{
			return;
		}

		final int size = filters.size();

		// Mask that unchecks only the last filter: size 3 gives [true,true,false]; size 1 gives
		// [false], which empties the list and restarts the activity.
		final boolean[] checkedItems = new boolean[size];
		for(int i = 0; i < size; ++i)
		{
			checkedItems[i] = (i != size - 1);
		}

		// Read before updateFilters, which removes it from the list.
		final GPUImageFilter lastFilter = filters.get(size - 1);
		updateFilters(filters, checkedItems);

		final AnalyticsLogger logger = AnalyticsLogger.getInstance(getActivity());
		logger.logCustomEvent(
				"undo_last",
				AnalyticsParam.of("image_filter", lastFilter.toString()));
	}

	public
	void loadImage()
	{
		// Without write permission the request is sent and the load resumes from
		// onRequestPermissionsResult on a grant.
		if(!OverlayPermissions.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			requestStoragePermission();
			return;
		}

		final Activity activity = getActivity();
		if(activity == null)
		{
			log.error("activity is null");
			return;
		}

		// A missing or unset file shows a message and closes the activity instead of loading.
		if(imageFile == null || !imageFile.exists())
		{
			MessageUtils.showMessage(activity, getString(R.string.file_does_not_exist));
			activity.finish();
			return;
		}

		// fitCenter scales the bitmap to fit within imageWidth by imageHeight, keeping its aspect
		// ratio.
		Glide.with(this)
		   .load(imageFile)
		   .asBitmap()
		   .fitCenter()
		   .into(
				   new ImageTarget<Bitmap>(activity, imageWidth, imageHeight)
				   {
					   private
					   void showBitmap(Bitmap bitmap)
					   {
						   // The view is sized to the decoded bitmap and centred, so the GL
						   // surface matches the image rather than the whole container.
						   final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								   bitmap.getWidth(),
								   bitmap.getHeight());
						   layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						   gpuImageView.setLayoutParams(layoutParams);
						   gpuImageView.setImage(bitmap);
					   }

					   @Override
					   public
					   void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> target)
					   {
						   // A null bitmap is treated like a failed load.
						   if(bitmap == null)
						   {
							   activity.finish();
							   return;
						   }

						   showBitmap(bitmap);
					   }

					   @Override
					   public
					   void onLoadFailed(final Exception e, final Drawable errorDrawable)
					   {
						   // Wraps the cause with the file path before passing it to the base
						   // handler, then closes the activity.
						   final RuntimeException exception = new RuntimeException(String.format(
								   "GPUImageFiltersFragment.onLoadFailed(): mFileImage=%s",
								   imageFile == null ? "null" : imageFile.getAbsolutePath()),
								                                                   e);

						   super.onLoadFailed(exception, errorDrawable);

						   activity.finish();
					   }
				   }
				  );
	}

	@Override
	public
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_gpuimage_filters, container, false);
	}

	@Override
	public
	void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch(requestCode)
		{
			case REQUEST_STORAGE_PERMISSION:
				// Only the first result is checked, because the request asks for exactly one
				// permission. An empty result (a cancelled request) counts as a denial.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					loadImage();
				}
				else
				{
					// A denial or cancelled request closes the activity, since the image cannot be
					// loaded.
					final Activity activity = getActivity();
					if(activity != null)
					{
						activity.finish();
					}
					else
					{
						log.error("activity is null");
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	public
	void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called on this fragment.
		setHasOptionsMenu(true);
		final Bundle args = getArguments();
		if(args != null)
		{
			String fileName = args.getString("EXTRA_FILE_NAME");
			// An empty or missing name leaves imageFile null.
			if(!StringUtils.isEmpty(fileName))
			{
				imageFile = new File(fileName);
			}
		}
	}

	@Override
	public
	void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.filters, menu);

		final FragmentActivity activity = getActivity();

		if(activity != null)
		{
			final MenuItem filtersItem = menu.findItem(R.id.action_filters_applied);

			// The title shows the number of applied filters; saving is offered only when at least
			// one is applied, e.g. 0 filters hides save.
			final int count = getAppliedFilterSize();
			filtersItem.setTitle(String.valueOf(count));

			final IconDrawable saveIcon = new IconDrawable(activity, MaterialIcons.md_save)
					.colorRes(R.color.white)
					.actionBarSize();

			final MenuItem saveItem = menu.findItem(R.id.action_save);
			saveItem.setIcon(saveIcon);
			saveItem.setVisible(count > 0);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public
	void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		gpuImageView = (GPUImageView) view.findViewById(R.id.gpuimage_view);

		gpuImageView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public
					void onGlobalLayout()
					{
						// Removed on the first call, so the image loads once even though layout
						// passes repeat.
						ViewUtils.removeGlobalLayoutListener(gpuImageView, this);

						// The size comes from the first layout, before the view is resized to the
						// bitmap in showBitmap.
						imageWidth = gpuImageView.getWidth();
						imageHeight = gpuImageView.getHeight();

						loadImage();
					}
				}
		);

		seekBar = (SeekBar) view.findViewById(R.id.seek_bar_adjuster);
		seekBar.setOnSeekBarChangeListener(this);

		adjusterParent = view.findViewById(R.id.adjuster_parent);

		final int color = ContextCompat.getColor(getContext(), R.color.white);
		// White at 70% opacity: 255 × 0.7 = 178.5, rounded to an alpha of 179.
		adjusterParent.setBackgroundColor(ColorUtils.setAlphaComponent(color, Math.round(255 * 0.7f)));
		// Hidden until an adjustable filter is chosen.
		adjusterParent.setVisibility(View.GONE);
	}

	public
	boolean hasAppliedFilters()
	{
		// True only when a group exists and holds at least one filter.
		return getAppliedFilterSize() > 0;
	}

	@Override
	public
	boolean onOptionsItemSelected(MenuItem item)
	{
		boolean consumed = true;

		final int itemId = item.getItemId();

		final AnalyticsLogger logger = AnalyticsLogger.getInstance(getContext());

		if(itemId == R.id.action_filters_applied)
		{
			showAppliedFilters();
			logger.logViewItemList("applied_filters");
		}
		else if(itemId == R.id.action_save)
		{
			saveImage();
			logger.logCustomEvent("save_draw_changes");
		}
		else
		{
			// Unhandled items fall through to the base class, whose result is returned.
			consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}
	@Override
	public
	void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Created on the main thread during this callback, so the posted panel animations run on
		// the UI thread.
		handler = new Handler();
		// Must stay paired with the unregister call in onDestroy(), which runs before super.onDestroy().
		EventBus.getDefault().register(this);

		log.debug("onActivityCreated(): done...");
	}

	public
	void onEventMainThread(SavedFileEvent event)
	{
		final Activity activity = getActivity();
		if(activity != null)
		{
			activity.finish();
		}
		else
		{
			log.error("activity is null");
		}
	}

	@Override
	public
	void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Progress goes straight to the adjuster; the view is then asked to redraw so the change
		// shows while dragging. Before any filter is chosen the bar does nothing.
		if(filterAdjuster != null)
		{
			filterAdjuster.adjust(progress);
			if(gpuImageView != null)
			{
				gpuImageView.requestRender();
			}
		}
	}

	@Override
	public
	void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public
	void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public
	void onDestroy()
	{
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}
}
