package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.evlatro.idhoc3.adapter.SearchCliAdapter;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.signature.SignatureContract;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NewDocFragment extends Hilt_NewDocFragment implements OrderSummaryContract.View, SignatureContract.View {


    String mFlNominativi;

    Cursor mCliCursor;

    SearchCliAdapter mCliAdapter;

    Record mRec;

    AutoCompleteTextView edCliente;


    Context mContext;
    Resources mRes;

    String mTestCodCli = "";

    /**
     * Static, so every instance of this fragment shares these values.
     */
    static String mTipcon, mTipdoc, mCatdoc, mCodese;
    String mDatdoc;
    int mNumdoc;


    static DatabaseHelper mDbase;
    private EditText etInterventionReason;
    private EditText etInterventionExecuted;
    private EditText etInterventionFeedback;
    private CheckBox cbRisolutiveIntervention;
    private TextView tvBreakFrom, tvBreakTo, tvInterventionFrom, tvInterventionTo;
    private EditText etTotalHourValue;
    private String interventionReason_fromEdit, interventionExecuted_fromEdit, interventionFeedback_fromEdit, risolutiveIntervention_fromEdit, interventionTimeFrom_fromEdit, interventionTimeTo_fromEdit, breakTimeFrom_fromEdit, breakTimeTo_fromEdit;

    private void compilingInterventionSection() {

        if (etInterventionReason != null) {
            etInterventionReason.setText(interventionReason_fromEdit != null ? interventionReason_fromEdit : "");
        }
        if (etInterventionFeedback != null) {
            etInterventionFeedback.setText(interventionFeedback_fromEdit != null ? interventionFeedback_fromEdit : "");
        }
        if (etInterventionExecuted != null) {
            etInterventionExecuted.setText(interventionExecuted_fromEdit != null ? interventionExecuted_fromEdit : "");
        }

        if (cbRisolutiveIntervention != null) {
            // Checked only for "S", in any case; null leaves it unchecked.
            cbRisolutiveIntervention.setChecked(risolutiveIntervention_fromEdit != null && risolutiveIntervention_fromEdit.equalsIgnoreCase("S"));
        }
        if (tvInterventionFrom != null) {
            // Only a 19-character timestamp such as "YYYY-MM-DD hh:mm:ss" is used; characters 11
            // to 15 give the "hh:mm" part. Any other length or null leaves the field empty.
            tvInterventionFrom.setText(interventionTimeFrom_fromEdit != null && interventionTimeFrom_fromEdit.length() == 19 ? interventionTimeFrom_fromEdit.substring(11, 16) : "");
        }
        if (tvInterventionTo != null) {
            tvInterventionTo.setText(interventionTimeTo_fromEdit != null && interventionTimeTo_fromEdit.length() == 19 ? interventionTimeTo_fromEdit.substring(11, 16) : "");
        }
        if (tvBreakFrom != null) {
            tvBreakFrom.setText(breakTimeFrom_fromEdit != null && breakTimeFrom_fromEdit.length() == 19 ? breakTimeFrom_fromEdit.substring(11, 16) : "");
        }
        if (tvBreakTo != null) {
            tvBreakTo.setText(breakTimeTo_fromEdit != null && breakTimeTo_fromEdit.length() == 19 ? breakTimeTo_fromEdit.substring(11, 16) : "");
        }

        updateTotalHours(true);
    }

    private void updateTotalHours(boolean isFromEdit) {

        double total = -1, interval = -1, pause = -1;
        if (etTotalHourValue != null) {
            if (isFromEdit) {
                interval = UtilityClass.getHourDifference(interventionTimeFrom_fromEdit, interventionTimeTo_fromEdit);
                pause = UtilityClass.getHourDifference(breakTimeFrom_fromEdit, breakTimeTo_fromEdit);
                if (interval > 0) {
                    // A pause is subtracted only when it is positive. For example, an interval of
                    // 8.5 and a pause of 1 give 7.50. If the pause is as long as the interval or
                    // longer, total is not positive and the field is left empty.
                    total = pause > 0 ? interval - pause : interval;

                }
            } else {
                // Full timestamps are rebuilt from the document date and the "hh:mm" text now
                // shown, so user edits count instead of the loaded values.
                interval = UtilityClass.getHourDifference(UtilityClass.setTimeFormatForHttp(mDatdoc, tvInterventionFrom.getText().toString()), UtilityClass.setTimeFormatForHttp(mDatdoc, tvInterventionTo.getText().toString()));
                pause = UtilityClass.getHourDifference(UtilityClass.setTimeFormatForHttp(mDatdoc, tvBreakFrom.getText().toString()), UtilityClass.setTimeFormatForHttp(mDatdoc, tvBreakTo.getText().toString()));
                if (interval > 0) {
                    total = pause > 0 ? interval - pause : interval;
                }
            }
        }
        // Two decimals in the default locale, so the decimal separator follows the device
        // settings.
        etTotalHourValue.setText(total > 0 ? String.format("%.2f", total) : "");
    }

    private Cursor getDocCursorForArray() {

        StringBuilder sb = new StringBuilder();
        // The aliases give doc_local columns the mv/ad names the caller expects. The left join
        // keeps rows that have no art_icol match, and arfllott is null for those.
        sb.append("Select adprezzo as mvprezzo,adscont1 as mvscont1,adscont2 as mvscont2,adscont3 as mvscont3,adscont4 as mvscont4,adscont5 as mvscont5,adnumcol as adnumcol,adqtamov as mvqtamov,netriga as adnetrig,adimpiva as adimpiva,adperiva as adperiva,adcodiva as adcodiva,adcodart as adcodart,adcodice as mvcodice,addesart as mvdesart,adcodlis as adcodlis,adscolis as adscolis,adcontra as adcontra,adnote_2 as adnote_2,adflomag as adflomag,adcodlot as adcodlot,arfllott as adfllott,");
        sb.append("adunmis1 as mvunimis, adivaese, adperese, adcodcom, adtipatt, adcodatt, adtipart as artipart, adtipoma, ad_price_list_id, ad_discounts_list_id from doc_local LEFT OUTER JOIN art_icol ON doc_local.adcodice = art_icol.cacodice AND doc_local.itprofilo = art_icol.itprofilo");
        sb.append(" where addocdev = ");
        sb.append(mNumdoc);
        sb.append(" and adcodcau = '");
        sb.append(mTipdoc);
        sb.append("' and adcatdoc = '");
        sb.append(mCatdoc);
        sb.append("' and adcodese = '");
        sb.append(mCodese);
        sb.append("' and doc_local.itprofilo = ");
        sb.append(mRec.get("_id"));
        // Rows come back in their stored row order.
        sb.append(" order by cprownum");

        return mDbase.execQuery(sb.toString());
    }

    public void setClientiFilter() {

        // Only "E", "N" and "C" build a cursor. Any other value leaves mCliCursor as it was before
        // the adapter is created.
        if (mFlNominativi.equalsIgnoreCase("E")) {
            Tabella tab = mDbase.getCliforTable();
            // The "_id" alias is required because cursor adapters need a column with that name.
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? OR (antipcon =? AND notipnom =? )";
            String[] whereArgs = {mTipcon, "N", mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));

        }

        if (mFlNominativi.equalsIgnoreCase("N")) {
            Tabella tab = mDbase.getCliforTable();
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? OR (antipcon =? AND notipnom =? )";
            String[] whereArgs = {"N", "N", mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));
        }
        if (mFlNominativi.equalsIgnoreCase("C")) {
            Tabella tab = mDbase.getCliforTable();
            String[] fields = {"ancodice as _id,*"};
            String where = "antipcon =? ";
            String[] whereArgs = {mTipcon};
            mCliCursor = mDbase.execQuery(tab, fields, where, whereArgs, null, null, "ancodice", mRec.get("_id"));
        }

        mCliAdapter = new SearchCliAdapter(mContext, mCliCursor, mTipcon, mRec.get("_id"), mFlNominativi, mDbase);

        edCliente.setAdapter(mCliAdapter);
        // Suggestions start after one character. The click listener opens the full list when the
        // field is empty.
        edCliente.setThreshold(1);
        edCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (edCliente.getText().toString().equals(""))
                    edCliente.showDropDown();
            }
        });

        edCliente.setThreshold(1);
        edCliente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                // Reads the adapter's current cursor rather than the one built above, because
                // filtering can replace the adapter's cursor.
                mCliCursor = ((SearchCliAdapter) listView.getAdapter()).getCursor();
                estraiDatiCliFor(mCliCursor, edCliente.getText().toString());
            }
        });
        edCliente.setValidator(new AutoCompleteTextView.Validator() {

            @Override
            public boolean isValid(CharSequence text) {
                // This checks mTestCodCli, not the text it is given. It is reset to "" after every
                // check, so a selected code passes validation only once. The filter here is the
                // "E" one, whatever the flag.
                Cursor c = mDbase.execQuery(mDbase.getCliforTable(), new String[]{"ancodice"}, "ancodice =? AND (antipcon =? OR (antipcon =? AND notipnom =? ))", new String[]{mTestCodCli, mTipcon, "N", mTipcon}, null, null, null, mRec.get("_id"));
                if (c.moveToFirst()) {
                    mTestCodCli = "";
                    return true;
                } else {
                    mTestCodCli = "";
                    return false;
                }

            }

            @Override
            public CharSequence fixText(CharSequence invalidText) {
                Toast mToast = new Toast(mContext);
                mToast.setGravity(Gravity.TOP, 0, 0);
                // The message is shown and the text is cleared by returning "".
                Toast.makeText(getActivity(), mRes.getString(R.string.txMessageCodicenonvalido), Toast.LENGTH_LONG).show();
                return "";
            }
        });
    }

}
