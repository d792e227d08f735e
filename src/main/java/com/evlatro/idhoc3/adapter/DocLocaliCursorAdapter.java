/*
 * Binds rows of a cursor over locally stored documents into list items inflated from
 * doclocali_listitem. newView creates each item and shows or hides the taxable/tax and totals
 * containers according to hideImports. bindView fills in number, date, account, destination,
 * management reference, computed totals, a coloured status and any linked reference document from
 * the current cursor row. setCustomArguments supplies customkey, dealersAgent and the hide flag.
 * The flag affects only items created after that call, while the two strings are read on every
 * bind; when customkey is emsib (ignoring case), the account code and several status labels
 * change.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;

public class DocLocaliCursorAdapter extends CursorAdapter {
    private Context mContext;
    Resources mRes;
    private Cursor mCursor;

    /**
     * Static, so each newly built adapter replaces the helper seen by every instance.
     */
    private static DatabaseHelper mDbase;
    private boolean hideImports;

    /**
     * These view fields are reassigned by every newView and by some binds, so they refer to the
     * most recently touched item rather than to one row.
     */
    private TextView tvAccountDescription;
    private TextView tvAccountCode;

    private TextView tvDocRefercenId;
    private TextView tvDocRefercenDate;
    private TextView tvTaxable;
    private TextView tvTax;

    private LinearLayout importDocumentReferenceContainer;
    private LinearLayout taxableTaxContainer;
    private LinearLayout totalsContainer;
    private String customkey;
    private String dealersAgent;

    public DocLocaliCursorAdapter(Context context, Cursor c, DatabaseHelper dBase) {
        // Passing false means the cursor is not re-queried automatically when its data changes.
        super(context, c, false);

        mContext = context;
        mCursor = c;
        mDbase = dBase;
        mRes = context.getResources();
    }

    /**
     * Call before the list creates its items, since hideTaxable is stored as hideImports and read
     * only in newView.
     */
    public void setCustomArguments(String customkey, String dealersAgent, boolean hideTaxable) {
        this.customkey = customkey;
        this.dealersAgent = dealersAgent;
        this.hideImports = hideTaxable;
    }


    @Override
    public void bindView(View v, final Context context, final Cursor c) {

        // Columns read here without a -1 check must be in the cursor's query. A null addocdev or
        // addatins clears the text, so a recycled view keeps no earlier value.
        if (c.getString(c.getColumnIndex("addocdev")) != null) {
            ((TextView) v.findViewById(R.id.txDoclocNumdoc)).setText(c.getString(c.getColumnIndex("addocdev")));
            ((TextView) v.findViewById(R.id.txDoclocNumdoc)).setTextColor(mRes.getColor(R.color.blueb));
        } else {
            ((TextView) v.findViewById(R.id.txDoclocNumdoc)).setText("");
        }

        if (c.getString(c.getColumnIndex("addatins")) != null) {
            ((TextView) v.findViewById(R.id.txDoclocDatdoc)).setText(c.getString(c.getColumnIndex("addatins")).replace("/", "-"));
            ((TextView) v.findViewById(R.id.txDoclocDatdoc)).setTextColor(mRes.getColor(R.color.blueb));
        } else {
            ((TextView) v.findViewById(R.id.txDoclocDatdoc)).setText("");
        }

        // For emsib, the account code falls back from adcodcon to adnomdev when adcodcon is empty,
        // and the view is hidden when both are empty.
        if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
            tvAccountCode = v.findViewById(R.id.tv_account_code);
            String accountCode = c.getString(c.getColumnIndex("adcodcon"));
            if (accountCode == null || accountCode.isEmpty())
                accountCode = c.getString(c.getColumnIndex("adnomdev"));
            if (tvAccountCode != null) {
                tvAccountCode.setVisibility(accountCode != null && !accountCode.isEmpty() ? View.VISIBLE : View.GONE);
                tvAccountCode.setText(accountCode == null ? "" : accountCode);
            }
        } else {
            if (tvAccountCode != null)
                tvAccountCode.setVisibility(View.GONE);
        }

        // account_description may be missing from the query, hence the -1 check. andescri is then
        // read inside a try block, so if that column is also missing the fallback stays empty.
        int accountDescriptionColumnIndex = c.getColumnIndex("account_description");
        String accountDesription = accountDescriptionColumnIndex != -1 ? c.getString(accountDescriptionColumnIndex) : null;
        String fallbackDescription = "";
        if (accountDesription == null || accountDesription.isEmpty())
            try {
                fallbackDescription = c.getString(c.getColumnIndex("andescri"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        tvAccountDescription = v.findViewById(R.id.txDoclocDescon);
        if (tvAccountDescription != null) {
            if (accountDesription != null && !accountDesription.isEmpty())
                tvAccountDescription.setText(accountDesription);
            else if (fallbackDescription != null) {
                tvAccountDescription.setText(fallbackDescription);
            }
        }

        // The destination line joins adcoddes and ddnomdes with a space, e.g. D1 and North give D1
        // North. Without adcoddes the line is hidden even if a name exists.
        if ((TextView) v.findViewById(R.id.txDoclocDescSede) != null) {
            String destinationDescription = c.getString(c.getColumnIndex("adcoddes"));
            String destinationName = c.getString(c.getColumnIndex("ddnomdes"));
            if (destinationDescription != null && !destinationDescription.isEmpty()) {
                String toText = destinationName != null ? destinationDescription + " " + destinationName : destinationDescription;
                v.findViewById(R.id.txDoclocDescSede).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.txDoclocDescSede)).setText(toText.trim());
            } else {
                v.findViewById(R.id.txDoclocDescSede).setVisibility(View.GONE);
            }
        }

        // The management reference shows mvnumdoc, plus /mvalfdoc when a suffix exists, and is
        // hidden when there is no number.
        String documentNumber = c.getString(c.getColumnIndex("mvnumdoc"));
        String documentSuffix = c.getString(c.getColumnIndex("mvalfdoc"));
        if (documentNumber != null && !documentNumber.isEmpty()) {
            if (documentSuffix != null && !documentSuffix.isEmpty()) {
                v.findViewById(R.id.management_reference_container).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.txDoclocNumrif)).setText((c.getString(c.getColumnIndex("mvnumdoc")) + "/" + c.getString(c.getColumnIndex("mvalfdoc"))));
            } else {
                v.findViewById(R.id.management_reference_container).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.txDoclocNumrif)).setText((c.getString(c.getColumnIndex("mvnumdoc"))));
            }
        } else
            v.findViewById(R.id.management_reference_container).setVisibility(View.GONE);

        // Only the label's visibility changes here; when mvdatdoc is empty the date text is not
        // rewritten.
        String dateReferenceDocument = c.getString(c.getColumnIndex("mvdatdoc"));
        if (dateReferenceDocument != null && !dateReferenceDocument.isEmpty()) {
            v.findViewById(R.id.management_reference_date_label).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.txDoclocDatrif)).setText((c.getString(c.getColumnIndex("mvdatdoc")).replace("/", "-")));

        } else
            v.findViewById(R.id.management_reference_date_label).setVisibility(View.GONE);

        // Totals are computed, not read. The rounded netriga and total_impiva start the taxable
        // and tax values. Each extra pair (adspetra with rate adalitra, adspeinc with rate
        // adaliinc) then adds its amount to the taxable and amount/100 × rate, rounded, to the
        // tax, but only when both the amount and the rate are non-empty. Example: netriga 100,
        // total_impiva 22, adspetra 10 and adalitra 22 give taxable 110 and tax 24.2.
        String taxableString = c.getString(c.getColumnIndex("netriga"));
        String impostaString = c.getString(c.getColumnIndex("total_impiva"));
        String importabileString = c.getString(c.getColumnIndex("adspetra"));
        String impostaImportabileString = c.getString(c.getColumnIndex("adalitra"));

        double importoImponibileDouble = taxableString != null && !taxableString.isEmpty() ? UtilityClass.fromStringToDouble(taxableString) : 0.0;
        double importoImpostaSullaImmisioneDouble = impostaString != null && !impostaString.isEmpty() ? UtilityClass.fromStringToDouble(impostaString) : 0.0;
        // Both starting values are rounded with UtilityClass.getDigits("V"); the extra amounts
        // added later are not rounded themselves, only their tax shares.
        double importoImporatabileDouble = UtilityClass.round(importoImponibileDouble, UtilityClass.getDigits("V"));
        double importoImpostaSullaImmisioneArrotondata = UtilityClass.round(importoImpostaSullaImmisioneDouble, UtilityClass.getDigits("V"));
        if (importabileString != null && !importabileString.isEmpty()) {
            if (impostaImportabileString != null && !impostaImportabileString.isEmpty()) {
                importoImporatabileDouble += UtilityClass.fromStringToDouble(importabileString);
                importoImpostaSullaImmisioneArrotondata += UtilityClass.round((UtilityClass.fromStringToDouble(importabileString) / 100) * UtilityClass.fromStringToDouble(impostaImportabileString), UtilityClass.getDigits("V"));
            }
        }

        String speseString = c.getString(c.getColumnIndex("adspeinc"));
        String impostaSpeseString = c.getString(c.getColumnIndex("adaliinc"));
        if (speseString != null && !speseString.isEmpty()) {
            if (impostaSpeseString != null && !impostaSpeseString.isEmpty()) {
                double speseDouble = UtilityClass.fromStringToDouble(speseString);
                double impostaSpeseDouble = UtilityClass.fromStringToDouble(impostaSpeseString);

                importoImporatabileDouble += speseDouble;
                importoImpostaSullaImmisioneArrotondata += UtilityClass.round((speseDouble / 100) * impostaSpeseDouble, UtilityClass.getDigits("V"));
            }
        }


        ((TextView) v.findViewById(R.id.tv_taxable_value)).setText(UtilityClass.format(String.valueOf(importoImporatabileDouble), 2).trim());
        ((TextView) v.findViewById(R.id.tv_tax_value)).setText(UtilityClass.format(String.valueOf(importoImpostaSullaImmisioneArrotondata), 2).trim());
        // The total is the displayed taxable plus the displayed tax; in the example above it shows
        // 134.2 formatted to two decimals.
        double importoTotaleDouble = importoImporatabileDouble + importoImpostaSullaImmisioneArrotondata;
        ((TextView) v.findViewById(R.id.txDoclocTotdoc)).setText(UtilityClass.format(String.valueOf(importoTotaleDouble), 2));
        // A null ad_stato leaves both the status label and the reference-document block untouched,
        // and codes other than B, D, P, C and R leave the label as it was.
        if (c.getString(c.getColumnIndex("ad_stato")) != null) {

            if (c.getString(c.getColumnIndex("ad_stato")).equalsIgnoreCase("B")) {
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setText("Bozza");
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setTextColor(mRes.getColor(R.color.grey_pressed));
            }
            if (c.getString(c.getColumnIndex("ad_stato")).equalsIgnoreCase("D")) {
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setText("Da Inviare");
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setTextColor(mRes.getColor(R.color.it_red));
            }
            if (c.getString(c.getColumnIndex("ad_stato")).equalsIgnoreCase("P")) {
                String statusToSet = "Inviato";

                // For emsib with dealersAgent D, to_work_label replaces Inviato.
                if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
                    if (dealersAgent != null && dealersAgent.equalsIgnoreCase("D")) {
                        statusToSet = mContext.getString(R.string.to_work_label);
                    }

                }

                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setText(statusToSet);
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setTextColor(mRes.getColor(R.color.blueb));
            }
            if (c.getString(c.getColumnIndex("ad_stato")).equalsIgnoreCase("C")) {
                String statusToSet = "Validato";

                // For emsib, C shows shipped_label when adflgevd is S and dealersAgent is A;
                // otherwise D or A gives emsibeth_label, and any other agent keeps Validato.
                if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
                    if (dealersAgent != null) {
                        String flagEvaso = c.getString(c.getColumnIndex("adflgevd"));
                        if (flagEvaso != null && flagEvaso.equalsIgnoreCase("S") && dealersAgent.equalsIgnoreCase("A")) {
                            statusToSet = mContext.getString(R.string.shipped_label);
                        } else if (dealersAgent.equalsIgnoreCase("D") || dealersAgent.equalsIgnoreCase("A")) {
                            statusToSet = mContext.getString(R.string.emsibeth_label);
                        }
                    }
                }

                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setText(statusToSet);
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setTextColor(mRes.getColor(R.color.mnt_green));
            }
            if (c.getString(c.getColumnIndex("ad_stato")).equalsIgnoreCase("R")) {
                String statusToSet = "Rifiutato";

                // For emsib, R shows dealers_label for both D and A.
                if (customkey != null && customkey.equalsIgnoreCase("emsib")) {
                    if (dealersAgent != null && dealersAgent.equalsIgnoreCase("D")) {
                        statusToSet = mContext.getString(R.string.dealers_label);

                    } else if (dealersAgent != null && dealersAgent.equalsIgnoreCase("A")) {
                        statusToSet = mContext.getString(R.string.dealers_label);
                    }
                }

                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setText(statusToSet);
                ((TextView) v.findViewById(R.id.txDoclocStatodoc)).setTextColor(mRes.getColor(R.color.arancione));
            }

            // The linked document is shown only when adserrid is set and ref_addocdev is
            // non-empty, as ref_addocdev/ref_adcodute with ref_addatins as its date.
            View detailReferenceDocument = v.findViewById(R.id.reference_document_container);
            String adserridString = c.getString(c.getColumnIndex("adserrid"));
            if (adserridString != null && !adserridString.isEmpty()) {
                String refAddocdevString = DatabaseHelper.getFieldValue(c.getColumnIndex("ref_addocdev"), c);
                String refAdcoduteString = DatabaseHelper.getFieldValue(c.getColumnIndex("ref_adcodute"), c);
                String refAddatinsString = DatabaseHelper.getFieldValue(c.getColumnIndex("ref_addatins"), c);

                if (refAddocdevString != null  && !refAddocdevString.isEmpty()) {
                    detailReferenceDocument.setVisibility(View.VISIBLE);
                    String idReferenferenceDocument = refAddocdevString + "/" + refAdcoduteString;
                    ((TextView) v.findViewById(R.id.tv_reference_document_id)).setText(idReferenferenceDocument);
                    ((TextView) v.findViewById(R.id.tv_reference_document_date)).setText(refAddatinsString);
                } else {
                    detailReferenceDocument.setVisibility(View.GONE);
                }

            } else {
                detailReferenceDocument.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());

        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view to it.
        View v = li.inflate(R.layout.doclocali_listitem, parent, false);

        tvDocRefercenId = v.findViewById(R.id.tv_reference_document_id);
        tvDocRefercenDate = v.findViewById(R.id.tv_reference_document_date);
        tvAccountCode = v.findViewById(R.id.tv_account_code);

        importDocumentReferenceContainer = v.findViewById(R.id.reference_document_container);
        taxableTaxContainer = v.findViewById(R.id.local_document_taxable_tax_container);
        totalsContainer = v.findViewById(R.id.local_document_totals_container);

        // The hide flag applies only when the layout contains both containers.
        if (taxableTaxContainer != null && totalsContainer != null) {
            taxableTaxContainer.setVisibility(this.hideImports ? View.GONE : View.VISIBLE);
            totalsContainer.setVisibility(this.hideImports ? View.GONE : View.VISIBLE);
        }

        return v;
    }

}
