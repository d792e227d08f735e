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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 41-43: carts of an account, cart detail, adding a statistic's item to a cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends AppTestBase {

    private main_activity main;
    private DatabaseHelper db;

    private String rows(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder b = new StringBuilder();
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 && b.length() > 0 ? "\n" : i > 0 ? " " : "").append(c.getString(i));
            return b.toString();
        }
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
}
