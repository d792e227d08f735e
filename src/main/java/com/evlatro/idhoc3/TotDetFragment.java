/*
 * Builds its own Dialog in onCreateDialog with no title bar, sized in pixels to the display and
 * pinned to the top, then inflates the detail layout and fills ten label views by index.
 * newInstance must supply the labels, totals and title, and the close button dismisses the
 * fragment.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

import java.util.ArrayList;

/**
 * Full-screen dialog listing ten label and total pairs. The data is kept in the fragment arguments
 * and copied into static fields, shared by all instances, when the dialog is built.
 */
public class TotDetFragment extends DialogFragment {

    static String[] labels;
    static ArrayList<String> totals;
    private static String mTitle;
    private View mContentView;
    private TextView dialogTitle;
    private TextView listTitle;
    // Components
    private Button btnClose;

    Context mContext;

    /**
     * Writes the static fields and also puts the same values in the arguments, which
     * onCreateDialog reads back.
     */
    public static TotDetFragment newInstance(String[] labels, ArrayList<String> value, String mTxtTitolo) {

        TotDetFragment f = new TotDetFragment();

        TotDetFragment.labels = labels;
        TotDetFragment.totals = value;
        TotDetFragment.mTitle = mTxtTitolo;

        Bundle args = new Bundle();
        args.putStringArray("labels", labels);
        args.putStringArrayList("totals", value);
        args.putString("title", mTxtTitolo);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Returns null, inflating nothing, when there is no container; the visible content is set
        // up in onCreateDialog.
        if (container == null) {
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Values from the arguments take precedence; without arguments the ones last set by
        // newInstance are used.
        Bundle args = getArguments();
        if (args != null) {
            labels = args.getStringArray("labels");
            totals = args.getStringArrayList("totals");
            mTitle = args.getString("title");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((getActivity())).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeigth = displayMetrics.heightPixels;

        Dialog d = new Dialog(getActivity(), R.style.AppBaseTheme);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.getWindow().setLayout(displayWidth, displayHeigth);
        d.getWindow().setGravity(Gravity.TOP);

        mContext = (getActivity());

        // The cast requires the host activity to be main_activity, or a ClassCastException is
        // thrown.
        ConstraintLayout container = ((main_activity) mContext).findViewById(R.id.stat_column_total_detail_container);

        LayoutInflater layoutInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = layoutInflater.inflate(R.layout.stats_colum_total_detail_fragment, container);

        d.setContentView(mContentView);

        dialogTitle = mContentView.findViewById(R.id.stat_colum_total_detail_title);
        listTitle = mContentView.findViewById(R.id.stat_column_total_detail_label);
        btnClose = mContentView.findViewById(R.id.stat_column_total_detail_btn_close);

        // A null title makes this call throw.
        dialogTitle.setText(mTitle.toUpperCase());

        int[] viewSet = new int[]{
                R.id.stat_column_total_1,
                R.id.stat_column_total_2,
                R.id.stat_column_total_3,
                R.id.stat_column_total_4,
                R.id.stat_column_total_5,
                R.id.stat_column_total_6,
                R.id.stat_column_total_7,
                R.id.stat_column_total_8,
                R.id.stat_column_total_9,
                R.id.stat_column_total_10
        };

        // labels needs at least ten entries and totals at least ten items, paired by index:
        // labels[0] and totals.get(0) go to stat_column_total_1; fewer entries throw.
        for(int i = 0; i < viewSet.length; i++){

            LabelWithHorizontalScrollView column = mContentView.findViewById(viewSet[i]);
            column.setLabel(labels[i]);
            column.setValue(totals.get(i), false, false);
            column.hideIcon(true);
        }

        // Assign to close button on click listener
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return d;
    }
}
