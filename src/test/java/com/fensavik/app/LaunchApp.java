/*
 * Opens the app as its launcher would and prints what the main screen shows. It reads the launcher
 * activity from the manifest, accepts the privacy screen, and builds whichever activity that click
 * starts. The loop runs until the first category grid has rows, then lays the window out at 1080
 * by 1920. It prints the tabs and the visible categories and draws the window into
 * target/launch.png.
 */
package com.fensavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensavik.app.app.AppController;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Launch example (the host's part, not a test of the normal run): starts the content server stand-in, opens the
 * app from its manifest launcher as a user would, accepts the privacy policy, and prints what the main screen
 * shows. Writes target/launch.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved from the launcher intent, so this follows the manifest rather than
        // naming an activity.
        Activity privacy = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launcher: " + privacy.getClass().getSimpleName());
        privacy.findViewById(R.id.btnAccept).performClick();

        // Robolectric does not start the next screen itself. It is built from the intent the
        // accept click recorded.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager adapter and the grid rows arrive through main-looper callbacks, so the test
        // idles until both are present.
        TestServer.idleUntil(() -> pager.getAdapter() != null && firstGrid(main) != null && firstGrid(main).getAdapter() != null && firstGrid(main).getAdapter().getItemCount() > 0);
        // The decor view has no size until this, and the bitmap below takes its width and height
        // from this layout.
        measure(main);

        System.out.println("Main screen: " + main.getClass().getSimpleName());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView grid = firstGrid(main);
        // Only laid-out children exist, so this prints the rows that fit on the 1920-pixel screen,
        // not every category.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tvCategory);
            System.out.println("  category: " + name.getText());
        }

        View v = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/launch.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    private static RecyclerView firstGrid(Activity main) {
        return main.findViewById(R.id.data);
    }

    private static void measure(Activity a) {
        View v = a.getWindow().getDecorView();
        // These are the pixel sizes of 360 by 640 dp at xhdpi's density of 3, matching the
        // configured qualifiers.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
