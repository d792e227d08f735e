/*
 * Downloads one document from the server's getdmsfiles servlet and opens it with a viewer. The
 * bytes go both to a content URI supplied by the caller and to a local copy under the app's
 * external Downloads directory. newInstance stores the request values in static fields shared by
 * every instance, so downloadFile, openFile and the path getters read whatever the latest
 * newInstance call set. downloadFile builds the query URL from saved profile preferences, creates
 * the local folder, and runs the transfer in an AsyncTask behind a progress dialog whose button
 * cancels it. A failed or cancelled transfer deletes the local copy; a successful one opens the
 * caller's URI.
 */
package com.evlatro.idhoc3;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.util.Timeout;

public class FileDownloader {

    //context
    static Context mContext;
    /**
     * Created in onPreExecute and dismissed when the task finishes, fails or is cancelled.
     */
    private ProgressDialog dialog;

    /**
     * Kept so the dialog's button can cancel the running transfer.
     */
    private AsyncTask<Void, Void, Long> task;
    public static final int CLOUD_FILES_REQUEST = 1003;

    /**
     * mLocalpath is the local folder for the current download, set by downloadFile from getPath.
     * subDirectory is the part of that folder below the Downloads directory.
     */
    String subDirectory,mLocalpath;
    String Url;
    Record mRec;
    /**
     * These are static, so every instance shares them and each newInstance call replaces them.
     */
    static String mPath,mNomefile,mTipfile,mTiprig,mTipcon,mCodcon,mCodart;

    /**
     * Null tipcon, codcon and codart become empty strings, so URL encoding and path building get
     * text rather than null. path, nomefile, tipfile and tiprig are stored as given.
     */
    public static FileDownloader newInstance(String path,String nomefile, String tipfile,String tiprig,String tipcon,String codcon,String codart, Context context) {
        FileDownloader fileDownloader = new FileDownloader();
        mPath=path;
        mNomefile = nomefile;
        mTipfile=tipfile;
        mTiprig=tiprig;
        if (tipcon!=null) {
            mTipcon=tipcon;
        } else {
            mTipcon="";
        }
        if (codart!=null) {
            mCodart=codart;
        } else {
            mCodart="";
        }
        if (codcon!=null) {
            mCodcon=codcon;
        } else {
            mCodcon="";
        }
        mContext=context;
        return fileDownloader;
    }

    /**
     * uri is the destination opened for writing the downloaded bytes, and mimeType, if not null,
     * is the type used to view it afterwards.
     */
    public void downloadFile(final Uri uri, final String mimeType){
        Url="";
        // The server address and login values come from the saved profile. Each query value is
        // URL-encoded with UtilityClass.ENCODING_UP, so characters such as spaces or & in a file
        // name cannot break the query.
        mRec = UtilityClass.getProfilePreferences(mContext);

        try {
            Url=mRec.get("serverurl") + "/servlet/getdmsfiles?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) + "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) + "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP) + "&CodEse=" + URLEncoder.encode(mRec.get("esercizio"), UtilityClass.ENCODING_UP) + "&Tipo=" + URLEncoder.encode(mTipfile, UtilityClass.ENCODING_UP) + "&TipRig=" + URLEncoder.encode(mTiprig, UtilityClass.ENCODING_UP) + "&RelPath=" + URLEncoder.encode(mPath, UtilityClass.ENCODING_UP) + "&Nome=" + URLEncoder.encode(mNomefile, UtilityClass.ENCODING_UP) + "&TipCon=" + URLEncoder.encode(mTipcon, UtilityClass.ENCODING_UP) + "&CodCon=" + URLEncoder.encode(mCodcon, UtilityClass.ENCODING_UP) + "&CodArt=" + URLEncoder.encode(mCodart, UtilityClass.ENCODING_UP);
        } catch (UnsupportedEncodingException e) {
            // If the encoding name is rejected, Url keeps the empty string assigned above.
            e.printStackTrace();
        }

        mLocalpath = getPath();

        // The folder is created before the task starts because the download writes the local copy
        // into it.
        File f = new File(mLocalpath);
        if (!f.isDirectory()) {
            f.mkdirs();
        }

        task = new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(mContext);
                dialog.setTitle(R.string.txAttenderePrego);
                dialog.setMessage(mContext.getString(R.string.txDownloading));
                // This button is the only way out of the dialog, since setCancelable(false) blocks
                // dismissal by back press. cancel(true) interrupts the worker, and AsyncTask then
                // calls onCancelled instead of onPostExecute.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.txUndoProgress),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                task.cancel(true);
                            }
                        });
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            protected Long doInBackground(final Void... params) {
                // try-with-resources closes the client after the response handler returns or
                // throws.
                try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
                    final HttpGet httpGet = new HttpGet(Url);
                    // Waits up to 1000 seconds for a connection from the pool; the connect timeout
                    // is given as zero seconds.
                    RequestConfig requestConfig = RequestConfig.custom()
                            .setConnectionRequestTimeout(Timeout.ofSeconds(1000L))
                            .setConnectTimeout(Timeout.ofSeconds(0L))
                            .build();
                    httpGet.setConfig(requestConfig);

                    httpClient.execute(httpGet, response -> {
                        final int statusCode = response.getCode();
                        // Any status outside 200 to 299 throws. ClientProtocolException is an
                        // IOException, so it reaches the catch below and the task returns null.
                        if (statusCode < 200 || statusCode >= 300) {
                            throw new ClientProtocolException("Unexpected response status: " + statusCode);
                        }

                        final HttpEntity httpEntity = response.getEntity();

                        final File localFile = new File(mLocalpath+"/"+mNomefile);
                        // The canonical-path check keeps the write inside the Downloads directory
                        // even if the file name or path parts contain segments such as "../".
                        if (!isInDownloadDir(localFile)) {
                            throw new IOException("Invalid local file path: " + localFile.getPath());
                        }

                        // Mode "w" opens the caller's URI for writing. Each chunk of up to 1024
                        // bytes goes to both outputs, so the local copy matches the document.
                        OutputStream docOutputStream = mContext.getContentResolver().openOutputStream(uri,"w");
                        OutputStream fileOutputStream = new FileOutputStream(localFile);
                        BufferedInputStream input = new BufferedInputStream(httpEntity.getContent());

                        byte[] data = new byte[1024];
                        int count;
                        while ((count = input.read(data, 0, 1024)) != -1) {
                            docOutputStream.write(data, 0, count);
                            fileOutputStream.write(data, 0, count);
                            System.out.println("" + count);
                        }
                        docOutputStream.close();
                        fileOutputStream.close();
                        return null;
                    });
                } catch (IOException | NullPointerException e) {
                    // A null result tells onPostExecute the download failed.
                    e.printStackTrace();
                    return null;
                }
                // 0L marks success; only its being non-null is checked afterwards.
                return 0L;
            }

            @Override
            protected void onPostExecute(Long result) {
                dialog.dismiss();
                // A failed download drops the partial local copy, as a cancelled one does, and opens nothing.
                if (result == null) {
                    onCancelled();
                    Toast.makeText(mContext, mContext.getString(R.string.fileNotFoundMessage, mNomefile), Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a completed download reaches here, and it opens the caller's URI rather
                // than the local copy.
                try {
                    openFile(uri, mimeType);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onCancelled() {
                // Uses the same path the download wrote to. The directory check keeps the delete
                // inside the Downloads directory.
                dialog.dismiss();
                File file = new File(mLocalpath+"/"+mNomefile);
                try {
                    if (file.exists() && isInDownloadDir(file)) {
                        file.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    private boolean isInDownloadDir(File file) throws IOException {
        // The base gets a trailing separator before the prefix test. A sibling whose name merely
        // starts with the same text, such as .../Download2 against .../Download, therefore does
        // not match.
        File base = new File("" + mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void openFile(final Uri uri, final String mimeType) throws IOException {
        String ext;
        if (mNomefile.length() >= 4) {
            ext = mNomefile.substring(mNomefile.length() - 4, mNomefile.length());
        } else {
            ext = "";
        }

        Intent myIntent = new Intent();
        myIntent.setAction(android.content.Intent.ACTION_VIEW);
        switch (ext) {
            default:
                myIntent.setDataAndType(uri, mimeType == null ? "application/*" : mimeType);
                break;
        }
        // setFlags replaces any earlier flags with just the read grant, which lets the viewer open
        // the content URI.
        myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            // When no app can view the file, the error message is shown through UtilityClass
            // instead of propagating.
            UtilityClass.callAlertSnackbarNoAction(null, e.getMessage(), mContext);
        }
    }

    /**
     * Opens the local copy, not the caller's URI, through a FileProvider content URI. It does
     * nothing if the file is missing.
     */
    public void openFile() {
        File file = new File(mLocalpath+"/"+mNomefile);
        if (file.exists()) {
            Uri fileUri = FileProvider.getUriForFile(mContext, "com.evlatro.idhoc3.fileprovider", file);
            String ext;
            // ext is the last four characters, so three-letter types match with their dot and
            // four-letter ones without. For example, "scan.jpeg" gives "jpeg" and "plan.docx"
            // gives "docx"; names shorter than four characters get an empty ext.
            if (mNomefile.length() >= 4) {
                ext = mNomefile.substring(mNomefile.length() - 4, mNomefile.length());
            } else {
                ext = "";
            }

            Intent myIntent = new Intent();
            myIntent.setAction(android.content.Intent.ACTION_VIEW);
            if (ext.equalsIgnoreCase(".apk")) {
                myIntent.setDataAndType(fileUri,"application/vnd.android.package-archive");
            } else if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".bmp") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase(".png")) {
                myIntent.setDataAndType(fileUri, "image/*");
            } else if (ext.equalsIgnoreCase(".pdf")) {
                myIntent.setDataAndType(fileUri, "application/pdf");
            } else if (ext.equalsIgnoreCase(".mpeg")){
                myIntent.setDataAndType(fileUri, "video/mpeg");
            } else if (ext.equalsIgnoreCase(".avi")) {
                myIntent.setDataAndType(fileUri, "video/avi");
            } else if (ext.equalsIgnoreCase(".mp3")) {
                myIntent.setDataAndType(fileUri, "audio/mp3");
            } else if(ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase("docx")) {
                myIntent.setDataAndType(fileUri, "text/plain");
            } else if(ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase("xlsx")) {
                myIntent.setDataAndType(fileUri, "text/plain");
            } else if(ext.equalsIgnoreCase(".ppt") || ext.equalsIgnoreCase("pptx")) {
                myIntent.setDataAndType(fileUri, "text/plain");
            } else if (ext.equalsIgnoreCase(".rar")) {
                myIntent.setDataAndType(fileUri, "application/x-rar-compressed");
            } else if (ext.equalsIgnoreCase(".zip")) {
                myIntent.setDataAndType(fileUri, "application/zip");
            } else {
                myIntent.setDataAndType(fileUri, "application/*");
            }
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (isIntentAvailable(mContext, myIntent)) {
                mContext.startActivity(myIntent);
            } else {
                myIntent.setDataAndType(fileUri, "application/*");
                try {
                    mContext.startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    UtilityClass.callAlertSnackbarNoAction(null, e.getMessage(), mContext);
                }
            }
        }
    }

    /**
     * True when at least one activity matches the intent as a default-category handler.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * Builds the local folder under the app's external Downloads directory from the file type and,
     * for some types, the contact or article code, and stores the subfolder in subDirectory. For
     * example, type UtilityClass.TIPFILECLIFOR with tipcon "C" and codcon "123" gives
     * .../idhoc/file/clienti/C123. A tipcon other than C or F, or a type matching no constant,
     * leaves just .../idhoc/file.
     */
    private String getPath() {
        String basePath = "";

        basePath=basePath+mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        subDirectory = "/idhoc/file";
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEAZIENDA)) {
            subDirectory=subDirectory+"/aziendali";
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEPERSO)) {
            subDirectory=subDirectory+"/personali";
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILECLIFOR)) {
            if (mTipcon.equalsIgnoreCase("C")) {subDirectory=subDirectory+"/clienti/C"+mCodcon;}
            if (mTipcon.equalsIgnoreCase("F")) {subDirectory=subDirectory+"/fornitori/F"+mCodcon;}
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEARTICOLO)) {
            subDirectory=subDirectory+"/articoli/"+mCodart;
        }
        basePath=basePath+subDirectory;

        return basePath;
    }

    /**
     * Returns the same folder as getPath but uses a local variable, so the subDirectory field
     * stays unchanged. It reads the static fields, so it reflects the latest newInstance call.
     */
    public String getPathFile() {
        String basePath = "";

        basePath=basePath+mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String subDirectory = "/idhoc/file";
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEAZIENDA)) {
            subDirectory=subDirectory+"/aziendali";
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEPERSO)) {
            subDirectory=subDirectory+"/personali";
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILECLIFOR)) {
            if (mTipcon.equalsIgnoreCase("C")) {subDirectory=subDirectory+"/clienti/C"+mCodcon;}
            if (mTipcon.equalsIgnoreCase("F")) {subDirectory=subDirectory+"/fornitori/F"+mCodcon;}
        }
        if (mTipfile.equalsIgnoreCase(UtilityClass.TIPFILEARTICOLO)) {
            subDirectory=subDirectory+"/articoli/"+mCodart;
        }

        basePath=basePath+subDirectory;

        return basePath;
    }

}
