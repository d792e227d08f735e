/*
 * Builds a simple choice dialog from a given view or a layout, with up to six preset buttons and
 * an optional message. newInstance stores every setting in static fields shared by all instances,
 * and onCreateView reads them back, so each newInstance call replaces the settings used by any
 * dialog drawn after it.
 */
package com.evlatro.idhoc3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class GenericChooseDialogFragment extends DialogFragment {
    static int mLayout, mNumbutton;
    static String mMessage;
    static boolean mCanceleable;
    static String mTitleButton[];
    static View contentView;


    static View mContentView;

    public static GenericChooseDialogFragment newInstance(View content, int layout, String message, int numbutton, String titlebutton[], boolean canceleable) {
        GenericChooseDialogFragment f = new GenericChooseDialogFragment();

        mLayout = layout;
        mMessage = message;
        mNumbutton = numbutton;
        mTitleButton = titlebutton;
        mCanceleable = canceleable;
        mContentView = content;

        f.setStyle(DialogFragment.STYLE_NO_TITLE, f.getTheme());
        f.setCancelable(mCanceleable);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        int i;
        int id[] = {R.id.BtnDialog1, R.id.BtnDialog2, R.id.BtnDialog3, R.id.BtnDialog4, R.id.BtnDialog5, R.id.BtnDialog6};
        // A view inflated here is kept in the static field and reused by later dialogs.
        if (mContentView == null)
            mContentView = inflater.inflate(mLayout, container, false);

        setShowsDialog(true);

        // Only six buttons exist, so a count of 8 becomes 6; mTitleButton must hold at least as
        // many titles as buttons shown.
        if (mNumbutton > id.length) mNumbutton = 6;

        for (i = 0; i < mNumbutton; i++) {
            mContentView.findViewById(id[i]).setVisibility(View.VISIBLE);
            UtilityClass.setTextGeneric(mContentView, id[i], "B", mTitleButton[i]);

        }
        // The message area stays as laid out when no message is given.
        if (mMessage != null) {
            TextView tw = (TextView) mContentView.findViewById(R.id.txDialogTitle);
            tw.setVisibility(View.VISIBLE);
            tw.setText(mMessage);
        }
        return mContentView;

    }

    public View getDialogView() {
        return mContentView;
    }

}
