/*
 * Shows a list of AccountModel rows in a RecyclerView. Each row is an inflated item with a code,
 * description, locality and formatted total. The list is kept by reference, so changes to it show
 * up only after the adapter is notified. A click on a row hands that row's model to the listener,
 * if one is set.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;

import java.util.List;

public class AccountRecyclerAdapter extends RecyclerView.Adapter<AccountRecyclerAdapter.AccountViewHolder> {

    private Context mContext;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private List<AccountModel> accounts;
    private AccountRecyclerAdapterListener listener;

    public AccountRecyclerAdapter(Context context, List<AccountModel> accountList) {
        this.mContext = context;
        this.accounts = accountList;
    }

    /**
     * Set on account recycler adapter listener
     *
     * @param accountRecyclerAdapterListener Listener
     */
    public void setOnAccountRecyclerAdapterListener(AccountRecyclerAdapterListener accountRecyclerAdapterListener) {
        this.listener = accountRecyclerAdapterListener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the item root's layout params without
        // adding the view twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_master_single_item, viewGroup, false);

        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        AccountModel currentItem = accounts.get(position);
        // The same code check drives both the code text and the total text below.
        String currentAccountCode = currentItem.getAncodice();

        // A null code, or MOBI ALL in any letter case, shows a blank code. For example, a row
        // coded mobi all shows only its description and locality.
        holder.txCode.setText((currentAccountCode != null && !currentAccountCode.equalsIgnoreCase("MOBI ALL")) ? currentAccountCode : "");
        holder.txDescription.setText(currentItem.getAndescri());
        holder.txLocale.setText(currentItem.getAnlocali());
        // The total is blank under the same condition. Otherwise it is formatted with the digit
        // count UtilityClass.getDigits returns for V.
        holder.txTotal.setText((currentAccountCode != null && !currentAccountCode.equalsIgnoreCase("MOBI ALL")) ? UtilityClass.format(currentItem.getTotalduedates(), UtilityClass.getDigits("V")) : "");

        // A new listener is set on every bind and captures currentItem, so a recycled view reports
        // the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so one set after binding still receives
                // clicks.
                if (listener != null)
                    listener.onItemClick(currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Looks up the four text views once per inflated view, so binding does not search the view
     * tree again.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {

        private TextView txCode;
        private TextView txDescription;
        private TextView txLocale;
        private TextView txTotal;

        public AccountViewHolder(View itemView) {
            super(itemView);

            txCode = itemView.findViewById(R.id.tv_1);
            txDescription = itemView.findViewById(R.id.tv_2);
            txLocale = itemView.findViewById(R.id.tv_3);
            txTotal = itemView.findViewById(R.id.tv_4);
        }
    }

    /**
     * Account Recycler Adapter Listener
     */
    public interface AccountRecyclerAdapterListener {
        /**
         * Receives the model of the row that was clicked.
         */
        void onItemClick(AccountModel account);
    }
}
