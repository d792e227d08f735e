/*
 * Shows an image file in a near full-screen dialog, with pinch zoom and an options popup that can
 * cancel, email the file or open it in another app. newInstance puts the file and record keys in
 * the arguments Bundle and sets the static database helper. onCreate reads the keys back, and
 * onCreateDialog builds the window, loads the image and wires the buttons. The email option looks
 * up the recipient with getEmail, and both sharing options expose the file through a FileProvider
 * content URI.
 */
package com.evlatro.idhoc3;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;

import pl.polidea.view.ZoomView;

public class PreviewFragment extends DialogFragment

{

    /**
     * Read in onCreate from the arguments that newInstance puts in the fragment's Bundle, so each
     * preview keeps its own file and account; the database helper stays shared.
     */
    String mFilename;
    String mPath;

    String mTipcon;
    String mCodcon;
    String mCoddes;
    /**
     * Static, so newInstance can set it before the fragment exists. A later newInstance replaces
     * it for every preview.
     */
    static DatabaseHelper mDbase;

    Button btnClose;
    Button btnEmail;
    Button btnUndo;
    Button btnOpenin;
    private ImageButton btnOption;

    ZoomView mZoom;
    ImageView mImagePreview;
    LinearLayout mPreviewContainer;
    Context mContext;

    Resources mRes;
    Record mRec;

    PopupWindow popup;
    View mPopup;
    private View mContentView;




    public PreviewFragment() {
        // Required empty public constructor
    }


    /**
     * The parameter order differs from the Bundle keys. tipo is stored as "tipcon" and codcli as
     * "codcon", and onCreate reads them back by those keys.
     */
    public static PreviewFragment newInstance(final String filename,final String path,final String tipo,final String codcli,
                                              final String coddes, final DatabaseHelper db) {

        PreviewFragment prv=new PreviewFragment();

        Bundle args = new Bundle();
        args.putString("filename", filename);
        args.putString("path", path);
        args.putString("codcon", codcli);
        args.putString("tipcon", tipo);
        args.putString("coddes", coddes);
        prv.setArguments(args);
        mDbase=db;

        return prv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFilename = args.getString("filename");
            mPath = args.getString("path");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mCoddes = args.getString("coddes");
        }
        // Runs after the arguments are read. The result of UtilityClass.helper replaces the static
        // helper that getEmail later uses.
        mDbase = UtilityClass.helper(getActivity(), mDbase);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if (container == null) {
            // We're not going to display anything
            return null;
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display metrics give the screen size in pixels. The dialog is 20 pixels narrower
        // than the screen, keeps the full height and sits at the bottom.
        int dialogWidth = metrics.widthPixels;
        int dialogHeight = metrics.heightPixels;

        final Dialog dialog = new Dialog(getActivity(), R.style.NewDocTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setLayout((dialogWidth - 20), dialogHeight);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        //Blocco il dialog da spegnimento schermo
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        mContext = getActivity();
        mRec=UtilityClass.getProfilePreferences(mContext);
        mRes=mContext.getResources();

        // The cast requires the host activity to be main_activity; any other host throws
        // ClassCastException here.
        LinearLayout root = ((main_activity) mContext).findViewById(R.id.preview_layout);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mContentView = inflater.inflate(R.layout.preview_fragment, root);
        dialog.setContentView(mContentView);

        mPreviewContainer=mContentView.findViewById(R.id.PreviewZoomview);
        btnClose=mContentView.findViewById(R.id.BtnActClose);
        btnOption=mContentView.findViewById(R.id.BtnOption);

        /*ZoomView for image preview*/
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The preview layout is inflated without a parent because ZoomView becomes its only
        // parent. The zoom is capped at three times the original size.
        View v = li.inflate(R.layout.zoompreview_layout, null, false);

        mImagePreview=v.findViewById(R.id.imgPreview);
        mZoom = new ZoomView((main_activity) mContext);
        mZoom.setMaxZoom(3f);
        mZoom.addView(v);
        mPreviewContainer.addView(mZoom);

        // The path and file name are joined without a separator, so mPath must end with one. For
        // example, "/dir/" + "a.jpg" gives "/dir/a.jpg".
        getImageBitmap(mPath+mFilename);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captions run in the order cancel, email, open. The popup's buttons are
                // looked up by id after the popup is built, because they exist only in its content
                // view.
                String[] mItemsList = {mRes.getString(R.string.txDialoSincBtnundo),
                        mRes.getString(R.string.txDialogPreviewEmail),mRes.getString(R.string.txDialogPreviewApri)};

                // getLocationInWindow fills index 0 with x and index 1 with y. Those window
                // coordinates and the button size let createPopupDialog place the popup to the
                // bottom right of btnOption.
                int anchoroffset[] = new int[2];
                Point anchorpoint = new Point();
                btnOption.getLocationInWindow(anchoroffset);
                anchorpoint.x=anchoroffset[0];
                anchorpoint.y=anchoroffset[1];

                int viewoffset[] = new int[2];
                mContentView.getLocationInWindow(viewoffset);

                popup= UtilityClass.createPopupDialog(mContext,mItemsList,getActivity().getString(R.string.txDialogSincTitle),mContentView,viewoffset,
                        new int[]{mContentView.getWidth(), mContentView.getHeight()},anchoroffset,
                        new int[]{btnOption.getWidth(), btnOption.getHeight()}, UtilityClass.PopupDirection.BottomRight);

                mPopup=popup.getContentView();

                btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                btnEmail = mPopup.findViewById(R.id.BtnDialog2);
                btnEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent email;
                        File filecam = new File(mPath+mFilename);
                        // The recipient comes from the record keys saved in onCreate. An empty or
                        // null result is still put in EXTRA_EMAIL as a one-element array.
                        String emails=getEmail(mCodcon, mTipcon, mCoddes,mDbase);
                        email = new Intent(Intent.ACTION_SEND);
                        email = new Intent(android.content.Intent.ACTION_SEND);
                        email.setType("text/html");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emails});
                        // The authority must match a FileProvider declared by the app, and the
                        // file must lie under one of its configured paths, or getUriForFile
                        // throws. The read flag lets the chosen app open the content URI.
                        email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.evlatro.idhoc3.fileprovider", filecam));
                        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The chooser starts only when UtilityClass.isIntentAvailable accepts the
                        // intent. The popup is dismissed either way.
                        if (UtilityClass.isIntentAvailable(mContext, email)) {
                            mContext.startActivity(Intent.createChooser(email, mContext.getString(R.string.txSendMessageTitle)));
                        }

                        popup.dismiss();
                    }
                });
                btnOpenin = mPopup.findViewById(R.id.BtnDialog3);
                btnOpenin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File filecam = new File(mPath+mFilename);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The file is shared as a content URI with MIME type "image/jpg" so that a
                        // viewer app can read it through the granted permission.
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.evlatro.idhoc3.fileprovider", filecam), "image/jpg");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no app can handle the view intent, the exception message is
                            // shown in a snackbar instead of crashing.
                            UtilityClass.callAlertSnackbarNoAction(mContentView, e.getMessage(), mContext);
                        }

                        popup.dismiss();
                    }
                });
            }
        });


        return dialog;
    }

    private void getImageBitmap(final String path) {

        File imgFile = new File(path);

        // A missing file leaves the image view unchanged, so the dialog opens without a picture.
        if (imgFile.exists()) {
            Uri fileuri = Uri.fromFile(imgFile);
            mImagePreview.setImageURI(fileuri);
        }
    }
    /**
     * Builds SQL text with each key quoted and escaped by sqlEscapeString. It reads only the first
     * row, closes the cursor in both branches, and returns "" when no row matches.
     */
    private String getEmail(final String mCodCon,final String mTipCon, final String coddes, final DatabaseHelper dabase)
    {
        String result="";
        StringBuilder sb=new StringBuilder();
        Cursor mcrsProg;
        // When a destination code is given, the destination's own email is preferred. For example,
        // a row with dd_email empty and an_email set returns an_email.
        if(coddes!=null && !coddes.equalsIgnoreCase("")){
            sb.append("Select an_email,dd_email from clifor LEFT OUTER JOIN des_dive ON antipcon = ddtipcon AND ancodice = ddcodice WHERE ancodice = ")
                    .append(DatabaseUtils.sqlEscapeString(mCodCon)).append(" AND antipcon = ")
                    .append((DatabaseUtils.sqlEscapeString(mTipCon)))
                    .append(" AND ddcoddes = ").append(DatabaseUtils.sqlEscapeString(coddes));

            mcrsProg=dabase.execQuery(sb.toString());
            if(mcrsProg.moveToFirst()){
                String email =mcrsProg.getString(mcrsProg.getColumnIndex("dd_email"));
                if(email!=null && !email.equalsIgnoreCase("")){
                    result=email;
                }
                else {
                    // This fallback can return null if an_email is NULL in that row.
                    result= mcrsProg.getString(mcrsProg.getColumnIndex("an_email"));
                }
            }
            mcrsProg.close();
        }
        else
        {
            // Without a destination code, only the clifor email for the code and type is read.
            sb.append("Select an_email from clifor WHERE ancodice = ")
                    .append(DatabaseUtils.sqlEscapeString(mCodCon)).append(" AND antipcon = ")
                    .append((DatabaseUtils.sqlEscapeString(mTipCon)));

            mcrsProg=dabase.execQuery(sb.toString());
            if(mcrsProg.moveToFirst()){
                result=mcrsProg.getString(mcrsProg.getColumnIndex("an_email"));
            }
            mcrsProg.close();
        }
        return result;
    }

}
