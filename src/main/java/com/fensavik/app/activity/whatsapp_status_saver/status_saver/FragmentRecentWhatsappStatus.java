/*
 * Scans one folder under external storage and shows what it finds through RecyclerViewMediaAdapter
 * as a vertical list. onCreateView fills inFiles before building the adapter, and pull-to-refresh
 * refills that same list object and then notifies the adapter. getListFiles keeps only names
 * ending in .mp4, .jpg or .gif and tags each with the view type the adapters read.
 */
package com.fensavik.app.activity.whatsapp_status_saver.status_saver;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensavik.app.R;
import com.fensavik.app.activity.whatsapp_status_saver.model.GalleryWhatsApp;
import com.fensavik.app.adapter.RecyclerViewMediaAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the statuses WhatsApp keeps in its status folder, with save, share and send on each row.
 * A missing or empty folder gives an empty list.
 */
public class FragmentRecentWhatsappStatus extends Fragment {

    /**
     * Appended to the external storage root; a root of /storage/emulated/0 gives
     * /storage/emulated/0/WhatsApp/Media/.Statuses.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";

    private ArrayList<GalleryWhatsApp> inFiles;
    private RecyclerView mRecyclerViewMediaList;
    private RecyclerViewMediaAdapter recyclerViewMediaAdapter;
    private SwipeRefreshLayout swipe_refreshl_whatsapp_saver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against the container.
        View root = inflater.inflate(R.layout.activity_whats_app, null, false);
        // Must exist before getListFiles, which clears it first and would throw on null.
        inFiles = new ArrayList<>();
        getListFiles(new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION));

        swipe_refreshl_whatsapp_saver = root.findViewById(R.id.swipe_refreshl_whatsapp_saver);
        mRecyclerViewMediaList = root.findViewById(R.id.recyclerViewMedia);
        // inFiles is handed over once here; getListFiles only mutates it in place and never
        // reassigns it.
        recyclerViewMediaAdapter = new RecyclerViewMediaAdapter(inFiles, getActivity());
        mRecyclerViewMediaList.setAdapter(recyclerViewMediaAdapter);
        mRecyclerViewMediaList.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipe_refreshl_whatsapp_saver.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner can stop at once because the rescan below runs synchronously on the
                // main thread.
                swipe_refreshl_whatsapp_saver.setRefreshing(false);
                // Refills the list the adapter holds, so notifying it is enough.
                getListFiles(new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION));
                recyclerViewMediaAdapter.notifyDataSetChanged();
            }
        });

        return root;
    }

    /**
     * Clears and refills inFiles in place: .mp4 files get view type 0, .jpg and .gif view type 1.
     */
    private void getListFiles(File parentDir) {
        inFiles.clear();
        // listFiles returns null when the folder is missing or unreadable, and the check turns
        // that into an empty list.
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // endsWith is case-sensitive, so a name like clip.MP4 is skipped, as are files
                // with any other ending.
                if (file.getName().endsWith(".mp4")) {
                    inFiles.add(new GalleryWhatsApp().setFile(file).setViewType(0));
                } else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) {
                    inFiles.add(new GalleryWhatsApp().setFile(file).setViewType(1));
                }
            }
        }
    }
}
