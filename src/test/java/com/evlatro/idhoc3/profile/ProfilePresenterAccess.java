package com.evlatro.idhoc3.profile;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;

/** Reaches the package-private ProfilePresenter the profile screen uses, with no screen attached. */
public class ProfilePresenterAccess {
    private final ProfilePresenter presenter;
    /** Set when the save task has run to its end (sign-in, modules and settings downloads included). */
    public volatile boolean finished;

    public ProfilePresenterAccess(DatabaseHelper db) {
        presenter = new ProfilePresenter(new ProfileContract.View() {
            public void refreshProfileData(boolean masterRefresh, ProfileModel profile) { finished = true; }
            public void showProgress() {}
            public void hideProgress() {}
        }, db);
    }

    public void save(ProfileModel profile, Context context, boolean enable, String mode) {
        presenter.saveProfileRequest(profile, null, context, enable, mode);
    }
}
