/*
 * Robolectric tests of the statistics, daily summary and cloud files screens, run against the test
 * server. Each test starts the main activity, enables profile 1 on its database and declines the
 * demo offer. It then taps through on-screen windows by text or id, using helpers on
 * CartCollectionJobsTest. Files the app asks to create are answered with files from a temporary
 * folder, which the tests read back as Excel, PDF or text. Started view intents are drained from
 * the activity shadow into the viewer field. Background work is waited for with await and
 * waitUntil rather than a single idle.
 */
package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 48-50: statistics with totals and Excel export, daily summary PDF, cloud files. */
@RunWith(RobolectricTestRunner.class)
public class StatsFilesJobsTest extends AppTestBase {
    /**
     * Files from this folder answer the create-document requests. JUnit deletes them after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private main_activity main;
    private DatabaseHelper db;

    /**
     * startMain comes first because the profile is enabled on main_activity.mDbase, which is read
     * once the activity exists. The demo offer is then declined.
     */
    private void start() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        CartCollectionJobsTest.declineDemo();
    }

    /**
     * Hands a new temporary file with this name to CartCollectionJobsTest.answerCreateDocument and
     * returns what that call gives back.
     */
    private File answerCreateDocument(String name) throws Exception {
        return CartCollectionJobsTest.answerCreateDocument(main, tmp.newFile(name));
    }

    /**
     * Last ACTION_VIEW intent seen. It is kept across calls because getNextStartedActivity removes
     * each intent it returns.
     */
    private Intent viewer;

    /** True once the app has started a viewer (ACTION_VIEW). */
    private boolean viewerStarted() {
        // Drains every started intent and keeps the last view intent. Once a viewer has been seen,
        // this keeps returning true.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (Intent.ACTION_VIEW.equals(i.getAction())) viewer = i;
        return viewer != null;
    }

    /** Job 48: statistics list -> detail, getdocstor download on request, totals, Excel export. */
    @Test
    public void statisticDownloadsShowsTotalsAndExportsExcel() throws Exception {
        start();
        // the statistics headers come last in the profile's set-up
        CartCollectionJobsTest.await(() -> android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "ahc_stodoc") > 0, "headers");
        main.findViewById(R.id.BtnFMenuStatistiche).performClick();
        AppScreens.idle();
        // The statistic is chosen by its title, and the Yes answer asks for its data, which must
        // make the app call getdocstor.
        CartCollectionJobsTest.tapInWindows("Fatturato per cliente");
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txActYes));
        // FATCLI: 18450.20 + 2310.50 for the two customers
        String total = UtilityClass.format("20760.70", UtilityClass.getDigits("T"), true);
        CartCollectionJobsTest.await(() -> CartCollectionJobsTest.windowTexts().contains(total), "total " + total);
        assertTrue(server.store().requestLog.contains("getdocstor"));
        ListView rows = null;
        // The detail list may sit in any window, so every window is searched and the first one
        // holding StatsDetList is used. Its two rows are the two customers.
        for (android.view.View w : CartCollectionJobsTest.windows()) if (rows == null) rows = w.findViewById(R.id.StatsDetList);
        assertEquals(2, rows.getAdapter().getCount());

        CartCollectionJobsTest.tapInWindowsById(R.id.BtnActOption);
        // Excel export from the options menu ends in a create-document request, which is answered
        // with stat.xls. The file is awaited until it is non-empty.
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.excel_export));
        File xls = answerCreateDocument("stat.xls");
        CartCollectionJobsTest.await(() -> xls.length() > 0, "xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet s = wb.getSheetAt(0);
            StringBuilder all = new StringBuilder();
            // Every cell of the first sheet is joined with '|', so a single contains check finds
            // the customer name and the total. The total appears as 20760.7.
            s.forEach(r -> r.forEach(c -> all.append(c.toString()).append('|')));
            assertTrue(all.toString(), all.toString().contains("Alimentari Rossi S.r.l."));
            assertTrue(all.toString(), all.toString().contains("20760.7"));
        }
    }

    /** Job 49: daily summary -> print: a PDF of the day's summary (due dates, collections) is written and opened. */
    @Test
    public void dailySummaryPrintsPdf() throws Exception {
        start();
        // Customers and due dates are synced first, so the summary has data to print.
        CartCollectionJobsTest.syncCustomersAndDueDates(main, db);
        main.findViewById(R.id.btn_summary).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.summary_master_label));
        CartCollectionJobsTest.tapInWindowsById(R.id.btn_option);
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txDialogButtonPrintInc));
        File picked = answerCreateDocument("summary.pdf");
        // The viewer start is awaited. Its intent must carry application/pdf and the Uri of the
        // picked file.
        CartCollectionJobsTest.await(this::viewerStarted, "viewer");
        Intent view = viewer;
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(picked), view.getData());                // the place picked holds the PDF opened
        PdfReader pdf = new PdfReader(picked.getPath());
        String text = PdfTextExtractor.getTextFromPage(pdf, 1, new SimpleTextExtractionStrategy());
        // Page 1 must hold the heading with the date from initDatDoc and both section labels.
        assertTrue(text, text.contains("RIEPILOGO AL " + UtilityClass.initDatDoc(main)));
        assertTrue(text, text.contains("Scadute") && text.contains("A scadere"));
        // the server's 500.00 "D" collection counts negative
        assertTrue(text, text.contains("Totale incassato: " + UtilityClass.format("-500", 2)));
    }

    /** Job 50: cloud files -> company files listing (getdmsfiles) -> a file downloaded into the place picked. */
    @Test
    public void cloudFilesListAndDownload() throws Exception {
        start();
        main.findViewById(R.id.BtnFMenuCloudFiles).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txBtnFileAzi));
        CartCollectionJobsTest.tapInWindows("Listini");
        CartCollectionJobsTest.tapInWindows("listino_vendita_2026.txt");
        File got = answerCreateDocument("listino.txt");
        CartCollectionJobsTest.await(() -> got.length() > 0, "download");
        // The downloaded text must equal the stub server's file on disk, read relative to the
        // working directory and decoded as UTF-8 on both sides.
        byte[] want = Files.readAllBytes(Paths.get("stubs/server/data/dms/aziendali/AZ01/Listini/listino_vendita_2026.txt"));
        assertEquals(new String(want, "UTF-8"), new String(Files.readAllBytes(got.toPath()), "UTF-8"));
    }

    /** Job 50: a file the server no longer has (404): nothing is opened and the failure is shown. */
    @Test
    public void cloudFileMissingOnTheServerIsNotOpened() throws Exception {
        start();
        main.findViewById(R.id.BtnFMenuCloudFiles).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txBtnFileAzi));
        CartCollectionJobsTest.tapInWindows("Listini");
        // The listing is awaited before the file is removed from the server store, so the entry is
        // still shown to tap while the download finds it gone.
        CartCollectionJobsTest.await(() -> CartCollectionJobsTest.windowTexts().contains("listino_vendita_2026.txt"), "listing");
        server.store().files.remove("dms/aziendali/AZ01/Listini/listino_vendita_2026.txt");
        CartCollectionJobsTest.tapInWindows("listino_vendita_2026.txt");
        // The picked file is still answered, so the download runs. The failure must show as a
        // toast naming the file, and no viewer may start.
        answerCreateDocument("listino.txt");
        String shown = main.getString(R.string.fileNotFoundMessage, "listino_vendita_2026.txt");
        CartCollectionJobsTest.await(() -> shown.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), "failure toast");
        assertFalse(viewerStarted());
    }

    /** Job 50: a downloaded company file opened again (openFile) goes to the viewer as a content Uri it may read. */
    @Test
    public void downloadedFileOpensAgainThroughAContentUri() throws Exception {
        start();
        // The downloader is built without the screens and run against a temporary file. Its first
        // view intent is drained by viewerStarted, so the next started intent read below comes
        // from openFile.
        FileDownloader file = FileDownloader.newInstance("Listini", "listino_vendita_2026.txt", UtilityClass.TIPFILEAZIENDA, "F", null, null, null, main);
        file.downloadFile(Uri.fromFile(tmp.newFile("listino.txt")), "text/plain");
        CartCollectionJobsTest.await(this::viewerStarted, "download");
        file.openFile();
        // Opening the file again must pass a content Uri with the read-grant flag set.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("content", again.getData().getScheme());
        assertTrue((again.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Job 50: a downloaded file that no installed app views: the failure is shown and the app goes on. */
    @Test
    public void downloadedFileWithNoViewerShowsTheFailure() throws Exception {
        start();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The message then shown must contain the ACTION_VIEW action
        // string.
        shadowOf(main.getApplication()).checkActivities(true);      // no viewer installed
        FileDownloader.newInstance("Listini", "listino_vendita_2026.txt", UtilityClass.TIPFILEAZIENDA, "F", null, null, null, main)
                .downloadFile(Uri.fromFile(tmp.newFile("listino.txt")), "text/plain");
        CartCollectionJobsTest.await(() -> CartCollectionJobsTest.windowTexts().contains(Intent.ACTION_VIEW), "no-viewer message");
    }

    /** Job 49: a due date on the summary's date counts in the summary screen's to-expire total. */
    @Test
    public void summaryCountsADueDateOnTheSummaryDate() throws Exception {
        start();
        // The due date is the summary date from initDatDoc with its dashes turned into slashes, so
        // the row falls on the summary's own day.
        db.getWritableDatabase().execSQL("insert into partite (itprofilo, pttipcon, ptcodcon, ptnumpar, ptdatsca, ptimpdoc, ptcodval) values ('1', 'C', 'CLI001', '2026/000999', ?, '321.50', 'EUR')",
                new Object[]{UtilityClass.initDatDoc(main).replace('-', '/')});
        main.findViewById(R.id.btn_summary).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.summary_master_label));
        // The amount is formatted with the digits for 'Q' and trimmed before it is looked for in
        // the windows.
        String due = UtilityClass.format("321.50", UtilityClass.getDigits("Q")).trim();
        CartCollectionJobsTest.await(() -> CartCollectionJobsTest.windowTexts().contains(due), "to-expire total " + due);
    }

    /** Job 50: Back pressed as soon as a folder's listing arrives: its delayed loading-bar update must not crash. */
    @Test
    public void backRightAfterFolderListingDoesNotCrash() throws Exception {
        start();
        main.findViewById(R.id.BtnFMenuCloudFiles).performClick();
        AppScreens.idle();
        CartCollectionJobsTest.tapInWindows(main.getString(R.string.txBtnFileAzi));
        CartCollectionJobsTest.tapInWindows("Listini");
        // Back is pressed as soon as the loading bar is no longer shown, that is, right after the
        // listing arrives.
        waitUntil(() -> !main.findViewById(R.id.waiting_call_bar).isShown(), 20000);
        main.onBackPressed();
        // The main looper is moved on one second in 100 ms steps, so any delayed update to the bar
        // runs after Back. The company-files button text must still be on screen.
        for (int k = 0; k < 10; k++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(CartCollectionJobsTest.windowTexts().contains(main.getString(R.string.txBtnFileAzi)));
    }
}
