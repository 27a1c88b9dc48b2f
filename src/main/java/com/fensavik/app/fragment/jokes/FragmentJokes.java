/*
 * Shows joke categories in a three-column grid and opens a category's joke list when one is
 * tapped. onCreateView sets up the grid and pull-to-refresh, then getJokes shows the loader and
 * registers this fragment with ApiGetCategoryJokes as its OnGetCategories callback. When
 * onGetCategories receives a CategoryModel, it hides the loader, replaces dataItems with the
 * response data and attaches the adapter. A pull-to-refresh empties the list and repeats the same
 * request.
 */
package com.fensavik.app.fragment.jokes;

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
import com.fensavik.app.activity.jokes_list.ActivityJokesList;
import com.fensavik.app.adapter.CategoriesAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.fragment.OnGetCategories;
import com.fensavik.app.model.Tagitems;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.model.category_model.DataItem;
import com.fensavik.app.utility.Utility;

import java.util.ArrayList;

public class FragmentJokes extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnGetCategories {

    /**
     * Shared by getInstance, so every call hands out the same fragment object, with its lists and
     * adapter.
     */
    static FragmentJokes instance;
    Unbinder unbinder;
    DefaultItemAnimator animator = new DefaultItemAnimator();
    CategoriesAdapter categoriesAdapter;
    ArrayList<Tagitems> tagitems = new ArrayList<>();
    ArrayList<DataItem> dataItems = new ArrayList<>();
    /**
     * Sent with every category request, and it stays empty because nothing in this class assigns
     * it.
     */
    private String default_lang = "";
    private boolean isLastPage = false;
    private boolean isLoading = false;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.data)
    RecyclerView data;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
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

    public static FragmentJokes getInstance() {
        if (instance == null) {
            instance = new FragmentJokes();
        }
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the root element that need a container
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_list_videos, null);
        // Binding must come before setLayoutManager, which uses the bound data and refreshLayout
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setLayoutManager();
        getJokes();
        return view;
    }

    void getJokes() {
        loaderLayout.setVisibility(View.VISIBLE);
        // This fragment is passed as the OnGetCategories callback, and onGetCategories below
        // implements that callback.
        ApiGetCategoryJokes.getInstance().setListener(this, default_lang);
    }

    /**
     * Builds one tag per configured language and marks only the first as selected, so three
     * languages give selected true, false, false. Tags are appended, so a second call would add
     * each language again.
     */
    void setLanguage() {
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagitem = new Tagitems();
            if (i == 0) {
                tagitem.setSelected(true);
            } else {
                tagitem.setSelected(false);
            }
            tagitem.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagitem.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagitems.add(tagitem);
        }
    }

    void setLayoutManager() {
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data.setItemAnimator(animator);
        data.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        data.addOnScrollListener(listerOnScroll);
        // The refresh spinner cycles through these three theme colors.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),
                R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent),
                ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once in every case, and loaderLayout shows progress for the
        // reload instead.
        refreshLayout.setRefreshing(false);
        if (!Utility.isNetworkAvailable(getActivity())) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Emptying the list and notifying the adapter clears the old grid while the new request
        // runs.
        dataItems.clear();
        // The adapter only exists once the first category response has arrived
        if (categoriesAdapter != null) {
            categoriesAdapter.notifyDataSetChanged();
        }
        getJokes();

    }

    @Override
    public void onGetCategories(CategoryModel categoryModel) {
        // loaderLayout is null if the response arrives after onDestroyView has unbound the views.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // Clearing first makes each response replace the list instead of adding to it.
        if (dataItems != null && dataItems.size() > 0) {
            dataItems.clear();
        }
        dataItems.addAll(categoryModel.getData());
        setAdapter();
    }

    void setAdapter() {
        // The adapter wraps dataItems itself, so later responses refill that list and only need
        // the adapter set again on the current RecyclerView.
        if (categoriesAdapter == null) {
            categoriesAdapter = new CategoriesAdapter(dataItems, getActivity());
            data.setAdapter(categoriesAdapter);
        } else data.setAdapter(categoriesAdapter);

        // The listener is replaced on every call, and positions index into dataItems at the time
        // of the tap.
        categoriesAdapter.setOnItemClickListener(new CategoriesAdapter.OnItemClicked() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), ActivityJokesList.class);
                // The category's id and name go to ActivityJokesList under the keys CategoryId and
                // CategoryName.
                intent.putExtra("CategoryId", dataItems.get(position).getId());
                intent.putExtra("CategoryName", dataItems.get(position).getName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

}
