/*
 * Lists the document files that the getdmsfiles servlet returns for the given filters. It lets the
 * user browse into non-file entries and save file entries through the system create-document
 * picker. newInstance packs the filters into arguments, and onCreateView reads them back, loads
 * the profile record, wires the top-bar buttons and calls popolaLista. popolaLista builds the
 * request from the profile and the current browse position (mTiprig, mRelpath, mNomefile), then
 * starts a new parser whose handler fills the ListView. The host activity must be a main_activity,
 * because the code casts mContext to it for blocking checks and for starting the picker.
 * createdFileResponse downloads the row remembered in currentPosition.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.adapter.FilelistAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class FilelistFragment extends Fragment {
    /**
     * Static, so every instance shares it, and each newInstance call replaces it; it is handed to
     * the home button handling and to device registration.
     */
    static DatabaseHelper mDbase;
    Record mRec;
    Context mContext;
    Resources mRes;
    GenericXMLParser parser;
    private View mContentView;
    String mCodnot;
    String mCodcon;
    String mTipcon;
    String mCodart;
    String mTipfile;
    String mTitle;
    String mBckText;
    /**
     * Passed to gesBackButton as its close flag; nothing in this class changes it from true.
     */
    boolean mCloseDetail = true;
    ListView mFileList;
    /**
     * Current browse position, sent as RelPath, TipRig and Nome; all three start empty and are
     * replaced from the tapped row whenever a non-file entry is opened.
     */
    String mRelpath = "";
    String mTiprig = "";
    String mNomefile = "";
    private ExecuteParseHandler filelistHandler;
    private String from[] = { "fi__nome" };
    private int to[] = { R.id.txFilelistDesItemList };
    /**
     * Index of the last tapped file row; createdFileResponse reads it to pick which entry to
     * download.
     */
    private int currentPosition;
    private int positionSelected;

    /**
     * Request code passed with the create-document intent, so the result can be matched to this
     * picker.
     */
    public static final int REQUEST_CLOUD_FILES_CREATION= 1003;

    /**
     * Stores the filter values, title and back-button text in the argument Bundle for
     * onCreateView; the database helper goes into the static field instead.
     */
    public static FilelistFragment newInstance(String codnot, String tipfile,
                                               String codcon, String tipcon, String codart, String title,
                                               String bckText, DatabaseHelper dBase) {
        FilelistFragment fragment = new FilelistFragment();
        mDbase = dBase;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("bckText", bckText);
        args.putString("codnot", codnot);
        args.putString("codcon", codcon);
        args.putString("tipcon", tipcon);
        args.putString("codart", codart);
        args.putString("tipfile", tipfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built and no
        // request is made.
        if (container == null) {
            return null;
        }
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mBckText = args.getString("bckText");
            mCodnot = args.getString("codnot");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mCodart = args.getString("codart");
            mTipfile = args.getString("tipfile");
        }
        mContext = getActivity();
        // Profile record holding the server URL, credentials, company and year used to build every
        // request.
        mRec = UtilityClass.getProfilePreferences(mContext);
        mRes = getActivity().getResources();

        // Inflated with a null root, so the layout's root parameters are not resolved against a
        // parent.
        mContentView = inflater.inflate(R.layout.filelist_fragment, null);
        mFileList = (ListView) mContentView.findViewById(R.id.FilelistList);
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T",
                mTitle);

        gesTitleButton();

        // The first call sends empty TipRig, RelPath and Nome because the browse fields have not
        // been set yet.
        popolaLista();
        return mContentView;
    }

    public void gesTitleButton() {
        // gestione bottone home
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
    }

    /**
     * Runs again every time a non-file row is opened: it checks blocking, builds the URL from the
     * profile and the current browse position, creates a fresh parser and reinstalls the click
     * listener.
     */
    public void popolaLista() {
        // regIdDevice
        UtilityClass.regIdDevice(mContext, UtilityClass
                        .getProfilePreferences(mContext).get("_id"), mDbase,
                UtilityClass.getProfilePreferences(mContext));
        ((main_activity) mContext).updateUserBlocking();
        // A blocked user gets only an alert; no request is made and the list keeps whatever it
        // showed before.
        if (((main_activity) mContext).userBlocked){
            UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),mContext.getString(R.string.user_blocked_message_format_label),mContext);
        }else{
            // Stays empty if URL encoding throws, and that empty string is still passed to the
            // parser.
            String parameters = "";
            try {
                parameters = mRec.get("serverurl")
                        + "/servlet/getdmsfiles?Ute="
                        + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP)
                        + "&Pwd="
                        + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP)
                        + "&CodAzi="
                        + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)
                        + "&CodEse="
                        + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP)
                        + "&Tipo="
                        + URLEncoder.encode(mTipfile, UtilityClass.ENCODING_UP)
                        + "&TipRig="
                        + URLEncoder.encode(mTiprig, UtilityClass.ENCODING_UP)
                        + "&RelPath="
                        + URLEncoder.encode(mRelpath, UtilityClass.ENCODING_UP)
                        + "&Nome="
                        + URLEncoder.encode(mNomefile, UtilityClass.ENCODING_UP)
                        + "&TipCon="
                        + URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP)
                        + "&CodCon="
                        + URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP)
                        + "&CodArt="
                        + URLEncoder.encode(mCodart, UtilityClass.ENCODING_UP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Invoked by the parser with its result; the adapter is rebuilt from every parsed row,
            // so each response replaces the whole list.
            filelistHandler = new ExecuteParseHandler() {

                @Override
                public void exec(String sourceText, String mime) {
                    FilelistAdapter FilelistHeader = new FilelistAdapter(getActivity(),
                            R.layout.filelist_item, parser.getTotalParsed());
                    mFileList.setAdapter(FilelistHeader);
                    FilelistHeader.notifyDataSetChanged();
                }
            };

            // A new parser on each call; the click listener and createdFileResponse read rows by
            // position from whichever parser was created last.
            parser = new GenericXMLParser(getActivity(), "AR", 2, true, true,
                    filelistHandler, null, null, null, null);
            parser.parse(parameters, null, mContext, null, null, null);
            mFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // Saved so createdFileResponse can find this row once a destination has been
                    // chosen.
                    currentPosition = position;
                    // download file
                    if (parser.getParsedData(position).get("fitiprig")
                            .equalsIgnoreCase("F")) {

                        // Rows whose fitiprig is F (any case) are files: the picker proposes
                        // fi__nome as the title and a MIME type guessed from its extension.
                        Intent intent = new Intent(
                                Intent.ACTION_CREATE_DOCUMENT);

                        intent.setType(getIntentType(parser.getParsedData(position).get("fi__nome")));
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_TITLE,  parser.getParsedData(position).get("fi__nome"));
                        ((main_activity) mContext).startActivityForResult(intent, REQUEST_CLOUD_FILES_CREATION);


                    } else {
                        // Any other row type is treated as a container: its type, path and name
                        // become the new browse position, and the list is reloaded for it.
                        mTiprig = parser.getParsedData(position).get("fitiprig");
                        mRelpath = parser.getParsedData(position).get("fi__path");
                        mNomefile = parser.getParsedData(position).get("fi__nome");
                        popolaLista();
                    }
                }
            });
        }
    }

    /**
     * Passes the remembered row's path, name and row type, plus this fragment's type and
     * customer/article filters, to FileDownloader, which writes into the given uri and path.
     */
    public void createdFileResponse(Uri uri, String path){
        FileDownloader.newInstance(parser.getParsedData(currentPosition).get("fi__path"),parser.getParsedData(currentPosition).get("fi__nome"), mTipfile,parser.getParsedData(currentPosition).get("fitiprig")
                ,mTipcon,mCodcon, mCodart, mContext).downloadFile(uri,path);
    }

    private String getIntentType(String fileName){
        String extension = "";
        // four-letter extensions such as ".docx" need the last five characters
        if(fileName.length() >= 5 && fileName.charAt(fileName.length() - 5) == '.') {
            extension = fileName.substring(fileName.length() - 5, fileName.length());
        } else if(fileName.length() >= 4) {
            extension = fileName.substring(fileName.length() - 4, fileName.length());
        }
        // Lower-cased with Locale.ROOT, so "PHOTO.JPG" matches .jpg whatever the device language
        // is.
        switch (extension.toLowerCase(Locale.ROOT)){
            case ".apk":
                return "application/vnd.android.package-archive";
            case ".avi":
                return "video/avi";
            case ".gif":
            case ".jpg":
            case ".png":
            case ".jpeg":
            case ".bmp":
                return "image/*";
            case ".mp3":
                return "audio/mp3";
            case ".doc":
                return "application/msword";
            case ".docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case ".ppt":
                return "application/vnd.ms-powerpoint";
            case ".pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case ".xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case ".xls":
                return "application/vnd.ms-excel";
            case ".txt":
                return "text/plain";
            case ".pdf":
                return "application/pdf";
            case ".mpeg":
                return "video/mpeg";
            case ".rar":
                return "application/x-rar-compressed";
            case ".zip":
                return "application/zip";
            default:
                return "application/*";

        }
    }
}
