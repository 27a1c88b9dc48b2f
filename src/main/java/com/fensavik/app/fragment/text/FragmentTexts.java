/*
 * Shows text categories in a three-column grid with pull-to-refresh. onCreateView binds the views,
 * sets up the grid and the refresh layout, then asks ApiGetCategoryText for categories with this
 * fragment as the callback. The answer comes back through onGetCategories, which hides the loader,
 * replaces dataItems with the response and attaches the adapter; tapping a cell opens
 * ActivityStatusList for that category. The bound views are usable only between the bind in
 * onCreateView and the unbind in onDestroyView, while the list and adapter live on the shared
 * instance and survive view rebuilds.
 */
package com.fensavik.app.fragment.text;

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
import com.fensavik.app.activity.status_list.ActivityStatusList;
import com.fensavik.app.adapter.CategoriesAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.fragment.OnGetCategories;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.model.category_model.DataItem;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class FragmentTexts extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnGetCategories {

    static FragmentTexts instance;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    Unbinder unbinder;
    ArrayList<Tagitems> tagitems = new ArrayList<>();
    ArrayList<DataItem> dataItems = new ArrayList<>();
    @BindView(R.id.data)
    RecyclerView data;
    CategoriesAdapter categoriesAdapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private String default_lang = "";
    private boolean isLastPage = false;
    private boolean isLoading = false;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;

    /**
     * Creates the single shared instance on first use and returns that same object afterwards, so
     * dataItems and categoriesAdapter outlast any one view.
     */
    public static FragmentTexts getInstance() {
        if (instance == null) {
            instance = new FragmentTexts();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_videos, null);
        // Binding has to come first: data, refreshLayout and loaderLayout stay null until
        // ButterKnife fills them, and setLayoutManager and getTextsCategory use them at once.
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        getTextsCategory();
        return view;
    }

    void getTextsCategory() {
        // The loader stays visible until onGetCategories hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        // Registers this fragment for the result; the categories arrive later through
        // onGetCategories, not as a return value.
        ApiGetCategoryText.getInstance().setListener(this, default_lang);
    }

    /**
     * Builds one tag per language from AppController, in list order. Only the first one (index 0)
     * starts selected.
     */
    void setLanguage() {
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagitems = new Tagitems();
            tagitems.setSelected(i == 0);
            tagitems.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagitems.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            // this. is needed because the local Tagitems shadows the field; each call appends
            // another full set, so calling it twice leaves every language in the list twice.
            this.tagitems.add(tagitems);
        }
    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        // Three cells per row; seven categories, for example, fill rows of three, three and one.
        data.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        data.addOnScrollListener(listerOnScroll);

        // The refresh spinner cycles through these three colours.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);

    }

    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress for the reload is shown by loaderLayout
        // instead.
        refreshLayout.setRefreshing(false);
        // Offline, the method returns before clearing, so the current grid stays on screen.
        if (!Utility.isNetworkAvailable(getActivity())) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Emptying the shared list and notifying makes the grid go blank before the new request
        // starts.
        dataItems.clear();
        // The adapter only exists once the first category response has arrived.
        if (categoriesAdapter != null) {
            categoriesAdapter.notifyDataSetChanged();
        }
        getTextsCategory();
    }

    @Override
    public void onGetCategories(CategoryModel categoryModel) {
        // loaderLayout is null when the response arrives after onDestroyView has unbound the
        // views, hence the check.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }

        // The response replaces the list rather than adding to it, so repeated refreshes never
        // duplicate categories.
        if (dataItems != null && dataItems.size() > 0) {
            dataItems.clear();
        }
        // getData() must not return null, since ArrayList.addAll throws on a null collection.
        dataItems.addAll(categoryModel.getData());
        setAdapter();
    }

    /**
     * The adapter wraps dataItems itself, so changes to that list show up after a notify; the else
     * branch attaches the existing adapter to the current RecyclerView, which is a fresh one after
     * a view rebuild.
     */
    void setAdapter() {

        if (categoriesAdapter == null) {
            categoriesAdapter = new CategoriesAdapter(dataItems, getActivity());
            data.setAdapter(categoriesAdapter);
        } else {
            data.setAdapter(categoriesAdapter);
        }

        // The click listener is installed again on every response; position is an index into
        // dataItems, so it matches the adapter only while both use that same list.
        categoriesAdapter.setOnItemClickListener(new CategoriesAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), ActivityStatusList.class);
                // The category's id and name travel as the extras CategoryId and CategoryName.
                intent.putExtra("CategoryId", dataItems.get(position).getId());
                intent.putExtra("CategoryName", dataItems.get(position).getName());
                startActivity(intent);
                // Replaces the default activity transition with the slide-in-from-right animation.
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

    }

}
