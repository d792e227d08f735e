/*
 * Hosts the Compose profile list screen and connects its back, home, add, select and delete
 * actions to the activity's navigation helpers. The database helper passed to newInstance is kept
 * in a companion field and copied into the view model's companion in onCreate, so newInstance must
 * run before the fragment is created. Selecting a profile or adding a new one opens a detail
 * fragment whose callback reloads the view model's profile list. Deleting the currently selected
 * profile also clears the stored profile name and the top bar title.
 */
package com.evlatro.idhoc3.profile.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.profile.ProfileFragmentDetail
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ProfileMasterFragment : Hilt_ProfileMasterFragment() {

    private val viewModel: ProfileMasterViewModel by viewModels()

    companion object {
        // One value shared by every instance: each newInstance call overwrites it, and it is not
        // saved in the fragment's arguments.
        var _dBase: DatabaseHelper? = null
        fun newInstance(dBase: DatabaseHelper? = null): ProfileMasterFragment {
            val fragment = ProfileMasterFragment()
            _dBase = dBase
            return fragment
        }
    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created lazily on first use inside setContent, which runs after this
        // line.
        ProfileMasterViewModel.dBase = _dBase
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Each callback casts the host to main_activity, so this screen only works inside that
            // activity.
            ProfileMasterScreen(
                viewModel = viewModel,
                onBackAction = {
                    (activity as main_activity).supportFragmentManager.popBackStack()
                    UtilityClass.callCloseDetail(activity)
                },
                onHomeAction = {
                    UtilityClass.callNaviFragment(activity as main_activity, _dBase)
                    UtilityClass.callCloseDetail(activity)
                },
                onAddProfileAction = { addNewProfile() },
                onProfileSelection = { profileId ->
                    if (profileId.isNotBlank()) {
                        // Blank ids are ignored; when the detail fragment calls back, the list is
                        // reloaded.
                        UtilityClass.callDetailProfiloFragment(
                            activity,
                            _dBase,
                            profileId,
                            ProfileFragmentDetail.ProfileFragmentDetailCallback {
                                 viewModel.loadProfiles()
                            }
                        )
                    }
                },
                onProfileDeleteAction = { profile ->

                    UtilityClass.callCloseDetail(activity)
                    // Resetta la preferenza se il profilo era selezionato
                    if (profile.utente == UtilityClass.getPreferenceSel(activity, "profilename")) {

                        // Azzera il titolo della barra superiore nella Main Activity
                        (activity as main_activity).setTopBarTitle("")

                        // This runs only when the deleted profile's utente equals the stored
                        // "profilename" preference, so deleting any other profile leaves the
                        // selection alone.
                        UtilityClass.setPreference(activity, "profilename", "")

                    }



                }
            )
        }
        return composeView
    }

    /**
     * Opens a FragmentVisualizer dialog with both record ids at 0 and a single save button, and
     * embeds a ProfileFragmentDetail in "new" mode whose id comes from getMaxIdprofilo.
     */
    internal fun addNewProfile() {
        // If the fragment has no activity, nothing is opened.
        activity?.let {
            val idRecordMaster = 0
            val idRecordDetail = 0

            val mFragment = FragmentVisualizer.newInstance(
                idRecordMaster,
                idRecordDetail,
                "INSERIMENTO PROFILO",
                "ProfiliFragment",
                arrayOf(it.resources.getString(R.string.txSave)),
                null
            )

            // Il form di aggiunta riceve l'id da getMaxIdprofilo in modalità "new".
            var mDetailFragment: ProfileFragmentDetail =
                ProfileFragmentDetail.newInstance(   UtilityClass.getMaxIdprofilo(activity, _dBase), "new",_dBase)
            // After the new profile is handled, the list reloads so it appears.
            mDetailFragment.setCallback(ProfileFragmentDetail.ProfileFragmentDetailCallback {


                viewModel.loadProfiles()

        })

            val mFragmentTransaction: FragmentTransaction? = (activity as main_activity)?.supportFragmentManager?.beginTransaction()
            // The dialog is shown through the activity's fragment manager first, and the detail
            // form is attached to it afterwards.
            mFragment.show(mFragmentTransaction!!, "FragmentVisualizer")
            mFragment.setChildFragment(mDetailFragment)

              // Imposta le dimensioni in base all'orientamento
        if (it.resources.getBoolean(R.bool.portrait_only)) {
            // A portrait_only device gets a 100 by 95 percent dialog; any other gets 75 by 85.
            mFragment.setDialogPercentageDimensions(100.0, 95.0)
        } else {
            mFragment.setDialogPercentageDimensions(75.0, 85.0)
        }

        }
    }

}
