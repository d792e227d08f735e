/*
 * Shows a one-day summary screen made of four result cards and a cash total, acting as the view
 * side of the summary presenter contract. The date text drives everything: once the first load is
 * requested, any real change to that text hides the cards, shows four spinners and asks the
 * presenter to reload. The presenter answers through the update methods, and each one fills its
 * card, switches between list and empty label, and hides its own spinner. An options popup can
 * request a PDF, which is built in the background and opened in an external viewer. The database
 * helper is a static field that newInstance must set before the view is created.
 */
package com.evlatro.idhoc3.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.SummaryRecyclerViewAdapter;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SummaryFragmentDetail extends Fragment implements SummaryContract.View {
    /**
     * Static, so the helper passed to the most recent newInstance call is the one every instance
     * uses; it is not stored in the fragment arguments.
     */
    private static DatabaseHelper mDbase;
    private Context mContext;
    private View mContentView;
    private ScrollView scroll;
    /**
     * Reloads only when the date text really changes, comparing the text captured before the edit
     * with the text after it.
     */
    TextWatcher textWatcher;
    private ImageButton btnOptions;
    private View mCardOneContent;
    private View mCardTwoContent;
    private View mCardThreeContent;
    private View mCardFourContent;
    private TextView txDate;
    private TextView txTotal;
    private PopupWindow popup;
    private View mPopup;
    private TextView txTitle;
    private SummaryPresenter presenter;

    /**
     * Only stores the helper statically and puts no arguments bundle on the fragment.
     */
    public static SummaryFragmentDetail newInstance(DatabaseHelper DBase) {
        SummaryFragmentDetail fragment = new SummaryFragmentDetail();
        mDbase = DBase;

        return fragment;
    }

    public SummaryFragmentDetail() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Created before any view exists and cleared in onDestroy, so presenter callbacks only
        // reach live fragment instances.
        this.presenter = new SummaryPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity doubles as the context, and changeDate later casts it to
        // main_activity, so that activity must be the host.
        mContext = getActivity();
        mContentView = inflater.inflate(R.layout.summary_fragment_detail, container, false);
        btnOptions = mContentView.findViewById(R.id.btn_option);
        mCardOneContent = mContentView.findViewById(R.id.card_due_register_content);
        mCardTwoContent = mContentView.findViewById(R.id.card_collections_content);
        mCardThreeContent = mContentView.findViewById(R.id.card_down_payment_content);
        mCardFourContent = mContentView.findViewById(R.id.card_document_summary_content);
        scroll = mContentView.findViewById(R.id.summary_container);
        txDate = mContentView.findViewById(R.id.tv_date);
        txTotal = mContentView.findViewById(R.id.tv_total_in_cash);
        txTitle= mContentView.findViewById(R.id.tv_summary_title);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initial date is written before the watcher is attached, so it does not trigger a
        // reload; the explicit call at the end of this method performs the first load.
        this.txDate.setText(UtilityClass.initDatDoc(mContext));
        this.txTitle.setText(this.mContext.getString(R.string.summary_title));

        this.textWatcher = new TextWatcher() {
            String oldValue;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.oldValue = s.toString();
            }


            public void afterTextChanged(Editable s) {
                // oldValue is set in beforeTextChanged, which runs before afterTextChanged, so it
                // is never null here. Because the comparison ignores case, writing back an
                // identical date causes no reload.
                if (!this.oldValue.equalsIgnoreCase(s.toString())) {
                    showAllProgressBar();
                    presenter.loadContentRequest(mDbase, mContext, txDate.getText().toString());
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        this.txDate.addTextChangedListener(this.textWatcher);

        this.txDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delegates date picking to the activity with a day offset of 0. Any new text it
                // writes into txDate reaches the watcher above, which then triggers the reload.
                changeDate(txDate, 0);
            }
        });

        // The layout may lack btn_option, in which case the options menu is simply not wired.
        if (this.btnOptions != null) {
            this.btnOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] oggetti = {mContext.getString(R.string.txDialoSincBtnundo),
                            mContext.getString(R.string.txDialogButtonPrintInc)};
                    int[] fatherCoord = new int[2];
                    Point shift = new Point();

                    // The popup is placed between two anchors: the whole content view, using its
                    // window position and size, and the options button, whose height is extended
                    // by UtilityClass.altezzaNavBar.
                    btnOptions.getLocationInWindow(fatherCoord);
                    shift.x = fatherCoord[0];
                    shift.y = fatherCoord[1];

                    int[] firstAnchorPointScreenCoord = new int[2];
                    int[] firstAnchorPointSize = new int[2];
                    int[] secondAnchorPointScreenCoord;
                    int[] secondAnchorPointSize = new int[2];

                    mContentView.getLocationInWindow(firstAnchorPointScreenCoord);
                    firstAnchorPointSize[0] = mContentView.getWidth();
                    firstAnchorPointSize[1] = mContentView.getHeight();
                    // This shares the fatherCoord array rather than copying it, so both names
                    // refer to the same button coordinates.
                    secondAnchorPointScreenCoord = fatherCoord;
                    secondAnchorPointSize[0] = btnOptions.getWidth();
                    secondAnchorPointSize[1] = btnOptions.getHeight() + UtilityClass.altezzaNavBar;

                    popup= UtilityClass.createPopupDialog(mContext, oggetti, (getActivity().getString(R.string.option_menu_title)), mContentView,
                            firstAnchorPointScreenCoord, firstAnchorPointSize, secondAnchorPointScreenCoord, secondAnchorPointSize,
                            UtilityClass.PopupDirection.BottomRight);

                    mPopup = popup.getContentView();


                    // The first entry only closes the popup.
                    Button btn0 = mPopup.findViewById(R.id.BtnDialog1);
                    btn0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                        }
                    });

                    Button btn1 = mPopup.findViewById(R.id.BtnDialog2);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is registered before the request so it is in place when
                            // the PDF callback fires. It hands documentUri on to printReport.
                            PDFReportManager.Companion.getInstance().setListener(documentUri -> printReport(documentUri));
                            // Adding the current time in milliseconds keeps names distinct across
                            // requests on the same day. For example, date text D at time 1000
                            // gives riepilogo_D_1000.pdf.
                            PDFReportManager.Companion.getInstance().createPDFRequest(mContext, "riepilogo_" + UtilityClass.initDatDoc(mContext) + "_" + System.currentTimeMillis() + ".pdf", PDFReportManager.PDFProperties.SUMMARY);
                            popup.dismiss();
                        }
                    });
                }
            });
        }

        // Issued after the watcher is installed, so both this first load and later date edits go
        // through the same presenter request.
        this.presenter.loadContentRequest(mDbase, this.mContext, this.txDate.getText().toString());
    }


    /**
     * Runs in three steps: the report object is built on the main thread, the file is generated on
     * a background thread, and the result is opened or reported back on the main thread.
     */
    private void printReport(Uri documentUri) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            private Uri uri;
            private SummaryReport report;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                uri = null;
                // Uses the profile id and today's date from UtilityClass.initDatDoc, not the text
                // currently shown in txDate.
                report = new SummaryReport(UtilityClass.getIDProfilo(mContext), UtilityClass.initDatDoc(mContext), mContext, mDbase);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // documentUri may be null, in which case the report falls back to the file name it
                // produced itself.
                report.setDocumentUri(documentUri);
                report.createReport();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Success is judged only by a non-empty report file name; an empty name shows the
                // failure snackbar instead.
                if (report != null && !report.getReportFileName().isEmpty()) {
                    uri = documentUri != null ? documentUri : Uri.fromFile(new File(report.getReportFileName()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // The read grant is added only for a supplied URI, so the external viewer can
                    // open content it does not otherwise have access to.
                    if (documentUri != null) intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // PDFs.
                    mContext.startActivity(intent);
                } else {
                    Snackbar.make(mContentView, "Generazione fallita", Snackbar.LENGTH_SHORT).show();
                }
            }
        };

        asyncTask.execute();
    }



    @Override
    public void onDestroy() {
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public void updateCardOne(SummaryRecyclerViewAdapter adapter) {
        if (mCardOneContent != null) {
            ((TextView) mCardOneContent.findViewById(R.id.title)).setText(mContext.getString(R.string.card_due_register_title).toUpperCase());

            if (adapter.getItemCount() > 0) {
                View i = mCardOneContent.findViewById(R.id.rv_data_list_header);
                RecyclerView rv = mCardOneContent.findViewById(R.id.rv_data_list);
                // Disabling nested scrolling lets the list scroll together with the outer
                // ScrollView instead of inside it.
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                List<Object> v = new ArrayList();
                v.add(i.findViewById(R.id.tv_2));
                v.add(i.findViewById(R.id.tv_3));
                List<Object> n = new ArrayList();
                n.add(mContext.getString(R.string.card_due_register_header_expired_title));
                n.add(mContext.getString(R.string.card_due_register_header_to_expire_title));
                // The two views pair index by index with the two titles: tv_2 gets the expired
                // title and tv_3 the to-expire title.
                configHeader(v.toArray(), n.toArray());
            }
            manageEmptyList(mCardOneContent, (adapter != null && adapter.getItemCount() == 0));
            mCardOneContent.setVisibility(View.VISIBLE);


            mContentView.findViewById(R.id.pb_1).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCardTwo(SummaryRecyclerViewAdapter adapter) {

        if (mCardTwoContent != null) {
            ((TextView) mCardTwoContent.findViewById(R.id.title)).setText(mContext.getString(R.string.card_due_register_collections_title).toUpperCase());

            if (adapter.getItemCount() > 0) {
                RecyclerView rv = mCardTwoContent.findViewById(R.id.rv_data_list);
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            manageEmptyList(mCardTwoContent, (adapter != null && adapter.getItemCount() == 0));
            mCardTwoContent.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.pb_2).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCardThree(SummaryRecyclerViewAdapter adapter) {
        if (mCardThreeContent != null) {
            ((TextView) mCardThreeContent.findViewById(R.id.title)).setText(mContext.getString(R.string.card_down_payment_title).toUpperCase());

            if (adapter.getItemCount() > 0) {
                RecyclerView rv = mCardThreeContent.findViewById(R.id.rv_data_list);
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            manageEmptyList(mCardThreeContent, (adapter != null && adapter.getItemCount() == 0));
            mCardThreeContent.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.pb_3).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCardFour(SummaryRecyclerViewAdapter adapter) {
        if (mCardFourContent != null) {
            ((TextView) mCardFourContent.findViewById(R.id.title)).setText(mContext.getString(R.string.card_document_summary_title).toUpperCase());

            if (adapter.getItemCount() > 0) {
                RecyclerView rv = mCardFourContent.findViewById(R.id.rv_data_list);
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                View i = mCardFourContent.findViewById(R.id.rv_data_list_header);
                ((Group) i.findViewById(R.id.summary_document_group)).setVisibility(View.VISIBLE);
                List<Object> v = new ArrayList();
                v.add(i.findViewById(R.id.tv_4));
                v.add(i.findViewById(R.id.tv_7));
                v.add(i.findViewById(R.id.tv_8));
                v.add(i.findViewById(R.id.tv_9));
                v.add(i.findViewById(R.id.tv_10));
                v.add(i.findViewById(R.id.tv_11));
                List<Object> n = new ArrayList();
                n.add("CAUSALE");
                n.add("IMPONIBILE");
                n.add("IVA");
                n.add("SCONTI");
                n.add("OMAGGI");
                n.add("TOTALE");
                // Six views and six titles, paired in order from tv_4 = CAUSALE through tv_11 =
                // TOTALE.
                configHeader(v.toArray(), n.toArray());
            }
            manageEmptyList(mCardFourContent, (adapter != null && adapter.getItemCount() == 0));
            mCardFourContent.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.pb_4).setVisibility(View.GONE);
        }
    }

    /**
     * b set to true means the list is empty. INVISIBLE rather than GONE keeps the hidden views'
     * space in the card layout.
     */
    private void manageEmptyList(View v, boolean b) {
        if (!b) {
            //lista con contenuto
            v.findViewById(R.id.rv_data_list_header).setVisibility(View.VISIBLE);
            v.findViewById(R.id.rv_data_list).setVisibility(View.VISIBLE);
            v.findViewById(R.id.empty_list_label).setVisibility(View.INVISIBLE);
        } else {
            //empty
            v.findViewById(R.id.rv_data_list_header).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.rv_data_list).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.empty_list_label).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses what the update methods do: all cards are hidden and all four spinners shown. Each
     * later update call then restores one card, so the cards reappear one by one in whatever order
     * the presenter calls back.
     */
    public void showAllProgressBar() {
        if (mCardOneContent != null) {
            this.mCardOneContent.setVisibility(View.INVISIBLE);
        }

        if (this.mCardTwoContent != null) {
            this.mCardTwoContent.setVisibility(View.INVISIBLE);
        }

        if (this.mCardThreeContent != null) {
            this.mCardThreeContent.setVisibility(View.INVISIBLE);
        }

        if (this.mCardFourContent != null) {
            this.mCardFourContent.setVisibility(View.INVISIBLE);
        }

        mContentView.findViewById(R.id.pb_1).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.pb_2).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.pb_3).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.pb_4).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTotalCash(String val) {
        // The value is formatted with the digit count for "P", trimmed, and inserted into the
        // summary_total_cash format string.
        this.txTotal.setText(mContext.getString(R.string.summary_total_cash, UtilityClass.format(val, UtilityClass.getDigits("P")).trim()));
    }

    /**
     * Pairs views[kk] with titles[kk], so a non-empty titles must be at least as long as views. A null or empty titles
     * leaves the existing header texts but still recolors them.
     */
    private void configHeader(Object[] views, Object[] titles) {
        for (int kk = 0; kk < views.length; kk++) {
            if ((titles != null && titles.length != 0)) {
                ((TextView) views[kk]).setText((String) titles[kk]);
            }
            ((TextView) views[kk]).setTextColor(ContextCompat.getColor(mContext, R.color.blueb));
        }
    }


    /**
     * Casts the context to main_activity, which throws ClassCastException under any other host.
     */
    private void changeDate(TextView data, long day) {
        ((main_activity) this.mContext).setDate(data, day);
    }
}
