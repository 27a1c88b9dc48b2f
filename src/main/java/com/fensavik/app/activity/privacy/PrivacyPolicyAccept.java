/*
 * Gates entry behind a one-time privacy policy acceptance, kept by prefManager under KEY_ACCEPTED.
 * Once the flag is set, onCreate forwards straight to MainActivity and never inflates the layout.
 * In show-only mode ("From" true) the stored flag is ignored, the button reads Close, and a tap
 * only finishes, leaving the flag unchanged.
 */
package com.fensavik.app.activity.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fensavik.app.BaseActivity;
import com.fensavik.app.R;
import com.fensavik.app.activity.main.MainActivity;

/**
 * Launcher screen: shows the privacy policy until it is accepted, then goes on to MainActivity.
 * Opened with the extra "From" = true it only shows the policy and closes.
 */
public class PrivacyPolicyAccept extends BaseActivity {

    private static final String KEY_ACCEPTED = "privacy_policy_accepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean onlyShow = getIntent().getBooleanExtra("From", false);
        // Returning right after openMain skips setContentView and the button setup for an activity
        // that has already called finish.
        if (!onlyShow && prefManager.getPermissionStatus(KEY_ACCEPTED)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_privacy_policy);
        Button btnAccept = findViewById(R.id.btnAccept);
        if (onlyShow) {
            btnAccept.setText("Close");
        }
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlyShow) {
                    finish();
                } else {
                    prefManager.setPermissionStatus(KEY_ACCEPTED, true);
                    openMain();
                }
            }
        });
    }

    /**
     * finish() keeps this screen out of the back stack, so back from MainActivity does not land
     * here.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
