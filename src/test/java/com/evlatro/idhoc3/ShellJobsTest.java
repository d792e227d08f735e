/*
 * Robolectric tests that start the main activity and check the menu it builds: which module
 * buttons show, the causale list and what a tap on it opens, the demo-profile offer when no
 * profile exists, the database export through the activity result, and refusal of a blocked user.
 * Tests that need a profile enable it before startMain, so the start sees it. The navigation
 * menu's view is reached through the fragment tag that navi looks up.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

/** Jobs 2-5: main menu and its module switches, causale list, first-run demo profile, database export. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTestBase {

    /**
     * findFragmentByTag returns null when no fragment has this tag, so the menu fragment must
     * already be attached when this is called.
     */
    private static View navi(main_activity main) {
        return main.getSupportFragmentManager().findFragmentByTag("NaviFragment").getView();
    }


    /** Job 2: lbianchi's modules (server getmodules) switch the menu buttons; back twice leaves the app. */
    @Test
    public void mainMenuShowsTheProfileModulesAndBackTwiceExits() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", "lbianchi", "bianchi2026");
        main_activity main = startMain();
        View menu = navi(main);

        // Buttons of the modules the profile grants must be VISIBLE. The listed buttons it does
        // not grant must be GONE, not merely INVISIBLE.
        for (int id : new int[]{R.id.BtnFMenuVendite, R.id.BtnFMenuClienti, R.id.BtnFMenuArticoli, R.id.BtnFMenuCloudFiles,
                R.id.BtnFMenuScadenziario, R.id.BtnFMenuIncassi, R.id.btn_summary})
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.BtnFMenuAcquisti, R.id.BtnFMenuFornitori, R.id.BtnFMenuStatistiche, R.id.BtnSMenuAroundMe,
                R.id.BtnSMenuAltriDocDev, R.id.BtnSMenuDocDevice})
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        // The header shows the text expected for profile 1.
        assertEquals("Test 1", ((TextView) main.findViewById(R.id.titleByProfile)).getText().toString());

        // The first Back must not finish the activity. Only the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 3: the causali downloaded on enabling are listed in the menu; a tap opens the device documents of it. */
    @Test
    public void causaleListOpensItsDocuments() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        enableProfile(db, "1", USER, PASSWORD);
        main_activity main = startMain();
        ListView list = navi(main).findViewById(R.id.listViewCauDocCloud);
        // There must be one entry per cloudcau row of profile 1 with a non-empty idcodcau, so rows
        // with an empty code are left out. The count comes from the rows that enabling the profile
        // filled.
        assertEquals(count(db, "select count(*) from cloudcau where itprofilo = '1' and idcodcau <> ''"), list.getAdapter().getCount());
        // More than one entry keeps the check from passing with a single row.
        assertTrue(list.getAdapter().getCount() > 1);

        // performItemClick needs a real row view, so the adapter's view for position 0 is built
        // first. The idle lets the fragment transaction run before the lookup.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppScreens.idle();
        Fragment docs = main.getSupportFragmentManager().findFragmentByTag("DocLocaliFragment");
        assertTrue(docs instanceof DocLocaliFragment && docs.isResumed());
        // The arguments tipdoc, flveac and catdoc must carry the values of the first causale in
        // the list.
        assertEquals("ORDCL", docs.getArguments().getString("tipdoc"));
        assertEquals("V", docs.getArguments().getString("flveac"));
        assertEquals("OR", docs.getArguments().getString("catdoc"));
    }

    /** Job 4: with no profile the first start offers the demo profile; Yes creates and enables it. */
    @Test
    public void firstRunOffersTheDemoProfile() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        // No profile is enabled here, so the start must put up the demo-profile offer as the
        // latest dialog.
        main_activity main = startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.txMsgCreateDemoProfile), shadowOf(offer).getMessage().toString());

        // Yes must create exactly one DEMO row with setted 'S', store DEMO as the selected profile
        // name and show it in the header.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertEquals(1, count(db, "select count(*) from confprofili where profilename = 'DEMO' and utente = 'demo' and setted = 'S'"));
        assertEquals("DEMO", UtilityClass.getPreferenceSel(main, "profilename"));
        assertEquals("DEMO", ((TextView) main.findViewById(R.id.titleByProfile)).getText().toString());
        // its sign-in is one this server takes under the demo url's path (a build with -Durl_demo pointing here)
        Record demo = UtilityClass.getProfilePreferences(main);
        demo.put("serverurl", serverUrl() + java.net.URI.create(BuildConfig.url_demo).getPath());
        // regIdDevice must return true, which means registering the device with the demo sign-in
        // succeeds against this server.
        assertTrue(UtilityClass.regIdDevice(main, demo.get("_id"), db, demo));
    }

    /** Job 5: the result of the save-as picker (request 1002) gets a byte copy of iDHoc.db. */
    @Test
    public void databaseExportCopiesTheDatabaseFile() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);
        main_activity main = startMain();
        // A content Uri in the form a save-as picker returns. Registering an output stream on it
        // makes the shadow resolver collect whatever the export writes.
        Uri target = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FiDHoc.db");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(target, written);

        // Request 1002 with RESULT_OK is the export path. The bytes written must equal the
        // database file byte for byte, and the first 15 bytes must be the SQLite header text.
        main.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(target));
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("iDHoc.db").toPath()), written.toByteArray());
        assertTrue(new String(written.toByteArray(), 0, 15).startsWith("SQLite format 3"));

        // A cancelled result must write nothing more: the stream's size stays the size of the
        // database file from the first export.
        main.onActivityResult(1002, Activity.RESULT_CANCELED, new Intent().setData(target));
        assertEquals(Files.size(main.getDatabasePath("iDHoc.db").toPath()), written.size());
    }

    /** Rule: a user the server blocks is found blocked at start-up (pref is_user_blocked-<id>) and the menu refuses him. */
    @Test
    public void blockedUserIsRefusedByTheMenu() throws Exception {
        enableProfile(new DatabaseHelper(context), "1", USER, PASSWORD);
        // The block flag is set under the store's lock, as other threads use the store.
        synchronized (server.store()) {
            server.store().setBlocked(USER, COMPANY, true);
        }
        UtilityClass.setPreference(context, "needreg", "N");
        main_activity main = startMain();
        // The block is found in the background, so the test waits up to 20 seconds for
        // userBlocked. It then reads the preference key that ends in the profile id 1.
        waitUntil(() -> main.userBlocked, 20000);
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_user_blocked-1", false));

        // The dialog shown at start is kept, so the test can tell that the menu tap opened a new
        // dialog rather than leaving the old one.
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        navi(main).findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        assertNotSame(atStart, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.user_blocked_message_format_label),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The customers fragment must not have been added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CliForFragment"));
    }
}
