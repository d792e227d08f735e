package com.evlatro.idhoc3;

import static com.evlatro.idhoc3.CartCollectionJobsTest.await;
import static com.evlatro.idhoc3.CartCollectionJobsTest.tapInWindows;
import static com.evlatro.idhoc3.CartCollectionJobsTest.tapInWindowsById;
import static com.evlatro.idhoc3.CartCollectionJobsTest.windowTexts;
import static com.evlatro.idhoc3.CartCollectionJobsTest.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 41-43: carts of an account, cart detail (activate, edit, document, delete), a statistic's item into a cart or the open document. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends AppTestBase {

    private main_activity main;
    private DatabaseHelper db;

    private String rows(String sql) {
        return DocumentJobsTest.row(sql);
    }

    private <T extends View> T inWindows(int id) {
        for (View w : windows()) {
            View v = w.findViewById(id);
            if (v != null && v.isShown()) return (T) v;
        }
        throw new AssertionError("no view " + id + " in " + windowTexts());
    }

    /** Customers list -> Alimentari Rossi's sub-menu -> its carts (CarrelloCauFragment). */
    private void openCartsOfAccount() throws Exception {
        main = DocumentJobsTest.synced(this);
        db = main_activity.mDbase;
        CartCollectionJobsTest.declineDemo();
        main.findViewById(R.id.BtnFMenuClienti).performClick();
        AppScreens.idle();
        await(() -> windowTexts().contains("Alimentari Rossi S.r.l."), "customers");
        ListView list = main.findViewById(R.id.CliforList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (DocumentJobsTest.texts(row).contains("Alimentari Rossi S.r.l.")) row.findViewById(R.id.btnDetailDisc).performClick();
        }
        AppScreens.idle();
        main.findViewById(R.id.BtnDetnaviCarrello).performClick();
        AppScreens.idle();
    }

    /** A user can answer the "empty the cart?" alert only once the price task's non-cancelable progress dialog is gone. */
    static void awaitPriceTask() {
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(progress), progress instanceof android.app.ProgressDialog);
        await(() -> !progress.isShowing(), "end of the price task");
    }

    /** New cart of causale ORDCL with 1 x ART001 picked in the multiple insertion, saved and closed. */
    private void newCart() throws Exception {
        tapInWindowsById(R.id.BtnCarrelloAdd);
        Spinner cau = inWindows(R.id.edNewCarrelloCodcau);
        for (int i = 0; i < cau.getCount(); i++)
            if ("ORDCL".equals(((Cursor) cau.getItemAtPosition(i)).getString(1))) cau.setSelection(i);
        AppScreens.idle();
        tapInWindowsById(R.id.BtnInsMultiplo);
        EditText search = inWindows(R.id.EdTopSearch);
        search.setText("ART001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DocumentJobsTest.settle();
        ListView found = inWindows(R.id.MultipleInsList);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, "items");
        View row = found.getAdapter().getView(0, null, found);
        row.findViewById(R.id.btn_plus).performClick();
        AppScreens.idle();
        tapInWindowsById(R.id.BtnActAdd);
        DocumentJobsTest.settle();
        tapInWindowsById(R.id.BtnActAdd);
        tapInWindows(main.getString(R.string.txEndcarYes));
    }

    /** Job 41: a cart made from the account's carts is written to art_carr and listed under its causale. */
    @Test
    public void newCartOfAnAccountIsStoredAndListed() throws Exception {
        openCartsOfAccount();
        newCart();
        assertEquals("CLI001 C ORDCL ART001 1.0", rows("select accodcon, actipcon, accodcau, accodice, acqtamov from art_carr"));
        assertTrue(windowTexts().toString(), windowTexts().contains("ORDCL - Ordine cliente") && !windowTexts().contains(main.getString(R.string.txEndcarMsg)));

        tapInWindowsById(R.id.HomeBtn);                     // main menu -> Carrello: accounts with carts -> their carts
        main.findViewById(R.id.BtnSMenuCarrello).performClick();
        AppScreens.idle();
        tapInWindows("CLI001 - Alimentari Rossi S.r.l.");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CarrelloCauFragment").isVisible());
        assertTrue(windowTexts().toString(), windowTexts().contains("ORDCL - Ordine cliente"));
    }
    /** Job 42: the cart's detail activates it for the account, turns it into a document, and deletes it. */
    @Test
    public void cartDetailActivatesMakesADocumentAndDeletes() throws Exception {
        openCartsOfAccount();
        newCart();
        tapInWindows("ORDCL - Ordine cliente");
        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows(main.getString(R.string.txDialogButtonActive));
        tapInWindows(main.getString(R.string.txDialogBtnActonly, "CLI001"));
        assertEquals("S", rows("select distinct acactive from art_carr"));

        // the popup's last entry (named as the cart) opens a new document whose multiple insertion offers the cart's rows
        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows("ORDCL - Ordine cliente");
        DocumentJobsTest.settle();
        tapInWindowsById(R.id.BtnActAdd);
        awaitPriceTask();
        tapInWindows(main.getString(R.string.txTextNoProfilo)); // the cart is kept
        DocumentJobsTest.settle();
        tapInWindowsById(R.id.BtnActSaveClose);
        tapInWindows(main.getString(R.string.txTextYesProfilo));
        DocumentJobsTest.settle();
        assertEquals("CLI001 ART001 1", rows("select adcodcon, adcodart, adqtamov from doc_local where adcodcau = 'ORDCL' and ad_stato = 'D'"));

        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows(main.getString(R.string.txDialogButtonDelete));
        tapInWindows(main.getString(R.string.txEnddocYes));
        assertEquals("", rows("select * from art_carr"));
    }

    /** Profile 1 enabled, with a cart of CLI001 (ORDCL) and one of CLI002 (OFFCL). */
    private void startWithTwoCarts() throws Exception {
        main = startMain();
        db = main_activity.mDbase;
        enableProfile(db, "1", USER, PASSWORD);
        CartCollectionJobsTest.declineDemo();
        db.getWritableDatabase().execSQL("insert into art_carr (itprofilo, accodcon, actipcon, accodcau, acdescau, acdescri, accodice, acqtamov, acflomag) values "
                + "('1', 'CLI001', 'C', 'ORDCL', 'Ordine cliente', 'Alimentari Rossi S.r.l.', 'ART001', '1', 'N'), "
                + "('1', 'CLI002', 'C', 'OFFCL', 'Offerta cliente', 'Bar Centrale', 'ART001', '1', 'N')");
    }

    /** Two carts screens made in turn, then shown in a re-created process (no helper yet): the first lists its own account's carts. */
    @Test
    public void cartsOfAnAccountShowTheirOwnAccountAfterRecreation() throws Exception {
        startWithTwoCarts();
        CarrelloCauFragment first = CarrelloCauFragment.newInstance("C", "CLI001", "", "", "Carrello", "Back", db);
        CarrelloCauFragment.newInstance("C", "CLI002", "", "", "Carrello", "Back", db);
        CarrelloCauFragment.mDbase = null;
        DocumentJobsTest.show(main, first);
        List<String> shown = windowTexts();
        assertTrue(shown.toString(), shown.contains("CLI001") && shown.contains("ORDCL - Ordine cliente") && !shown.contains("OFFCL - Offerta cliente"));
    }

    /** The same for the cart detail: the first of two shows its own cart's title. */
    @Test
    public void cartDetailShowsItsOwnCartAfterRecreation() throws Exception {
        startWithTwoCarts();
        CarrelloDetFragment first = CarrelloDetFragment.newInstance("C", "CLI001", "Alimentari Rossi S.r.l.", "", "ORDCL", "Ordine cliente", "Carrello", "Back", db);
        CarrelloDetFragment.newInstance("C", "CLI002", "Bar Centrale", "", "OFFCL", "Offerta cliente", "Carrello", "Back", db);
        CarrelloDetFragment.mDbase = null;
        DocumentJobsTest.show(main, first);
        assertTrue(windowTexts().toString(), windowTexts().contains(main.getString(R.string.txCarrelloDetTitle, "CLI001", "Alimentari Rossi S.r.l.", "ORDCL", "Ordine cliente")));
    }

    /** A new cart's multiple insertion tapped before a causale is picked waits for one: no crash, the editor stays. */
    @Test
    public void newCartMultipleInsertionWaitsForACausale() throws Exception {
        openCartsOfAccount();
        tapInWindowsById(R.id.BtnCarrelloAdd);
        tapInWindowsById(R.id.BtnInsMultiplo);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("InsMultipleLineFragment") == null
                && inWindows(R.id.edNewCarrelloCodcau).isShown());
    }

    /** Activating a cart for its account changes only this profile's rows: another profile's cart of the same keys stays as it was. */
    @Test
    public void cartActivationStaysInItsProfile() throws Exception {
        openCartsOfAccount();
        newCart();
        db.getWritableDatabase().execSQL("insert into art_carr (itprofilo, accodcon, actipcon, accodcau, accodice, acqtamov, acactive, acactgen) "
                + "values ('2', 'CLI001', 'C', 'ORDCL', 'ART001', '3', 'N', 'N')");
        tapInWindows("ORDCL - Ordine cliente");
        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows(main.getString(R.string.txDialogButtonActive));
        tapInWindows(main.getString(R.string.txDialogBtnActonly, "CLI001"));
        assertEquals("1 S\n2 N", rows("select itprofilo, acactive from art_carr order by itprofilo"));
    }

    /** Cart detail, "edit" (mode E): the stored line comes back in the editor; ART001 picked again with 2 is saved over it. */
    @Test
    public void cartEditChangesTheStoredLine() throws Exception {
        openCartsOfAccount();
        newCart();
        tapInWindows("ORDCL - Ordine cliente");
        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows(main.getString(R.string.txDialogButtonEdit));
        DocumentJobsTest.settle();
        ListView lines = inWindows(R.id.NewCarrelloList);   // the stored line is back in the editor
        assertEquals(List.of("ART001 - Olio extravergine di oliva 1 L", "1.00", "LT"), DocumentJobsTest.texts(lines.getAdapter().getView(0, null, lines)));
        tapInWindowsById(R.id.BtnInsMultiplo);
        EditText search = inWindows(R.id.EdTopSearch);
        search.setText("ART001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DocumentJobsTest.settle();
        ListView found = inWindows(R.id.MultipleInsList);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, "items");
        View row = found.getAdapter().getView(0, null, found);
        row.findViewById(R.id.btn_plus).performClick();
        row.findViewById(R.id.btn_plus).performClick();
        AppScreens.idle();
        tapInWindowsById(R.id.BtnActAdd);
        DocumentJobsTest.settle();
        tapInWindowsById(R.id.BtnActAdd);
        tapInWindows(main.getString(R.string.txEndcarNo));                 // written, the question closed, the cart kept open
        assertEquals("CLI001 C ORDCL ART001 2.0", rows("select accodcon, actipcon, accodcau, accodice, acqtamov from art_carr"));
        assertTrue(windowTexts().toString(), !windowTexts().contains(main.getString(R.string.txEndcarMsg)) && lines.isShown());
    }

    /**
     * Job 43: with no document open, an item tapped in a cart-managing statistic of the account goes to its active cart
     * through AddToCarrelloFragment (module version 300.013; the single-line insert is used only with a document open).
     */
    @Test
    public void statisticItemGoesToTheActiveCart() throws Exception {
        openCartsOfAccount();
        newCart();
        tapInWindows("ORDCL - Ordine cliente");
        tapInWindowsById(R.id.BtnCarrellodetOption);
        tapInWindows(main.getString(R.string.txDialogButtonActive));
        tapInWindows(main.getString(R.string.txDialogBtnActonly, "CLI001"));
        main.getSupportFragmentManager().popBackStack();   // back to the account's sub-menu
        main.getSupportFragmentManager().popBackStack();
        DocumentJobsTest.settle();
        tapInWindowsById(R.id.BtnDetnaviStatistiche);
        tapInWindows("Venduto per articolo del cliente");   // sdgescar S: its rows go to a cart
        tapInWindows(main.getString(R.string.txActYes));
        await(() -> windowTexts().contains("Pasta di semola Spaghetti 500 g"), "statistic rows");
        tapInWindows("Pasta di semola Spaghetti 500 g");
        DocumentJobsTest.settle();
        EditText qty = inWindows(R.id.edAddcarrQta);
        qty.setText("6");
        tapInWindowsById(R.id.BtnActAdd);
        DocumentJobsTest.settle();
        tapInWindows(main.getString(R.string.txBtnDiaRicalc));   // no price typed: recalculated from the price lists
        assertEquals("CLI001 C ORDCL 6.0 S", rows("select accodcon, actipcon, accodcau, acqtamov, acactive from art_carr where accodice = 'ART002'"));
        assertEquals("1.35 0.0", rows("select acprezzo, acscont1 from art_carr where accodice = 'ART002'"));
    }

    /**
     * Job 43 with a document open: its statistics button -> a cart-managing statistic with automatic cart (sdcaraut S)
     * -> the item tapped opens the single-line insert with the document's header and goes into the document.
     */
    @Test
    public void statisticItemGoesIntoTheOpenDocument() throws Exception {
        main = DocumentJobsTest.synced(this);
        db = main_activity.mDbase;
        CartCollectionJobsTest.declineDemo();
        DocumentJobsTest.tapRow(main, "Ordine cliente");
        androidx.fragment.app.DialogFragment doc = DocumentJobsTest.newDocument(main, "Alimentari Rossi S.r.l.");
        DocumentJobsTest.view(doc, R.id.BtnNewDocStats).performClick();
        DocumentJobsTest.settle();
        tapInWindows("Venduto per articolo del cliente");
        tapInWindows(main.getString(R.string.txActYes));
        await(() -> windowTexts().contains("Pasta di semola Spaghetti 500 g"), "statistic rows");
        tapInWindows("Pasta di semola Spaghetti 500 g");
        DocumentJobsTest.settle();
        View single = DocumentJobsTest.window(main, "single_item_selection_visualizer");
        ((android.widget.TextView) single.findViewById(R.id.view_4)).setText("3");
        DocumentJobsTest.settle();
        DocumentJobsTest.click(single, "OK");
        DocumentJobsTest.settle();
        DocumentJobsTest.view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        DocumentJobsTest.window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        DocumentJobsTest.settle();
        assertEquals("D CLI001 ART002 3 1.35 4.05", rows("select ad_stato, adcodcon, adcodart, adqtamov, adprezzo, netriga from doc_local "
                + "where adcodcau = 'ORDCL' and addocdev = '17'"));
        assertEquals("", rows("select * from art_carr"));
    }
}
