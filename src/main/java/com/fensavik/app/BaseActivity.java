/*
 * Gives each screen built on it a PrefManager, made in onCreate, plus helpers for short toasts, a
 * network check and a no-connection dialog.
 */
package com.fensavik.app;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.app.utility.PrefManager;
import com.fensavik.app.utility.Utility;

/**
 * Common base of the list and detail screens: preferences, toasts and the network check.
 */
public class BaseActivity extends AppCompatActivity {

    protected PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built only after super.onCreate, so a subclass can use prefManager only once its own
        // onCreate has called super.
        prefManager = new PrefManager(this);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isInternetOn() {
        return Utility.isNetworkAvailable(this);
    }

    public void showNetworkAlert() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
