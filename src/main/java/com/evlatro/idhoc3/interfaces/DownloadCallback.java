/*
 * Generic callback for a download: it receives a result of type T, exposes network info, takes a
 * progress code from Progress (-1 to 3) with a percentage, and is told when downloading finishes.
 */
package com.evlatro.idhoc3.interfaces;

import android.net.NetworkInfo;

public interface DownloadCallback<T> {

    interface Progress {
        int ERROR = -1;
        int CONNECT_SUCCESS = 0;
        int GET_INPUT_STREAM_SUCCESS = 1;
        int PROCESS_INPUT_STREAM_IN_PROGRESS = 2;
        int PROCESS_INPUT_STREAM_SUCCESS = 3;
    }

    void updateFromDownload(T result);

    NetworkInfo getActiveNetworkInfo();

    void onProgressUpdate(int progressCode, int percentComplete);

    void finishDownloading();
}
