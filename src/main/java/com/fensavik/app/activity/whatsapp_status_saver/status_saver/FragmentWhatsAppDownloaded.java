/*
 * Lists the .jpg, .gif and .mp4 files found directly in a fixed folder on external storage, inside
 * a swipe-to-refresh RecyclerView. One ArrayList, inFiles, is created in onCreateView and handed
 * to the adapter. getListFiles clears and refills that same list in place, so every rescan
 * (creation, pull-to-refresh, resume, pause) reaches the adapter without replacing it.
 * onCreateView must run before onResume or onPause, since both use the adapter it builds.
 */
package com.fensavik.app.activity.whatsapp_status_saver.status_saver;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.fensavik.app.R;
import com.fensavik.app.activity.whatsapp_status_saver.adapter.GalleryWhatsAppAdapter;
import com.fensavik.app.activity.whatsapp_status_saver.model.GalleryWhatsApp;

import java.io.File;
import java.util.ArrayList;

public class FragmentWhatsAppDownloaded extends Fragment {

    public static final String TAG = "Home";
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";

    private ArrayList<GalleryWhatsApp> inFiles;
    private File[] files;
    private RecyclerView mRecyclerViewMediaList;
    private GalleryWhatsAppAdapter galleryWhatsAppAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout swipe_refreshl_whatsapp_saver;
    private AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container; the fragment attaches the returned view itself.
        View root = inflater.inflate(R.layout.activity_whats_app, null, false);
        inFiles = new ArrayList<>();
        Log.e("sizeeee", "onCreateView: " + inFiles.size());
        // The list must exist before this scan, because getListFiles clears and fills inFiles
        // rather than building a new list.
        getListFiles(new File( Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/"));
        Log.d(TAG, "onCreateView:inFiles " + inFiles.size());


        swipe_refreshl_whatsapp_saver = root.findViewById(R.id.swipe_refreshl_whatsapp_saver);
        mRecyclerViewMediaList = root.findViewById(R.id.recyclerViewMedia);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout plus stack-from-end draws the last list entry at the top and opens the
        // list at that end.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);
        if (inFiles != null) {
            galleryWhatsAppAdapter = new GalleryWhatsAppAdapter(inFiles, getActivity());
            mRecyclerViewMediaList.setHasFixedSize(true);
            mRecyclerViewMediaList.setAdapter(galleryWhatsAppAdapter);
            mRecyclerViewMediaList.setLayoutManager(mLinearLayoutManager);
        } else mRecyclerViewMediaList.setVisibility(View.GONE);

        swipe_refreshl_whatsapp_saver.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the rescan below runs synchronously on
                // the main thread.
                swipe_refreshl_whatsapp_saver.setRefreshing(false);
                getListFiles(new File( Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/"));
                // The adapter holds the same list object that getListFiles just refilled, so a
                // change notification is enough to redraw it.
                galleryWhatsAppAdapter.notifyDataSetChanged();
            }
        });


        return root;
    }


    /**
     * Only direct children are examined; subfolders are not entered. Matching is by case-sensitive
     * suffix. For files a.mp4, b.gif, C.JPG and d.png, the list becomes a.mp4 with view type 0 and
     * b.gif with view type 1, while C.JPG and d.png are skipped. The returned list is the shared
     * inFiles field itself.
     */
    private ArrayList<GalleryWhatsApp> getListFiles(File parentDir) {
        inFiles.clear();
        File[] files = parentDir.listFiles();
        Log.e(TAG, "getListFiles: " + parentDir.isHidden());
        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty.
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    if ((file.getName().endsWith(".jpg")
                            || file.getName().endsWith(".gif")
                            || file.getName().endsWith(".mp4"))
                            && !inFiles.contains(file)) {
                        if (file.getName().endsWith(".mp4"))
                            inFiles.add(new GalleryWhatsApp().setFile(file).setViewType(0));
                        else {
                            Log.e(TAG, "getListFiles: " + file.getName());
                            inFiles.add(new GalleryWhatsApp().setFile(file).setViewType(1));
                        }
                    }
                }
            }
        }
        return inFiles;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "resume");


        // Resume and pause both rescan the folder into the shared list the adapter displays.
        // galleryWhatsAppAdapter is non-null here only because onCreateView has already set it.
        galleryWhatsAppAdapter.notifyDataSetChanged();

        getListFiles(new File( Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/"));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "puase");
        galleryWhatsAppAdapter.notifyDataSetChanged();

        getListFiles(new File( Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/"));
    }
}
