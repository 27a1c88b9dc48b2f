/*
 * The fragment binds its views, sets up a three-column grid with pull-to-refresh, and asks the
 * shared ApiGetCategoryVideos for categories, passing itself as the listener. The answer comes
 * back through onGetCategories, which hides the loader, replaces the contents of dataItems and
 * attaches the adapter. dataItems is the one list both the adapter and the click handler work
 * from, so a click's position is looked up in it. A refresh first empties that list and then
 * repeats the same request.
 */
package com.fensavik.app.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fensavik.app.R;
import com.fensavik.app.activity.video_list.ActivityVideoList;
import com.fensavik.app.adapter.CategoriesAdapter;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.fragment.OnGetCategories;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.model.category_model.DataItem;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

/**
 * Shows video categories from ApiGetCategoryVideos in a grid. Pull-to-refresh reloads them, and
 * tapping a category opens ActivityVideoList for it.
 */
public class FragmentVideos extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnGetCategories {

    /**
     * getInstance caches one fragment here and returns that same object on every later call.
     */
    static FragmentVideos instance;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    Unbinder unbinder;
    /**
     * This list object is handed to CategoriesAdapter and is read by index in the click handler.
     * It is cleared and refilled, never replaced.
     */
    ArrayList<DataItem> dataItems = new ArrayList<>();
    @BindView(R.id.data)
    RecyclerView data;
    CategoriesAdapter categoriesAdapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Sent unchanged as the language id with every request. Nothing in this class assigns it.
     */
    private String default_lang = "";
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;

    public static FragmentVideos getInstance() {
        if (instance == null) {
            instance = new FragmentVideos();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_videos, null);
        // Binding has to come first, because setLayoutManager and getVideosCategory use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        // A new request goes out each time the view is created, such as after the fragment returns
        // from the back stack.
        getVideosCategory();
        return view;
    }

    /**
     * The loader stays visible until onGetCategories hides it.
     */
    void getVideosCategory() {
        loaderLayout.setVisibility(View.VISIBLE);
        ApiGetCategoryVideos.getInstance().setListener(this, default_lang);
    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setItemAnimator(animator);
        // Three columns, so category 4 starts the second row.
        data.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which onGetCategories checks on loaderLayout before
        // touching it.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once. Progress is shown by loaderLayout instead.
        refreshLayout.setRefreshing(false);
        // Offline, the refresh does nothing and the current grid stays.
        if (!Utility.isNetworkAvailable(getActivity())) {
            return;
        }
        // The old items are removed and the adapter is told, so the grid is empty while the new
        // request runs.
        dataItems.clear();
        if (categoriesAdapter != null) {
            categoriesAdapter.notifyDataSetChanged();
        }
        getVideosCategory();
    }

    @Override
    public void onGetCategories(CategoryModel categoryModel) {
        // The response can arrive after onDestroyView has unbound the views.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        dataItems.clear();
        // Replaces the old items rather than appending to them, so repeated loads do not duplicate
        // categories.
        dataItems.addAll(categoryModel.getData());
        setAdapter();
    }

    void setAdapter() {
        // The adapter is created once, on the first answer. Later answers reuse it with the
        // refilled list.
        if (categoriesAdapter == null) {
            categoriesAdapter = new CategoriesAdapter(dataItems, getActivity());
        }
        data.setAdapter(categoriesAdapter);

        // The listener is set again on every answer. It reads dataItems at click time, so it
        // always sees the latest list.
        categoriesAdapter.setOnItemClickListener(new CategoriesAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), ActivityVideoList.class);
                intent.putExtra(StrConstants.CATEGORY_ID, dataItems.get(position).getId());
                intent.putExtra(StrConstants.CATEGORY_NAME, dataItems.get(position).getName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

}
