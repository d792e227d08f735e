/*
 * Runs profile saves and loads on a background AsyncTask and reports the outcome to the view. Each
 * request shows progress, builds a ProfileTask, attaches a listener and executes it; the task's
 * mode is chosen by whether a profile object is passed (save) or null (load). When the task ends,
 * onPostExecute or onCancelled calls the listener on the main thread, which hides progress and
 * refreshes the view. The database helper sits in a static field so the static nested task can
 * reach it, meaning every presenter shares it.
 */
package com.evlatro.idhoc3.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.lang.ref.WeakReference;

public class ProfilePresenter implements ProfileContract.Presenter {

    private ProfileContract.View view;
    /**
     * Static so ProfileTask can use it; each new presenter overwrites it for all tasks.
     */
    private static DatabaseHelper dBase;

    ProfilePresenter(ProfileContract.View view, DatabaseHelper dBase) {
        this.view = view;
        ProfilePresenter.dBase = dBase;
    }

    /**
     * Saves user profile using ProfileTask
     *
     * @param profile - user profile data
     */
    @Override
    public void saveProfileRequest(final ProfileModel profile, DialogFragment callerDialog, Context context, boolean profileToEnable, String openMode) {


        if (view != null) {
            //Initiate progress animation - user feedback
            view.showProgress();
        }

        // A non-null profile puts the task in save mode.
        ProfileTask profileTask = new ProfileTask(profile);
        profileTask.setTaskParameters(profileToEnable, context, callerDialog, openMode);
        /**
         * The listener is invoked from onPostExecute or onCancelled of ProfileTask
         * and lets the presenter update the view with the result.
         */
        profileTask.setOnProfileTaskListener(new ProfileTask.OnProfileTaskListener() {
            @Override
            public void onProfileTaskFinish(boolean setted) {
                if (view != null) {
                    //task has finished now we can hide progress animation
                    if(!setted) {
                        view.hideProgress();
                    }
                    // true marks a save result; profile is the same object the task may have
                    // marked "S".
                    view.refreshProfileData(true, profile);
                }
            }
        });

        profileTask.execute();
    }


    /**
     * Loads user profile using ProfileTask
     *
     * @param itProfile profile identifier
     */
    @Override
    public void loadProfileRequest(String itProfile, Context context, DialogFragment callerDialog) {

        if (view != null) {
            view.showProgress();
        }

        // A null profile selects read mode; final lets the listener fetch the loaded profile from
        // the task.
        final ProfileTask task = new ProfileTask(null);
        task.setTaskParameters(itProfile, context, callerDialog);
        task.setOnProfileTaskListener(new ProfileTask.OnProfileTaskListener() {
            @Override
            public void onProfileTaskFinish(boolean setted) {
                if (view != null) {
                    view.hideProgress();
                    // May be null when no row matched or the query failed.
                    view.refreshProfileData(false, task.getProfile());
                }
            }
        });
        task.execute();
    }

    /**
     * Static so it holds no presenter reference; context and dialog are weak, so get() can return
     * null once they are collected.
     */
    private static class ProfileTask extends AsyncTask<Void, Void, Void> {

        private static final int SAVE_PROFILE = 0;
        private static final int READ_PROFILE = 1;
        private String itprofilo;
        private ProfileModel profile = null;
        private WeakReference<Context> context;
        private String openMode;

        private OnProfileTaskListener listener = null;
        private boolean profileToEnable;
        private WeakReference<DialogFragment> callerDialog = null;
        private String setted;
        /**
         * -1 is never kept, because the constructor always picks one of the two modes.
         */
        private int taskMode = -1;

        ProfileTask(ProfileModel profile) {

            if (profile != null) {
                this.profile = profile;
                taskMode = SAVE_PROFILE;
            } else {
                taskMode = READ_PROFILE;
            }
        }

        //Listener notified with the result of the task
        private void setOnProfileTaskListener(OnProfileTaskListener listener) {
            this.listener = listener;
        }

        //Profile task extra parameters needed for tasks construction
        private void setTaskParameters(boolean profileToEnable, Context context, DialogFragment callerDialog, String openMode) {
            this.profileToEnable = profileToEnable;
            this.callerDialog =  new WeakReference<>(callerDialog);
            this.context = new WeakReference<>(context);
            this.openMode = openMode;
        }

        //Profile task extra parameters needed for tasks construction
        private void setTaskParameters(String itprofilo, Context context, DialogFragment callerDialog) {
            this.itprofilo = itprofilo;
            this.context = new WeakReference<>(context);
            this.callerDialog = new WeakReference<>(callerDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (taskMode == SAVE_PROFILE) {

                Record params = new Record();
                // true when the profile may still be saved at the end of the task
                boolean canSave = false;
                // True only when the enable path saved successfully, which skips the second save
                // at the end.
                boolean profileIsSaved = false;

                // Connection fields used for device registration and the module check.
                params.put("serverurl", profile.getServerurl());
                params.put("utente", profile.getUtente());
                params.put("password", profile.getPassword());
                params.put("azienda", profile.getAzienda());
                params.put("esercizio", profile.getEsercizio());

                // Enable path: setted starts as "S" and is reset to "N" at whichever check fails;
                // each isCancelled check stops the chain between steps.
                if (this.profileToEnable && !isCancelled()) {
                    setted = "S";
                    if (!isCancelled() && UtilityClass.checkIfProfSetted(context.get(), dBase)) {
                        if (!isCancelled() && UtilityClass.checkConnection(context.get())) {
                            // Registration failure leaves canSave false, so nothing is saved.
                            if (!isCancelled() && UtilityClass.regIdDevice(context.get(), profile.get_id(), dBase, params)) {
                                if (!isCancelled()) {
                                    // Last argument is true when openMode is null or "new".
                                    profileIsSaved = UtilityClass.saveProfile(context.get(), dBase, profile.get_id(),
                                            profile.getProfilename(), profile.getServerurl(), profile.getUtente(),
                                            profile.getPassword(), profile.getAzienda(), profile.getEsercizio(),
                                            profile.getImagepath(), profile.getAttachpath(), profileToEnable ? setted : "N",
                                            false, openMode == null || openMode.equals("new"));
                                }
                                if (profileIsSaved) {
                                    UtilityClass.setProfilePreferences(context.get(), profile.get_id(), profile.getProfilename(),
                                            profile.getServerurl(), profile.getUtente(), profile.getPassword(), profile.getAzienda(),
                                            profile.getEsercizio(), profile.getAlpha(), profile.getImagepath(),
                                            profile.getAttachpath());
                                    // Marks the in-memory profile too, since the presenter passes
                                    // this same object to the view.
                                    profile.setSetted("S");
                                    //disabilito tutti i profili tranne quello scelto
                                    dBase.execSQL("Update confprofili set setted ='N' WHERE _id <> " + profile.get_id());
                                    UtilityClass.firstCheckModules(context.get(), params, dBase, false, true, true, callerDialog.get(), null);
                                } else {
                                    // A failed save cancels the task, so onCancelled reports false
                                    // and the final save is blocked.
                                    cancel(true);
                                }
                                canSave = true;
                            } else {
                                setted = "N";
                            }
                        } else {
                            setted = "N";
                            // The alert is posted to the main looper because a dialog cannot be
                            // shown from the background thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(context.get())
                                            .setTitle(context.get().getString(android.R.string.dialog_alert_title))
                                            .setMessage(context.get().getString(R.string.msg_no_connection))
                                            .setPositiveButton(android.R.string.ok, null)
                                            .show();
                                }
                            });
                        }
                    } else {
                        setted = "N";
                        // Nothing is saved when this check fails; the user only sees the message.
                        UtilityClass.callAlertSnackbarNoAction(null, context.get().getString(R.string.messageCanNotSetProfilo), context.get());
                    }
                } else {
                    // Not enabling: the profile is saved with setted "N".
                    setted = "N";
                    canSave = true;
                }
                // In the enable path this is skipped, because by now either the profile is saved
                // or the task is cancelled; the non-enable path always reaches it unless
                // cancelled.
                if (canSave && !isCancelled() && !profileIsSaved) {
                    UtilityClass.saveProfile(context.get(), dBase, profile.get_id(),
                            profile.getProfilename(), profile.getServerurl(), profile.getUtente(),
                            profile.getPassword(), profile.getAzienda(), profile.getEsercizio(),
                            profile.getImagepath(), profile.getAttachpath(), profileToEnable ? setted : "N",
                            false, openMode == null || openMode.equals("new"));
                }
            }
            else if (taskMode == READ_PROFILE) {
                // Read mode: a null result reaches the view unchanged.
                profile = ProfileModelDB.getProfile(itprofilo, dBase, context.get());
            }

            return null;
        }

        //This function is invoked once doInBackground is finished
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reports true only for setted "S" in any letter case; read mode leaves setted null,
            // so it reports false.
            if (listener != null)
                listener.onProfileTaskFinish(this.setted != null && this.setted.equalsIgnoreCase("S"));
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute once cancel was requested, always reporting false.
            super.onCancelled();
            if (listener != null)
                listener.onProfileTaskFinish(false);
        }

        /**
         * Returns the loaded profile in read mode or the passed one in save mode; call it only
         * after the task has finished.
         */
        private ProfileModel getProfile() {
            return profile;
        }

        //Interface implemented by presenter to react when the task finishes or is cancelled
        private interface OnProfileTaskListener {
            void onProfileTaskFinish(boolean setted);
        }

    }

}
