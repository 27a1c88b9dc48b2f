/*
 * Tests the privacy policy screen in its two roles. Started from the launcher, it shows the policy
 * and starts main only after Accept, finishing itself; the acceptance is remembered, so a second
 * launcher start has no button and goes straight to main. Opened with the From extra set, as the
 * main menu opens it, its button reads Close and only finishes the screen.
 */
package com.fensavik.app.activity.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyAcceptTest {

    /**
     * Builds and fully sets up the screen with the given intent.
     */
    private PrivacyPolicyAccept launch(Intent intent) {
        return Robolectric.buildActivity(PrivacyPolicyAccept.class, intent).setup().get();
    }

    @Test
    public void acceptingOpensMainOnceAndThenTheLauncherGoesStraightOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PrivacyPolicyAccept first = launch(launcher);
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) first.findViewById(R.id.txtPrivacyPolicy)).getText().toString());
        // Nothing is started until the user accepts.
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.btnAccept).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        PrivacyPolicyAccept second = launch(launcher);
        // After acceptance the accept button is not in the view at all.
        assertNull(second.findViewById(R.id.btnAccept));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void openedFromAMenuItOnlyShowsThePolicyAndCloses() {
        PrivacyPolicyAccept policy = launch(new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyAccept.class).putExtra("From", true));
        TextView button = policy.findViewById(R.id.btnAccept);
        assertEquals("Close", button.getText().toString());

        button.performClick();
        assertTrue(policy.isFinishing());
        // Closing starts no other screen.
        assertNull(shadowOf(policy).getNextStartedActivity());
    }
}
