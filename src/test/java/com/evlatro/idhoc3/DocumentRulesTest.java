package com.evlatro.idhoc3;

import static org.junit.Assert.assertEquals;

import com.evlatro.idhoc3.list.PriceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the document lines rest on: list prices by quantity band, list discounts, line total and VAT. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest extends AppTestBase {

    private DatabaseHelper db;

    /** The price the line dialog asks for (SingleInsPresenter): customer CLI001 on list LIS01, document of 17/12/2026. */
    private PriceResult price(String codart, String um, String qta, String vat) {
        return UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(new String[]{""}, new String[]{""}, context), um, qta,
                UtilityClass.getDataForQuery("17-12-2026"), "LIS01", "R", "", vat, false, UtilityClass.getProfilePreferences(context),
                codart, "C", "CLI001", db, "N", um, "CT", "", "12", "*", "", "", codart, vat, "EUR");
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

        // a list discount is a signed percentage chained on the price: +5 on 20 x 3.80
        PriceResult discounted = price("ART004", "CF", "20", "22");
        assertEquals(5.0, discounted.getSconto1(), 1e-9);
        assertEquals(79.8, discounted.getTotriga(), 1e-9);
        // no list row for the item: no price
        assertEquals(0.0, price("NOART", "PZ", "1", "22").getPrezzo(), 1e-9);
    }
}
