/*
 * Decides whether the user should be reminded to synchronise, from a frequency code given as text
 * and the last sync time in epoch milliseconds. It applies a daily, weekly or monthly test, fills
 * an advice message when the test fails, and shows that message in a dialog on the calling
 * activity unless the user is blocked. It returns whether no advice was needed.
 */
package com.evlatro.idhoc3.sync;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.main_activity;

import java.util.Calendar;

public class ModulesModelPresenter implements ModulesModelContract.Presenter {

    /**
     * The parsed text is compared against these codes, so "1" and "1.0" both mean weekly. Any
     * other number, such as "3", matches no branch below and gives no advice.
     */
    private final static double NOTHING = -1;
    private final static double DAILY = 0;
    private final static double WEEKLY = 1;
    private final static double MONTHLY = 2;

    @Override
    public boolean syncControlManagement(String freq, String message, String msgType, long lastSync, Context caller) {
        String error = "";
        boolean check;
        double iFreq;
        try {
            // Null, empty or unparsable text falls back to NOTHING, which skips every frequency
            // test.
            if ((freq == null) || freq.isEmpty()) iFreq = NOTHING;
            else iFreq = Double.parseDouble(freq);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            iFreq = NOTHING;
        }
        long currentTime = System.currentTimeMillis();

        Calendar lastSyncDate = Calendar.getInstance();
        lastSyncDate.setTimeInMillis(lastSync);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(currentTime);

        // A lastSync of -1 is treated as never synced and gives the advice whatever the frequency,
        // even NOTHING.
        if (lastSync == -1) {
            error = caller.getString(R.string.sync_advice_message);
        } else if(iFreq != NOTHING){
            if (iFreq == DAILY) {
                int checkDate = time.get(Calendar.DAY_OF_MONTH);
                int checkMonth = time.get(Calendar.MONTH);
                int checkYear = time.get(Calendar.YEAR);
                int savedCheckDate = lastSyncDate.get(Calendar.DAY_OF_MONTH);
                int savedCheckMonth = lastSyncDate.get(Calendar.MONTH);
                int savedCheckYear = lastSyncDate.get(Calendar.YEAR);
                // Any later day, month or year counts as a new day. For example, a sync on the 5th
                // is stale on the 6th, and a sync on 31 January is stale on 1 February through the
                // month test.
                if ((checkDate > savedCheckDate) || (checkMonth > savedCheckMonth) || (checkYear > savedCheckYear))
                    error = caller.getString(R.string.sync_advice_message);
            } else if (iFreq == WEEKLY) {
                // The advice follows after more than seven days, or as soon as the calendar month
                // or year changes. So a sync on 30 January is already stale on 2 February.
                int savedCheckMonth = lastSyncDate.get(Calendar.MONTH);
                int checkMonth = time.get(Calendar.MONTH);
                int savedCheckYear = lastSyncDate.get(Calendar.YEAR);
                int checkYear = time.get(Calendar.YEAR);
                // one week in milliseconds
                if (((currentTime - lastSync) > 604800000L) || (checkMonth > savedCheckMonth) || (checkYear > savedCheckYear))
                    error = caller.getString(R.string.sync_advice_message);
            } else if (iFreq == MONTHLY) {
                // thirty days in milliseconds
                if ((currentTime - lastSync) > 2592000000L)
                    error = caller.getString(R.string.sync_advice_message);
            }
        }
        // The cast requires the caller to be main_activity. When its userBlocked flag is set the
        // dialog is skipped, but the method still returns false.
        if (!((main_activity)caller).userBlocked && !error.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(caller)
                    // Set Dialog Title
                    .setTitle(caller.getString(android.R.string.dialog_alert_title))
                    // Set Dialog Message
                    .setMessage(error)
                    // Positive button
                    .setPositiveButton(caller.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            // Show Alert Dialog
            builder.show();
        }
        // True means the last sync is recent enough for the chosen frequency, or that no frequency
        // test applied.
        check = error.isEmpty();
        return check;
    }

}
