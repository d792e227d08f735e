package com.evlatro.idhoc3;

import static com.evlatro.idhoc3.DocumentJobsTest.row;
import static com.evlatro.idhoc3.DocumentJobsTest.settle;
import static com.evlatro.idhoc3.DocumentJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 29 from an account's sub-menu (SelectCicloDoc -> document levels -> DocForTypeDet head / rows / foot), job 32's mail,
 *  "non inviare" and edit actions of the device-document detail. */
@RunWith(RobolectricTestRunner.class)
public class DocumentChainJobsTest extends AppTestBase {

    main_activity main;

    /** Job 29: the account's Documenti -> Vendite -> its classes, causali and server documents -> one invoice's sections. */
    @Test
    public void accountDocumentsLeadToAServerInvoicesHeadRowsAndFoot() throws Exception {
        main = DocumentJobsTest.synced(this);
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        ListView accounts = main.findViewById(R.id.CliforList);
        for (int pos = 0; pos < accounts.getAdapter().getCount(); pos++) {   // the row's sub-menu button
            android.view.View r = accounts.getAdapter().getView(pos, null, accounts);
            if (DocumentJobsTest.shows(r, "Alimentari Rossi S.r.l.")) r.findViewById(R.id.btnDetailDisc).performClick();
        }
        AppScreens.idle();
        main.findViewById(R.id.BtnDetnaviDocumenti).performClick();
        AppScreens.idle();
        main.findViewById(R.id.BtnCliclodocVendite).performClick();
        settle();
        AppScreens.tap(main, "Fatture");
        settle();
        AppScreens.tap(main, "FATIM Fattura immediata");
        settle();
        assertTrue(AppScreens.texts(main).contains("Confermato"));       // the server's state code, as the list reads it
        AppScreens.tap(main, "412");
        waitUntil(() -> AppScreens.texts(main).contains("Righe FATIM n° 412"), 10000);
        List<String> rows = AppScreens.texts(main);
        assertTrue(rows.toString(), rows.containsAll(List.of("ART001", "8.700", "60.00", "-5.00", "495.90")));

        AppScreens.tap(main, main.getString(R.string.txBtnHead));
        List<String> head = AppScreens.texts(main);
        assertTrue(head.toString(), head.containsAll(List.of("Testata FATIM n° 412", "18-11-2026", "Confermato", "Alimentari Rossi S.r.l.",
                "Magazzino Rossi - Sesto", "Ri.Ba. 60 gg d.f.", "Mario Rossi")));

        AppScreens.tap(main, main.getString(R.string.txBtnFoot));
        List<String> foot = AppScreens.texts(main);
        assertTrue(foot.toString(), foot.containsAll(List.of("Piede FATIM n° 412", "755.90", "10.00", "749.40", "118.07", "869.47")));
    }

    /** Job 29: an account's Documenti keeps its own title, and its Vendite opens the classes, after another account's or a re-created process. */
    @Test
    public void accountDocumentsKeepTheirOwnAccountAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        main = DocumentJobsTest.synced(this);
        SelectCicloDocFragment first = SelectCicloDocFragment.newInstance("", "C", "CLI001", "", "", "", "", "Alimentari Rossi S.r.l.", "Clienti", main_activity.mDbase);
        SelectCicloDocFragment.newInstance("", "C", "CLI002", "", "", "", "", "Bar Centrale di Neri Luca", "Clienti", main_activity.mDbase);
        SelectCicloDocFragment.mDbase = null;   // as in a re-created process
        DocumentJobsTest.show(main, first);
        assertTrue(DocumentJobsTest.texts(first.getView()).contains("Alimentari Rossi S.r.l."));
        first.getView().findViewById(R.id.BtnCliclodocVendite).performClick();
        settle();
        assertTrue(AppScreens.texts(main).contains("Fatture"));
    }

    /** Opens the options of the device-document detail on screen and taps the entry showing {@code text}. */
    void option(String text) {
        main.getSupportFragmentManager().findFragmentByTag("DocumentDetailFragment").getView().findViewById(R.id.btn_option).performClick();
        AppScreens.idle();
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Job 32, mail: the PDF goes where the user picked and is attached to a mail to the document's delivery office. */
    @Test
    public void detailMailsThePdfToTheDeliveryOffice() throws Exception {
        main = DocumentJobsTest.synced(this);
        tapRow(main, "Ordine cliente");
        tapRow(main, "Inviato");
        settle();
        option(main.getString(R.string.txDialogPreviewEmail));
        settle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        java.io.File pdf = new java.io.File(main.getCacheDir(), "mail16.pdf");
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        Intent[] chooser = {null};   // the chooser comes once the PDF is written and the address looked up
        waitUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            return chooser[0] != null;
        }, 10000);
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // the office's address (ddcoddes 1) comes before the account's own (ordini@...)
        assertEquals(List.of("magazzino@alimentarirossi.it"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("ORDCL n° 16", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("In allegato il documento ORDCL n° 16.", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(android.net.Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(pdf.length() > 0);
    }

    /** Job 32, "non inviare" (dealer agents, a sent document to work): the server rejects it and the device's copy follows. */
    @Test
    public void dealerSetsASentDocumentNotToSend() throws Exception {
        synchronized (server.store()) {
            server.store().table("settings").find("_azi", COMPANY, "_ute", USER).putAll(java.util.Map.of("customkey", "emsib", "idflgdis", "D"));
            server.store().table("cloudcau").find("_azi", COMPANY, "idcodcau", "ORDCL").put("caflgdis", "A");
        }
        main = DocumentJobsTest.synced(this);
        tapRow(main, "Ordine cliente");
        settle();
        tapRow(main, "I miei ordini");
        settle();
        tapRow(main, "Da lavorare");
        settle();
        option("Non inviare");
        waitUntil(() -> "R".equals(row("select group_concat(distinct ad_stato) from doc_local where addocdev = '16'")), 20000);
        assertEquals("R", server.store().table("doc_local").find("addocdev", "16", "_ute", USER).get("ad_stato"));
    }

    /** Job 32, edit: a document still to send reopens in NewDocFragment and is saved again with a new line; a sent one is refused. */
    @Test
    public void editReopensADocumentToSendButNotASentOne() throws Exception {
        main = DocumentJobsTest.synced(this);
        android.database.sqlite.SQLiteDatabase w = main_activity.mDbase.getWritableDatabase();
        w.execSQL("create temp table copy as select * from doc_local where addocdev = '16'");
        w.execSQL("update copy set addocdev = '20', ad_stato = 'D', adserial = '', mvnumdoc = ''");
        w.execSQL("insert into doc_local select * from copy");
        tapRow(main, "Ordine cliente");
        tapRow(main, "20");
        settle();
        AppScreens.tap(main, main.getString(R.string.txBtnEdit));
        settle();
        androidx.fragment.app.DialogFragment doc = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        assertTrue(DocumentJobsTest.texts(DocumentJobsTest.view(doc, android.R.id.content)).contains("Alimentari Rossi S.r.l."));
        DocumentJobsTest.addLine(main, "ART001", "120", null);
        DocumentJobsTest.view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        DocumentJobsTest.window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        settle();
        assertEquals("D ART004 20\nD ART001 120", row("select ad_stato, adcodart, adqtamov from doc_local where addocdev = '20' order by cprownum"));

        tapRow(main, "Inviato");
        settle();
        AppScreens.tap(main, main.getString(R.string.txBtnEdit));
        assertTrue(DocumentJobsTest.texts(DocumentJobsTest.window(main, "GenericChooseDialogFragment")).contains(main.getString(R.string.txMessageDialogDocNotEdt)));
    }
}
