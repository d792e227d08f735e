package com.evlatro.idhoc3;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.bank.BankDB;
import com.evlatro.idhoc3.bank.BankModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.generic_view.GenericStringListFragment;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.list.ListModel;
import com.evlatro.idhoc3.list.ListModelDB;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.OfficeModelDB;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;
import com.evlatro.idhoc3.payment.PaymentDB;
import com.evlatro.idhoc3.payment.PaymentModel;
import com.evlatro.idhoc3.signature.SignatureContract;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NewDocFragment extends Fragment implements OrderSummaryContract.View, SignatureContract.View {

    private EditText etPec, etCodDest; // campi PEC
    private boolean isPecEditable;
    static DatabaseHelper mDbase;
    /**
     * These are static, so every instance of this fragment shares them, and the document and
     * account type persist between instances.
     */
    static String mTipopen,
        mTipcon = null; /* cliente o fornitore */
    Context mContext;
    String mCodcli, mCodlis, mDeslis, mOriginClikeylis, mClikeylis;
    String mPadescri, mCodpag, mScopag, mScocl1, mScocl2, mCoddes, mDesdes, mTeslis, mAppgen;
    float sconto1Value, sconto2Value; // valori numerici degli sconti
    Cursor mDetCliCursor;
    Record mRec;
    TextView txSconti, txDeslis, txDessede;
    Spinner spnListino;
    private MobiSpinnerAdapter listSpinnerAdapter;
    private TextView tvOfficeAddress, tvOfficeEmailAddress;
    private LinearLayout collectionContainer;
    private TextView txCollectionCharges;
    private TextView tvOffice, tvList, tvPayment, tvBank;
    private String paymentCodeUser, collectionChargesUser, vatCodeUser;
    /**
     * Both flags default to false, so charges stay hidden until both are set to true.
     */
    private boolean collectionChargesActivedUser, collectionChargesActivedGen = false;
    private String cloudVersion;
    public String getmCodlis() {
        return mCodlis;
    }
    /**
     * These start empty rather than null. In "IMP" mode, before any office is set, the lookup
     * therefore runs with nomdev as "".
     */
    private String adflgsed = "",
        noflgsed = "",
        nomdev = "",
        nocoddes = "";
    private String anperiva = null;
    private String ancodiva = null;
    EditText etSconti1, etSconti2;
    private boolean isThereAnyDeliveryOffice = false;
    private String accountMaxDiscount_gerfrio = null;
    private String accountDiscountsSurchargeCategoryCode = null;
    private String accountDiscountsSurchargeCategoryDescription = null;

    public void setDetailAccount() {
        mDetCliCursor = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
                "antipcon=? AND ancodice=?",
                new String[]{mTipcon, mCodcli}, null, null,
                null, mRec.get("_id"));

        // If the account has no row, no field or view is refreshed and no listener is attached.
        // Only the collection container visibility below is still updated.
        if (mDetCliCursor.moveToFirst()) {
            mCodpag = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpag"));
            mPadescri = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("padescri"));
            // Whatever manageSconti returns must parse as a float, or Float.parseFloat throws
            // NumberFormatException and the rest of the setup is skipped.
            sconto1Value = Float.parseFloat(manageSconti(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an1scont"))));
            sconto2Value = Float.parseFloat(manageSconti(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an2scont"))));
            mScocl1 = UtilityClass.format(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an1scont")), 2);
            mScocl2 = UtilityClass.format(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("an2scont")), 2);

            mScopag = String.valueOf(UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("pasconto"), mDetCliCursor)));

            // mAppgen must be non-null here, or equalsIgnoreCase throws. With "R" the account's
            // list code is loaded, and mTesLisDefault keeps a copy that later selections in
            // setList and setLists do not overwrite.
            if (mAppgen.equalsIgnoreCase("R")) {
                mTeslis = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("annumlis"));
                mTesLisDefault = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("annumlis"));
            }

            txSconti.setText(UtilityClass.format(mScopag, UtilityClass.getDigits("S")).trim());
            etSconti1.setText(UtilityClass.format(String.valueOf(sconto1Value), UtilityClass.getDigits("S")).trim());
            etSconti2.setText(UtilityClass.format(String.valueOf(sconto2Value), UtilityClass.getDigits("S")).trim());

            collectionChargesUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("anspeinc"));
            paymentCodeUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpag"));
            vatCodeUser = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodval"));

            manageCurrency(vatCodeUser);

            String flagCollectionChargesActivation = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("anflinca"));
            // The account flag enables collection charges for any non-null value other than "S",
            // ignoring case; a null flag disables them, and so does "S" or "s".
            collectionChargesActivedUser = flagCollectionChargesActivation != null && !flagCollectionChargesActivation.equalsIgnoreCase("S") ? true : false;

            txCollectionCharges.setText(UtilityClass.format(String.valueOf(getCollectionCharges()), UtilityClass.getDigits("V")).trim());

            String  tipcon = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("antipcon"));
            // cloudVersion must be a numeric string: Double.parseDouble throws
            // NumberFormatException otherwise. The PEC fields are filled only from version 300.003
            // upward.
            if(cloudVersion != null && Double.parseDouble(cloudVersion) >= 300.003)
            {
                if(etPec != null && etCodDest != null)
                {
                    // Type "N" reads the PEC and recipient code from the no-prefixed columns;
                    // every other type, null included, reads the an-prefixed ones.
                    if(tipcon != null && tipcon.equalsIgnoreCase("N"))
                    {
                        etPec.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("no___pec")));
                        etCodDest.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("nocodest")));
                    }
                    else
                    {
                        etPec.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodpec")));
                        etCodDest.setText(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodest")));
                    }
                    // Once either the PEC or the recipient code holds text after loading, both
                    // fields are locked. Both are editable only when both are blank.
                    if(isPecEditable)
                    {
                        // modificabili solo se entrambi i campi sono vuoti
                        etPec.setEnabled((etPec.getText().toString().trim().isEmpty()) &&
                                (etCodDest.getText().toString().trim().isEmpty()));
                        etCodDest.setEnabled((etPec.getText().toString().trim().isEmpty()) &&
                                (etCodDest.getText().toString().trim().isEmpty()));
                    }

                }

            }

            ancodiva = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodiva"));
            anperiva = mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ivperiva"));

            // The maximum discount is read only under the GERFRIO key and otherwise stays at its
            // earlier value.
            if(CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY,
                requireContext())){
                accountMaxDiscount_gerfrio = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("ctscomax"), mDetCliCursor);
            }

            //capture category on anagraphic account informations
            accountDiscountsSurchargeCategoryCode = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("ancatscm"), mDetCliCursor);
            accountDiscountsSurchargeCategoryDescription = DatabaseHelper.getFieldValue(mDetCliCursor.getColumnIndex("csdescri"), mDetCliCursor);
            refreshAccountDiscountsSurchargeCategoryView();

            // In "IMP" mode the office is looked up by destination code when nocoddes is set,
            // otherwise by the account code in nomdev. Only the first match is applied, and
            // nothing changes when none is found.
            if (mTipopen != null && mTipopen.equalsIgnoreCase("IMP")) {
                List<OfficeModel> offices = null;
                if (nocoddes != null && !nocoddes.isEmpty()) {
                    offices = OfficeModelDB.getOffice("ddcoddes =? ", new String[]{nocoddes}, UtilityClass.getIDProfilo(mContext), mDbase);

                } else {
                    offices = OfficeModelDB.getOffice("ddcodice =? " , new String[]{nomdev},UtilityClass.getIDProfilo(mContext), mDbase);

                }
                if (offices != null && !offices.isEmpty()) {
                    setOffice(offices.get(0));
                }
            } else if (mTipopen != null && mTipopen.equalsIgnoreCase("L")) {
                clearOffice();
                if (mTipcon != null && mTipcon.equalsIgnoreCase("C")) {
                    List<OfficeModel> offices = OfficeModelDB.getOffice("ddtipcon = ? and ddcodice = ? and ddtiprif =? ",
                            new String[]{mTipcon, mCodcli, "CO"},
                            UtilityClass.getIDProfilo(mContext), mDbase);
                    if (offices != null && !offices.isEmpty()) {
                        isThereAnyDeliveryOffice = true;
                        String flgDefaultSede = offices.get(0).getDdfldefa();
                        boolean isThisVpItaliaKey = CustomKey.Companion.currentCustomKeyIs(CustomKey.VPITALIA_KEY, mContext);
                        // The first office is applied automatically only when it is flagged "S" as
                        // default and the VPITALIA key is not active. isThereAnyDeliveryOffice is
                        // set either way.
                        if (flgDefaultSede != null && flgDefaultSede.equalsIgnoreCase("S") &&
                                !isThisVpItaliaKey) {
                            setOffice(offices.get(0));
                        }
                    }
                    else
                        isThereAnyDeliveryOffice = false;
                }

                if (tvList != null) {
                    tvList.setOnClickListener(view -> {

                        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                            mContext.getString(R.string.list_select_title),"list_selection",null,null);

                        GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                        // The lists are reloaded on every click, so the dialog reflects the
                        // current database content.
                        List<ListModel> lists = ListModelDB.getLists(mDbase,
                                UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null, true);

                        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                lists, "list_selection");
                        adapter.setOnSelectedItemListener(selectedItem -> {
                            // selectedItem è l'indice dell'elemento selezionato
                            if (selectedItem != -1) {
                                if (lists != null && !lists.isEmpty()) {
                                    UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                    setList(lists.get(selectedItem));
                                }
                            }
                        });
                        if (lists != null) {
                            fragment.setAdp(adapter);
                        }

                        visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                            .beginTransaction(), "FragmentVisualizer");
                        visualizer.setChildFragment(fragment);
                        visualizer.setDialogPercentageDimensions(40, 65);
                    });
                }

                if (tvPayment != null) {
                    tvPayment.setOnClickListener(view -> {

                        FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                            mContext.getString(R.string.payment_select_title),"payment_selection",null,null);

                        GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                        // A java.sql.SQLException or NullPointerException while loading payments
                        // is only printed, and then no dialog opens.
                        try {
                            List<PaymentModel> payments = PaymentDB.INSTANCE.getAllPayments(mDbase,
                                    UtilityClass.getIDProfilo(mContext),true);
                            GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                    payments, "payment_selection");
                            adapter.setOnSelectedItemListener(selectedItem -> {
                                // selectedItem è l'indice dell'elemento selezionato
                                if (selectedItem != -1) {
                                    if (payments != null && !payments.isEmpty()) {
                                        UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                        setPayment(payments.get(selectedItem));
                                    }
                                }
                            });
                            if (payments != null) {
                                fragment.setAdp(adapter);
                            }

                            visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                                .beginTransaction(), "FragmentVisualizer");
                            visualizer.setChildFragment(fragment);
                            visualizer.setDialogPercentageDimensions(40, 65);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    });
                }

                if (tvBank != null) {
                    tvBank.setOnClickListener(view -> {
                        // The whole bank dialog setup sits inside the try, so any caught failure
                        // leaves no dialog on screen.
                        try {
                            FragmentVisualizer visualizer = FragmentVisualizer.newInstance(0,0,
                                mContext.getString(R.string.bank_select_title),"bank_selection",null,null);

                            GenericStringListFragment fragment = GenericStringListFragment.newInstance();

                            List<BankModel> banks = BankDB.INSTANCE.getAllBanks(mDbase,
                                    UtilityClass.getIDProfilo(mContext),true);

                            GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext,
                                    banks, "bank_selection");
                            adapter.setOnSelectedItemListener(selectedItem -> {
                                // selectedItem è l'indice dell'elemento selezionato
                                if (selectedItem != -1) {
                                    if (banks != null && !banks.isEmpty()) {
                                        UtilityClass.closeKeyboard((main_activity) mContext, fragment.getView());
                                        setBank(banks.get(selectedItem));
                                    }
                                }
                            });
                            if (banks != null) {
                                fragment.setAdp(adapter);
                            }

                            visualizer.show(((main_activity) mContext).getSupportFragmentManager()
                                .beginTransaction(), "FragmentVisualizer");
                            visualizer.setChildFragment(fragment);
                            visualizer.setDialogPercentageDimensions(40, 65);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    });
                }
                if (tvOffice != null) {
                    tvOffice.setOnClickListener(view -> tvOfficeSetListener());
                }
                // Job orders are requested only in "L" mode, when the feature is active and a
                // presenter is set.
                if (isJobOrderActive && orderSummaryPresenter != null) {
                    orderSummaryPresenter.loadJobOrdersRequest(mDetCliCursor.getString(mDetCliCursor.getColumnIndex("ancodice")),
                            mDetCliCursor.getString(mDetCliCursor.getColumnIndex("antipcon")));
                }
            }
            // setOnClickListener replaces any earlier listener, so "L" mode, which assigns it
            // twice, still ends with a single office listener.
            if (tvOffice != null) {
                tvOffice.setOnClickListener(view -> tvOfficeSetListener());

            }
        }

        // The collection charges row is shown only when both the general flag and the account flag
        // are true. This runs even when the cursor has no row, and then the account flag keeps its
        // earlier value.
        collectionContainer.setVisibility(collectionChargesActivedGen && collectionChargesActivedUser ? View.VISIBLE : View.GONE);


    }

    private OrderSummaryContract.Presenter orderSummaryPresenter;
    private String mTesLisDefault;

    private boolean isJobOrderActive;



    private void setLists() {
        List<ListModel> lists = ListModelDB.getLists(mDbase, UtilityClass.getIDProfilo(mContext), null, null, "lscodlis", "lscodlis", null,true);

        if (lists != null) {

            listSpinnerAdapter = new MobiSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, lists);

            if (spnListino != null) {
                spnListino.setAdapter(listSpinnerAdapter);
                spnListino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The selected item is taken from the spinner rather than from position.
                        // The adapter must hold ListModel items, or the cast fails.
                        Object selectedItem = parent.getSelectedItem();
                        if (selectedItem != null) {
                            ListModel list = (ListModel) selectedItem;

                            String lscodlis = list.getLscodlis();
                            String lsdeslis = list.getLsdeslis();

                            // Null codes and descriptions become "", so later string checks never
                            // see null.
                            mCodlis = ((lscodlis == null) ? "" : lscodlis);
                            mTeslis = mCodlis;
                            mDeslis = ((lsdeslis == null) ? "" : lsdeslis);

                            if (txDeslis != null) {
                                txDeslis.setText(mDeslis);
                            }
                            // The list key is appended only in "R" mode with a non-empty code;
                            // otherwise mClikeylis keeps its earlier value. For example, a
                            // mOriginClikeylis of "K;" with code "10" gives "K;LSCODLIS^10;".
                            if (mAppgen.equalsIgnoreCase("R")) {
                                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

    }

    private void setList(ListModel list) {
        if (list != null) {
            String lscodlis = list.getLscodlis();
            String lsdeslis = list.getLsdeslis();

            mCodlis = ((lscodlis == null) ? "" : lscodlis);
            mTeslis = mCodlis;
            mDeslis = ((lsdeslis == null) ? "" : lsdeslis);

            if (tvList != null) {

                // The view shows the raw code, which may be null, while mCodlis holds the
                // normalized value.
                tvList.setText(lscodlis);
            }

            if (txDeslis != null) {
                txDeslis.setText(mDeslis);
            }
            // The key is always rebuilt from mOriginClikeylis, so repeated selections replace the
            // list part instead of stacking it.
            if (mAppgen.equalsIgnoreCase("R")) {
                if (mTeslis != null && !mTeslis.equalsIgnoreCase(""))
                    mClikeylis = mOriginClikeylis + "LSCODLIS^" + mTeslis + ";";
            }
        }

    }

    private void setOffice(OfficeModel office) {
        if (office != null) {
            String ddcoddes = office.getDdcoddes();
            String ddnomdes = office.getDdnomdes();
            String ddindiri = office.getDdindiri();
            String ddlocali = office.getDdlocali();
            String flgsed = office.getNoflgsed();
            String ddcodice = office.getDdcodice();
            String dd_email = office.getDd_email();
            String completeAddress = office.getCompleteAddress();

            // A code of "xxx", in any case, is treated like a missing code and stored as "".
            ddcoddes = ((ddcoddes == null || ddcoddes.equalsIgnoreCase("xxx")) ? "" : ddcoddes);
            mCoddes = ddcoddes;
            mDesdes = ((ddnomdes == null) ? "" : ddnomdes);

            if (tvOffice != null) {
                tvOffice.setText(ddcoddes);
            }

            // For example, name "Sede A", address "Via Roma 1" and town "Milano" give "Sede A -
            // Via Roma 1 Milano". A missing address drops the town too, and an empty name gives
            // "".
            String displaySede = ((mDesdes.isEmpty()) ? "" : mDesdes + ((ddindiri != null && !ddindiri.isEmpty()) ? " - " + ddindiri + ((ddlocali != null) ? " " + ddlocali : "") : ""));
            txDessede.setText(displaySede);

            flgsed = (flgsed == null) ? "" : flgsed;
            adflgsed = flgsed;

            // Only an office flagged "S" updates nomdev; any other flag leaves the earlier account
            // code in place.
            if (flgsed.equalsIgnoreCase("S")) {
                nomdev = ((ddcodice == null) ? "" : ddcodice);
            }

            // When the name is non-empty this replaces the combined text with the name alone, so
            // the address only appears in tvOfficeAddress.
            if (txDessede != null) {
                if (mDesdes != null && !mDesdes.isEmpty()) {
                    txDessede.setVisibility(View.VISIBLE);
                    txDessede.setText(mDesdes);
                } else {
                    txDessede.setVisibility(View.GONE);
                }
            }
            // The address and email views are hidden when their value is null or empty, so no
            // blank row remains.
            if (tvOfficeAddress != null) {
                if (completeAddress != null && !completeAddress.isEmpty()) {
                    tvOfficeAddress.setVisibility(View.VISIBLE);
                    tvOfficeAddress.setText(completeAddress);
                } else {
                    tvOfficeAddress.setVisibility(View.GONE);
                }
            }
            if (tvOfficeEmailAddress != null) {
                if (dd_email != null && !dd_email.isEmpty()) {
                    tvOfficeEmailAddress.setVisibility(View.VISIBLE);
                    tvOfficeEmailAddress.setText(dd_email);
                } else {
                    tvOfficeEmailAddress.setVisibility(View.GONE);
                }
            }

        }
    }
}
