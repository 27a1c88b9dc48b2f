/*
 * Shows the categories returned by ApiGetCategoryDps in a three-column grid and opens
 * ActivityDpList for the tapped category. onCreateView binds the views, configures the grid and
 * calls getDps. getDps shows the loader and registers this fragment, with default_lang, as the
 * OnGetCategories listener. The response comes back through onGetCategories, which hides the
 * loader, replaces dataItems and attaches the adapter. Pull-to-refresh clears the list and runs
 * getDps again.
 */
package com.fensavik.app.fragment.dp;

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
import com.fensavik.app.activity.dp_list.ActivityDpList;
import com.fensavik.app.adapter.CategoriesAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.fragment.OnGetCategories;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.model.category_model.DataItem;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class FragmentDps extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnGetCategories {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    /**
     * Cached by getInstance, so repeated calls return the same fragment object.
     */
    static FragmentDps instance;
    Unbinder unbinder;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    CategoriesAdapter categoriesAdapter;
    /**
     * Filled only by setLanguage, which appends to it.
     */
    ArrayList<Tagitems> tagitems = new ArrayList<>();
    ArrayList<DataItem> dataItems = new ArrayList<>();
    /**
     * Passed unchanged to ApiGetCategoryDps on every fetch, and nothing in this class reassigns
     * it.
     */
    private String default_lang = "";
    private boolean isLastPage = false;
    private boolean isLoading = false;

    public FragmentDps() {
    }

    public static FragmentDps getInstance() {
        if (instance == null) {
            instance = new FragmentDps();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_list_videos, null);
        // Binding must come before setLayoutManager and getDps, because both use the bound views.
        unbinder = ButterKnife.bind(this, itemView);


        setLayoutManager();
        getDps();

        return itemView;

    }

    void getDps() {
        loaderLayout.setVisibility(View.VISIBLE);
        // Registers this fragment as the OnGetCategories listener together with the language
        // value.
        ApiGetCategoryDps.getInstance().setListener(this, default_lang);
    }


    /**
     * Builds one Tagitems per language in AppController.getLanguages and appends it; the list is
     * not cleared first.
     */
    void setLanguage() {
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagitems = new Tagitems();
            // Only the first language is marked selected. With three languages the flags are true,
            // false, false.
            tagitems.setSelected(i == 0);
            tagitems.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagitems.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            this.tagitems.add(tagitems);
        }

    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        // Three columns per row, so with seven categories the grid has rows of 3, 3 and 1.
        data.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The scroll listener only calls its super methods, so scrolling triggers no paging here.
        data.addOnScrollListener(listerOnScroll);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Field initializers run during construction, so this listener is already set when
     * setLayoutManager adds it.
     */
    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Late callbacks must therefore check them, as
        // onGetCategories does with loaderLayout.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; getDps shows loaderLayout as the progress
        // indicator instead.
        refreshLayout.setRefreshing(false);
        // With no network, the refresh ends here and the current list stays as it is.
        if (!Utility.isNetworkAvailable(getActivity())) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The grid is emptied before the new fetch, so stale categories don't show during the
        // reload.
        dataItems.clear();
        // The adapter only exists once the first category response has arrived.
        if (categoriesAdapter != null) {
            categoriesAdapter.notifyDataSetChanged();
        }
        getDps();
    }

    @Override
    public void onGetCategories(CategoryModel categoryModel) {
        // The response can arrive after onDestroyView, when unbind has set loaderLayout to null.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // The old content is replaced rather than extended. For example, 10 earlier items followed
        // by a response of 4 leaves 4.
        if (dataItems != null && dataItems.size() > 0)
            dataItems.clear();

        // A null getData() would throw here.
        dataItems.addAll(categoryModel.getData());
        setAdapter();
    }

    void setAdapter() {
        // The adapter is built once. Later responses reuse it and set it again on the current
        // RecyclerView, which may belong to a newer view.
        if (categoriesAdapter == null) {

            categoriesAdapter = new CategoriesAdapter(dataItems, getActivity());
            data.setAdapter(categoriesAdapter);
        } else {
            data.setAdapter(categoriesAdapter);
        }
        // The click listener is set on every call. Its position indexes dataItems, and that
        // entry's id and name are passed on.
        categoriesAdapter.setOnItemClickListener(new CategoriesAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), ActivityDpList.class);
                intent.putExtra(StrConstants.CATEGORY_ID, dataItems.get(position).getId());

                intent.putExtra(StrConstants.CATEGORY_NAME, dataItems.get(position).getName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

    }
}
