/*
 * Pairs the profile screen's view callbacks, for refreshing with a loaded profile and showing or
 * hiding progress, with the presenter requests that load or save a profile.
 */
package com.evlatro.idhoc3.profile;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class ProfileContract {


	public interface View {

		void refreshProfileData(boolean masterRefresh, ProfileModel profile);

		void showProgress();

		void hideProgress();
	}

	public interface Presenter {

		void saveProfileRequest(ProfileModel profile, DialogFragment df, Context c, boolean enable,
				String mode);

		void loadProfileRequest(String profileId, Context c, DialogFragment df);

	}
}
