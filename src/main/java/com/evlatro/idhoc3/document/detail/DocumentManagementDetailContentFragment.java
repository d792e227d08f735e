/*
 * Shows one section of a document's detail (header fields, row list or footer totals), chosen by
 * the section code that newInstance stores in the fragment arguments. onCreate reads the arguments
 * and the "customkey" preference. onCreateView inflates a layout with three ViewStubs.
 * onViewCreated inflates only the stub for the current section, binds its views and calls
 * refreshView. refreshView stops the parent's loading animation, then fills labels from the first
 * DocumentManagementModel (header and footer) or hands the whole list to a recycler adapter
 * (rows). Tapping a row's icon calls updateData, which opens the detail of the document referenced
 * by that row.
 */
package com.evlatro.idhoc3.document.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.DocumentRowsRecyclerAdapter;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.util.ArrayList;

public class DocumentManagementDetailContentFragment extends Fragment {

    /**
     * Starts at -1, which matches no section branch, so without arguments nothing is inflated or
     * filled.
     */
    private int type = -1;
    private Context mContext;
    private View mContentView;
    /**
     * All three stubs are looked up for every section, but each instance inflates just one of
     * them.
     */
    private ViewStub headContainer, rowsContainer, footContainer;
    /**
     * Nested inside the footer layout, so it can only be found after footContainer has been
     * inflated.
     */
    private ViewStub footManagementContainer;

    private String tipdoc, numdoc, alfdoc;
    /**
     * Read once in onCreate; a change to the preference takes effect only when the fragment is
     * created again.
     */
    private String customkey;

    /**
     * Header and footer read only element 0; the rows section passes the full list to the adapter.
     */
    private ArrayList<DocumentManagementModel> documents = null;

    private TextView txCard1_Title, txCard2_Title, txCard3_Title, txCard4_Title;
    private TextView emptyLabel;
    private LinearLayout subTitleContainer;
    private LinearLayout titleContainer;
    private RecyclerView recyclerView;

    private Group revenuesGroup;

    /**
     * Static, so every instance of this class shares it and it holds whatever database the latest
     * newInstance call passed.
     */
    private static DatabaseHelper dBase;

    /**
     * The header and footer layouts reuse the ids view_1 onwards, so the same fields serve both
     * sections; any label whose view is not bound stays null.
     */
    private LabelWithHorizontalScrollView label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, label15, label16, label17, label18, label19, label20;

    /**
     * Everything except the database goes into the Bundle, so it is restored if the system
     * recreates the fragment. section must be non-null because getCode is called on it.
     */
    public static DocumentManagementDetailContentFragment newInstance(String numdoc, String alfdoc, String tipdoc, DocumentSection section, ArrayList<DocumentManagementModel> documents, DatabaseHelper db) {
        Bundle arg = new Bundle();
        DocumentManagementDetailContentFragment fragment = new DocumentManagementDetailContentFragment();
        arg.putInt("document_section", section.getCode());
        arg.putString("tipdoc", tipdoc);
        arg.putString("numdoc", numdoc);
        arg.putString("alfdoc", alfdoc);
        // putParcelableArrayList requires DocumentManagementModel to be Parcelable.
        arg.putParcelableArrayList("document", documents);
        fragment.setArguments(arg);
        dBase = db;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was not built through newInstance; type then
        // stays -1 and documents stays null.
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getInt("document_section");
            tipdoc = arg.getString("tipdoc");
            numdoc = arg.getString("numdoc");
            alfdoc = arg.getString("alfdoc");
            documents = arg.getParcelableArrayList("document");
        }

        // This context is used for string lookups, colors, dialogs and preference reads in the
        // later methods.
        mContext = getActivity();

        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(R.layout.document_management_detail_layout, container, false);

        headContainer = mContentView.findViewById(R.id.head_container);
        rowsContainer = mContentView.findViewById(R.id.row_container);
        footContainer = mContentView.findViewById(R.id.foot_container);
        // This header view is hidden in onViewCreated for every section.
        subTitleContainer = mContentView.findViewById(R.id.document_header);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // section codes: 0 = header, 1 = rows, 2 = foot
        if (type == 0) {
            if (headContainer != null) {
                // Inflating replaces the stub with its layout inside mContentView, so the
                // findViewById calls below work only after this line.
                headContainer.inflate();
                txCard1_Title = mContentView.findViewById(R.id.document_title_label);
                txCard2_Title = mContentView.findViewById(R.id.account_data_label);
                txCard3_Title = mContentView.findViewById(R.id.shipment_data_label);
                txCard4_Title = mContentView.findViewById(R.id.accounting_data_label);
                label1 = mContentView.findViewById(R.id.view_1);
                label2 = mContentView.findViewById(R.id.view_2);
                label3 = mContentView.findViewById(R.id.view_3);
                label4 = mContentView.findViewById(R.id.view_4);
                label5 = mContentView.findViewById(R.id.view_5);
                label6 = mContentView.findViewById(R.id.view_6);
                label7 = mContentView.findViewById(R.id.view_7);
                label8 = mContentView.findViewById(R.id.view_8);
                label9 = mContentView.findViewById(R.id.view_9);
                label10 = mContentView.findViewById(R.id.view_10);
                label11 = mContentView.findViewById(R.id.view_11);
                label12 = mContentView.findViewById(R.id.view_12);
                label13 = mContentView.findViewById(R.id.view_13);
                label14 = mContentView.findViewById(R.id.view_14);
                label15 = mContentView.findViewById(R.id.view_15);
                label16 = mContentView.findViewById(R.id.view_16);
                label17 = mContentView.findViewById(R.id.view_17);
                label18 = mContentView.findViewById(R.id.view_18);
                label19 = mContentView.findViewById(R.id.view_19);
                label20 = mContentView.findViewById(R.id.view_20);
            }
        } else if (type == 1){
            if (rowsContainer != null) {
                rowsContainer.inflate();
                // The title container is hidden again in refreshView.
                titleContainer = mContentView.findViewById(R.id.row_title_container);
                recyclerView = mContentView.findViewById(R.id.recycler_view);
                emptyLabel = mContentView.findViewById(R.id.empty_list_label);

                if (recyclerView != null){
                    // The recycler needs a layout manager before it can lay out rows;
                    // LinearLayoutManager gives a vertical list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // Adds 16dp above and below the list, converted to pixels for the current
                    // device.
                    recyclerView.setPadding(0, UtilityClass.fromDpToPx(16, mContext), 0, UtilityClass.fromDpToPx(16, mContext));
                }
            }
        } else if (type == 2) {
            footContainer.inflate();

            //get footer content
            if (footContainer != null) {
                // The footer content stub is looked up on mContentView after the outer footer stub
                // has been inflated.
                footManagementContainer = mContentView.findViewById(R.id.footer_management_content);
            }

            if (footManagementContainer != null) {
                // This second inflate brings in the fifteen amount labels and the optional revenue
                // views.
                footManagementContainer.inflate();

                label1 = mContentView.findViewById(R.id.view_1);
                label2 = mContentView.findViewById(R.id.view_2);
                label3 = mContentView.findViewById(R.id.view_3);
                label4 = mContentView.findViewById(R.id.view_4);
                label5 = mContentView.findViewById(R.id.view_5);
                label6 = mContentView.findViewById(R.id.view_6);
                label7 = mContentView.findViewById(R.id.view_7);
                label8 = mContentView.findViewById(R.id.view_8);
                label9 = mContentView.findViewById(R.id.view_9);
                label10 = mContentView.findViewById(R.id.view_10);
                label11 = mContentView.findViewById(R.id.view_11);
                label12 = mContentView.findViewById(R.id.view_12);
                label13 = mContentView.findViewById(R.id.view_13);
                label14 = mContentView.findViewById(R.id.view_14);
                label15 = mContentView.findViewById(R.id.view_15);

                // The null check comes first so equalsIgnoreCase is never called on null; the
                // comparison ignores case, so "ECOMI" also matches.
                if (customkey != null && customkey.equalsIgnoreCase("ecomi")) {
                    label16 = mContentView.findViewById(R.id.view_16);
                    label17 = mContentView.findViewById(R.id.view_17);
                    label18 = mContentView.findViewById(R.id.view_18);
                } else {
                    // For any other key, the revenue group is hidden and label16 to label18 stay
                    // null, so the footer fills for them in refreshView get null labels.
                    revenuesGroup = mContentView.findViewById(R.id.foot_revenue_group);
                    if (revenuesGroup != null)
                        revenuesGroup.setVisibility(View.GONE);
                }
            }
            // This lookup runs even when the footer content stub was not found.
            titleContainer = mContentView.findViewById(R.id.foot_title_container);
        }

        if (subTitleContainer != null) {
            // Runs for every section, not only the header.
            subTitleContainer.setVisibility(View.GONE);
        }

        // The only call to refreshView in this class; views are filled once per view creation.
        refreshView();
    }

    /**
     * Fills the bound views for the current section; it relies on the fields bound in
     * onViewCreated and does nothing when type matches no section.
     */
    private void refreshView() {
        // The cast fails with ClassCastException if the parent is some other fragment type; it is
        // null when the fragment has no parent fragment.
        DocumentDetailFragment parentFragment = (DocumentDetailFragment)getParentFragment();
        if (parentFragment != null) {
            // The loading animation is stopped before the data check, so it stops even when there
            // is nothing to show.
            parentFragment.loadingAnimation(false);
        }

        if (type == 0) {
            if (documents != null && !documents.isEmpty()) {
                // The card titles are set only when all four title views were found.
                if (txCard1_Title != null && txCard2_Title != null && txCard3_Title != null && txCard4_Title != null) {
                    // The format placeholder is filled with an empty string and the result is
                    // uppercased.
                    txCard1_Title.setText(mContext.getString(R.string.document_data_label, "").toUpperCase());
                    txCard2_Title.setText(mContext.getString(R.string.account_data_label, "").toUpperCase());
                    txCard3_Title.setText(mContext.getString(R.string.shipment_data_label, "").toUpperCase());
                    txCard4_Title.setText(mContext.getString(R.string.accounting_data_label, "").toUpperCase());
                }

                // Slashes become dashes, so "1/2/3" is shown as "1-2-3"; a null date is shown as
                // an empty string.
                String mvdatdoc = documents.get(0).getMvdatdoc();
                if (mvdatdoc != null)
                    mvdatdoc = mvdatdoc.replace("/","-");
                else
                    mvdatdoc = "";
                UtilityClass.fillLabel(label1, mContext.getString(R.string.txDocHDatDoc), mvdatdoc, -1);

                // The flag is compared ignoring case: P, C, Z and E each pick a color resource and
                // a status text. Any other value, or null, leaves white text and an empty status.
                // The four checks are separate ifs, but a single flag can match only one of the
                // letters.
                String mvflprov = documents.get(0).getMvflprov();
                int color = Color.WHITE;
                String statoDoc = "";
                if (mvflprov != null && mvflprov.equalsIgnoreCase("P")) {
                    color = ContextCompat.getColor(mContext, R.color.it_red);
                    statoDoc = "Provvisorio";
                }
                if (mvflprov != null && mvflprov.equalsIgnoreCase("C")) {
                    color = ContextCompat.getColor(mContext, R.color.mnt_green);
                    statoDoc = "Confermato";
                }
                if (mvflprov != null && mvflprov.equalsIgnoreCase("Z")) {
                    color = ContextCompat.getColor(mContext, R.color.arancione);
                    statoDoc = "Parz. Evaso";
                }
                if (mvflprov != null && mvflprov.equalsIgnoreCase("E")) {
                    color = ContextCompat.getColor(mContext, R.color.blueb);
                    statoDoc = "Evaso";
                }

                // label2 is set directly rather than through fillLabel so the status text can use
                // the chosen color.
                if (label2 != null) {
                    label2.setLabel(mContext.getString(R.string.txDocHStatoDoc));
                    label2.setValue(statoDoc, color);
                }

                // Labels 3 to 8 take the an-prefixed fields of the first model, and labels 9 to 14
                // take the dd-prefixed fields. The two blocks reuse the same address, locality,
                // postcode, province and nation label strings.
                UtilityClass.fillLabel(label3, mContext.getString(R.string.txDocHCliente), documents.get(0).getAndescri(), -1);
                UtilityClass.fillLabel(label4, mContext.getString(R.string.txDocHIndiri), documents.get(0).getAnindiri(), -1);
                UtilityClass.fillLabel(label5, mContext.getString(R.string.txDocHLocali), documents.get(0).getAnlocali(), -1);
                UtilityClass.fillLabel(label6, mContext.getString(R.string.txDocHCap), documents.get(0).getAn___cap(), -1);
                UtilityClass.fillLabel(label7, mContext.getString(R.string.txDocHProvin), documents.get(0).getAnprovin(), -1);
                UtilityClass.fillLabel(label8, mContext.getString(R.string.txDocHNazion), documents.get(0).getAnnazion(), -1);

                UtilityClass.fillLabel(label9, mContext.getString(R.string.txDocHSede), documents.get(0).getDdnomdes(), -1);
                UtilityClass.fillLabel(label10, mContext.getString(R.string.txDocHIndiri), documents.get(0).getDdindiri(), -1);
                UtilityClass.fillLabel(label11, mContext.getString(R.string.txDocHLocali), documents.get(0).getDdlocali(), -1);
                UtilityClass.fillLabel(label12, mContext.getString(R.string.txDocHCap), documents.get(0).getDd___cap(), -1);
                UtilityClass.fillLabel(label13, mContext.getString(R.string.txDocHProvin), documents.get(0).getDdprovin(), -1);
                UtilityClass.fillLabel(label14, mContext.getString(R.string.txDocHNazion), documents.get(0).getDdcodnaz(), -1);
                UtilityClass.fillLabel(label15, mContext.getString(R.string.txDocHValuta), documents.get(0).getMvcodval(), -1);
                UtilityClass.fillLabel(label16, mContext.getString(R.string.txDocHListino), documents.get(0).getMvtcolis(), -1);
                UtilityClass.fillLabel(label17, mContext.getString(R.string.txDocHMagaz), documents.get(0).getMvtcomag(), -1);
                UtilityClass.fillLabel(label18, mContext.getString(R.string.txDocHMagCol), documents.get(0).getMvtcomat(), -1);
                UtilityClass.fillLabel(label19, mContext.getString(R.string.txDocHPagamen), documents.get(0).getPadescri(), -1);
                UtilityClass.fillLabel(label20, mContext.getString(R.string.txDocHAgen), documents.get(0).getAgdesage(), -1);
            }
        } else if (type == 1) {
            // The row title header is always hidden once rows are shown.
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }
            if (documents != null && !documents.isEmpty()) {

                //set adapter for recycler view
                DocumentRowsRecyclerAdapter adapter = new DocumentRowsRecyclerAdapter(documents, mContext);
                // Item taps open a detail dialog; icon taps follow the row's reference serial to
                // another document.
                adapter.setOnDocumentRowListener(new DocumentRowsRecyclerAdapter.OnDocumentRowListener() {
                    @Override
                    public void onItemClick(DocumentManagementModel row) {
                        if (row != null) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                            // The title format is filled with ": " plus the row's number and then
                            // uppercased.
                            dialog.setTitle(mContext.getString(R.string.detailed_row_format_label, ": " + row.getCproword()).toUpperCase());
                            dialog.setMessage(row.getMvdesart() + "\n\n" + row.getMvdessup());
                            // The OK handler is empty; clicking an AlertDialog button already
                            // dismisses the dialog.
                            dialog.setPositiveButton(mContext.getString(R.string.txActOk), (dialogInterface, i) -> {});
                            dialog.show();
                        }
                    }

                    @Override
                    public void onIconClick(DocumentManagementModel row) {
                        // Each row opens its own reference serial, and a null or empty serial
                        // only shows a snackbar.
                        String serialreferald = null;
                        if (row != null) {
                            serialreferald = row.getMvserrif();
                        }

                        if (serialreferald != null && !serialreferald.isEmpty()) {
                            // updateData opens the referenced document using this fragment's
                            // numdoc and alfdoc.
                            updateData(serialreferald);
                        } else {
                            // Called with a null first argument; the message is a fixed string
                            // passed as is.
                            UtilityClass.callAlertSnackbarNoAction(null, "Nessun documento associato trovato",mContext);
                        }
                    }
                });

                if (recyclerView != null)
                    recyclerView.setAdapter(adapter);

                // This is reached only with a non-empty list, so here the empty label appears only
                // when the adapter itself reports no items.
                if (adapter.getItemCount() == 0) {
                    // The label switch needs both views; if either is missing, the list keeps its
                    // default visibility.
                    if (recyclerView != null && emptyLabel != null) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else if (recyclerView != null && emptyLabel != null) {
                // A null or empty list hides the recycler and shows the empty label without
                // creating an adapter.
                recyclerView.setVisibility(View.GONE);
                emptyLabel.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // The footer title container is hidden, just as the row title container is.
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }

            if (documents != null && !documents.isEmpty()) {
                // Footer amounts come from the first model. Each call passes 2 where the header
                // passes -1, and UtilityClass.fillLabel decides what that value does.
                UtilityClass.fillLabel(label1, mContext.getString(R.string.txDocFScont1), documents.get(0).getMvscocl1(), 2);
                UtilityClass.fillLabel(label2, mContext.getString(R.string.txDocFScont2), documents.get(0).getMvscocl2(), 2);
                UtilityClass.fillLabel(label3, mContext.getString(R.string.txDocFTotimpon), documents.get(0).getTotmerce(), 2);
                UtilityClass.fillLabel(label4, mContext.getString(R.string.txDocFScomag), documents.get(0).getMvsconti(), 2);
                UtilityClass.fillLabel(label5, mContext.getString(R.string.txDocFSpeinc), documents.get(0).getMvspeinc(), 2);
                UtilityClass.fillLabel(label6, mContext.getString(R.string.txDocFSpeimb), documents.get(0).getMvspeimb(), 2);
                UtilityClass.fillLabel(label7, mContext.getString(R.string.txDocFSpetra), documents.get(0).getMvspetra(), 2);
                UtilityClass.fillLabel(label8, mContext.getString(R.string.total_taxable_label, ":"), documents.get(0).getTotimpon(), 2);
                UtilityClass.fillLabel(label9, mContext.getString(R.string.txDocFImposta), documents.get(0).getTotimpos(), 2);
                UtilityClass.fillLabel(label10, mContext.getString(R.string.txDocFImpbol), documents.get(0).getMvspebol(), 2);
                UtilityClass.fillLabel(label11, mContext.getString(R.string.txDocFImparr), documents.get(0).getMvimparr(), 2);
                UtilityClass.fillLabel(label12, mContext.getString(R.string.txDocFTotgen), documents.get(0).getTotfattu(), 2);
                UtilityClass.fillLabel(label13, mContext.getString(R.string.txDocFScofin), documents.get(0).getMvimpfin(), 2);
                UtilityClass.fillLabel(label14, mContext.getString(R.string.txDocFAcccon), documents.get(0).getMvaccont(), 2);
                UtilityClass.fillLabel(label15, mContext.getString(R.string.txDocFAccpre), documents.get(0).getMvaccpre(), 2);
                // label16 to label18 are bound only when customkey matched, so these last three
                // fills have views to write to only in that case.
                UtilityClass.fillLabel(label16, mContext.getString(R.string.margin_perc_label), documents.get(0).getEmpermar(), 2);
                UtilityClass.fillLabel(label17, mContext.getString(R.string.mark_up_perc_label), documents.get(0).getEdperric(), 2);
                UtilityClass.fillLabel(label18, mContext.getString(R.string.revenue_net_label), documents.get(0).getEmricavo(), 2);
            }
        }
    }

    /**
     * Opens the detail for the document whose serial is given, passing the current numdoc and
     * alfdoc. The remaining arguments are null, two fixed strings and true.
     */
    private void updateData(String serialreferal) {
        UtilityClass.callDocForTypeDetFragment(mContext, null, null, null, null,
                null, null, numdoc, alfdoc, serialreferal, "PROVA",
                "BACK", null, true);
    }
}
