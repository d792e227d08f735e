/*
 * Base task whose callers publish progress given as numeric text.
 */
package com.evlatro.idhoc3;

import android.os.AsyncTask;

public abstract class MyAsyncTask extends AsyncTask<Void, Integer, Long> {
    public void progress(String message) {
        // parseInt throws NumberFormatException on non-numeric text.
        publishProgress(Integer.parseInt(message));
    }
}
