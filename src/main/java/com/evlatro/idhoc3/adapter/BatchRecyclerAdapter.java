/*
 * Shows a list of BatchModel entries as cards in a RecyclerView and tracks a single selected row,
 * which callers read through getBatchSelected. onBindViewHolder fills each card from its model,
 * preselects the row whose code matches the code given to the constructor, and colours the
 * selected card blue and every other card white. A tap stores the tapped position and refreshes
 * both the old and the new row, so the old card is repainted white and the new one blue. The note
 * and item reference rows are shown, kept as blank space or collapsed, depending on which of the
 * two values are present.
 */
package com.evlatro.idhoc3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.batch.model.BatchModel;

import java.util.ArrayList;

public class BatchRecyclerAdapter extends RecyclerView.Adapter<BatchRecyclerAdapter.BatchHolder> {

    private ArrayList<BatchModel> list;
    private Context mContext;
    /**
     * Adapter position of the selected row, or -1 when nothing is selected. It is set either by
     * the codlot preselection during binding or by a tap.
     */
    private int positionSelected = -1;
    /**
     * Batch code to preselect. It is compared, ignoring case, with each model's getLocodice, and
     * null turns preselection off.
     */
    private String codlot;

    public BatchRecyclerAdapter( Context ctx, ArrayList<BatchModel> list, String codLot){
        this.mContext = ctx;
        this.list = list;
        this.codlot = codLot;
    }

    /**
     * Returns the model at the stored position, or null while positionSelected is still -1.
     */
    public BatchModel getBatchSelected(){
        if(positionSelected != -1){
            return list.get(positionSelected);
        }
        return null;
    }

    @NonNull
    @Override
    public BatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new BatchHolder(LayoutInflater.from(mContext).inflate(R.layout.batch_list_item_layout, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final BatchHolder holder, int position) {
        final BatchModel model = list.get(position);

        if(model != null){

            // Runs on a bind of the row whose code matches codLot, ignoring case, while nothing is
            // selected yet, so that row takes the first selection. Earlier taps prevent this.
            if(positionSelected == -1 && codlot != null && codlot.equalsIgnoreCase(model.getLocodice())){
                positionSelected = holder.getAdapterPosition();
            }

            setTextToView(holder.tvBatchCode, model.getLocodice());
            setTextToView(holder.tvBatchDescription, model.getLodescon());
            setTextToView(holder.tvCreationDateValue, model.getLodatcre());
            setTextToView(holder.tvDueDateValue, model.getLodatsca());

            String lo_saldo = model.getLo_saldo();
            String arunimis = model.getArunimis();
            String adqtamov = model.getAdqtamov();
            String arunimis1 = model.getArunimis();

            setTextToView(holder.tvAvailableLabel, arunimis);
            // A null balance is shown as "0", formatted with the digit count UtilityClass returns
            // for "Q". Both quantity labels show the same getArunimis value.
            setTextToView(holder.tvAvailableValue, UtilityClass.format((lo_saldo == null ? "0" : lo_saldo), UtilityClass.getDigits("Q")));
            setTextToView(holder.tvMovedLabel, arunimis1);
            setTextToView(holder.tvMovedValue, UtilityClass.format((adqtamov == null ? "0" : adqtamov), UtilityClass.getDigits("Q")));

            // The null checks let a layout without the note or reference views skip the visibility
            // logic. setTextToView below skips missing views in the same way.
            if(holder.tvNoteLabel != null && holder.tvNoteValue != null && holder.tvItemReferenceLabel != null && holder.tvItemReferenceValue != null) {

                String lo__note = model.getLo__note();
                String lottoart = model.getLottoart();

                // Both note and reference present: all four views are visible. Only the note: the
                // reference views go INVISIBLE and keep their space. Only the reference: the note
                // views go INVISIBLE. Neither: all four are GONE and the rows collapse.
                if ((lo__note != null && !lo__note.isEmpty()) || (lottoart != null && !lottoart.isEmpty())) {
                    if (lo__note != null && !lo__note.isEmpty()) {
                        if (lottoart != null && !lottoart.isEmpty()) {
                            holder.tvNoteLabel.setVisibility(View.VISIBLE);
                            holder.tvNoteValue.setVisibility(View.VISIBLE);
                            holder.tvItemReferenceLabel.setVisibility(View.VISIBLE);
                            holder.tvItemReferenceValue.setVisibility(View.VISIBLE);

                        } else {
                            holder.tvItemReferenceLabel.setVisibility(View.INVISIBLE);
                            holder.tvItemReferenceValue.setVisibility(View.INVISIBLE);
                            holder.tvNoteLabel.setVisibility(View.VISIBLE);
                            holder.tvNoteValue.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tvNoteLabel.setVisibility(View.INVISIBLE);
                        holder.tvNoteValue.setVisibility(View.INVISIBLE);
                        holder.tvItemReferenceLabel.setVisibility(View.VISIBLE);
                        holder.tvItemReferenceValue.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.tvNoteLabel.setVisibility(View.GONE);
                    holder.tvNoteValue.setVisibility(View.GONE);
                    holder.tvItemReferenceLabel.setVisibility(View.GONE);
                    holder.tvItemReferenceValue.setVisibility(View.GONE);

                }
            }

            setTextToView(holder.tvNoteValue, model.getLo__note());
            setTextToView(holder.tvItemReferenceValue, model.getLottoart());

            if(holder.cardView != null ) {
                // The colour is reset on every bind, so a recycled holder never keeps the blue of
                // a card it showed before.
                if (positionSelected == position) {
                    holder.cardView.setCardBackgroundColor(Color.rgb(33, 150, 243));

                } else {
                    holder.cardView.setCardBackgroundColor(Color.rgb(255, 255, 255));

                }

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int oldpos = positionSelected;
                    // Reads the position at click time rather than the bound position, so the
                    // value stays correct if rows moved after binding.
                    positionSelected = holder.getAdapterPosition();

                    // Both rows are rebound: the old one repaints white and the new one blue. For
                    // example, with row 2 selected and row 5 tapped, rows 2 and 5 are refreshed.
                    notifyItemChanged(oldpos);
                    notifyItemChanged(positionSelected);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (list != null ? list.size() : 0);
    }

    /**
     * Skips views that the inflated layout does not contain, so layouts without some ids still
     * bind.
     */
    private void setTextToView(TextView tv, String value){
        if(tv != null){
            tv.setText(value);
        }
    }

    /**
     * Caches every findViewById lookup once per inflated row. Any of these fields is null when the
     * layout lacks that id, and binding checks for that.
     */
    static class BatchHolder extends RecyclerView.ViewHolder{

        private CardView cardView;
        private TextView tvBatchCode;
        private TextView tvBatchDescription;
        private TextView tvCreationDateLabel;
        private TextView tvCreationDateValue;
        private TextView tvDueDateLabel;
        private TextView tvDueDateValue;
        private TextView tvAvailableLabel;
        private TextView tvAvailableValue;
        private TextView tvMovedLabel;
        private TextView tvMovedValue;
        private TextView tvNoteLabel;
        private TextView tvNoteValue;
        private TextView tvItemReferenceLabel;
        private TextView tvItemReferenceValue;

        BatchHolder(View v){
            super(v);
            cardView = v.findViewById(R.id.batch_card_view);
            tvBatchCode = v.findViewById(R.id.batch_code);
            tvBatchDescription = v.findViewById(R.id.batch_description);
            tvCreationDateLabel = v.findViewById(R.id.label_1);
            tvCreationDateValue = v.findViewById(R.id.creation_date);
            tvDueDateLabel = v.findViewById(R.id.label_2);
            tvDueDateValue = v.findViewById(R.id.due_date);
            tvAvailableLabel = v.findViewById(R.id.available_label);
            tvAvailableValue = v.findViewById(R.id.available_value);
            tvMovedLabel = v.findViewById(R.id.moved_label);
            tvMovedValue = v.findViewById(R.id.moved_value);
            tvNoteLabel = v.findViewById(R.id.batch_note_label);
            tvNoteValue = v.findViewById(R.id.batch_note_value);
            tvItemReferenceLabel = v.findViewById(R.id.item_reference_label);
            tvItemReferenceValue = v.findViewById(R.id.item_reference_value);
        }
    }
}
