/*
 * Shows the splash screen, then on the first draw pass opens either the privacy consent screen or
 * the main activity and finishes itself. The choice depends only on the policy_condition shared
 * preference. Any value other than policy_condition_accepted, including a missing one that is read
 * as refused, opens PolicyActivity.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.splashscreen.SplashScreen;

import com.evlatro.idhoc3.privacy_policy.PolicyActivity;

public class SplashScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, as the androidx splash screen library requires, so the
        // splash theme applies to this activity.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_layout);
        final Activity activity = this;
        final View content = findViewById(android.R.id.content);

        content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself at once, so the routing runs only on the
                        // first draw pass.
                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                        Intent broadcastIntent = new Intent();

                        //Se la privacy non e' stata accettata apro la pagina di consenso, altrimenti la main activity
                        SharedPreferences sharedpreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String privacySettings = sharedpreferences.getString("policy_condition", "refused");
                        if(!privacySettings.equalsIgnoreCase("policy_condition_accepted")) {
                            broadcastIntent.setClass(activity, PolicyActivity.class);
                        }
                        else
                            broadcastIntent.setClass(activity, main_activity.class);
                        startActivity(broadcastIntent);

                        // Finishing keeps the splash screen out of the back stack, and returning
                        // false cancels this draw pass.
                        finish();
                        return false;
                    }
                }

            );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Adds one fixed entry, so the saved bundle is never empty, before the superclass saves
        // its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
