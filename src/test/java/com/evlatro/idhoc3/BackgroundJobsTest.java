/*
 * Drives the app end to end against the stub company server to check work that happens away from
 * the main screen: the start-up sync reminder, the notification posted when a sync ends while the
 * app is paused, the background image unpacked from a resources ZIP, and a schema upgrade from an
 * older database file. Three tests start the main activity and enable profile 1 through the base
 * class, then tap real menu buttons and wait on the main looper with waitUntil. Sync steps reuse
 * SyncJobsTest helpers to tick a single box and confirm it. The main and db fields are set in each
 * test, by signIn or by the test itself, before they are used.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Background behaviour: sync reminders, the "sync completed" notification, the background image, DB upgrades. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestBase {

    /**
     * Set per test; startMain replaces main each time a test relaunches the app.
     */
    main_activity main;
    DatabaseHelper db;

    /**
     * db is read from main_activity.mDbase only after startMain, so it is the database of the app
     * just started.
     */
    void signIn() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
    }


    /** How many shown dialogs carry the sync reminder. */
    long reminders() {
        // Dialogs are matched by their exact message text, so any dialog with that message counts,
        // and the count includes every dialog shown so far in the test, closed ones too.
        String advice = context.getString(R.string.sync_advice_message);
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            // A dialog without a standard message view gives null here and is not counted.
            TextView m = d.findViewById(android.R.id.message);
            return m != null && advice.contentEquals(m.getText());
        }).count();
    }

    /**
     * Server settings: daily sync (idfsincro 0), mandatory alert (idtipalertsincro 2). At the app's start the oldest
     * last-sync date raises the reminder and the menu refuses the screens; after a sync today neither happens.
     */
    @Test
    public void syncReminderAtStartFollowsServerSettingsAndLastSyncDates() throws Exception {
        // The server's settings row for this company and user is changed before sign-in, so
        // enabling the profile downloads the mandatory alert type.
        server.store().table("settings").find("_azi", COMPANY, "_ute", USER).put("idtipalertsincro", "2");
        signIn();
        // Articles were synced today but customers on an older date; that older date is what
        // raises the reminder on the next start.
        UtilityClass.setPreference(context, "dataggart1", SyncJobsTest.today());
        UtilityClass.setPreference(context, "dataggc1", "20-11-2025");

        main = startMain();
        // The relaunch shows one reminder; tapping customers then shows a second one and opens no
        // customer fragment.
        assertEquals(1, reminders());
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        assertEquals(2, reminders());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CliForFragment"));

        // With both dates today a fresh start adds no dialog, so the total stays at 2, and the
        // customers screen opens.
        UtilityClass.setPreference(context, "dataggc1", SyncJobsTest.today());
        main = startMain();
        assertEquals(2, reminders());
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CliForFragment"));
    }

    /** A sync that ends while the app is in the background posts "sync completed"; tapping it reopens the app. */
    @Test
    public void syncEndingInTheBackgroundNotifiesCompletion() throws Exception {
        signIn();
        main.findViewById(R.id.BtnSMenuSincro).performClick();
        AppScreens.idle();
        SincroDetFragment f = (SincroDetFragment) main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment");
        // Only box 1 is selected before the sync is confirmed with the dialog's second button.
        SyncJobsTest.onlyBoxes(f, 1);
        SyncJobsTest.tapSync(f, R.id.BtnDialog2);
        // Pausing right after the sync starts makes it end while the app is in the background, the
        // case that posts the notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 30000);

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.txMsgSincroCompleted), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("channel_01", n.getChannelId());
        // The tap target is read from the saved intent inside the notification's PendingIntent,
        // which must name main_activity.
        assertEquals(main_activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(4, count(db, "select count(*) from art_icol where itprofilo = '1'"));
    }

    /** Sync of the resources ZIP (box 10) restarts the app, which (on a tablet) shows the ZIP's background image. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")                 // a tablet: the app shows a background
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                 // the background view decodes the image file
    public void resourcesZipBackgroundIsShownAfterTheSync() throws Exception {
        // Started through startMainNative, since under native graphics the splash's first pre-draw
        // pass has to be dispatched by hand.
        main = startMainNative();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        main.findViewById(R.id.BtnSMenuSincro).performClick();
        AppScreens.idle();
        SincroDetFragment f = (SincroDetFragment) main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment");
        SyncJobsTest.onlyBoxes(f, 10);
        SyncJobsTest.tapSync(f, R.id.BtnDialog2);
        // The resources sync ends by finishing main_activity to restart the app, so isFinishing
        // marks its end.
        waitUntil(main::isFinishing, 30000);

        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(new File(downloads, "idhoc/file/aziendali/sfondo.png").isFile());
        // Once the restarted activity runs, sfondo.png is gone from the ZIP's folder and
        // sfondo/sfondo_a.png holds the background, while logoBT.png stays where the ZIP put it.
        main_activity restarted = (main_activity) AppScreens.followStarted(main);
        ImageView bg = restarted.findViewById(R.id.bgrDetfragment);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertNotNull(bg.getDrawable());
        assertTrue(new File(downloads, "idhoc/sfondo/sfondo_a.png").length() > 0);
        assertFalse(new File(downloads, "idhoc/file/aziendali/sfondo.png").exists());
        assertTrue(new File(downloads, "idhoc/file/aziendali/logoBT.png").length() > 0);
    }

    /** A version-68 database file (no statistic type columns) is upgraded when the app opens it and keeps its rows. */
    @Test
    public void olderDatabaseIsUpgradedAtStartAndKeepsItsRows() throws Exception {
        // A current-version database is made first, then turned into a version-68 one by dropping
        // the twelve sdtipo columns and lowering the version, so the app's own upgrade runs on the
        // next open.
        DatabaseHelper old = new DatabaseHelper(context);
        SQLiteDatabase sdb = old.getWritableDatabase();
        for (String t : new String[]{"0a", "0b", "1a", "1b", "2a", "2b", "3a", "3b", "4a", "4b", "5a", "5b"})
            sdb.execSQL("alter table ahc_stodoc drop column sdtipo" + t);
        // One row in the altered table and one in an untouched table check that the upgrade keeps
        // data in both.
        sdb.execSQL("insert into ahc_stodoc (itprofilo, sdcodice, sddescri) values (?, ?, ?)", new Object[]{"1", "FATCLI", "Fatturato"});
        sdb.execSQL("insert into clifor (ancodice, antipcon, andescri, itprofilo) values (?, ?, ?, ?)", new Object[]{"C001", "C", "Rossi", "1"});
        sdb.setVersion(68);
        // Closing releases the file, so the helper used by main_activity reopens it and finds
        // version 68.
        old.close();

        main = startMain();
        SQLiteDatabase up = main_activity.mDbase.getReadableDatabase();
        assertEquals(69, up.getVersion());
        try (Cursor c = up.rawQuery("select sddescri, sdtipo0a, sdtipo5b from ahc_stodoc where sdcodice = ?", new String[]{"FATCLI"})) {
            assertTrue(c.moveToFirst());
            // The re-added type columns hold 0 for the existing row, so the joined string reads
            // Fatturato 0 0.
            assertEquals("Fatturato 0 0", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
        assertEquals(1, count(main_activity.mDbase, "select count(*) from clifor where ancodice = 'C001'"));
    }
}
