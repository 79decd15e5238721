/*
 * Shows a grid of image files for one directory and mode, with select-all, share, sort, refresh
 * and delete actions in the options menu. onCreate reads the arguments that newInstance stored,
 * and onViewCreated finds the views. onActivityCreated then builds the adapter over the images
 * list, registers on the default EventBus and starts loading. Loaded images arrive as an
 * ImageHolder event, replace the list's contents in place and clear the adapter's selection, and
 * sorting reorders the same list. Menu item visibility follows the adapter's selection, and
 * onDestroy unregisters, cancels the latest load and drops the adapter.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.events.ImageHolder;
import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.files.DeleteImagesTask;
import com.tools.screenshot.files.LoadImagesTask;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.adapters.ImagesAdapter;
import com.tools.screenshot.ui.dialogs.SortDialog;
import com.tools.screenshot.ui.dialogs.SortOrderListener;
import com.tools.screenshot.ui.dialogs.SortingTechnique;
import com.tools.screenshot_pro.R;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.ui.listeners.ResultListener;
import ab.androidcommons.utils.ScreenUtils;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagesFragment extends Fragment {
    private static final Logger logger = new Logger(ImagesFragment.class.getSimpleName());
    /**
     * Final list handed to the adapter in onActivityCreated; setImages and sortImages change its
     * contents rather than the reference, then notify the adapter.
     */
    private final List<FavoriteImage> images = new ArrayList<>();
    private int mode;
    private String directory;
    private SortDialog sortDialog;
    private LoadImagesTask findTask;
    private View noImagesView;
    private View loadingView;
    private RecyclerView recyclerView;
    ImagesAdapter adapter;
    /**
     * Stores mode and directory under the keys onCreate reads back; a fragment created without
     * these arguments keeps mode 0 and a null directory.
     */
    public static ImagesFragment newInstance(final int mode, final String directory) {
        final Bundle args = new Bundle();
        args.putInt("EXTRA_MODE", mode);
        args.putString("EXTRA_DIRECTORY", directory);

        final ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Collects the underlying files in the collection's iteration order, as the input
     * DeleteImagesTask takes.
     */
    private Collection<File> toFiles(final Collection<FavoriteImage> favoriteImages) {
        final List<File> list = new ArrayList<>();

        for (final FavoriteImage favoriteImage : favoriteImages) {
            list.add(favoriteImage.getFile());
        }

        return list;
    }

    @Override public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        final Bundle args = getArguments();

        if (args != null) {
            directory = args.getString("EXTRA_DIRECTORY");
            mode = args.getInt("EXTRA_MODE");
        }
        logger.debug(String.format("onCreate(): going to find images in directory=%s", directory));
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceSate) {
        super.onViewCreated(view, savedInstanceSate);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        final DefaultItemAnimator recyclerAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(recyclerAnimator);

        setupGridLayout();

        noImagesView = view.findViewById(R.id.view_no_images);
        loadingView = view.findViewById(R.id.view_loading);
    }

    /**
     * Two columns in portrait and four in any other orientation, scrolling vertically and not
     * reversed.
     */
    private void setupGridLayout() {
        final boolean isPortrait = ScreenUtils.isPortrait(getContext());
        final GridLayoutManager layoutManager = new GridLayoutManager(
                getContext(), isPortrait ? 2 : 4, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created before registering on the bus, because setImages and
        // reloadAdapter dereference it when an ImageHolder event arrives.
        adapter = new ImagesAdapter(getActivity(), images);
        adapter.setDetailsMode(mode);
        adapter.setEmptyView(noImagesView);
        recyclerView.setAdapter(adapter);

        // Guards against registering the same subscriber twice, which the default EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loading starts last, once the adapter and the subscription both exist.
        findImages();
    }

    @Override public void onDestroy() {
        // Unregistering first stops further ImageHolder events from reaching reloadAdapter after
        // the adapter is set to null below.
        EventBus.getDefault().unregister(this);

        if (findTask != null) {
            // Cancels only the most recent load task, since findImages overwrites findTask on each
            // call; false does not ask for a running load to be interrupted.
            findTask.cancel(false);
            findTask = null;
        }
        images.clear();
        adapter = null;
        directory = null;

        super.onDestroy();
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            logger.debug("onCreateOptionsMenu(): activity is null");
            return;
        }
        inflater.inflate(R.menu.main, menu);

        // A missing adapter counts as no selection. With a selection, select-all, delete and share
        // are shown and sort and refresh are hidden; without one, the reverse.
        final boolean itemsAreSelected = adapter != null && adapter.hasSelection();

        MenuItem item = menu.findItem(R.id.action_select_all);
        item.setIcon(new IconDrawable(activity, MaterialIcons.md_done_all)
                .colorRes(R.color.white).actionBarSize());
        item.setVisible(itemsAreSelected);

        item = menu.findItem(R.id.action_delete);
        final IconDrawable deleteIcon = new IconDrawable(activity, MaterialIcons.md_delete)
                .colorRes(R.color.white).actionBarSize();
        item.setVisible(itemsAreSelected);
        item.setIcon(deleteIcon);

        item = menu.findItem(R.id.action_share);
        final IconDrawable shareIcon = new IconDrawable(activity, MaterialIcons.md_share)
                .colorRes(R.color.white).actionBarSize();
        item.setVisible(itemsAreSelected);
        item.setIcon(shareIcon);

        item = menu.findItem(R.id.action_sort);
        final IconDrawable sortIcon = new IconDrawable(activity, MaterialIcons.md_sort)
                .colorRes(R.color.white).actionBarSize();
        item.setVisible(!itemsAreSelected);
        item.setIcon(sortIcon);

        item = menu.findItem(R.id.action_refresh);
        final IconDrawable refreshIcon = new IconDrawable(activity, MaterialIcons.md_refresh)
                .colorRes(R.color.white).actionBarSize();
        item.setVisible(!itemsAreSelected);
        item.setIcon(refreshIcon);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // Every handled id reports true; only unknown ids fall back to the superclass result.
        boolean consumed = true;
        final int id = item.getItemId();

        if (id == R.id.action_select_all) {
            toggleSelectAll();
        } else {
            final AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(getContext());

            if (id == R.id.action_share) {
                // Starts as an empty list so the logged share count is 0 when there is no adapter.
                List<?> selected = new ArrayList<>();
                if (adapter != null) {
                    selected = adapter.getImageUris();
                }
                ShareUtils.share(getActivity(), adapter.getImageUris());

                analyticsLogger.logShare("images", String.valueOf(selected.size()));
            } else if (id == R.id.action_sort) {
                // The dialog and its listener are built on first use and reused for later sort
                // requests.
                if (sortDialog == null) {
                    sortDialog = new SortDialog(getActivity(), new SortOrderListener() {
                        @Override public void onSortOrderSelected(final SortingTechnique technique) {
                            // Sorting is posted 100 ms later on the looper of the thread that
                            // built the Handler, rather than run inside the dialog callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    sortImages(technique);
                                }
                            }, 100L);

                            AnalyticsLogger.getInstance(getContext())
                                    .logSelectContent("images_menu_item", "sort",
                                            AnalyticsParam.of("technique",
                                                    technique.toString()));
                        }
                    });
                }
                sortDialog.show();
            } else if (id == R.id.action_refresh) {
                findImages();
                analyticsLogger.logCustomEvent("refresh",
                        AnalyticsParam.of("image_directory", directory));
            } else if (id == R.id.action_delete) {
                deleteSelected();
            } else {
                consumed = super.onOptionsItemSelected(item);
            }
        }

        return consumed;
    }

    /**
     * A partial or empty selection becomes a full one, and a full selection is cleared; does
     * nothing before the adapter exists.
     */
    public void toggleSelectAll() {
        if (adapter != null) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        }
    }

    /**
     * Returns true only when a selection existed and was cleared; returns false when the adapter
     * does not exist yet.
     */
    public boolean clearSelectionIfAny() {
        boolean result = false;

        if (adapter != null && adapter.hasSelection()) {
            adapter.clearSelection();
            result = true;
        }
        return result;
    }



    /**
     * Each call builds and starts a new LoadImagesTask with the loading view, mode and directory,
     * replacing findTask; without an activity it only logs.
     */
    public void findImages() {
        final Activity activity = getActivity();

        if (activity == null) {
            logger.debug("activity is null");
            return;
        }
        try {
            findTask = new LoadImagesTask(activity, loadingView, mode, directory);
            findTask.execute();
        } catch (final Exception e) {
            // Any exception while building or starting the task is logged and finishes the hosting
            // activity.
            logger.error(e, "failed to create FindImagesTask mode=%d, dir=%s", mode, directory);

            activity.finish();
        }
    }

    public void deleteSelected() {
        final Collection<FavoriteImage> imagesToDelete = adapter.getSelectedItems();

        // A null or empty selection returns without building a task.
        if (imagesToDelete == null || imagesToDelete.isEmpty()) {
            return;
        }
        final DeleteImagesTask deleteTask = new DeleteImagesTask(getActivity(), toFiles(imagesToDelete));
        // The listener removes each file the task reports as deleted from the adapter, one call
        // per file.
        deleteTask.setOnImageDeletedListener(new ResultListener<File>() {
            @Override public void onResult(final File deletedImage) {
                adapter.removeImageFile(deletedImage);
            }
        });

        AnalyticsLogger.getInstance(getContext()).logViewItem(
                "delete_image_confirmation_dialog",
                "delete_image_confirmation_dialog", "image_options");
    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the
     * adapter can be touched directly; the event's list replaces the current contents.
     */
    public void onEventMainThread(final ImageHolder image) {
        setImages(image.images);
    }


    /**
     * Copies the elements into the field rather than keeping the given reference, so later changes
     * to the event's list do not show up here.
     */
    private void setImages(final List<FavoriteImage> images) {
        this.images.clear();
        this.images.addAll(images);
        reloadAdapter();
    }

    private void reloadAdapter() {
        // The selection is cleared before the refresh because a reload replaces every item.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    private void sortImages(final SortingTechnique sortingTechnique) {
        // An empty list returns before the switch, so an unmatched technique throws only when
        // there are images.
        if (images.isEmpty()) {
            return;
        }

        final Comparator<FavoriteImage> comparator;

        switch (sortingTechnique) {
            case NAME_ASC:
                comparator = FavoriteImage.BY_NAME_ASC;
                break;
            case NAME_DESC:
                comparator = FavoriteImage.BY_NAME_DESC;
                break;
            case LAST_MODIFIED_ASC:
                comparator = FavoriteImage.BY_LAST_MODIFIED_ASC;
                break;
            case LAST_MODIFIED_DESC:
                comparator = FavoriteImage.BY_LAST_MODIFIED_DESC;
                break;
            case SIZE_ASC:
                comparator = FavoriteImage.BY_SIZE_ASC;
                break;
            case SIZE_DESC:
                comparator = FavoriteImage.BY_SIZE_DESC;
                break;
            default:
                throw new IllegalArgumentException(String.format("invalid sortingTechnique=%s", sortingTechnique.getLabel(getContext())));
        }
        // Sorts in place, then reports every position from 0 to size - 1 as changed rather than
        // moved.
        Collections.sort(images, comparator);
        adapter.notifyItemRangeChanged(0, images.size());
    }


}
