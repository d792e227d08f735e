/*
 * Binds document rows into a RecyclerView in one of two modes fixed at construction: local rows
 * (DocumentLocalModel) or management rows (DocumentManagementModel). onCreateViewHolder inflates
 * the shared row layout and then only the ViewStub for the current mode, and RowViewHolder looks
 * up that stub's labels. onBindViewHolder then fills the same label1..label24 slots with different
 * fields for each mode. In management mode, the customkey preference is read once by the
 * constructor and can add a group of margin, mark-up and net revenue values. Click callbacks go
 * through OnDocumentRowListener and are attached only to management rows.
 */
package com.evlatro.idhoc3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentRowsRecyclerAdapter extends RecyclerView.Adapter<DocumentRowsRecyclerAdapter.RowViewHolder> {

    /**
     * Callbacks used by management rows only. onItemClick fires on a tap anywhere on the row and
     * onIconClick on the icon, which is shown only when the stored module version passes the check
     * in onBindViewHolder. Both receive the model bound to the holder at the time of the tap.
     */
    public interface OnDocumentRowListener {
        void onItemClick(DocumentManagementModel model);
        void onIconClick(DocumentManagementModel model);
    }

    private Context mContext;
    /**
     * Only one of the two lists is used, chosen by isLocal; the other stays null for the adapter's
     * lifetime.
     */
    private List<DocumentLocalModel> localDocumentRows;
    private List<DocumentManagementModel> managementDocumentRows;
    /**
     * Selects which stub is inflated, which list is counted and which branch of onBindViewHolder
     * runs; nothing in the class changes it after construction.
     */
    private boolean isLocal;
    private boolean hideAmounts;
    private OnDocumentRowListener listener;
    /**
     * Stays null unless the management constructor reads it, so the revenue group is always hidden
     * in local mode.
     */
    private String customKey=null;
    private static DatabaseHelper dBase;

    /**
     * Local-mode constructor. The list is copied into a new ArrayList, so later adds or removes on
     * the caller's list do not change what the adapter shows; a null list leaves the field null
     * and getItemCount returns 0. customKey is not read here.
     */
    public DocumentRowsRecyclerAdapter(List<DocumentLocalModel> localDocumentRows, Context mContext, boolean isLocal, boolean hideAmounts, DatabaseHelper dBase ) {
        if ( localDocumentRows != null ) {
            this.localDocumentRows = new ArrayList<>(localDocumentRows);
        }
        this.mContext = mContext;
        this.isLocal = isLocal;
        this.hideAmounts = hideAmounts;
        DocumentRowsRecyclerAdapter.dBase = dBase;
    }

    /**
     * Management-mode constructor. hideAmounts stays false, so no amount labels are hidden, and
     * the customkey preference is read once here rather than on every bind.
     */
    public DocumentRowsRecyclerAdapter(List<DocumentManagementModel> managementDocumentRows, Context mContext) {
        if ( managementDocumentRows != null ) {
            this.managementDocumentRows = new ArrayList<>(managementDocumentRows);
        }
        this.mContext = mContext;
        this.isLocal = false;
        this.customKey = UtilityClass.getPreferenceSel(mContext,"customkey");
    }

    /**
     * Holds the views of one row. Which labels exist depends on the ViewStub inflated in
     * onCreateViewHolder, so findViewById can return null for ids that live only in the other
     * stub, which is why later code checks labels for null before using them.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {

        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
        private TextView label5;
        private TextView label6;
        private TextView label7;
        private TextView label8;
        private TextView label9;
        private TextView label10;
        private TextView label11;
        private TextView label12;
        private TextView label13;
        private TextView label14;
        private TextView label15;
        private TextView label16;
        private TextView label17;
        private TextView label18;
        private TextView label19;
        private TextView label20;
        private TextView label21;
        private TextView label22;
        private TextView label23;
        private TextView label24;
        private ImageView icon;
        private Group revenue_items;

        /**
         * Everything set here depends on the adapter, not on the row, so it is done once per
         * holder. The revenue group is shown with its three header texts when the custom key
         * equals "ecomi" in any case, and hidden otherwise. With hideAmounts in local mode, labels
         * 6 to 12 are passed to hideView; onBindViewHolder fills these with the price, discounts,
         * gift marker and row total.
         */
        public RowViewHolder(@NonNull View itemView, String customKey, boolean isLocal, boolean hideAmounts) {
            super(itemView);
            this.label1 = itemView.findViewById(R.id.view_1);
            this.label2 = itemView.findViewById(R.id.view_2);
            this.label3 = itemView.findViewById(R.id.view_3);
            this.label4 = itemView.findViewById(R.id.view_4);
            this.label5 = itemView.findViewById(R.id.view_5);
            this.label6 = itemView.findViewById(R.id.view_6);
            this.label7 = itemView.findViewById(R.id.view_7);
            this.label8 = itemView.findViewById(R.id.view_8);
            this.label9 = itemView.findViewById(R.id.view_9);
            this.label10 = itemView.findViewById(R.id.view_10);
            this.label11 = itemView.findViewById(R.id.view_11);
            this.label12 = itemView.findViewById(R.id.view_12);
            this.label13 = itemView.findViewById(R.id.view_13);
            this.label14 = itemView.findViewById(R.id.view_14);
            this.label15 = itemView.findViewById(R.id.view_15);
            this.label16 = itemView.findViewById(R.id.view_16);
            this.label17 = itemView.findViewById(R.id.view_17);
            this.label18 = itemView.findViewById(R.id.view_18);
            this.label19 = itemView.findViewById(R.id.view_19);
            this.label20 = itemView.findViewById(R.id.view_20);
            this.label21 = itemView.findViewById(R.id.view_21);
            this.label22 = itemView.findViewById(R.id.view_22);
            this.label23 = itemView.findViewById(R.id.view_23);
            this.label24 = itemView.findViewById(R.id.view_24);
            this.icon = itemView.findViewById(R.id.icon_view);
            this.revenue_items = itemView.findViewById(R.id.revenue_views);
            if ( customKey!=null && customKey.equalsIgnoreCase("ecomi")) {
                if (this.revenue_items != null)
                    this.revenue_items.setVisibility(View.VISIBLE);
                if (this.label19 != null && this.label21 != null && this.label23 != null) {
                    this.label19.setText(itemView.getContext().getString(R.string.margin_perc_label).toUpperCase());
                    this.label21.setText(itemView.getContext().getString(R.string.mark_up_perc_label).toUpperCase());
                    this.label23.setText(itemView.getContext().getString(R.string.revenue_net_label).toUpperCase());
                }
            } else {
                if (this.revenue_items != null)
                    this.revenue_items.setVisibility(View.GONE);
            }
            if ( hideAmounts && isLocal ) {
                UtilityClass.hideView(this.label6);
                UtilityClass.hideView(this.label7);
                UtilityClass.hideView(this.label8);
                UtilityClass.hideView(this.label9);
                UtilityClass.hideView(this.label10);
                UtilityClass.hideView(this.label11);
                UtilityClass.hideView(this.label12);
            }
        }

    }
    
    /**
     * The stubs must be inflated before the holder is built, because RowViewHolder looks up the
     * labels in its constructor and views inside an uninflated ViewStub cannot be found. If either
     * stub id is missing from the layout, neither stub is inflated.
     */
    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.document_row_listitem_layout, parent, false);
        ViewStub localRowsStub = view.findViewById(R.id.local_rows_content);
        ViewStub managRowsStub = view.findViewById(R.id.management_rows_content);
        if ( localRowsStub!=null && managRowsStub!=null ) {
            if (this.isLocal) {
                localRowsStub.inflate();
            } else {
                managRowsStub.inflate();
            }
        }
        return new RowViewHolder(view,this.customKey, this.isLocal, this.hideAmounts);
    }

    /**
     * Can be set after rows are bound, because the click handlers read the listener field when the
     * tap happens, not when the row is bound.
     */
    public void setOnDocumentRowListener(OnDocumentRowListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one row. Nothing is bound if the list for the current mode is null or empty, which
     * matches getItemCount returning 0 in those cases.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        if (this.isLocal && this.localDocumentRows!=null && !this.localDocumentRows.isEmpty() ) {
            DocumentLocalModel currentLocalRow = this.localDocumentRows.get(position);
            if ( currentLocalRow != null ) {
                UtilityClass.fillLabel(holder.label1,currentLocalRow.getCprownum(), -1);
                UtilityClass.fillLabel(holder.label13,mContext.getString(R.string.txDocRArticolo).toUpperCase(), -1);
                String adcodart = currentLocalRow.getAdcodice(), addesart = currentLocalRow.getAddesart();
                // Builds "code - description": code A1 and description Bolt give "A1 - Bolt". A
                // null or empty description gives just the code, and a null code gives an empty
                // string even when a description exists.
                String artDescLabel = adcodart!=null ? adcodart+(addesart!=null&&!addesart.isEmpty()?" - "+addesart:"") : "";
                UtilityClass.fillLabel(holder.label14,artDescLabel, -1);
                UtilityClass.fillLabel(holder.label2,mContext.getString(R.string.unit_of_measurement_short_label, "").toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label3, currentLocalRow.getAdunmis1(), -1);
                UtilityClass.fillLabel(holder.label4,mContext.getString(R.string.quantity_format_label, "").toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label5, currentLocalRow.getAdqtamov(), 2);
                int priceDigits = currentLocalRow.getPriceDigits();
                UtilityClass.fillLabel(holder.label6,mContext.getString(R.string.price_format_label, "").toUpperCase(), -1);
                // A price digit count of -1 falls back to 3 decimals, so getPriceDigits 2 formats
                // with 2 and -1 formats with 3. The row total below uses the same fallback with
                // getTotalRowDigits.
                UtilityClass.fillLabel(holder.label7, currentLocalRow.getAdprezzo(), (priceDigits == -1 ? 3 : priceDigits));
                UtilityClass.fillLabel(holder.label8,mContext.getString(R.string.discounts_format_label, "").toUpperCase(), -1);
                String sc1 = currentLocalRow.getAdscont1(), sc2 = currentLocalRow.getAdscont2(), sc3 = currentLocalRow.getAdscont3();
                String sc4 = currentLocalRow.getAdscont4(), sc5 = currentLocalRow.getAdscont5();
                String discountsTxt = "";
                // Joins the five discounts with " + ", each formatted to 2 decimals and trimmed. A
                // null discount is formatted from "0.0", so the text always has five parts.
                discountsTxt = discountsTxt +
                        UtilityClass.format(sc1 != null ? sc1 : "0.0", 2).trim() + " + " +
                        UtilityClass.format(sc2 != null ? sc2 : "0.0", 2).trim() + " + " +
                        UtilityClass.format(sc3 != null ? sc3 : "0.0", 2).trim() + " + " +
                        UtilityClass.format(sc4 != null ? sc4 : "0.0", 2).trim() + " + " +
                        UtilityClass.format(sc5 != null ? sc5 : "0.0", 2).trim();
                UtilityClass.fillLabel(holder.label9, discountsTxt, -1);
                String omaggioTxt = "", adflomag = currentLocalRow.getAdflomag();
                if ( adflomag!=null && (adflomag.equalsIgnoreCase("S") || adflomag.equalsIgnoreCase("I") || adflomag.equalsIgnoreCase("E"))) {
                    omaggioTxt = "Omaggio".toUpperCase();
                }
                if ( holder.label10!=null ) {
                    holder.label10.setText(omaggioTxt);
                    if ( !omaggioTxt.isEmpty() ) {
                        holder.label10.setTextColor( ContextCompat.getColor(mContext, R.color.it_red) );
                    }
                }
                // The job order and task labels are shown only when the job order code is
                // non-empty. Otherwise all four are set to GONE, so a recycled holder does not
                // keep them visible from a previous row.
                if (holder.label15!=null && holder.label16!=null && holder.label17!=null && holder.label18!=null ) {
                    String adcodcom = currentLocalRow.getAdcodcom(), adcodatt = currentLocalRow.getAdcodatt();
                    if ( adcodcom!=null && !adcodcom.isEmpty() ) {
                        holder.label15.setVisibility(View.VISIBLE);
                        holder.label16.setVisibility(View.VISIBLE);
                        holder.label17.setVisibility(View.VISIBLE);
                        holder.label18.setVisibility(View.VISIBLE);
                        holder.label15.setText(mContext.getString(R.string.job_order_label,"").toUpperCase());
                        holder.label16.setText(adcodcom);
                        holder.label17.setText(mContext.getString(R.string.task_label,"").toUpperCase());
                        holder.label18.setText(adcodatt);
                    } else {
                        holder.label15.setVisibility(View.GONE);
                        holder.label16.setVisibility(View.GONE);
                        holder.label17.setVisibility(View.GONE);
                        holder.label18.setVisibility(View.GONE);
                    }
                }
                int totalDigits = currentLocalRow.getTotalRowDigits();
                UtilityClass.fillLabel(holder.label11,mContext.getString(R.string.total_format_label, "").toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label12, currentLocalRow.getNetriga(), (totalDigits != -1 ? totalDigits : 3));
            }
        } else if (!this.isLocal && this.managementDocumentRows!=null && !this.managementDocumentRows.isEmpty() ) {
            DocumentManagementModel currentManagementRow = this.managementDocumentRows.get(position);
            if ( currentManagementRow!=null ) {
                UtilityClass.fillLabel(holder.label1, currentManagementRow.getCproword(), -1);
                UtilityClass.fillLabel(holder.label2, currentManagementRow.getMvcodice(), -1);
                String mvuninus = currentManagementRow.getMvunimis(), mvqtamov = currentManagementRow.getMvqtamov();
                UtilityClass.fillLabel(holder.label3, mvuninus!=null&&!mvuninus.isEmpty() ? mvuninus.toUpperCase() : "", -1);
                UtilityClass.fillLabel(holder.label4, mvqtamov, 2);
                UtilityClass.fillLabel(holder.label5,mContext.getString(R.string.price_format_label, "").toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label6, currentManagementRow.getMvprezzo(), 3);
                UtilityClass.fillLabel(holder.label11, currentManagementRow.getMvdesart(), -1);
                // Fulfilment status. With flag S the text is EVASO, and it turns red only when the
                // fulfilled quantity is at least the ordered quantity. Without that flag, equal
                // quantities give a red EVASO, any positive fulfilled quantity gives an orange
                // PARZ. EVASO, and otherwise the text is empty. For example, ordered 10 and
                // fulfilled 4 with flag N gives an orange PARZ. EVASO, while fulfilled 10 gives a
                // red EVASO. A color of 0 is passed when no color was chosen.
                String label12 = "Evaso"; int label12Color = 0;
                String mvflevas = currentManagementRow.getMvflevas(), mvqtaeva = currentManagementRow.getMvqtaeva();
                if ( mvflevas!=null && mvflevas.equalsIgnoreCase("S") ) {
                    if ( mvqtaeva!=null && mvqtamov!=null && UtilityClass.fromStringToDouble(mvqtaeva) >= UtilityClass.fromStringToDouble(mvqtamov) ) {
                        label12Color = ContextCompat.getColor(mContext, R.color.it_red);
                    }
                } else if ( mvqtaeva!=null && mvqtamov!=null && UtilityClass.fromStringToDouble(mvqtaeva) == UtilityClass.fromStringToDouble(mvqtamov) ) {
                    label12Color = ContextCompat.getColor(mContext, R.color.it_red);
                } else if ( mvqtaeva!=null && UtilityClass.fromStringToDouble(mvqtaeva) > 0 ) {
                    label12 = "Parz. Evaso";
                    label12Color = ContextCompat.getColor(mContext, R.color.arancione);
                } else {
                    label12 = "";
                }
                UtilityClass.fillLabel(holder.label12, label12.toUpperCase(), -1, label12Color);
                UtilityClass.fillLabel(holder.label7, "Q.tà evasa".toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label8, currentManagementRow.getMvqtaeva(), 2);
                String mvscont1 = currentManagementRow.getMvscont1(), mvscont2 = currentManagementRow.getMvscont2(), mvscont3 = currentManagementRow.getMvscont3();
                String mvscont4 = currentManagementRow.getMvscont4();
                String discountsTxt = "";
                discountsTxt = discountsTxt +
                                   UtilityClass.format(mvscont1 != null ? mvscont1 : "0.0", 2).trim() + " + " +
                                   UtilityClass.format(mvscont2 != null ? mvscont2 : "0.0", 2).trim() + " + " +
                                   UtilityClass.format(mvscont3 != null ? mvscont3 : "0.0", 2).trim() + " + " +
                                   UtilityClass.format(mvscont4 != null ? mvscont4 : "0.0", 2).trim();
                UtilityClass.fillLabel(holder.label9,mContext.getString(R.string.discounts_format_label, "").toUpperCase(), -1);
                UtilityClass.fillLabel(holder.label10, discountsTxt, -1);
                String mvdateva = currentManagementRow.getMvdateva();
                UtilityClass.fillLabel(holder.label13,mContext.getString(R.string.expected_date_format_label, "").toUpperCase(), -1);
                // A date equal to "//" counts as no date and is shown as empty.
                UtilityClass.fillLabel(holder.label14, mvdateva != null && !mvdateva.equalsIgnoreCase("//") ? mvdateva : "", -1);
                String mveffeva = currentManagementRow.getMveffeva();
                // Without an effective date the header is made INVISIBLE rather than GONE, so it
                // keeps its space in the layout, and the value text is cleared.
                if ( mveffeva != null && !mveffeva.equalsIgnoreCase("//") ) {
                    if ( holder.label15!=null ) holder.label15.setVisibility(View.VISIBLE);
                    UtilityClass.fillLabel(holder.label15,mContext.getString(R.string.effective_date_format_label, "").toUpperCase(), -1);
                    UtilityClass.fillLabel(holder.label16, mveffeva, -1);
                } else {
                    if ( holder.label15!=null ) holder.label15.setVisibility(View.INVISIBLE);
                    if ( holder.label16!=null ) holder.label16.setText("");
                }
                String mvflomag = currentManagementRow.getMvflomag();
                // Any non-empty flag other than X marks a gift: the total header is hidden and
                // label18 shows the gift text in red in place of the row total.
                if ( mvflomag!=null && !mvflomag.isEmpty() && !mvflomag.equalsIgnoreCase("X") ) {
                    if ( holder.label17!=null ) holder.label17.setVisibility(View.GONE);
                    if (holder.label18 != null) {
                        holder.label18.setText(mContext.getString(R.string.txDocRowOmaggio).toUpperCase());
                        holder.label18.setTextColor(ContextCompat.getColor(mContext, R.color.it_red));
                    }
                } else {
                    UtilityClass.fillLabel(holder.label17,mContext.getString(R.string.total_format_label, "").toUpperCase(), -1);
                    UtilityClass.fillLabel(holder.label18, currentManagementRow.getMvtotrig(), 2);
                }
                // The version preference is parsed as a double and compared with 300.005. Below
                // that value, or when the preference is absent, the icon is hidden and no icon
                // listener is attached in this bind.
                String modVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
                if ( modVersion!=null && UtilityClass.fromStringToDouble(modVersion)>=300.005 ) {
                    holder.icon.setVisibility(View.VISIBLE);
                    // The anonymous listener captures this bind's model, and each bind replaces
                    // the previous listener, so a recycled holder reports the row it currently
                    // shows.
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ( DocumentRowsRecyclerAdapter.this.listener != null) {
                                DocumentRowsRecyclerAdapter.this.listener.onIconClick(currentManagementRow);
                            }
                        }
                    });
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                // Revenue figures for the custom key
                if ( this.customKey!=null && this.customKey.equalsIgnoreCase("ecomi")) {
                    // The three values are written only when all three value views exist, which
                    // depends on the stub that was inflated.
                    if (holder.label20 != null && holder.label22 != null && holder.label24 != null ) {
                        String regMarg = currentManagementRow.getEdpermar();
                        // Margin, mark-up and net revenue are each formatted with the digit count
                        // from getDigits("S") and trimmed. Their headers were set once in the
                        // RowViewHolder constructor.
                        String reportMarg = UtilityClass.format(regMarg,UtilityClass.getDigits("S")).trim();
                        holder.label20.setText(reportMarg);
                        String regMark = currentManagementRow.getEdperric();
                        String reportMark = UtilityClass.format(regMark,UtilityClass.getDigits("S")).trim();
                        holder.label22.setText(reportMark);
                        String regRicNet = currentManagementRow.getEdricavo();
                        String reportRic = UtilityClass.format(regRicNet,UtilityClass.getDigits("S")).trim();
                        holder.label24.setText(reportRic);
                    }



                }

                // Like the icon listener, this listener is replaced on every bind, so a tap
                // reports the model the holder shows now.
                holder.itemView.setOnClickListener((v) -> {
                    if ( listener!=null) {
                        listener.onItemClick(currentManagementRow);
                    }
                });
            }
        }
    }

    /**
     * Counts only the list for the current mode; a null list gives 0.
     */
    @Override
    public int getItemCount() {
        int tot = 0;
        if (this.isLocal && this.localDocumentRows!=null ) {
            tot = this.localDocumentRows.size();
        } else if ( !this.isLocal && this.managementDocumentRows!=null ) {
            tot = this.managementDocumentRows.size();
        }
        return tot;
    }
}
