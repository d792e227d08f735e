/*
 * Downloads a resources zip over HTTP and extracts it into the app's external downloads folder.
 * syncExecution starts downloadFile, whose AsyncTask shows a progress dialog, saves the response
 * body to disk on a background thread, and then either unzips the file or reports failure. preSync
 * sets the page name, dialog text and exercise parameter for the base class. The path, filename,
 * dialog and task fields are shared by the download, cancel and unzip steps, so downloadFile must
 * set them first. Every finishing path ends by calling the optional callback.
 */
package com.evlatro.idhoc3.resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.base.BaseWS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.util.Timeout;

public class ResourcesWS extends BaseWS {

    /**
     * Optional listener. It is null-checked before each call, so leaving it unset only suppresses
     * the notification.
     */
    private ResourcesWSCallback callback;
    /**
     * Set by downloadFile and read later by the download, cancel and unzip code.
     */
    private String path;
    private String filename;
    private ProgressDialog dialog;
    /**
     * Kept so that the dialog's cancel button can reach the running download.
     */
    private AsyncTask task = null;

    public ResourcesWS(Context context, DatabaseHelper db, String profilo) {
        super(context, db, profilo);
    }

    /**
     * Only starts the asynchronous download and returns false at once; completion is reported
     * through the callback.
     */
    @Override
    public boolean syncExecution() {
        downloadFile();
        return false;
    }

    public void setOnResourcesWSCallback(ResourcesWSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void preSync() {
        // Clearing first keeps parameters from an earlier sync from piling up. The exercise code
        // is read from mRec under "esercizio".
        clearParameters();
        wsPage = "download_resources";
        dialogMessage = "Download risorse";
        addParameter("&CodEse=", mRec.get("esercizio"));
    }


    public void downloadFile() {
        // The directory string ends with a separator, so path + filename is the full zip path.
        path = (context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS
        )) + "/idhoc/file/aziendali/";
        filename = "risorse.zip";

        File dir = new File(path);
        // Creates the whole folder chain on first use and leaves an existing folder untouched.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        // Each call starts a new task and replaces the field, so the cancel button always targets
        // the latest download.
        task = new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(context);
                dialog.setTitle(R.string.txAttenderePrego);
                dialog.setMessage(context.getString(R.string.txDownloading) + "risorse");
                dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.txUndoProgress),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel(true) interrupts the background work, and AsyncTask then
                                // runs onCancelled instead of onPostExecute.
                                task.cancel(true);
                            }
                        }
                );
                dialog.setIndeterminate(true);
                // The dialog cannot be dismissed with the back key, so its button is the only way
                // to stop from the UI.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            protected Long doInBackground(Void... voids) {
                try {
                    // Use try-with-resources to automatically close the client
                    try (CloseableHttpClient httpclient = HttpClients.createDefault()) {

                        // Prepare the request
                        HttpGet httpget = new HttpGet(getUrl());

                        // Set timeouts
                        RequestConfig requestConfig = RequestConfig.custom()
                                .setConnectionRequestTimeout(Timeout.ofSeconds(1000))
                                .setConnectTimeout(Timeout.ofSeconds(1000))
                                .build();
                        // Only the connection-request and connect timeouts are set, each to 1000
                        // seconds (about 16.7 minutes). The response timeout keeps the client
                        // default.
                        httpget.setConfig(requestConfig);

                        // Execute and handle the response
                        httpclient.execute(httpget, response -> {
                            int status = response.getCode();

                            // Only 2xx codes save the body. Any other status throws
                            // ClientProtocolException, an IOException caught below, so the task
                            // yields -1.
                            if (status >= 200 && status < 300) {
                                final HttpEntity entity = response.getEntity();
                                try (FileOutputStream fos = new FileOutputStream(path + filename);
                                     BufferedInputStream bis = new BufferedInputStream(entity.getContent())) {

                                    // Copies in 1024-byte chunks. FileOutputStream truncates, so
                                    // an old zip of the same name is overwritten.
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                                        fos.write(buffer, 0, len);
                                        // Prints each chunk size, so a 1 MB body prints about 1024
                                        // lines.
                                        System.out.println("" + len);
                                    }

                                    fos.close();
                                }
                                // The handler's return value is ignored; only the absence of an
                                // exception matters.
                                return null;
                            } else {
                                throw new ClientProtocolException("Unexpected response status: " + status);
                            }
                        });
                    }
                } catch (IOException | NullPointerException e) {
                    // A missing entity makes getContent throw NullPointerException, and that is
                    // also turned into the -1 result.
                    e.printStackTrace();
                    return (long) -1;
                }
                // The result is 0 on success and -1 when the download failed.
                return (long) 0;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                Log.i("UNZIP", "On post");
                // Extraction only starts after a download that was neither cancelled nor failed.
                dialog.dismiss();
                // Any nonzero result skips extraction and reports completion at once, so the
                // callback does not say whether the download succeeded.
                if (aLong != 0) {
                    if (callback != null) {
                        callback.onResourcesDownloadFinish();
                    }
                    return;
                }
                // On success the callback waits until extraction ends.
                unzipResourcePackage();
            }

            @Override
            protected void onCancelled() {
                Log.i("UNZIP", "Unzip cancelled");
                dialog.dismiss();
                // Deletes the possibly partial zip left by the interrupted download, then reports
                // completion as a failure does.
                File f = new File(path + filename);
                if (f.exists()) {
                    f.delete();
                }
                if (callback != null) {
                    callback.onResourcesDownloadFinish();
                }
            }
        }.execute();
    }

    private void unzipResourcePackage() {
        // The first lambda extracts and returns true. The second lambda receives that result,
        // ignores its value, and only notifies the callback.
        BaseTaskExecutor.getInstance().doAsync(() -> {
            Log.i("UNZIP", "Start unzip");

            // The stream is opened before the try, so if the zip is missing the exception comes
            // before the finally and there is nothing to close.
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(path + filename)));
            try {
                ZipEntry ze;
                int count;
                byte[] buffer = new byte[8192];
                // The trailing separator matters: a sibling folder such as aziendali2 shares the
                // prefix "aziendali" but fails the startsWith test.
                String targetRoot = new File(path).getCanonicalPath() + File.separator;
                while ((ze = zis.getNextEntry()) != null) {
                    File file = new File(path, ze.getName());
                    // Skip entries that would resolve outside the target directory
                    if (!file.getCanonicalPath().startsWith(targetRoot))
                        continue;
                    // A file entry gets its parent folder created on demand, because an archive
                    // need not list directory entries before the files inside them.
                    File dir = ze.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs())
                        throw new FileNotFoundException("Failed to ensure directory: " +
                                dir.getAbsolutePath());
                    if (ze.isDirectory())
                        continue;
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so each file gets exactly its own bytes.
                        while ((count = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, count);
                    } finally {
                        fout.close();
                    }
                }
            } finally {
                Log.i("UNZIP", "zip close");
                zis.close();
            }
            // true is returned only if every entry was written without an exception.
            return true;
        }, result -> {
            Log.i("UNZIP", "callback");
            if (callback != null) {
                callback.onResourcesDownloadFinish();
            }
        });
    }

    /**
     * One completion signal with no status, sent after a failed, cancelled or extracted download.
     */
    public interface ResourcesWSCallback {
        void onResourcesDownloadFinish();
    }
}
