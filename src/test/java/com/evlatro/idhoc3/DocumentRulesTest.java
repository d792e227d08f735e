package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.enums.PriceCheckerType;
import com.evlatro.idhoc3.list.PriceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Rules documents rest on: list prices by quantity band, list discounts, line total and VAT; the save checks (job 39). */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest extends AppTestBase {

    private DatabaseHelper db;

    /** The price the line dialog asks for (SingleInsPresenter): customer CLI001 on list LIS01, document of 17/12/2026, the item's key as its key_list carries it. */
    private PriceResult price(String codart, String um, String qta, String vat) {
        return UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(new String[]{"ARCODART^" + codart}, new String[]{""}, context), um, qta,
                UtilityClass.getDataForQuery("17-12-2026"), "LIS01", "R", "", vat, false, UtilityClass.getProfilePreferences(context),
                codart, "C", "CLI001", db, "N", um, "CT", "", "12", "/", "", "", codart, vat, "EUR");
    }

    @Test
    public void listPriceByQuantityBandWithListDiscountAndVat() throws Exception {
        DocumentJobsTest.synced(this);
        db = main_activity.mDbase;

        assertEquals(8.90, price("ART001", "LT", "1", "22").getPrezzo(), 1e-9);
        PriceResult band = price("ART001", "LT", "120", "22");
        assertEquals(8.50, band.getPrezzo(), 1e-9);
        assertEquals(1020.0, band.getTotriga(), 1e-9);
        assertEquals(224.4, band.getImpiva(), 1e-9);

        // a list discount is a signed percentage chained on the price: -5 on 20 x 3.80
        PriceResult discounted = price("ART004", "CF", "20", "22");
        assertEquals(-5.0, discounted.getSconto1(), 1e-9);
        assertEquals(72.2, discounted.getTotriga(), 1e-9);
        // no list row for the item: no price
        assertEquals(0.0, price("NOART", "PZ", "1", "22").getPrezzo(), 1e-9);
    }

    /**
     * Job 39's save checks, switched on for ORDCL at the server: header discount over the limit, payment mandatory,
     * deposit over the total, zero prices blocked. Each refuses Save and close with its message until it is met.
     */
    @Test
    public void saveChecksRefuseTheDocumentUntilMet() throws Exception {
        synchronized (server.store()) {
            server.store().table("cloudcau").find("_azi", COMPANY, "idcodcau", "ORDCL")
                    .putAll(Map.of("idediscg", "S", "idedipgg", "S", "idacccog", "S", "idchkprz", "2"));
            server.store().table("clifor").find("ancodice", "CLI001").put("ancodpag", "");   // a customer without payment
        }
        main_activity main = DocumentJobsTest.synced(this);
        DocumentJobsTest.tapRow(main, "Ordine cliente");
        DialogFragment doc = DocumentJobsTest.newDocument(main, "Alimentari Rossi S.r.l.");
        DocumentJobsTest.addLine(main, "ART001", "120", null);
        TextView discount = DocumentJobsTest.view(doc, R.id.etScontoTestata1), deposit = DocumentJobsTest.view(doc, R.id.edNewDocAccont);

        discount.setText("10000");
        assertEquals(main.getString(R.string.discount_limit, "9.999,99"), refusal(doc));
        discount.setText("-5");
        assertEquals(main.getString(R.string.payment_mandatory_msg), refusal(doc));
        DocumentJobsTest.view(doc, R.id.tv_order_summary_payment).performClick();
        DocumentJobsTest.settle();
        pick(DocumentJobsTest.window(main, "FragmentVisualizer"), "RB60");
        deposit.setText("5000");
        assertEquals(main.getString(R.string.down_payment_alert_message), refusal(doc));
        deposit.setText("100");
        DocumentJobsTest.view(doc, R.id.BtnActSaveClose).performClick();
        AppScreens.idle();
        DocumentJobsTest.window(main, "GenericChooseDialogFragment").findViewById(R.id.BtnDialog1).performClick();
        DocumentJobsTest.settle();
        assertEquals("D -5 RB60 100.0", DocumentJobsTest.row("select distinct ad_stato, adscocl1, adcodpag, adaccont from doc_local where addocdev = '17'"));

        // a line the user priced at zero: the price check blocks the save
        doc = DocumentJobsTest.newDocument(main, "Bar Centrale di Neri Luca");
        DocumentJobsTest.addLine(main, "ART002", "10", "0");
        assertEquals(PriceCheckerType.Companion.getMessageWarning(PriceCheckerType.BLOCK, main), refusal(doc));
    }

    /** Save and close, then the alert it shows (dismissed) and nothing of the document written. */
    private static String refusal(DialogFragment doc) throws Exception {
        DocumentJobsTest.view(doc, R.id.BtnActSaveClose).performClick();
        DocumentJobsTest.settle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.dismiss();
        AppScreens.idle();
        assertEquals("", DocumentJobsTest.row("select ad_stato from doc_local where addocdev = '" + ((TextView) DocumentJobsTest.view(doc, R.id.txNewDocNumdoc)).getText() + "'"));
        return message;
    }

    /** Taps the row of a picker's list (RecyclerView) that shows text. */
    private static void pick(View root, String text) {
        androidx.recyclerview.widget.RecyclerView list = find(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);   // the picker's window is small under Robolectric: every row laid out
        for (int i = 0; i < list.getChildCount(); i++)
            if (String.join(" ", DocumentJobsTest.texts(list.getChildAt(i))).contains(text)) {
                list.getChildAt(i).performClick();
                AppScreens.idle();
                return;
            }
        throw new AssertionError("no row shows " + text + " in " + DocumentJobsTest.texts(list) + " of " + list.getAdapter().getItemCount());
    }

    private static androidx.recyclerview.widget.RecyclerView find(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
