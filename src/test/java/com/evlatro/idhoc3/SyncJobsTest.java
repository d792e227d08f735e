/*
 * Robolectric tests of the sync screen. After signing in on profile 1, each test opens the sync
 * fragment from the menu, sets which of its ten boxes are checked and starts the sync through the
 * popup. It then waits until the fragment is removed, which it takes as the end of the sync.
 * Results are checked by counting rows per table, by the profile's sync-date preferences and by
 * files written to external storage. One test drives the customers screen's own sync button
 * instead. UploadJobsTest reuses onlyBoxes and tapSync.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs 11-12: full and incremental sync from the Sync menu (SincroNaviFragment -> SincroDetFragment), a screen sync button. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest extends AppTestBase {

    main_activity main;
    DatabaseHelper db;

    /**
     * startMain comes before enableProfile because the database used is main_activity.mDbase,
     * which is read once the activity exists.
     */
    void signIn() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
    }

    /** Main menu -> Sync button: the sync screen opens at once. */
    SincroDetFragment openSync() {
        // The fragment is looked up after one idle, so the screen must open without waiting on the
        // network.
        main.findViewById(R.id.BtnSMenuSincro).performClick();
        AppScreens.idle();
        return (SincroDetFragment) main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment");
    }

    /** Leaves checked only the boxes given (1-10), as a user taps them. */
    static void onlyBoxes(SincroDetFragment f, int... boxes) {
        // Box n is ids[n - 1]. Every box is set, so boxes not named end up unchecked. For example,
        // onlyBoxes(f, 1) checks box_1 and clears box_2 to box_10; numbers outside 1-10 match
        // nothing.
        int[] ids = {R.id.box_1, R.id.box_2, R.id.box_3, R.id.box_4, R.id.box_5, R.id.box_6, R.id.box_7, R.id.box_8, R.id.box_9, R.id.box_10};
        for (int i = 0; i < ids.length; i++) {
            boolean on = false;
            for (int b : boxes) on |= b == i + 1;
            ((CheckBox) f.getView().findViewById(ids[i])).setChecked(on);
        }
    }

    /** The sync button, then the popup's button (BtnDialog2 all, BtnDialog3 only news). */
    static void tapSync(SincroDetFragment f, int popupButton) {
        // The popup exists only after the sync button is tapped and the looper has idled, so the
        // idle must come between the two clicks.
        f.btnSync.performClick();
        AppScreens.idle();
        f.popup.getContentView().findViewById(popupButton).performClick();
    }

    void syncAndWait(SincroDetFragment f, int popupButton) {
        tapSync(f, popupButton);
        // The sync counts as finished when no fragment is tagged SincroDetFragment, waited for up
        // to 60 seconds.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment") == null, 60000);
    }

    long count(String sql, String... args) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            // Returns the first column of the first row, or -1 when the query gives no row, so an
            // empty result never equals a real count.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    static String today() {
        // This is the dd-MM-yyyy form the profile's sync dates are compared in.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    @Test
    public void fullSyncFillsTheCheckedBlocksFilesAndDates() throws Exception {
        signIn();
        SincroDetFragment f = openSync();
        onlyBoxes(f, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        syncAndWait(f, R.id.BtnDialog2);

        // Expected row counts for profile 1 after all ten boxes are synced, given as table name
        // then count.
        String[][] expected = {{"art_icol", "4"}, {"lottiart", "2"}, {"categorie_catalogo", "4"}, {"associazioni_catalogo", "4"},
                {"clifor", "4"}, {"des_dive", "4"}, {"contatti", "4"}, {"commesse_attivita", "3"}, {"listini", "5"},
                {"ultcost", "3"}, {"doc_local", "3"}, {"doc_sign", "1"}, {"banche", "3"}, {"porti", "3"},
                {"tipi_operazioni_iva", "3"}, {"nazioni", "4"}, {"pagamenti", "4"}, {"mod_incasso", "4"}, {"valute", "2"},
                {"partite", "4"}, {"ahc_incassi", "1"}};
        for (String[] t : expected)
            assertEquals(t[0], Long.parseLong(t[1]), count("select count(*) from " + t[0] + " where itprofilo = '1'"));
        // Exactly one row with antipcon 'N' must have no_stato 'P'. Every other account must have
        // elabcoord 'S'.
        assertEquals(1, count("select count(*) from clifor where antipcon = 'N' and no_stato = 'P'"));
        assertEquals(0, count("select count(*) from clifor where antipcon <> 'N' and coalesce(elabcoord, '') <> 'S'"));
        assertEquals("S", UtilityClass.getPreferenceSel(context, UtilityClass.CATALOGUE_ACTIVE));
        Record profile = UtilityClass.getProfilePreferences(context);
        // Each of these profile dates must be today after a full sync.
        for (String date : new String[]{"dataggart", "dataggc", "dataggf", "datagglis", "datadocdev", "dataggpar",
                "images_date_agg", "pdfs_date_agg", "resource_date_agg"})
            assertEquals(date, today(), profile.get(date));
        // An image and a PDF must have been downloaded into the app's external pictures and
        // downloads folders.
        assertTrue(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idhoc/immagini/ART001.png").length() > 0);
        assertTrue(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "idhoc/schede_articolo/ART003.pdf").length() > 0);
    }

    /** Only news: DatAgg is the last sync date, so only rows changed since then arrive; older rows stay. */
    @Test
    public void incrementalSyncAsksOnlyForRowsChangedSinceTheLastSync() throws Exception {
        signIn();
        // dataggart1 is set before the sync, and the hand-made OLD01 row must still be there after
        // the only-news sync.
        UtilityClass.setPreference(context, "dataggart1", "01-12-2026");
        db.getWritableDatabase().execSQL("insert into art_icol (cacodice, ardesart, itprofilo) values (?, ?, ?)", new Object[]{"OLD01", "Vecchio", "1"});
        SincroDetFragment f = openSync();
        onlyBoxes(f, 1);
        syncAndWait(f, R.id.BtnDialog3);

        try (Cursor c = db.getReadableDatabase().rawQuery("select cacodice from art_icol where itprofilo = '1' order by cacodice", null)) {
            // Two rows are expected: ART004 from the server and OLD01 kept. The request log is the
            // failure message.
            assertEquals(server.store().requestLog.toString(), 2, c.getCount());
            c.moveToFirst();
            assertEquals("ART004", c.getString(0));
            c.moveToNext();
            assertEquals("OLD01", c.getString(0));
        }
        // The profile's article date moves to today.
        assertEquals(today(), UtilityClass.getProfilePreferences(context).get("dataggart"));
    }

    /** A page answered with a non-2xx status (fiscal year unknown to the server: 403) leaves its table as it was. */
    @Test
    public void nonSuccessAnswerLeavesTheTableAsItWas() throws Exception {
        signIn();
        db.getWritableDatabase().execSQL("insert into clifor (ancodice, antipcon, andescri, itprofilo) values (?, ?, ?, ?)", new Object[]{"OLD01", "C", "Vecchio", "1"});
        // Setting esercizio to 2019 makes the server refuse the accounts page. getaccounts is
        // still called, yet OLD01 stays the only customer row.
        db.getWritableDatabase().execSQL("update confprofili set esercizio = '2019' where _id = '1'");
        SincroDetFragment f = openSync();
        onlyBoxes(f, 2);
        syncAndWait(f, R.id.BtnDialog2);

        assertTrue(server.store().requestLog.contains("getaccounts"));
        assertEquals(1, count("select count(*) from clifor where antipcon = 'C' and itprofilo = '1'"));
        assertEquals(1, count("select count(*) from clifor where ancodice = 'OLD01'"));
    }

    /** Job 12: the Customers screen's own sync button runs the customers cycle of SyncManager2 and reloads the list. */
    @Test
    public void customersScreenSyncButtonRunsTheCustomersCycle() throws Exception {
        signIn();
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        CliForFragment list = (CliForFragment) main.getSupportFragmentManager().findFragmentByTag("CliForFragment");
        assertEquals(android.view.View.GONE, list.getView().findViewById(R.id.ButnStatoInvDx).getVisibility());
        list.btnSincro.performClick();
        AppScreens.idle();
        list.popup.getContentView().findViewById(R.id.BtnDialog2).performClick();
        // The list reloads in the background, so the wait ends once its adapter holds the two
        // synced customers.
        waitUntil(() -> list.mListClifor.getAdapter() != null && list.mListClifor.getAdapter().getCount() == 2, 30000);

        assertEquals(2, count("select count(*) from clifor where antipcon = 'C' and itprofilo = '1'"));
        assertEquals(3, count("select count(*) from des_dive where ddtipcon = 'C' and itprofilo = '1'"));
        assertEquals(4, count("select count(*) from nazioni where itprofilo = '1'"));
        // Each named server call must appear in the request log, in any order.
        assertTrue(server.store().requestLog.containsAll(java.util.List.of("getnomdev", "getpagamenti", "getaccounts", "getacccontacts", "api_getcommesse")));
    }
}
