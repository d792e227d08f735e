/*
 * Declares the presenter interface with the single method that judges whether the sync reminder is
 * needed.
 */
package com.evlatro.idhoc3.sync;

import android.content.Context;

public class ModulesModelContract {
    public interface Presenter {
        boolean syncControlManagement(String freq, String message, String msgType, long lastSync, Context caller);
    }
}
