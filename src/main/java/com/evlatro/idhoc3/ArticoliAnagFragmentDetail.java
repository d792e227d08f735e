/*
 * Shows an article's stock balance in three sections: figures at the last sync, quantities from
 * documents not yet synced, and the current balance. newInstance keeps the balance Record in a
 * field and also copies the nine balance keys and the parent tag into the arguments Bundle, so
 * balanceValue can fall back to them when the field is null. onCreateView fills each labelled row
 * from balanceValue. When the fragment is opened from the fragment tagged ArticoliDetFragment,
 * onCreateView also reworks that fragment's header so its right button closes this detail and
 * restores the header.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.item.ItemFragmentDetail;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public class ArticoliAnagFragmentDetail extends Fragment {

    private Context mContext;
    private View mContentView;
    /**
     * Keys read from the balance Record; newInstance copies each one into the arguments, and every
     * value shown in onCreateView comes from one of them.
     */
    private static final String[] BALANCE_KEYS = {"datasaldo", "slqtaper", "saldo", "caricato", "scaricato",
            "ordinato", "impegnato", "currentExistence", "currentAvailability"};
    /**
     * Set only by newInstance; a fragment re-created by the framework through its no-argument
     * constructor has this null, so values then come from the arguments.
     */
    private Record mBalanceRecord;
    /**
     * Tag of the fragment that opened this detail; onCreateView compares it to decide whether the
     * parent header is rewritten.
     */
    private String parent;
    private Resources mRes;
    private TextView lastSyncLabel, docNotSincLabel, currentBalanceLabel;

    private LabelWithHorizontalScrollView lastSyncExistence, lastSyncAvailability, notSincLoaded, notSincDownloaded, notSincOrdered,
            notSincReserved, currentExistence, currentAvailability;

    public static ArticoliAnagFragmentDetail newInstance(Record balance, String parentObj){
        ArticoliAnagFragmentDetail f = new ArticoliAnagFragmentDetail();
        f.mBalanceRecord = balance;
        f.parent = parentObj;
        Bundle args = new Bundle();
        for (String key : BALANCE_KEYS) args.putString(key, balance.get(key));
        args.putString("parent", parentObj);
        f.setArguments(args);
        return f;
    }

    private String balanceValue(String key) {
        // Prefers the Record kept in memory and otherwise returns the string copied into the
        // arguments under the same key.
        return mBalanceRecord != null ? mBalanceRecord.get(key) : getArguments().getString(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) return null;
        // Restores the parent tag from the arguments when the field was not set through
        // newInstance.
        if (parent == null) parent = getArguments().getString("parent");
        mContext = getActivity();
        mRes = mContext.getResources();
        ((main_activity)mContext).setCloseDetail(true);

        mContentView = inflater.inflate(R.layout.balance_detail_layout, null);
        lastSyncLabel = mContentView.findViewById(R.id.tx_balance_detail_sincro_title);
        lastSyncExistence = mContentView.findViewById(R.id.balance_detail_last_sync_existence);
        lastSyncAvailability = mContentView.findViewById(R.id.balance_detail_last_sync_availability);
        // The sync date is formatted into the title string resource.
        lastSyncLabel.setText(getString(R.string.tx_last_sync_label, balanceValue("datasaldo")));
        lastSyncExistence.setLabel(getString(R.string.tx_existence_label));
        lastSyncAvailability.setLabel(getString(R.string.tx_availability_label));
        // Last-sync existence and availability come from slqtaper and saldo with surrounding
        // whitespace trimmed, so "  12 " shows as "12".
        lastSyncExistence.setValue(balanceValue("slqtaper").trim(), true, true);
        lastSyncAvailability.setValue(balanceValue("saldo").trim(), true, true);
        lastSyncExistence.hideIcon(true);
        lastSyncAvailability.hideIcon(true);

        docNotSincLabel = mContentView.findViewById(R.id.tx_balance_detail_no_sincro_title);
        notSincLoaded = mContentView.findViewById(R.id.balance_detail_loaded);
        notSincDownloaded = mContentView.findViewById(R.id.balance_detail_downloaded);
        notSincOrdered = mContentView.findViewById(R.id.balance_detail_ordered);
        notSincReserved = mContentView.findViewById(R.id.balance_detail_reserved);
        docNotSincLabel.setText(getString(R.string.tx_not_sync_documents));
        notSincLoaded.setLabel(getString(R.string.tx_not_sync_loaded));
        notSincDownloaded.setLabel(getString(R.string.tx_not_sync_downloaded));
        notSincOrdered.setLabel(getString(R.string.tx_not_sync_ordered));
        notSincReserved.setLabel(getString(R.string.tx_not_sync_reserved));
        // Not-synced document quantities are passed untrimmed and with false as the first flag,
        // unlike the last-sync and current rows.
        notSincLoaded.setValue(balanceValue("caricato"), false, true);
        notSincDownloaded.setValue(balanceValue("scaricato"), false, true);
        notSincOrdered.setValue(balanceValue("ordinato"), false, true);
        notSincReserved.setValue(balanceValue("impegnato"), false, true);
        notSincLoaded.hideIcon(true);
        notSincDownloaded.hideIcon(true);
        notSincOrdered.hideIcon(true);
        notSincReserved.hideIcon(true);

        currentBalanceLabel = mContentView.findViewById(R.id.tx_balance_detail_current_sincro_title);
        currentExistence = mContentView.findViewById(R.id.balance_detail_current_existence);
        currentAvailability = mContentView.findViewById(R.id.balance_detail_current_availability);
        currentBalanceLabel.setText(getString(R.string.tx_current_balance_label));
        currentExistence.setLabel(getString(R.string.tx_existence_label));
        currentAvailability.setLabel(getString(R.string.tx_availability_label));
        currentExistence.setValue(String.valueOf(balanceValue("currentExistence")), true, true);
        currentAvailability.setValue(String.valueOf(balanceValue("currentAvailability")), true, true);
        currentExistence.hideIcon(true);
        currentAvailability.hideIcon(true);

        // The parent header is changed only for this tag, compared without regard to case.
        if(parent.equalsIgnoreCase("ArticoliDetFragment")){
            // Looked up on the activity's fragment manager under the same tag; if nothing is
            // registered there, the header is left alone.
            final ItemFragmentDetail parentFragment = (ItemFragmentDetail) ((main_activity)mContext).getSupportFragmentManager().findFragmentByTag("ArticoliDetFragment");
            if(parentFragment != null) {
                parentFragment.btnLeft.setVisibility(View.GONE);
                parentFragment.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restores the parent's normal header first, then pops one entry from the
                        // parent's child back stack.
                        parentFragment.setHeaderComponents();
                        parentFragment.getChildFragmentManager().popBackStack();
                    }
                });
                parentFragment.btnOption.setVisibility(View.GONE);
                parentFragment.btnRight.setVisibility(View.VISIBLE);
                parentFragment.btnRight.setText(mContext.getString(R.string.txFilterClose));
                parentFragment.tvTitle.setText(getString(R.string.tx_store_balance_title).toUpperCase());
            }
        }
        // Turns system-bar insets into margins: a 63-pixel status bar and a 48-pixel navigation
        // bar give a top margin of 63 and a bottom margin of 48. Returning CONSUMED stops the
        // insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (view, insets) -> {
            Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = statusBar.top;
            mlp.bottomMargin = statusBar.bottom;
            view.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }
}
