/*
 * Fills a RecyclerView with image folders fetched in the background, but only while write storage
 * permission is held; otherwise it asks for the permission and shows the grant view. Results come
 * back over the default EventBus, where onEventMainThread(ImageFolders) stops the refresh spinner
 * and passes the folders to the adapter. The adapter and bus registration are set up in
 * onActivityCreated, after onViewCreated has bound the views, and the fragment unregisters in
 * onDestroy.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.OverlayPermissions;
import ab.androidcommons.util.ThemeColors;

import com.tools.screenshot.files.FilesDeletedEvent;
import com.tools.screenshot.files.GetImageFoldersTask;
import com.tools.screenshot.files.ImageFolders;
import com.tools.screenshot.ui.adapters.FoldersAdapter;
import com.tools.screenshot_pro.R;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

/**
 * Lists image folders and needs write storage permission. It reloads on swipe, on a files-deleted
 * event, and after the permission is granted.
 */
public class FoldersFragment extends Fragment {

    @Bind(R.id.view_grant_permission) View mGrantPermissions;
    @Bind(R.id.view_no_images) View mNoImagesFound;
    @Bind(R.id.rv_folders) RecyclerView mRecyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

    private FoldersAdapter adapter;

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_folders, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestStoragePermission. A cancelled request delivers an empty
        // grantResults, which the length check treats as a denial.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(ThemeColors.getPrimaryColor(getContext()),
            ThemeColors.getAccentColor(getContext()));
        // Pull distance, in pixels, needed to start a refresh.
        mSwipeRefreshLayout.setDistanceToTriggerSync(320);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built after onViewCreated, so the bound list and empty view are already set.
        adapter = new FoldersAdapter(getActivity());
        adapter.setEmptyView(mNoImagesFound);
        mRecyclerView.setAdapter(adapter);

        // onActivityCreated can run again for the same instance, and EventBus rejects a second
        // registration, so this check keeps it to one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadFolders();
    }

    /**
     * Any files-deleted event triggers a full reload.
     */
    public void onEventMainThread(FilesDeletedEvent event) {
        loadFolders();
    }

    /**
     * Delivered on the main thread, so the spinner and adapter can be touched here.
     */
    public void onEventMainThread(ImageFolders imageFolders) {
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setFolders(imageFolders.folders);
    }

    /**
     * Uses the same request code 1, so a grant from here also reloads through
     * onRequestPermissionsResult.
     */
    @OnClick(R.id.btn_grant_permissions)
    public void onGrantPermission() {
        requestStoragePermission();
    }

    final void loadFolders() {
        // Checked on every load, so a permission revoked in system settings sends the user back to
        // the grant view.
        if (!OverlayPermissions.hasPermission(getContext(),
              android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
            mGrantPermissions.setVisibility(View.VISIBLE);
            // A pull-to-refresh started the spinner; no folder result will stop it.
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mGrantPermissions.setVisibility(View.GONE);
            // The spinner stays on until the ImageFolders event arrives.
            mSwipeRefreshLayout.setRefreshing(true);
            new GetImageFoldersTask(getContext()).execute();
        }
    }

    private void requestStoragePermission() {
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
            1);
    }

    @Override
    public void onDestroy() {
        // Matches the register in onActivityCreated; after this the fragment gets no more folder
        // or delete events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final FoldersFragment fragment;

        RefreshListener(FoldersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // A swipe goes through the same permission check as the first load.
            fragment.loadFolders();
        }
    }
}
