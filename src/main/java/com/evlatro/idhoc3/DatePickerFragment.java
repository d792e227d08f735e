/*
 * Offers a date picker dialog that opens on today's date. newInstance stores the earliest allowed
 * date in the argument Bundle, and onCreateDialog reads it back and applies it to the picker. The
 * chosen date goes to the host activity, which is cast to main_activity.
 */
package com.evlatro.idhoc3;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    // earliest selectable date, in milliseconds;
    // dates before it cannot be picked
    private long minDate = 0;
    private static final String MIN_DATE = "min_date";

    /**
     * The limit is kept in the Bundle, so it is still there when the dialog is re-created.
     */
    public static DatePickerFragment newInstance(final long minDate) {
        final DatePickerFragment fragment = new DatePickerFragment();
        final Bundle args = new Bundle();

        args.putLong(MIN_DATE, minDate);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        final Bundle args = getArguments();

        if (args != null) {
            // If the key is missing, getLong returns 0.
            minDate = args.getLong(MIN_DATE);
        }
        
        // The activity is cast to main_activity and passed as the date-set listener, so the picker
        // can only be hosted by that activity.
        DatePickerDialog datePickerDialog= new DatePickerDialog(
                getActivity(),
                (main_activity) getActivity(),
                year, month, day);
       
        datePickerDialog.getDatePicker().setMinDate(minDate);

        return datePickerDialog;
    }
}
