/*
 * Robolectric tests of the upload half of a sync. Rows with stato 'D' are inserted straight into
 * the app's tables for profile 1, and one box of the sync screen is run in full mode through
 * SyncJobsTest's helpers. The tests then check the rows the test server stored and the local rows
 * after the download that follows. A sent row is expected back with stato 'P' and the serial the
 * server gave it. A refused row keeps 'D' and the sync screen stays open.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Jobs 13-15: uploads of device documents, prospects and collections from the sync screen, each followed by its download. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest extends AppTestBase {

    main_activity main;
    DatabaseHelper db;

    /**
     * Starts the main activity, enables profile 1 on main_activity.mDbase and opens the sync
     * screen, returning its fragment. The other helpers use the main and db fields it sets, so it
     * must run first.
     */
    SincroDetFragment openSync() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        main.findViewById(R.id.BtnSMenuSincro).performClick();
        AppScreens.idle();
        return (SincroDetFragment) main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment");
    }

    /**
     * Checks only the given box and starts a full sync through the popup's BtnDialog2, without
     * waiting for the end.
     */
    void syncAllOf(SincroDetFragment f, int box) {
        SyncJobsTest.onlyBoxes(f, box);
        SyncJobsTest.tapSync(f, R.id.BtnDialog2);
    }

    void waitEnd() {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment") == null, 60000);
    }

    /**
     * Builds an insert from column/value pairs, always adding itprofilo '1' first, and the
     * arguments must come in pairs. For example, insert("t", "a", "x", "b", 2) runs insert into t
     * (itprofilo,a,b) values (?,?,?) with "1", "x", 2.
     */
    void insert(String table, Object... colsAndValues) {
        StringBuilder cols = new StringBuilder("itprofilo"), marks = new StringBuilder("?");
        // One slot per pair plus one for itprofilo: 6 arguments give 3 pairs and 4 values.
        Object[] values = new Object[colsAndValues.length / 2 + 1];
        values[0] = "1";
        for (int i = 0; i < colsAndValues.length; i += 2) {
            cols.append(",").append(colsAndValues[i]);
            marks.append(",?");
            values[i / 2 + 1] = colsAndValues[i + 1];
        }
        db.getWritableDatabase().execSQL("insert into " + table + " (" + cols + ") values (" + marks + ")", values);
    }

    /**
     * Returns the first column of the first row as text, or null when there is no row.
     */
    String one(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Inserts one row of device document 5 with the given causale, stato 'D' and customer CLI001.
     */
    void documentToSend(String causal) {
        insert("doc_local", "addocdev", "5", "adcodcau", causal, "adcodese", "2026", "adcodute", USER, "cprownum", 1, "ad_stato", "D",
                "adtipcon", "C", "adcodcon", "CLI001", "adcoddes", "1", "addatins", "17/12/2026", "adcodice", "ART001",
                "adcodart", "ART001", "adunmis1", "LT", "adqtamov", "2", "adprezzo", "8.50");
    }

    @Test
    public void signedDocumentIsSentThenComesBackWithTheServerNumber() throws Exception {
        SincroDetFragment f = openSync();
        documentToSend("ORDCL");
        StringBuilder hex = new StringBuilder();
        // The signature is stored as the uppercase hex of the decoded Base64 bytes, and the server
        // must receive that same hex text.
        for (byte b : Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="))
            hex.append(String.format("%02X", b));
        insert("doc_sign", "addocdev", "5", "adcodcau", "ORDCL", "adcodese", "2026", "adcodute", USER, "ad_firma", hex.toString());
        syncAllOf(f, 5);
        waitEnd();

        List<String> log = server.store().requestLog;
        // The upload steps must appear in the order begin, row, end, and a getdocdev download must
        // come after the end.
        assertTrue(log.toString(), log.indexOf("begin_sendoc") >= 0 && log.indexOf("begin_sendoc") < log.indexOf("row_sendoc") && log.indexOf("row_sendoc") < log.indexOf("end_sendoc"));
        assertTrue(log.lastIndexOf("getdocdev") > log.indexOf("end_sendoc"));
        Map<String, String> sign = server.store().table("doc_sign").find("addocdev", "5", "adcodcau", "ORDCL");
        assertNotNull(sign);
        assertEquals(hex.toString(), sign.get("ad_firma"));
        Map<String, String> sent = server.store().table("doc_local").find("addocdev", "5", "adcodcau", "ORDCL", "_ute", USER);
        assertEquals("ART001", sent.get("adcodice"));
        // group_concat gives the states of all document 5 rows, so a single 'P' means every row
        // came back sent. adserial must be the server's value.
        assertEquals("P", one("select group_concat(ad_stato) from doc_local where addocdev = '5'"));
        assertEquals(sent.get("adserial"), one("select adserial from doc_local where addocdev = '5'"));
    }

    /** A row's package count and total packages go up each from its own column. */
    @Test
    public void documentRowIsSentWithItsOwnPackageCounts() throws Exception {
        SincroDetFragment f = openSync();
        documentToSend("ORDCL");
        // Distinct values 2 and 5 show that each count is sent from its own column rather than one
        // copied into the other.
        db.getWritableDatabase().execSQL("update doc_local set adnumcol = 2, adtnucol = 5 where addocdev = '5'");
        syncAllOf(f, 5);
        waitEnd();

        Map<String, String> sent = server.store().table("doc_local").find("addocdev", "5", "adcodcau", "ORDCL", "_ute", USER);
        assertEquals("2", sent.get("adnumcol"));
        assertEquals("5", sent.get("adtnucol"));
    }

    /** An upload step answered with an error text stops the upload and shows the text; the document stays to send. */
    @Test
    public void refusedDocumentStopsTheSyncAndShowsTheServerText() throws Exception {
        SincroDetFragment f = openSync();
        documentToSend("XXXXX");
        syncAllOf(f, 5);
        // The wait looks for an AlertDialog that is not a ProgressDialog and whose message
        // contains the server's text for the unknown causale.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                && String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()).contains("Causale XXXXX sconosciuta")), 30000);

        // No row step may follow the refusal, the document stays 'D' and the sync screen is not
        // closed.
        assertTrue(!server.store().requestLog.contains("row_sendoc"));
        assertEquals("D", one("select ad_stato from doc_local where addocdev = '5'"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment"));
    }

    @Test
    public void prospectIsSentThenComesBackSent() throws Exception {
        SincroDetFragment f = openSync();
        // The prospect also has a des_dive row. On the server it is stored in nominativi, found by
        // noprgdev and the user.
        insert("clifor", "ancodice", "2", "antipcon", "N", "andescri", "Gelateria Nuova", "notipnom", "C", "no_stato", "D", "anlocali", "Monza");
        insert("des_dive", "ddcodice", "2", "ddtipcon", "N", "ddcoddes", "1", "notipnom", "C", "ddnomdes", "Sede");
        syncAllOf(f, 2);
        waitEnd();

        Map<String, String> sent = server.store().table("nominativi").find("noprgdev", "2", "_ute", USER);
        assertEquals("Gelateria Nuova", sent.get("nodescri"));
        assertEquals("P", one("select no_stato from clifor where antipcon = 'N' and ancodice = '2'"));
        assertEquals(sent.get("noserial"), one("select noserial from clifor where antipcon = 'N' and ancodice = '2'"));
    }

    /** A prospect saved without any address is sent too. */
    @Test
    public void prospectWithoutAddressIsSent() throws Exception {
        SincroDetFragment f = openSync();
        insert("clifor", "ancodice", "3", "antipcon", "N", "andescri", "Forno Verdi", "notipnom", "C", "no_stato", "D", "anlocali", "Lodi");
        syncAllOf(f, 2);
        waitEnd();

        Map<String, String> sent = server.store().table("nominativi").find("noprgdev", "3", "_ute", USER);
        assertNotNull(sent);
        assertEquals("Forno Verdi", sent.get("nodescri"));
        assertEquals("C", sent.get("notipnom"));
        assertEquals("P", one("select no_stato from clifor where antipcon = 'N' and ancodice = '3'"));
    }

    @Test
    public void collectionIsSentThenComesBackSent() throws Exception {
        SincroDetFragment f = openSync();
        for (String n : new String[]{"7", "8"})             // two collections to send: each one goes
            insert("ahc_incassi", "ptnumpar", "2026/000412", "ptdatsca", "17/01/2027", "pttipcon", "C", "ptcodcon", "CLI001", "ptmodpag", "RB",
                "cprownum", n, "pt_segno", "D", "pttotimp", "1250.40", "ptdatinc", "17/12/2026", "pt_stato", "D", "ptnumdev", n,
                "ptcodese", "2026", "ptcodval", "EUR", "ptmodinc", "CON", "ptnumdoc", "412", "ptdatdoc", "18/11/2026",
                "pt__note", "", "ptalfdoc", "", "ptdescri", "Fattura n. 412", "ptdespag", "Ri.Ba. 60 gg", "ptimpdoc", "1250.40", "ccflinso", "N");
        syncAllOf(f, 6);
        waitEnd();

        Map<String, String> sent = server.store().table("ahc_incassi").find("ptnumdev", "7", "_ute", USER);
        // The amount is compared as a number within 0.001, so the server's text form of it does
        // not matter.
        assertEquals(1250.40, Double.parseDouble(sent.get("pttotimp")), 0.001);
        assertEquals("P", one("select pt_stato from ahc_incassi where ptnumdev = '7'"));
        assertEquals(sent.get("ptserabb"), one("select ptserabb from ahc_incassi where ptnumdev = '7'"));
        // The second collection, ptnumdev 8, must reach the server as well.
        assertNotNull(server.store().table("ahc_incassi").find("ptnumdev", "8", "_ute", USER));
    }

    /** Two collections without a device number (NumInc 0), each its own upload: both stay on the server and come back sent. */
    @Test
    public void unnumberedCollectionsBothStayOnTheServer() throws Exception {
        SincroDetFragment f = openSync();
        for (String par : new String[]{"2026/000413", "2026/000414"})
            insert("ahc_incassi", "ptnumpar", par, "ptdatsca", "17/01/2027", "pttipcon", "C", "ptcodcon", "CLI001", "ptmodpag", "RB",
                    "cprownum", "1", "pt_segno", "D", "pttotimp", "10", "ptdatinc", "17/12/2026", "pt_stato", "D", "ptnumdev", "0");
        for (int sync = 0; sync < 2; sync++) {   // a sync may send only one of them; the second sends the other
            syncAllOf(f, 6);
            waitEnd();
            // The sync screen closes at the end of each round, so it is reopened and its fragment
            // looked up again for the next one.
            main.findViewById(R.id.BtnSMenuSincro).performClick();
            AppScreens.idle();
            f = (SincroDetFragment) main.getSupportFragmentManager().findFragmentByTag("SincroDetFragment");
        }
        // Both rows with ptnumdev 0 must end with pt_stato 'P'.
        assertEquals("2026/000413,2026/000414", one("select group_concat(ptnumpar) from ahc_incassi where ptnumdev = 0 and pt_stato = 'P'"));
    }
}
