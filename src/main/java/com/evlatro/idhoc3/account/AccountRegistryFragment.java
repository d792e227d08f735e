/*
 * Shows one account's master data in a set of cards and, when the due-dates module is on, its
 * balance, credit and open due amounts. onCreate reads the account keys from the arguments, gets
 * the shared database helper and builds the presenter. onViewCreated then hides the header, hides
 * the situation card when the module is off, and asks the presenter for data. The presenter
 * answers through loadAccountsResponse, which fills the cards from the first list entry and stores
 * the two agent codes. It also answers through updateDueDatesViews, which sums the due buckets and
 * wires each row's info icon to open a detail list with those agent codes. showLoading and
 * hideLoading swap the scroll view and the progress bar.
 */
package com.evlatro.idhoc3.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.util.List;

/**
 * Acts as the presenter's view and also implements the row-icon listener type, though the due-date
 * rows are given separate anonymous listeners.
 */
public class AccountRegistryFragment extends Fragment implements AccountContract.View, LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener {

    private Context mContext;
    private View mContentView;
    private Record mRec;
    /**
     * Raw version string from preferences; loadAccountsResponse parses it, and a value of at least
     * 300.003 shows the PEC and receiver-code rows.
     */
    private String cloudVersion;
    private AccountContract.Presenter presenter;
    /**
     * The first five come from the Bundle; codage1 and codage2 are set only by
     * loadAccountsResponse and read later by the due-date icon clicks.
     */
    private String codcon, tipcon, descon, tipnom, expired, codage1, codage2;
    private CardView accountRegistry, accountContacts, accountSells, accountSituation;
    private LabelWithHorizontalScrollView txTotalDueDates, txTotalExpired, txTotalOnExpired, txLess30, txfrom30To60, txfrom60To90, txOver90;
    /**
     * True when the profile's module map holds S, in any case, for the due-dates key; it decides
     * whether the situation card stays visible and which load mode the presenter gets.
     */
    private boolean billBookModuleActive;
    private ProgressBar load;
    private ScrollView scroll;
    /**
     * Static, so a single helper is shared by every instance and survives between newInstance and
     * onCreate.
     */
    private static DatabaseHelper mDBase;
    private ConstraintLayout headerView;
    private TextView txTitle, txLoad;

    /**
     * The arguments go into the Bundle; the helper is shared by all instances, and onCreate opens
     * it again when a re-created process has none before handing it to the presenter.
     */
    public static AccountRegistryFragment newInstance(String tipcon,String codcon, String descon, String tipnom, DatabaseHelper dBase, String expired) {
        AccountRegistryFragment fragment = new AccountRegistryFragment();
        Bundle b = new Bundle();
        b.putString("codcon", codcon);
        b.putString("tipcon", tipcon);
        b.putString("tipnom", tipnom);
        b.putString("expired", expired);
        b.putString("descon", descon);
        fragment.setArguments(b);
        // Written to the static field, so a later newInstance call changes the helper that every
        // existing instance reads.
        mDBase = dBase;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            codcon = bundle.getString("codcon");
            tipcon = bundle.getString("tipcon");
            tipnom = bundle.getString("tipnom");
            descon = bundle.getString("descon");
            expired = bundle.getString("expired");
        }
        mContext = getActivity();
        // Must run before the presenter is built, because the presenter keeps whichever helper is
        // in mDBase at that moment.
        mDBase = UtilityClass.helper(mContext, mDBase);
        presenter = new AccountPresenter(this, mDBase);
        // The whole profile record goes to the due-dates request, and its _id value feeds the
        // credit calculation in loadAccountsResponse.
        mRec = UtilityClass.getProfilePreferences(mContext);
        cloudVersion = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);
        // Read once per creation; a module change takes effect only when the fragment is created
        // again.
        billBookModuleActive = UtilityClass.getActiveModules(getActivity(), UtilityClass.getIDProfilo(mContext))
                .get(UtilityClass.KEYMODSCADENZE).equalsIgnoreCase("S");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any of these lookups yields null if the layout lacks the id; load, scroll, headerView,
        // txTitle and txLoad are checked before each use.
        mContentView = inflater.inflate(R.layout.account_registry_layout, container, false);
        // The seven due-date rows belong to the situation card and are filled only by
        // updateDueDatesViews.
        txTotalDueDates = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_26);
        txTotalExpired = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_27);
        txTotalOnExpired = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_28);
        txLess30 = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_29);
        txfrom30To60 = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_30);
        txfrom60To90 = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_31);
        txOver90 = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_32);
        load = mContentView.findViewById(R.id.pb_registry);
        scroll = mContentView.findViewById(R.id.sv_card);
        headerView = mContentView.findViewById(R.id.header);
        txTitle = mContentView.findViewById(R.id.tv_title);
        txLoad = mContentView.findViewById(R.id.tv_loading);

        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cards are looked up on mContentView, the same view that onCreateView returned.
        accountRegistry = mContentView.findViewById(R.id.card1);
        accountContacts = mContentView.findViewById(R.id.card2);
        accountSells = mContentView.findViewById(R.id.card3);
        accountSituation = mContentView.findViewById(R.id.card4);
        // Setting the card to GONE keeps the view object, so the balance and credit rows are still
        // filled for it later.
        if (accountSituation != null && !billBookModuleActive) {
            accountSituation.setVisibility(View.GONE);
        }
        if(headerView != null){
            headerView.setVisibility(View.GONE);
        }

        // Data is requested only after the cards are found, because the presenter's callbacks
        // write straight into them.
        popolaAnagrafica();
    }

    /**
     * Sends ACCOUNTS as the load mode when the module is on and ONLY_ACCOUNTS_REGISTRY when it is
     * off, and sends the due-dates request only in the first case.
     */
    private void popolaAnagrafica() {

        if(txTitle != null){
            // double_label_format joins code and description; the sales card uses the same format
            // for each agent's code and name.
            txTitle.setText(mContext.getString(R.string.double_label_format,codcon,descon));
        }

        if (presenter != null) {
            presenter.loadAccountsRequest(codcon, tipcon, tipnom, UtilityClass.getIDProfilo(mContext), billBookModuleActive ? AccountContract.ACCOUNTS : AccountContract.ONLY_ACCOUNTS_REGISTRY);

            if (billBookModuleActive) {
                presenter.loadTotalDueDatesRequest(tipcon, codcon, mRec);
            }
        }
    }

    /**
     * Skips a missing view; with icon true it adds the info drawable but no listener, so callers
     * wire any click themselves.
     */
    private void fillRow(LabelWithHorizontalScrollView view, String label, String value, boolean icon) {
        if (view != null) {
            view.setLabel(label);
            view.setValue(value);
            if(icon){
                view.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), true);
            }
        }
    }

    /**
     * Reads only the first list entry; a null or empty list leaves every card unchanged, and each
     * card is skipped when its view is missing.
     */
    @Override
    public void loadAccountsResponse(List<AccountModel> accountList) {
        if (accountList != null && accountList.size() > 0) {

            if (accountRegistry != null) {

                LabelWithHorizontalScrollView label1 = accountRegistry.findViewById(R.id.label1);
                fillRow(label1, mContext.getString(R.string.txCliforAnagCodice), (accountList.get(0).getAncodice()),false);

                LabelWithHorizontalScrollView label2 = accountRegistry.findViewById(R.id.label2);
                fillRow(label2, mContext.getString(R.string.txCliforAnagRagsoc), (accountList.get(0).getAndescri()),false);

                LabelWithHorizontalScrollView label3 = accountRegistry.findViewById(R.id.label3);
                fillRow(label3, mContext.getString(R.string.txCliforAnagCodfis), (accountList.get(0).getAncodfis()),false);

                LabelWithHorizontalScrollView label4 = accountRegistry.findViewById(R.id.label4);
                fillRow(label4, mContext.getString(R.string.txCliforAnagPiva), (accountList.get(0).getAnpariva()),false);

                LabelWithHorizontalScrollView label5 = accountRegistry.findViewById(R.id.label5);
                fillRow(label5, mContext.getString(R.string.txCliforAnagIndiri), (accountList.get(0).getCompleteAddress()),false);
            }

            if (accountContacts != null) {

                LabelWithHorizontalScrollView label6 = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_6);
                fillRow(label6, mContext.getString(R.string.txCliforAnagTelefono), (accountList.get(0).getAntelefo()),false);

                LabelWithHorizontalScrollView label7 = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_7);
                fillRow(label7, mContext.getString(R.string.txCliforAnagCellulare), (accountList.get(0).getAnnumcel()),false);

                LabelWithHorizontalScrollView label8 = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_8);
                fillRow(label8, mContext.getString(R.string.txCliforAnagFax), (accountList.get(0).getAntelfax()),false);

                LabelWithHorizontalScrollView label9 = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_9);
                fillRow(label9, mContext.getString(R.string.txCliforAnagEmail), (accountList.get(0).getAn_email()),false);

                // Stays 0 when the string does not parse; a null string makes Double.parseDouble
                // throw a NullPointerException, which the second handler catches, so a missing
                // version hides the extra rows.
                double mCloudVersion = 0;
                try {
                    mCloudVersion = Double.parseDouble(cloudVersion);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: 300.003 shows both rows and their dividers, and 300.002 hides them;
                // each branch sets visibility explicitly, so the result does not depend on the
                // layout's default.
                if (mCloudVersion >= 300.003) {
                    accountContacts.findViewById(R.id.label_10).setVisibility(View.VISIBLE);
                    accountContacts.findViewById(R.id.label_11).setVisibility(View.VISIBLE);
                    accountContacts.findViewById(R.id.divider9).setVisibility(View.VISIBLE);
                    accountContacts.findViewById(R.id.divider10).setVisibility(View.VISIBLE);
                    // With tipcon N the values come from getNo___pec and getNocodest; any other or
                    // null tipcon uses getAncodpec and getAncodest.
                    String pecValue = (tipcon != null && tipcon.equalsIgnoreCase("N")) ? accountList.get(0).getNo___pec() : accountList.get(0).getAncodpec();
                    LabelWithHorizontalScrollView labelPec = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_10);
                    fillRow(labelPec, mContext.getString(R.string.pec_label, ":"), pecValue,false);
                    String receiverCodeValue = (tipcon != null && tipcon.equalsIgnoreCase("N")) ? accountList.get(0).getNocodest() : accountList.get(0).getAncodest();
                    LabelWithHorizontalScrollView labelCodDest = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_11);
                    fillRow(labelCodDest, mContext.getString(R.string.receiver_code_label, ":"), receiverCodeValue,false);
                } else {
                    accountContacts.findViewById(R.id.label_10).setVisibility(View.GONE);
                    accountContacts.findViewById(R.id.label_11).setVisibility(View.GONE);
                    accountContacts.findViewById(R.id.divider9).setVisibility(View.GONE);
                    accountContacts.findViewById(R.id.divider10).setVisibility(View.GONE);
                }

                LabelWithHorizontalScrollView label10 = (LabelWithHorizontalScrollView) accountContacts.findViewById(R.id.label_12);
                fillRow(label10, mContext.getString(R.string.txCliforAnagWeb), (accountList.get(0).getAnindweb()),false);
            }

            if (accountSells != null) {

                LabelWithHorizontalScrollView label11 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_13);
                fillRow(label11, mContext.getString(R.string.txCliforAnagValuta), (accountList.get(0).getAncodval()),false);

                LabelWithHorizontalScrollView label12 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_14);
                fillRow(label12, mContext.getString(R.string.txCliforAnagZona), (accountList.get(0).getAncodzon()),false);

                // Kept in a field because every due-date icon passes codage1, or codage2 when
                // codage1 is null; both stay null if this method has not run.
                codage1 = accountList.get(0).getAncodag1();
                LabelWithHorizontalScrollView label13 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_15);
                fillRow(label13, mContext.getString(R.string.txCliforAnagAgen1), mContext.getString(R.string.double_label_format, accountList.get(0).getAncodag1(), accountList.get(0).getAndesag1()),false);

                codage2 = accountList.get(0).getAncodag2();
                LabelWithHorizontalScrollView label14 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_16);
                fillRow(label14, mContext.getString(R.string.txCliforAnagAgen2), mContext.getString(R.string.double_label_format, accountList.get(0).getAncodag2(), accountList.get(0).getAndesag2()),false);

                LabelWithHorizontalScrollView label15 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_17);
                fillRow(label15, mContext.getString(R.string.txCliforAnagPagamento), (accountList.get(0).getPadescri()),false);

                // The discount and surcharge category row and its divider are shown only under
                // BRHEMA_KEY and hidden otherwise.
                if (CustomKey.Companion.currentCustomKeyIs(CustomKey.BRHEMA_KEY, mContext)){
                    accountSells.findViewById(R.id.label_discount_surcharge_category).setVisibility(View.VISIBLE);
                    accountSells.findViewById(R.id.divider_discount_surcharge_category).setVisibility(View.VISIBLE);
                    LabelWithHorizontalScrollView labelCatSconSpe = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_discount_surcharge_category);
                    fillRow(labelCatSconSpe, mContext.getString(R.string.document_summary_account_discounts_surcharge_category_label), accountList.get(0).getDiscount_surcharge_category_description(),false);
                } else{
                    accountSells.findViewById(R.id.label_discount_surcharge_category).setVisibility(View.GONE);
                    accountSells.findViewById(R.id.divider_discount_surcharge_category).setVisibility(View.GONE);
                }

                LabelWithHorizontalScrollView label16 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_18);
                // Each percentage is passed to UtilityClass.format with 2 decimals.
                fillRow(label16, mContext.getString(R.string.txCliforAnagScopag), UtilityClass.format(accountList.get(0).getPasconto(), 2),false);

                LabelWithHorizontalScrollView label17 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_19);
                fillRow(label17, mContext.getString(R.string.txCliforAnagScocl1), UtilityClass.format(accountList.get(0).getAn1scont(), 2),false);

                LabelWithHorizontalScrollView label18 = (LabelWithHorizontalScrollView) accountSells.findViewById(R.id.label_20);
                fillRow(label18, mContext.getString(R.string.txCliforAnagScocl2), UtilityClass.format(accountList.get(0).getAn2scont(), 2),false);

                LabelWithHorizontalScrollView label19 = accountSells.findViewById(R.id.label_21);
                fillRow(label19, mContext.getString(R.string.txCliforAnagBanca), (accountList.get(0).getBadesban()),false);

                // TODO: Inserire ContoCorrente
                LabelWithHorizontalScrollView label20 = accountSells.findViewById(R.id.label_22);
                fillRow(label20, mContext.getString(R.string.txCliforAnagContocor), "",false);

                LabelWithHorizontalScrollView label21 = accountSells.findViewById(R.id.label_23);
                fillRow(label21, mContext.getString(R.string.txCliforAnagIban), (accountList.get(0).getNo__iban()),false);
            }

            // Still runs when onViewCreated has set the card to GONE, since the view exists.
            if (accountSituation != null) {
                // Balance and credit rows are looked up on mContentView rather than on the card,
                // and setLabel is called without a null check.
                LabelWithHorizontalScrollView labelSaldo = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_24);
                labelSaldo.setLabel(mContext.getString(R.string.txCliforAnagSaldo));
                labelSaldo.setValue(UtilityClass.format(accountList.get(0).getSaldo(), 2));
                // The green resource goes first and the red second here; the due-date rows pass
                // them in the opposite order.
                UtilityClass.setColorPositiveNegative(
                        accountList.get(0).getSaldo(),
                        (TextView)labelSaldo.getValueView(),
                        mContext.getResources(),
                        R.color.mnt_green,
                        R.color.it_red);

                // Credit left is the credit limit minus calcToTDocNonInv for this account and
                // profile; for example, a limit of 1000 with 250 from that call shows 750. If the
                // limit string does not parse, the subtraction is skipped too and 0 is shown.
                double fido = 0;
                try {
                    double fidoValue = Double.parseDouble(accountList.get(0).getFido());
                    fido = fidoValue - UtilityClass.calcToTDocNonInv(tipcon,codcon,mDBase,mRec.get("_id"));
                } catch (NumberFormatException nfe) {/*stringa vuota*/}

                LabelWithHorizontalScrollView labelFido = (LabelWithHorizontalScrollView) mContentView.findViewById(R.id.label_25);
                labelFido.setLabel(mContext.getString(R.string.txCliforAnagFido));
                // The remaining credit goes through the same 2-decimal format and the same color
                // order as the balance.
                labelFido.setValue(UtilityClass.format(String.valueOf(fido), 2));
                UtilityClass.setColorPositiveNegative(
                        String.valueOf(fido),
                        (TextView)labelFido.getValueView(),
                        mContext.getResources(),
                        R.color.mnt_green,
                        R.color.it_red);
            }
        }
    }

    /**
     * Sums four due buckets, adds the expired amount from the arguments and fills seven rows; it
     * does nothing without the situation card or with a null or empty list.
     */
    @Override
    public void updateDueDatesViews(List<AccountModel> accountList) {
        if (accountSituation != null && accountList != null && accountList.size() > 0) {

            // Each bucket falls back to 0 on its own when its string does not parse, so one bad
            // value leaves the others intact.
            double ascadere00 = 0;
            try {
                ascadere00 = Double.valueOf(accountList.get(0).getAscadere00());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            double ascadere30 = 0;
            try {
                ascadere30 = Double.valueOf(accountList.get(0).getAscadere30());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            double ascadere60 = 0;
            try {
                ascadere60 = Double.valueOf(accountList.get(0).getAscadere60());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            double ascadere90 = 0;
            try {
                ascadere90 = Double.valueOf(accountList.get(0).getAscadere90());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // Example: buckets of 100, 50, 0 and 25 give 175, and with expired at 30 the total row
            // shows 205.
            double ascadereTot = ascadere00 + ascadere30 + ascadere60 + ascadere90;
            // expired comes from the newInstance arguments and not from the list, unlike the
            // buckets.
            double expiredValue = Double.parseDouble(expired);
            double totScad = ascadereTot + expiredValue;

            txTotalDueDates.setLabel(mContext.getString(R.string.txCliforAnagTotscad));
            txTotalDueDates.setValue(UtilityClass.format(String.valueOf(totScad), 2));
            // The red resource is passed first and the green second, the reverse of the balance
            // and credit rows.
            UtilityClass.setColorPositiveNegative(
                    String.valueOf(totScad),
                    (TextView) txTotalDueDates.getValueView(),
                    mContext.getResources(),
                    R.color.it_red,
                    R.color.mnt_green);
            txTotalDueDates.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), true);
            // Each info icon opens the detail list through callPartiteDetFragment360 with a filter
            // code and a day range; this total row passes ALL with 0 and -1.
            txTotalDueDates.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ALL", 0, -1, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            txTotalExpired.setLabel(mContext.getString(R.string.txCliforAnagScaduto));
            txTotalExpired.setValue(UtilityClass.format(String.valueOf(expiredValue), 2));
            UtilityClass.setColorPositiveNegative(
                    String.valueOf(expiredValue),
                    (TextView) txTotalExpired.getValueView(),
                    mContext.getResources(),
                    R.color.it_red,
                    R.color.mnt_green);
            txTotalExpired.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), true);
            // The expired row passes SCA with the same 0 and -1 range.
            txTotalExpired.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "SCA", 0, -1, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            txTotalOnExpired.setLabel(mContext.getString(R.string.txCliforAnagAscadere));
            txTotalOnExpired.setValue(UtilityClass.format(String.valueOf(ascadereTot), 2));
            UtilityClass.setColorPositiveNegative(
                    String.valueOf(ascadereTot),
                    (TextView) txTotalOnExpired.getValueView(),
                    mContext.getResources(),
                    R.color.it_red,
                    R.color.mnt_green);
            txTotalOnExpired.setIcon(ContextCompat.getDrawable(mContext, R.drawable.info), true);
            // The to-expire total row passes ASC with 0 and -1.
            txTotalOnExpired.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ASC", 0, -1, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            // The range rows pair up as ascadere00 with 0 to 30, ascadere30 with 30 to 60,
            // ascadere60 with 60 to 90, and ascadere90 with 90 and -1; fillRow adds the icon, and
            // the listener is set next.
            fillRow(txLess30, mContext.getString(R.string.txCliforAnagAscadere30), UtilityClass.format(String.valueOf(ascadere00), 2),true);
            // The anonymous listeners read the codcon, codage1 and codage2 fields when clicked, so
            // they see agent codes that loadAccountsResponse stores after these listeners were
            // set.
            txLess30.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ASC", 0, 30, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            fillRow(txfrom30To60, mContext.getString(R.string.txCliforAnagAscadere60), UtilityClass.format(String.valueOf(ascadere30), 2), true);
            txfrom30To60.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ASC", 30, 60, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            fillRow(txfrom60To90, mContext.getString(R.string.txCliforAnagAscadere90), UtilityClass.format(String.valueOf(ascadere60), 2), true);
            txfrom60To90.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ASC", 60, 90, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });

            fillRow(txOver90, mContext.getString(R.string.txCliforAnagAscadere00), UtilityClass.format(String.valueOf(ascadere90), 2), true);
            txOver90.setOnLabelWithHorizontalScrollViewListener(new LabelWithHorizontalScrollView.LabelWithHorizontalScrollViewListener() {
                @Override
                public void onIconClick(View v) {
                    UtilityClass.callPartiteDetFragment360(mContext, codcon, tipcon, descon, "ASC", 90, -1, true, mDBase, (codage1 != null) ? codage1 : codage2);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        if (load != null && scroll != null) {
            scroll.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (load != null && scroll != null) {
            // The swap back waits 500 ms, while txLoad below is hidden at once; new Handler()
            // binds to the calling thread's Looper, so this must be called on a thread that has
            // one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll.setVisibility(View.VISIBLE);
                    load.setVisibility(View.GONE);
                }
            }, 500);
        }
        if (txLoad != null) {
            txLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIconClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference, so the null check in popolaAnagrafica sends no request
        // after destruction.
        presenter = null;
    }
}
