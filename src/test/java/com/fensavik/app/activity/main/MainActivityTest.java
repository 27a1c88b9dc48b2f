/*
 * Robolectric tests that drive the main screen against a stub content server started before each
 * test. Each test begins from a fully set-up activity whose four category grids each show three
 * rows. From there it acts through the tabs, the toolbar search box, the menu, the feedback dialog
 * and the back navigation of a detail screen. Most checks read the next started activity's class
 * and extras. Static StrConstants settings are reset before start so the asserts see the values
 * that start loads, and the activity is torn down afterwards unless a test already destroyed it.
 */
package com.fensavik.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fensavik.app.R;
import com.fensavik.app.TestServer;
import com.fensavik.app.activity.Like.MyFavorite;
import com.fensavik.app.activity.dp_list.ActivityDpList;
import com.fensavik.app.activity.jokes_list.ActivityJokesList;
import com.fensavik.app.activity.privacy.PrivacyPolicyAccept;
import com.fensavik.app.activity.search_result.SearchResultDp;
import com.fensavik.app.activity.search_result.SearchResultJokes;
import com.fensavik.app.activity.search_result.SearchResultStatus;
import com.fensavik.app.activity.search_result.SearchResultVideo;
import com.fensavik.app.activity.status_list.ActivityStatusList;
import com.fensavik.app.activity.video_detail.ActivityVideoDetail;
import com.fensavik.app.activity.video_download.MyDownload;
import com.fensavik.app.activity.video_download.VideoDownload;
import com.fensavik.app.activity.video_list.ActivityVideoList;
import com.fensavik.app.activity.whatsapp_status_saver.status_saver.whatsapp_status_mainactivity;
import com.fensavik.app.adapter.MainPagerAdapter;
import com.fensavik.app.app.AppController;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.fragment.dp.FragmentDps;
import com.fensavik.app.fragment.jokes.FragmentJokes;
import com.fensavik.app.fragment.text.FragmentTexts;
import com.fensavik.app.fragment.video.FragmentVideos;
import com.fensavik.app.model.getLanguage.LangItem;
import com.fensavik.app.model.video_list.ModelVideo;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ContentServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        // Kept in a field so the feedback test can read what the server received.
        server = TestServer.start();
        // Settings left by an earlier run of the screen in this process.
        StrConstants.show_video_default_type = "";
        StrConstants.show_memes_default_type = "";
        StrConstants.show_back_full_screen_ads = 0;
        // setup() runs the activity through its lifecycle up to a resumed, visible screen before
        // the first assertion.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Polls until all four tab fragments exist and each grid has three laid-out category rows;
        // grids() re-measures on every poll so newly bound rows are counted.
        TestServer.idleUntil(() -> grids().size() == 4 && grids().stream().allMatch(g -> g.getChildCount() == 3));
    }

    @After
    public void destroyMain() {
        // The category fragments are shared instances: let them go with this screen.
        if (!main.isDestroyed()) {
            // Skipped when a test has already destroyed the screen and not rebuilt it, as the
            // back-navigation test does, since destroying twice would fail.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Forces a measure and layout of the whole window at exactly 1080x1920 so each RecyclerView
     * creates its child rows, then maps every fragment, in manager order, to its R.id.data grid.
     * Index 0 to 3 follows the tab order VIDEOS, STATUS, DP, MEMES, which the category test relies
     * on. Every fragment in the manager must already have a view here.
     */
    private List<RecyclerView> grids() {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return main.getSupportFragmentManager().getFragments().stream().map(f -> (RecyclerView) f.getView().findViewById(R.id.data)).collect(Collectors.toList());
    }

    /**
     * Each call takes the next recorded started activity off the shadow's queue, so loops call it
     * once per action.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsTheTabsAndCategoriesAndAppliesTheSettings() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("VIDEOS STATUS DP MEMES", IntStream.range(0, tabs.getTabCount()).mapToObj(i -> tabs.getTabAt(i).getText()).collect(Collectors.joining(" ")));
        assertEquals("Nature", ((TextView) grids().get(0).getChildAt(0).findViewById(R.id.tvCategory)).getText().toString());
        assertTrue(MainActivity.isMainActivityRunning);

        // Start overwrote the empty and zero values set in startMain with the server's settings.
        assertEquals("popular", StrConstants.show_video_default_type);
        assertEquals("random", StrConstants.show_memes_default_type);
        assertEquals(3, StrConstants.show_back_full_screen_ads);
        AppController app = AppController.getInstance();
        // The same three entries are expected in each of the four language lists.
        for (List<LangItem> languages : Arrays.asList(app.getLanguages(), app.getSLanguages(), app.getDPLanguages(), app.getJLanguages())) {
            assertEquals("All English Hindi", languages.stream().map(LangItem::getName).collect(Collectors.joining(" ")));
        }

        // Value = false in the settings leaves the VIDEOS tab out.
        MainPagerAdapter withoutVideos = new MainPagerAdapter(main.getSupportFragmentManager(), false);
        // Without videos there are three pages and STATUS moves to index 0.
        assertEquals(3, withoutVideos.getCount());
        assertEquals("STATUS", withoutVideos.getPageTitle(0));
        assertTrue(withoutVideos.getItem(0) instanceof FragmentTexts);
    }

    @Test
    public void aCategoryTapOpensItsListAndPullToRefreshReloads() throws Exception {
        // Arrays are paired by tab index: clicking row 1 of tab i must open lists[i] with
        // CategoryId 2 and the name secondCategory[i].
        Class<?>[] lists = {ActivityVideoList.class, ActivityStatusList.class, ActivityDpList.class, ActivityJokesList.class};
        String[] secondCategory = {"Friendship", "Friendship", "Attitude", "Office"};
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        for (int i = 0; i < lists.length; i++) {
            RecyclerView grid = grids().get(i);
            grid.getChildAt(1).performClick();
            Intent opened = next();
            assertEquals(lists[i].getName(), opened.getComponent().getClassName());
            assertEquals(2, opened.getIntExtra("CategoryId", 0));
            assertEquals(secondCategory[i], opened.getStringExtra("CategoryName"));

            ((SwipeRefreshLayout.OnRefreshListener) tabs.get(i)).onRefresh();
            assertEquals(0, grid.getAdapter().getItemCount());
            TestServer.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        }
    }

    @Test
    public void pullToRefreshBeforeTheFirstCategoriesArriveLoadsThem() throws Exception {
        // A first start: the tabs are new and none has its categories yet when the user pulls.
        controller.pause().stop().destroy();
        for (Class<?> tab : new Class<?>[]{FragmentVideos.class, FragmentTexts.class, FragmentDps.class, FragmentJokes.class}) {
            ReflectionHelpers.setStaticField(tab, "instance", null);
        }
        // Built without setup so the lifecycle callback below is registered before any fragment
        // view exists.
        controller = Robolectric.buildActivity(MainActivity.class);
        main = controller.get();
        // The user pulls on each tab as soon as it shows, before its categories can have come.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment tab, View view, Bundle state) {
                ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
            }
        }, false);
        controller.setup();
        // Passes only if each grid still reaches three rows after the early pulls.
        TestServer.idleUntil(() -> grids().size() == 4 && grids().stream().allMatch(g -> g.getChildCount() == 3));
    }

    @Test
    public void searchOpensTheResultsOfTheTabOnScreen() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        Class<?>[] results = {SearchResultVideo.class, SearchResultStatus.class, SearchResultDp.class, SearchResultJokes.class};
        for (int i = 0; i < results.length; i++) {
            // Switching the page decides which result screen the submitted query opens.
            pager.setCurrentItem(i);
            search.setQuery("love", true);
            Intent opened = next();
            assertEquals(results[i].getName(), opened.getComponent().getClassName());
            assertEquals("love", opened.getStringExtra("search_string"));
        }
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Entries and screens are paired by index; only the privacy entry sends From as true.
        int[] entries = {R.id.menu_favorite, R.id.menu_download, R.id.menu_video_download, R.id.menu_status_saver, R.id.menu_privacy};
        Class<?>[] screens = {MyFavorite.class, MyDownload.class, VideoDownload.class, whatsapp_status_mainactivity.class, PrivacyPolicyAccept.class};
        for (int i = 0; i < entries.length; i++) {
            menu.performIdentifierAction(entries[i], 0);
            Intent opened = next();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(entries[i] == R.id.menu_privacy, opened.getBooleanExtra("From", false));
        }
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyMessageDoesNot() throws Exception {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("ann@example.com");
        // Counted first so only the entry this test sends is checked.
        int before = server.feedback().size();

        // With the message still empty the dialog stays open and the message field shows the error
        // "Required".
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.edtMessage)).getError().toString());

        ((EditText) dialog.findViewById(R.id.edtMessage)).setText("Please add more memes");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertFalse(dialog.isShowing());
        // The success toast marks the answer as handled; exactly one new feedback map must then be
        // on the server.
        TestServer.idleUntil(() -> "Feedback submitted successfully !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.feedback().size());
        Map<String, String> sent = server.feedback().get(before);
        assertEquals("Ann", sent.get("name"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("Please add more memes", sent.get("message"));
        assertEquals("1.0", sent.get("app_version"));
    }

    @Test
    public void backFromADetailScreenReopensMainWhenItIsNotRunning() {
        controller.pause().stop().destroy();
        // Destroying the screen clears the running flag that the detail screen's back handling
        // reads.
        assertFalse(MainActivity.isMainActivityRunning);

        ModelVideo video = new ModelVideo();
        video.setId(1);
        video.setName("Sunrise over the hills");
        video.setVideo(main.getString(R.string.server_url) + "media/video/v1.mp4");
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoDetail.class).putExtra("VideoListData", video);
        ActivityVideoDetail detail = Robolectric.buildActivity(ActivityVideoDetail.class, fromNotification).setup().get();
        StrConstants.show_back_full_screen_ads_count = 1;
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Because main is not running, back both finishes the detail screen and starts
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
