/*
 * Binds the rows of a document summary card from Record maps, choosing which record keys to show
 * by the card section name given at construction. Each section fills a different subset of the
 * row's text fields, and the rest are set to empty strings. Non-empty numeric values are formatted
 * with the digits for "Q". The document summary group is visible only in the document summary
 * section.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.util.List;

/**
 * Adapter per caricare il recycler view di dettaglio del documento (totale o scadenziario)
 */

public class SummaryRecyclerViewAdapter extends RecyclerView.Adapter<SummaryRecyclerViewAdapter.KeyValueHolder> {
    private Context mContext;
    private List<Record> list;
    private View mContentView;
    /**
     * The first four constants are section names matched against cardSection; the rest are keys
     * read from each Record.
     */
    private final String DUE_REGISTER = "due_register";
    private final String DUE_REGISTER_COLLECTIONS = "due_register_collections";
    private final String DOWN_PAYMENT = "down_payment";
    private final String DOCUMENT_SUMMARY = "document_summary";
    private final String EXPIRED_ALIAS = "SCADUTO";
    private final String TO_EXPIRED_ALIAS = "SCADERE";
    private final String COLLECTION_ALIAS = "INCASSO";
    private final String DOWN_PAYMENT_ALIAS = "ACCONTO";
    private final String MINIMO = "MINIMO";
    private final String MASSIMO = "MASSIMO";
    private final String IMPONIBILE = "IMPONIBILE";
    private final String TOTALE = "TOTALE";
    private final String IVA = "IVA";
    private final String SCONTI = "SCONTI";
    private final String OMAGGIO = "OMAGGIO";

    /**
     * Used as the switch value in onBindViewHolder, so it must not be null, since switching on a
     * null String throws.
     */
    private String cardSection;

    public SummaryRecyclerViewAdapter(Context mContext, List<Record> list, String cardSection) {
        this.mContext = mContext;
        this.list = list;
        this.cardSection = cardSection;
    }

    @Override
    public KeyValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.summary_simple_single_item_layout, parent, false);
        return new KeyValueHolder(mContentView);
    }

    @Override
    public void onBindViewHolder(KeyValueHolder holder, int position) {
        //TODO - Ottimizzare questa funzionalità perché è basata sempre su gli stessi campi che vado a cercare con le get

        if (list == null || list.isEmpty()) return;

        Record record = list.get(position);
        // Every value starts empty, so fields that a section does not fill are cleared on the
        // recycled row instead of keeping old text.
        String title = "",
                value1 = "",
                value2 = "",
                value4 = "",
                value7 = "",
                value8 = "",
                value9 = "",
                value10 = "",
                value11 = "";
        // the document summary group is shown only for the document summary section
        int visibility = View.GONE;
        switch (cardSection) {
            // The document summary reads the cause code plus taxable amount, VAT, discounts, gift
            // and total, and shows the group that holds these fields.
            case DOCUMENT_SUMMARY:
                visibility = View.VISIBLE;

                value4 = record.get("adcodcau");
                value7 = record.get(IMPONIBILE);
                value8 = record.get(IVA);
                value9 = record.get(SCONTI);
                value10 = record.get(OMAGGIO);
                value11 = record.get(TOTALE);
                break;
            // Down payment and collection rows take the title from midescri and the amount into
            // value2, with both value fields right-aligned and coloured blueb.
            case DOWN_PAYMENT:
                title = record.get("midescri");
                value2 = record.get(DOWN_PAYMENT_ALIAS);

                holder.value1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                holder.value2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                holder.value1.setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
                holder.value2.setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
                break;
            case DUE_REGISTER_COLLECTIONS:
                title = record.get("midescri");
                value2 = record.get(COLLECTION_ALIAS);

                holder.value1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                holder.value2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                holder.value1.setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
                holder.value2.setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
                break;
            // Due register rows use ptcodval as the title and show the expired and to-expire
            // amounts in the first two value fields.
            case DUE_REGISTER:
                title = record.get("ptcodval");
                value1 = record.get(EXPIRED_ALIAS);
                value2 = record.get(TO_EXPIRED_ALIAS);
                break;
            // An empty or unknown section leaves every text blank and hides the document summary
            // group.
            case "":
            default:
                visibility = View.GONE;
                break;
        }

        holder.title.setText(title);
        // Formatting is skipped for empty values, so a missing amount stays blank instead of being
        // formatted; value4 holds a code and is never formatted.
        holder.value1.setText(!value1.isEmpty() ? UtilityClass.format(value1, UtilityClass.getDigits("Q")).trim() : value1);
        holder.value2.setText(!value2.isEmpty() ? UtilityClass.format(value2, UtilityClass.getDigits("Q")).trim() : value2);
        holder.value4.setText(value4);
        holder.value7.setText(!value7.isEmpty() ? UtilityClass.format(value7, UtilityClass.getDigits("Q")).trim() : value7);
        holder.value8.setText(!value8.isEmpty() ? UtilityClass.format(value8, UtilityClass.getDigits("Q")).trim() : value8);
        holder.value9.setText(!value9.isEmpty() ? UtilityClass.format(value9, UtilityClass.getDigits("Q")).trim() : value9);
        holder.value10.setText(!value10.isEmpty() ? UtilityClass.format(value10, UtilityClass.getDigits("Q")).trim() : value10);
        holder.value11.setText(!value11.isEmpty() ? UtilityClass.format(value11, UtilityClass.getDigits("Q")).trim() : value11);
        holder.summaryDocumentGeroup.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list passed to the constructor.
        return list.size();
    }

    public class KeyValueHolder extends RecyclerView.ViewHolder {
        TextView title, value1, value2, value4, value7, value8, value9, value10, value11;
        Group summaryDocumentGeroup;

        public KeyValueHolder(@NonNull View itemView) {
            super(itemView);
            title = mContentView.findViewById(R.id.tv_1);
            value1 = mContentView.findViewById(R.id.tv_2);
            value2 = mContentView.findViewById(R.id.tv_3);
            value4 = mContentView.findViewById(R.id.tv_4);
            value7 = mContentView.findViewById(R.id.tv_7);
            value8 = mContentView.findViewById(R.id.tv_8);
            value9 = mContentView.findViewById(R.id.tv_9);
            value10 = mContentView.findViewById(R.id.tv_10);
            value11 = mContentView.findViewById(R.id.tv_11);
            summaryDocumentGeroup = mContentView.findViewById(R.id.summary_document_group);

        }
    }

}
