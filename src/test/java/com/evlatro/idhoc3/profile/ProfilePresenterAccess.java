package com.evlatro.idhoc3.profile;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;

/** Reaches the package-private ProfilePresenter the profile screen uses, with no screen attached. */
public class ProfilePresenterAccess {
    private final ProfilePresenter presenter;

    public ProfilePresenterAccess(DatabaseHelper db) {
        presenter = new ProfilePresenter(null, db);
    }

    public void save(ProfileModel profile, Context context, boolean enable, String mode) {
        presenter.saveProfileRequest(profile, null, context, enable, mode);
    }
}
