/*
 * Robolectric tests of the start-up chain from the splash screen. Without a stored acceptance it
 * leads to the privacy policy, whose toggle and Next button store the acceptance and go on to the
 * main activity. With the acceptance already stored, the splash goes straight to the main
 * activity. Each step follows the activity the previous one started.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.evlatro.idhoc3.privacy_policy.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 and the start of job 2: the privacy policy comes first; Next stores the acceptance and opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void policyFirstThenMainMenuAfterNext() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppScreens.idle();
        Activity policy = AppScreens.followStarted(splash);
        assertTrue(policy instanceof PolicyActivity);

        // The first toggle is switched on before Next is tapped. The acceptance is then read back
        // from the default shared preferences.
        AppScreens.tapFirstToggle(policy);
        AppScreens.tap(policy, "AVANTI");                  // the localized Next label, uppercased
        assertEquals("policy_condition_accepted",
                PreferenceManager.getDefaultSharedPreferences(policy).getString("policy_condition", null));

        Activity main = AppScreens.followStarted(policy);
        assertTrue(main instanceof main_activity);
        // The main activity counts as showing the menu once its NaviFragment is attached.
        assertNotNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("NaviFragment"));
    }

    @Test
    public void acceptedPolicyGoesStraightToTheMainMenu() throws Exception {
        // The accepted value is stored before the splash is built, so the splash skips the policy
        // screen.
        UtilityClass.setPreference(RuntimeEnvironment.getApplication(), "policy_condition", "policy_condition_accepted");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppScreens.idle();
        Activity next = AppScreens.followStarted(splash);
        assertTrue(next instanceof main_activity);
    }
}
