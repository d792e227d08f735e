package com.evlatro.idhoc3;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity under Robolectric, follows the
 * activities it starts, and writes what each screen shows (PNG and visible text) to target/screens/. The one tap it
 * makes is the privacy acceptance that reaching the main menu needs; built with -Durl_demo (the demo profile's
 * server), it also answers the first-run demo offer "Sì" and shows the main menu again once the server has filled it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {
    private final File dir = new File("target/screens");
    private int n;

    @Test
    public void start() throws Exception {
        // The splash cancels every draw until it has routed, so it is not made visible: its first pre-draw pass,
        // which does the routing, is dispatched the way the first frame would.
        Activity a = Robolectric.buildActivity(SplashScreenActivity.class).create().start().resume().get();
        a.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        // Follows at most a few hand-overs: the app's own chain is splash -> policy -> main menu.
        for (int i = 0; i < 4 && (a = AppScreens.followStarted(a)) != null; i++) {
            show(a);
            if (a instanceof com.evlatro.idhoc3.privacy_policy.PolicyActivity) {
                AppScreens.tapFirstToggle(a);
                AppScreens.tap(a, "AVANTI"); // the Next button's label, uppercased
            }
            if (a instanceof main_activity && System.getProperty("url_demo") != null) {
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                android.view.View customers = a.findViewById(R.id.BtnFMenuClienti);   // a module of the DEMO company
                AppTestBase.waitUntil(() -> customers.getVisibility() == android.view.View.VISIBLE, 30000);
                show(a);
            }
        }
    }

    private void show(Activity a) throws Exception {
        String name = String.format("%02d-%s", ++n, a.getClass().getSimpleName());
        AppScreens.screenshot(a, new File(dir, name + ".png"));
        List<String> texts = AppScreens.texts(a);
        Files.write(new File(dir, name + ".txt").toPath(), texts);
        System.out.println("== " + name + "\n" + String.join("\n", texts));
    }
}
