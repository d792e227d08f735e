/*
 * Shows the header of one locally stored document: status, dates, customer, payment terms,
 * discounts, bank and destination. Callers build it through newInstance, which puts the document
 * keys in the argument Bundle and sets the shared database helper. onCreate reads those keys back
 * into fields, and onCreateView inflates the layout and calls popolaHead. popolaHead reads the
 * first matching row from the local-documents table into the views and sets a click listener on
 * the detail button. The listener runs a second query on the same table to get the linked
 * document's keys and opens its detail view.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;

import java.util.List;

public class HeadLocFragment extends Fragment {

    private View mContentView;
    private TextView txTitle, txDatDoc, txStatoDoc, txPagamen, txScocl1, txScocl2, txScoPag;

    private TextView txCliente, txDatEva, txSede;
    private TextView txBank, txBankLabel;
    private Button btnHead, btnRow, btnFoot;
    private LinearLayout codestContainer, pecContainer, importDocumentReferenceContainer;
    private TextView txPec, txCoddest, txCodDestLabel, tvDocRefercenId, tvDocRefercenDate;

    private ImageView buttonDet;
    Context mContext;
    Resources mRes;
    /**
     * Profile record from preferences; its "_id" value is passed as the last argument of every
     * query here.
     */
    Record mRec;
    Cursor mDocLocali;
    String mTitle, mBckText;
    static DatabaseHelper mDbase;
    boolean mCloseDetail = true;
    private String mDealersAgent;

    /**
     * Document keys copied from the arguments in onCreate; popolaHead and the detail listener use
     * them as query filters.
     */
    String mCatdoc, mTipdoc, mCodcon, mTipcon, mFlveac, mNumdoc, mCodese;
    private String mCustomkey;

    /**
     * Arguments go into the fragment's Bundle, so each instance keeps its own and gets them back
     * when re-created. The database helper is shared by all instances.
     */
    public static HeadLocFragment newInstance(String flvean, String tipcon, String codcon,
                                                 String desCon, String catdoc, String tipdoc,
                                                 String numdoc, String codese, String customKey,
                                                 String dealersAgent, String aTitle, String backText,
                                                 DatabaseHelper aDbase) {
        HeadLocFragment moduleFragment = new HeadLocFragment();
        Bundle args = new Bundle();
        args.putString("title", aTitle);
        args.putString("back_text", backText);
        args.putString("catdoc", catdoc);
        args.putString("tipdoc", tipdoc);
        args.putString("codcon", codcon);
        args.putString("tipcon", tipcon);
        args.putString("flveac", flvean);
        args.putString("numdoc", numdoc);
        args.putString("codese", codese);
        args.putString("customkey", customKey);
        args.putString("dealers_agent", dealersAgent);
        moduleFragment.setArguments(args);
        // The field is static, so each call replaces the helper used by every existing instance
        // too.
        mDbase = aDbase;

        return moduleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the key fields stay null and are still used as query values later.
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("back_text");
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mNumdoc = args.getString("numdoc");
            mCodese = args.getString("codese");
            mCustomkey = args.getString("customkey");
            mDealersAgent = args.getString("dealers_agent");
        }
        // Replaced by whatever UtilityClass.helper returns for the hosting activity and the
        // current helper, before any view is built.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // No containing frame: nothing to display
            return null;
        }
        mContext = getActivity();
        mContentView = inflater.inflate(R.layout.headloc_fragment, container, false);
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = mContext.getResources();
        // Must run last, because popolaHead reads mContentView, mRec and mRes, which are set just
        // above.
        popolaHead();

        return mContentView;
    }

    public void popolaHead() {

        txTitle = mContentView.findViewById(R.id.txHeadTitle);
        txDatDoc = mContentView.findViewById(R.id.txHeadDatDoc);
        txDatEva = mContentView.findViewById(R.id.txHeadDataEva);
        txStatoDoc = mContentView.findViewById(R.id.txHeadStatoDoc);
        txCliente = mContentView.findViewById(R.id.txHeadCliente);
        txPagamen = mContentView.findViewById(R.id.txHeadPagamen);
        txScocl1 = mContentView.findViewById(R.id.txHeadScocl1);
        txScocl2 = mContentView.findViewById(R.id.txHeadScocl2);
        txScoPag = mContentView.findViewById(R.id.txHeadScoPag);
        txBankLabel = mContentView.findViewById(R.id.tv_bank_label);
        txBank = mContentView.findViewById(R.id.tv_bank);
        txSede = mContentView.findViewById(R.id.txHeadSede);
        buttonDet = mContentView.findViewById(R.id.btnDet);

        // The label only changes when the layout contains it; several other views get the same
        // null check.
        if (txBankLabel != null) {
            txBankLabel.setText(mRes.getString(R.string.bank_label, ":"));
        }

        // Filters by document number, document type and codese plus the profile id. Only the first
        // row is read, so if several rows match, the rest are ignored.
        Cursor lCursore = mDbase.execQuery(
                mDbase.getDocLocaliTable(),
                DocLocaliTable.COLUMNS,
                "addocdev=? AND adcodcau=? AND adcodese=?",
                new String[]{mNumdoc, mTipdoc, mCodese},
                null,
                null,
                null,
                mRec.get("_id")
        );

        // With no matching row, every view keeps its layout text and only the cursor close and the
        // click listener below run.
        if (lCursore.moveToFirst()) {
            this.txTitle.setText(getString(R.string.txHeadtitle, mTipdoc, mNumdoc));
            // Slashes in the stored date become dashes, so a/b/c is shown as a-b-c.
            this.txDatDoc.setText(lCursore.getString(lCursore.getColumnIndex("addatins")).replace("/", "-"));
            String adTipInt = lCursore.getString(lCursore.getColumnIndex("adtipint"));
            this.txPagamen.setText(lCursore.getString(lCursore.getColumnIndex("padescri")));
            // Each discount value goes through UtilityClass.format with 2 as the second argument.
            this.txScocl1.setText(UtilityClass.format(lCursore.getString(lCursore.getColumnIndex("adscocl1")), 2));
            this.txScocl2.setText(UtilityClass.format(lCursore.getString(lCursore.getColumnIndex("adscocl2")), 2));
            this.txScoPag.setText(UtilityClass.format(lCursore.getString(lCursore.getColumnIndex("adscopag")), 2));
            // When adtipint is "N" (any case) the name in adnomdev is shown, otherwise the code in
            // adcodcon; andescri is appended after " - ", e.g. "C01" and "X" give "C01 - X".
            String cliTxt = ((adTipInt != null && adTipInt.equalsIgnoreCase("N")) ? lCursore.getString(lCursore.getColumnIndex("adnomdev")) : lCursore.getString(lCursore.getColumnIndex("adcodcon"))) + " - " + lCursore.getString(lCursore.getColumnIndex("andescri"));
            String datEvaTxt = "";
            String datEva = lCursore.getString(lCursore.getColumnIndex("addateva"));
            String flgSed = lCursore.getString(lCursore.getColumnIndex("adflgsed"));
            String dCodDes = lCursore.getString(lCursore.getColumnIndex("adcoddes"));
            String sede;
            // The destination name comes from adnomdev when adflgsed is "S", otherwise from
            // ddnomdes.
            if (flgSed != null && flgSed.equalsIgnoreCase("S")) {
                sede = lCursore.getString(lCursore.getColumnIndex("adnomdev"));
            } else {
                sede = lCursore.getString(lCursore.getColumnIndex("ddnomdes"));
            }
            String codiceBanca = lCursore.getString(lCursore.getColumnIndex("adcodban"));
            String descBanca = lCursore.getString(lCursore.getColumnIndex("addesban"));
            String descBancaCompleta = "";
            String codSedeTxt = "";

            // A stored value of "//" counts as no date, so the field is left empty.
            if (datEva != null && !datEva.equalsIgnoreCase("//")) {
                datEvaTxt = datEva.replace("/", "-");
            }
            if (codiceBanca != null) {
                // A missing or empty description drops the separator: "B1" alone gives "B1", with
                // "Main" it gives "B1 - Main". With no bank code the text stays empty.
                descBancaCompleta = codiceBanca + (descBanca != null && !descBanca.isEmpty() ? " - " + descBanca : "");
            }

            if (txCliente != null) {
                txCliente.setText(cliTxt);
            }
            if (txDatEva != null) {
                txDatEva.setText(datEvaTxt);
            }
            if (this.txBank != null) {
                this.txBank.setText(descBancaCompleta);
            }
            // The destination is shown only for rows whose adtipint is not "N" and that have a
            // destination code; otherwise the field is cleared.
            if ((adTipInt == null || !adTipInt.equalsIgnoreCase("N")) && dCodDes != null) {
                codSedeTxt = dCodDes + (sede != null && !sede.isEmpty() ? " - " + sede : "");
            }
            if (txSede != null) {
                txSede.setText(codSedeTxt);
            }
            // Each status test compares the same ad_stato value, so at most one block matches; any
            // other letter leaves the status view as the layout set it.
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("B")) {
                this.txStatoDoc.setText("Bozza");
                this.txStatoDoc.setTextColor(mRes.getColor(R.color.grey_pressed));
            }
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("P")) {
                String txStato = "Inviato";
                // For the "emsib" custom key, dealers_agent "D" replaces the sent label with a
                // string resource.
                if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                    if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                        txStato = mContext.getString(R.string.to_work_label);
                    }
                }
                this.txStatoDoc.setText(txStato);
                this.txStatoDoc.setTextColor(mRes.getColor(R.color.blueb));
            }
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("D")) {
                this.txStatoDoc.setText("Da Inviare");
                this.txStatoDoc.setTextColor(mRes.getColor(R.color.it_red));
            }
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("C")) {
                String txStato = "Validato";
                // For "emsib", either "D" or "A" gives the same resource label instead of
                // "Validato".
                if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                    if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                        txStato = mContext.getString(R.string.emsibeth_label);
                    } else if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("A")) {
                        txStato = mContext.getString(R.string.emsibeth_label);
                    }
                }
                this.txStatoDoc.setText(txStato);
                this.txStatoDoc.setTextColor(mRes.getColor(R.color.mnt_green));
            }
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("R")) {
                String txStato = "Rifiutato";
                // As for status C, both "D" and "A" under "emsib" use the same resource label.
                if (mCustomkey != null && mCustomkey.equalsIgnoreCase("emsib")) {
                    if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("D")) {
                        txStato = mContext.getString(R.string.dealers_label);
                    } else if (mDealersAgent != null && mDealersAgent.equalsIgnoreCase("A")) {
                        txStato = mContext.getString(R.string.dealers_label);
                    }
                }
                this.txStatoDoc.setText(txStato);
                this.txStatoDoc.setTextColor(mRes.getColor(R.color.arancione));
            }

            // The detail button is shown only for status C; its listener is attached below in
            // every case.
            if (lCursore.getString(lCursore.getColumnIndex("ad_stato")).equalsIgnoreCase("C")) {
                buttonDet.setVisibility(View.VISIBLE);
            } else {
                buttonDet.setVisibility(View.GONE);
            }


            // These views are looked up only when a row was found, so they stay null if the query
            // returned nothing.
            codestContainer = mContentView.findViewById(R.id.codest_container);
            pecContainer = mContentView.findViewById(R.id.pec_container);
            txCodDestLabel = mContentView.findViewById(R.id.coddest_label);
            txPec = mContentView.findViewById(R.id.pec_value);
            txCoddest = mContentView.findViewById(R.id.coddest_value);

            // The stored version preference must parse as a number; at 300.003 or higher the PEC
            // and receiver code rows are shown.
            if (Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)) >= 300.003) {
                if (codestContainer != null && pecContainer != null) {
                    codestContainer.setVisibility(View.VISIBLE);
                    pecContainer.setVisibility(View.VISIBLE);
                }
                if (txPec != null && txCoddest != null) {
                    // PEC and receiver code are filled only when the label view also exists.
                    if (txCodDestLabel != null) {
                        txCodDestLabel.setText(mContext.getString(R.string.receiver_code_label, ":"));
                        txPec.setText(lCursore.getString(lCursore.getColumnIndex("adpecfat")));
                        txCoddest.setText(lCursore.getString(lCursore.getColumnIndex("adcodest")));
                    }
                }
            } else {
                // Hides both containers, but only when the two value views were found.
                if (txPec != null && txCoddest != null) {
                    codestContainer.setVisibility(View.GONE);
                    pecContainer.setVisibility(View.GONE);
                }
            }


        }

        // Closed after all reads; the listener below runs its own query each time it is clicked.
        lCursore.close();

        buttonDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Cursor cursor;
                String mvnumdoc, mvAlfDoc, mSerDge;

                // Matches on five keys, including the category and flag that the header query does
                // not use, to get the linked document's number, alphabetic part and adserdge
                // value.
                cursor = mDbase.execQuery(mDbase.getDocLocaliTable(),
                        new String[]{"adserdge", "mvnumdoc", "mvalfdoc"},
                        "adcatdoc =? AND adcodcau =? AND adcodese =? AND addocdev =? AND adflveac =?",
                        new String[]{mCatdoc, mTipdoc, mCodese, mNumdoc, mFlveac},
                        null,
                        null,
                        null,
                        mRec.get("_id"));

                // Nothing opens when no row matches; the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    mvnumdoc = cursor.getString(cursor.getColumnIndex("mvnumdoc"));
                    mvAlfDoc = cursor.getString(cursor.getColumnIndex("mvalfdoc"));
                    mSerDge = cursor.getString(cursor.getColumnIndex("adserdge"));

                    // Empty strings and nulls are passed for the arguments this header does not
                    // have; the helper is handed on so the detail view uses the same database.
                    UtilityClass.callDocForTypeDetFragment(mContext, mFlveac, mTipcon, mCodcon, "",
                            mCatdoc, "", mvnumdoc, mvAlfDoc, mSerDge, null, null, mDbase, false);
                }
                cursor.close();
            }
        });
    }

    /**
     * Fills a reference row from the document that a given reference text points to. Empty or null
     * text hides the container. The lookup result must hold at least three items: items 0 and 1
     * are joined with "/" and item 2 is the date, e.g. ["A", "12", d] shows "A/12" and d. An empty
     * or null result hides the container.
     */
    private void setImportDocumentReference(String referenceText, TextView tvReference, TextView tvDate, LinearLayout containerLL) {
        List<String> customerDetails;
        if (referenceText != null && !referenceText.isEmpty()) {
            customerDetails = DocumentModelDB.getImportDocumentReference(referenceText, UtilityClass.getIDProfilo(mContext), mDbase);
            if (tvReference != null && tvDate != null && customerDetails != null && !customerDetails.isEmpty()) {
                tvReference.setText(customerDetails.get(0) + "/" + customerDetails.get(1));
                tvDate.setText(customerDetails.get(2));
                // In this branch the container is made visible without a null check, so a
                // container must be passed whenever both text views are present.
                containerLL.setVisibility(View.VISIBLE);
            } else {
                if (containerLL != null) {
                    containerLL.setVisibility(View.GONE);
                }
            }
        } else {
            if (containerLL != null) {
                containerLL.setVisibility(View.GONE);
            }
        }
    }

}
