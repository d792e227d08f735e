package com.evlatro.idhoc3;

import static com.evlatro.idhoc3.DocumentJobsTest.addLine;
import static com.evlatro.idhoc3.DocumentJobsTest.choose;
import static com.evlatro.idhoc3.DocumentJobsTest.click;
import static com.evlatro.idhoc3.DocumentJobsTest.newDocument;
import static com.evlatro.idhoc3.DocumentJobsTest.row;
import static com.evlatro.idhoc3.DocumentJobsTest.settle;
import static com.evlatro.idhoc3.DocumentJobsTest.tapRow;
import static com.evlatro.idhoc3.DocumentJobsTest.view;
import static com.evlatro.idhoc3.DocumentJobsTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.evlatro.idhoc3.list.ContractFragmentMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 33's header popups (credit, notes & totals) and job 34's line options (latest price, gift, lots). */
@RunWith(RobolectricTestRunner.class)
public class DocumentHeaderLineJobsTest extends AppTestBase {

    main_activity main;

    /** ORDCL set at the server as given, then the main menu synced and the causale's device documents opened. */
    void start(Map<String, String> causale) throws Exception {
        synchronized (server.store()) {
            server.store().table("cloudcau").find("_azi", COMPANY, "idcodcau", "ORDCL").putAll(causale);
        }
        main = DocumentJobsTest.synced(this);
        tapRow(main, "Ordine cliente");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Save and close, confirmed. */
    void saveAndClose(DialogFragment doc) throws Exception {
        view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        settle();
    }

    /**
     * Job 33, credit: with the credit check on, the header shows the customer's credit less the documents not yet sent,
     * and tapping it opens the credit popup with the synced exposure, orders counting those documents too. A document
     * over the remaining credit is refused.
     */
    @Test
    public void creditPopupCountsTheDocumentsNotYetSent() throws Exception {
        start(Map.of("idchkfig", "S"));
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        addLine(main, "ART001", "120", null);   // 1020 + VAT 224.40
        saveAndClose(doc);

        doc = newDocument(main, "Alimentari Rossi S.r.l.");
        TextView credit = view(doc, R.id.txNewDocFido);
        assertEquals(main.getString(R.string.txCliforAnagFido) + UtilityClass.format("13755.6", 2), credit.getText().toString());
        credit.performClick();
        AppScreens.idle();
        View popup = window(main, "CliForFidoFragment");
        assertEquals(UtilityClass.format("15000", 2), text(popup, R.id.txCliforFidoFID));
        assertEquals(UtilityClass.format("850.40", 2), text(popup, R.id.txCliforFidoPAS));
        assertEquals(UtilityClass.format("3044.4", 2), text(popup, R.id.txCliforFidoORD));   // 1800 + 1244.40
        popup.findViewById(R.id.BtnActClose).performClick();
        AppScreens.idle();

        addLine(main, "ART001", "2000", null);   // 17000 + VAT: over the credit left
        view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        settle();
        assertEquals(main.getString(R.string.txMsgFido),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("1", row("select count(*) from doc_local where ad_stato in ('B', 'D')"));
    }

    /** The credit popup keeps its own customer's credit after another's opens or in a re-created process. */
    @Test
    public void creditPopupKeepsItsOwnCustomerAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        main = DocumentJobsTest.synced(this);
        CliForFidoFragment first = CliForFidoFragment.newInstance("V", "C", "CLI001", "Alimentari Rossi S.r.l.", "", "", "", "", "", "", main_activity.mDbase);
        CliForFidoFragment.newInstance("V", "C", "CLI002", "Bar Centrale di Neri Luca", "", "", "", "", "", "", main_activity.mDbase);
        CliForFidoFragment.mDbase = null;   // as in a re-created process
        first.show(main.getSupportFragmentManager(), "CliForFidoFragment");
        AppScreens.idle();
        assertEquals(UtilityClass.format("15000", 2), text(window(main, "CliForFidoFragment"), R.id.txCliforFidoFID));
    }

    /** The single-line dialog with the item chosen and, when given, the quantity typed (not yet confirmed). */
    View line(String item, String qty) throws Exception {
        DialogFragment doc = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewDocFragment");
        view(doc, R.id.BtnInsSingolo).performClick();
        AppScreens.idle();
        View single = window(main, "single_item_selection_visualizer");
        choose(single.findViewById(R.id.view_1), item);
        settle();
        if (qty != null) type(single, R.id.view_4, qty);
        return single;
    }

    static void type(View root, int id, String value) throws Exception {
        ((TextView) root.findViewById(id)).setText(value);
        settle();
    }

    /**
     * Job 34, latest price and gift (causale with the latest-price switch offered, gifts "taxable only"): the switch
     * prices the line from the customer's last sale instead of the list; a gifted line is saved with its gift flag,
     * and the notes & totals popup (job 33) keeps it out of the taxable total while its VAT is charged.
     */
    @Test
    public void latestPriceAndGiftLinesAndTheirTotals() throws Exception {
        start(Map.of("idultprg", "N", "idtipomu", "I"));
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        View single = line("ART001", "10");
        assertEquals("8.90000", text(single, R.id.view_6).trim());
        single.findViewById(R.id.switch_1).performClick();   // latest price: ultcost 8.70 at -5
        settle();
        assertEquals("8.70000 -5.00", text(single, R.id.view_6).trim() + " " + text(single, R.id.view_7).trim());
        click(single, "OK");
        settle();

        single = line("ART002", null);
        single.findViewById(R.id.switch_2).performClick();   // gift, then the quantity: 10 x 1.35 at 4%
        settle();
        type(single, R.id.view_4, "10");
        click(single, "OK");
        settle();

        view(doc, R.id.BtnInsNote).performClick();
        settle();
        View totals = window(main, "FragmentVisualizer");
        // rows 82.65 and the gift's 13.50 apart; the customer's -5 on both; the gift's VAT (0.54 -5%) joins the rows' VAT
        assertEquals("82.650 13.500 17.787 96.304", text(totals, R.id.tv_taxable_rows_value) + " " + text(totals, R.id.tv_taxable_gifted_value)
                + " " + text(totals, R.id.tv_total_tax_value) + " " + text(totals, R.id.tv_total_value));
        click(totals, "Chiudi");

        saveAndClose(doc);
        assertEquals("ART001 8.7 -5 82.65 N\nART002 1.35 0 13.5 I", row("select adcodart, adprezzo, adscont1, netriga, adflomag from doc_local "
                + "where addocdev = '17' order by adcodart"));
    }

    /**
     * Job 34, lots (a causale that moves stock: idflcasc): a lot-managed item needs a lot before the line is taken; the
     * lot list refuses a lot whose balance is short of the quantity and takes one that covers it; the lot is saved with
     * the row and its balance then counts the document.
     */
    @Test
    public void lotLineTakesALotThatCoversItsQuantity() throws Exception {
        start(Map.of("idflcasc", "-"));
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        View single = line("ART001", "170");
        click(single, "OK");
        settle();
        assertEquals(main.getString(R.string.batch_problem_msg_label),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(main.getString(R.string.txMsgLottoNodisp), pickLot(single, "L2026-10"));   // 160 left
        assertEquals(null, pickLot(single, "L2025-11"));                                       // 180 left
        click(window(main, "BatchFragment2"), "OK");
        settle();
        assertEquals("L2025-11", text(single, R.id.view_12));
        click(single, "OK");
        settle();
        saveAndClose(doc);
        assertEquals("ART001 170 L2025-11", row("select adcodart, adqtamov, adcodlot from doc_local where addocdev = '17'"));

        newDocument(main, "Alimentari Rossi S.r.l.");
        assertEquals(main.getString(R.string.txMsgLottoNodisp), pickLot(line("ART001", "20"), "L2025-11"));   // 10 left
    }

    /** Job 34, lots, ART001 also sold by the CF of 6 LT ("/"): 28 CF are 168 LT, more than L2026-10 holds. */
    @Test
    public void lotListConvertsTheQuantityOfTheItemsOtherUnit() throws Exception {
        synchronized (server.store()) {
            server.store().table("art_icol").find("cacodice", "ART001").putAll(Map.of("caunimis", "CF", "caoperat", "/", "camoltip", "6"));
        }
        start(Map.of("idflcasc", "-"));
        newDocument(main, "Alimentari Rossi S.r.l.");
        assertEquals(main.getString(R.string.txMsgLottoNodisp), pickLot(line("ART001", "28"), "L2026-10"));   // 160 left
    }

    /** Taps the line's lot field, then the lot in the list: the toast it shows, if any. */
    String pickLot(View single, String lot) throws Exception {
        org.robolectric.shadows.ShadowToast.reset();
        if (main.getSupportFragmentManager().findFragmentByTag("BatchFragment2") == null) {
            single.findViewById(R.id.view_12).performClick();
            settle();
        }
        View lots = window(main, "BatchFragment2");
        lots.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lots.layout(0, 0, 800, 1600);   // the dialog window gets no layout here: the lot list laid out as on a screen
        assertTrue(AppScreens.tap(lots, lot));
        settle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The older single-line dialog (modules below 300.008, the causale's switches given) on the line of the item, scanned in. */
    View olderLine(Map<String, String> causale, String item) throws Exception {
        synchronized (server.store()) {
            for (Map<String, String> m : server.store().table("modules").rows) m.put("modversione", "300.007");
        }
        start(causale);
        DialogFragment doc = newDocument(main, "Alimentari Rossi S.r.l.");
        view(doc, R.id.BtnInsBarcode).performClick();
        settle();
        View ins = window(main, "InsSingleLineFragment");
        DocumentLinesJobsTest.scan(ins.findViewById(R.id.edInssingCodart), item);
        ins.findViewById(R.id.BtnInsBarCodeN).performClick();
        settle();
        ins.findViewById(R.id.BtnActUndo).performClick();
        settle();
        ScreenSyncJobsTest.tapRow(view(doc, R.id.ListNewDoc), 0);
        settle();
        return window(main, "InsSingleLineFragment");
    }

    /** The older dialog's lot list for ART001 at 170 (a causale that moves stock). */
    View olderLotList() throws Exception {
        View ins = olderLine(Map.of("idflcasc", "-"), "ART001");
        type(ins, R.id.edInssingQta, "170");
        ins.findViewById(R.id.edInssingCodlot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
        return window(main, "batch_fragment");
    }

    /** Job 34 in the older dialog: OK in the lot list with no lot picked keeps the list open (no lot available). */
    @Test
    public void olderLotListWithNoLotPickedStaysOpen() throws Exception {
        click(olderLotList(), "OK");
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("batch_fragment"));
    }

    /** Job 34 in the older dialog: a lot short of the quantity keeps the lot list open; one that covers it closes it. */
    @Test
    public void olderLotListRefusesALotShortOfTheQuantity() throws Exception {
        View lots = olderLotList();
        DocumentLinesJobsTest.tapRecyclerRow(lots, "L2026-10");   // 160 left
        click(lots, "OK");
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("batch_fragment"));
        DocumentLinesJobsTest.tapRecyclerRow(lots, "L2025-11");   // 180 left
        click(lots, "OK");
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("batch_fragment"));
    }

    /** Job 34: the lot list re-created in a new process, after another item's was made, lists its own item's lots. */
    @Test
    public void lotListStaysItsOwnAfterAnotherOpensOrTheProcessIsRecreated() throws Exception {
        main = DocumentJobsTest.synced(this);
        InslottiFragment first = InslottiFragment.newInstance("ART001", main_activity.mDbase, new java.util.ArrayList<>(), 170, "LT");
        InslottiFragment.newInstance("ART002", main_activity.mDbase, new java.util.ArrayList<>(), 1, "CF");
        InslottiFragment.mDbase = null;                                     // as in a re-created process
        first.show(main.getSupportFragmentManager(), "InslottiFragment");
        settle();
        assertTrue(CartCollectionJobsTest.windowTexts().toString(), CartCollectionJobsTest.windowTexts().contains("L2025-11"));
    }

    /** Job 34 in the older dialog, ART001 also sold by the PZ of half a litre ("*" 2): 340 PZ are 170 LT, which L2025-11 covers. */
    @Test
    public void olderLotListConvertsTheQuantityOfTheItemsOtherUnit() throws Exception {
        synchronized (server.store()) {
            server.store().table("art_icol").find("cacodice", "ART001").putAll(Map.of("caunimis", "PZ", "caoperat", "*", "camoltip", "2"));
        }
        View ins = olderLine(Map.of("idflcasc", "-", "idediumu", "S"), "ART001");   // units editable
        ((android.widget.Spinner) ins.findViewById(R.id.spnInssingUm)).setSelection(1);   // [LT, PZ, CT]
        settle();
        type(ins, R.id.edInssingQta, "340");
        ins.findViewById(R.id.edInssingCodlot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
        View lots = window(main, "batch_fragment");
        DocumentLinesJobsTest.tapRecyclerRow(lots, "L2025-11");   // 180 left
        click(lots, "OK");
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("batch_fragment"));
    }

    /** Job 34, price lists (INGRO key, lists per row): the activity re-created while the list picker is up goes on, the picker empty. */
    @Test
    public void priceListPickerSurvivesRecreation() throws Exception {
        synchronized (server.store()) {
            for (Map<String, String> m : server.store().table("settings").rows) m.put("customkey", "INGRO");
        }
        olderLine(Map.of("idflglis", "S"), "ART001").findViewById(R.id.btnInssingSelContra).performClick();
        settle();
        FragmentVisualizer picker = (FragmentVisualizer) main.getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");
        assertTrue(picker.getChildFragmentManager().findFragmentByTag("list_selection") instanceof ContractFragmentMaster);

        // the line dialog under the picker is closed first: re-created, it lacks its document header (a fault of its own)
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InsSingleLineFragment")).dismissNow();
        main.recreate();                                   // as on a rotation
        settle();
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (a instanceof main_activity) main = (main_activity) a;
        picker = (FragmentVisualizer) main.getSupportFragmentManager().findFragmentByTag("FragmentVisualizer");
        assertNull(picker.getChildFragmentManager().findFragmentByTag("list_selection"));
    }

    /** Job 34: an item picked from the description list keeps its code when the code field is left next. */
    @Test
    public void itemPickedByDescriptionKeepsItsCode() throws Exception {
        start(Map.of());
        view(newDocument(main, "Alimentari Rossi S.r.l."), R.id.BtnInsSingolo).performClick();
        AppScreens.idle();
        View single = window(main, "single_item_selection_visualizer");
        choose(single.findViewById(R.id.view_2), "Olio extravergine");
        settle();
        single.findViewById(R.id.view_1).requestFocus();
        single.findViewById(R.id.view_4).requestFocus();
        settle();
        assertEquals("ART001", text(single, R.id.view_1));
    }
}
