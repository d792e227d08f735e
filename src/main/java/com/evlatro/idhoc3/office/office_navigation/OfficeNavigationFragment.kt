/*
 * Shows an account's navigation target inside a FragmentVisualizer parent, lets the user change or
 * reset the office, and starts Google Maps navigation. newInstance stores the DatabaseHelper in a
 * companion field and puts the account code and type in the arguments. onCreate reads both and
 * builds the AccountPresenter. onViewCreated either asks the presenter for the account, whose
 * answer arrives in loadAccountsResponse, or re-sends the cached account and office to a recreated
 * view. The office view's view model gets both values and decides which address is used.
 */
package com.evlatro.idhoc3.office.office_navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountContract
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.account.AccountPresenter
import com.evlatro.idhoc3.databinding.OfficeNavigationLayoutBinding
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.office.OfficeModel
import com.evlatro.idhoc3.office.office_zoom.OfficeZoomFragment

class OfficeNavigationFragment: Fragment(), AccountContract.View {

    private var _binding: OfficeNavigationLayoutBinding? = null
    /**
     * Valid only while _binding is set, from onCreateView until onDestroy clears it.
     */
    private val binding get() = _binding!!

    private var officeViewModel: OfficeNavigationViewModel? = null

    private var accountCode: String? = null
    private var accountType: String? = null

    /**
     * Set by the zoom listener and cleared by the reset link. While it is null, the view model
     * falls back to the account's address.
     */
    internal var officeSelected: OfficeModel? = null
    private var accountOffice: AccountModel? = null

    private var accountPresenter: AccountContract.Presenter?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dBase is the shared companion field, so the presenter uses the helper from the most
        // recent newInstance call.
        accountPresenter = AccountPresenter(this, dBase)

        accountCode = arguments?.getString("code")
        accountType = arguments?.getString("type")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OfficeNavigationLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configViews()

        addListeners()

        // accountOffice stays on the fragment instance when the view is rebuilt, for example after
        // the zoom fragment replaces it. Only the first view queries the account; later views get
        // the cached account and office posted again.
        if (accountOffice == null && !accountCode.isNullOrEmpty() && !accountType.isNullOrEmpty()){
            accountPresenter?.loadAccountsRequest(accountCode, accountType, "", UtilityClass.getIDProfilo(requireContext()),AccountContract.ONLY_ACCOUNTS_REGISTRY)

        }else{
            binding.officeView.officeViewModel.updateAccount(accountOffice)
            binding.officeView.officeViewModel.updateOffice(officeSelected)
        }
    }


    private fun configViews() {

        binding.btnChangeDestination.text = "CAMBIA SEDE"

        (parentFragment as? FragmentVisualizer)?.setBackBtnActive(false)

        (parentFragment as? FragmentVisualizer)?.setTitle("NAVIGA VERSO", "CLOSE")

        binding.tvResetDestination.text = "Reset destinazione"
    }

    private fun addListeners() {
        binding.btnChangeDestination.setOnClickListener {

            (parentFragment as? FragmentVisualizer)?.apply {
                // accountCode!! relies on newInstance having stored a non-null code. The listener
                // keeps the chosen office so that onViewCreated can restore it when this
                // fragment's view comes back.
                OfficeZoomFragment.newInstance(dBase, accountCode!!, accountType, accountType, false)
                    .apply {

                        listener = object : OfficeZoomFragment.OfficeZoomFragmentListener{
                            override fun onOfficeClicked(office: OfficeModel?) {
                                officeSelected = office

                                binding.officeView.officeViewModel.updateOffice(office)
                            }
                        }

                        replaceFragment(this, "office_zoom_fragment")
                    }
            }
        }


        binding.btnStartNavigation.setOnClickListener {
            // Uses the selected office's address, or the account's if none is selected. An empty
            // address or a missing Maps app shows an alert. A started navigation dismisses the
            // parent visualizer.
            val address = binding.officeView.officeViewModel.getCompleteAddress()
            val errorMessage: String? =
                if (address.isNotEmpty()) {
                    // The address is URI-encoded into a google.navigation query, and the intent is
                    // limited to the Maps package. resolveActivity returns null when nothing can
                    // handle it.
                    val uri = Uri.parse("google.navigation:q=${Uri.encode(address)}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                    mapIntent.setPackage("com.google.android.apps.maps")

                    if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                        requireContext().startActivity(mapIntent)
                        null
                    } else {
                        "Nessuna app trovata per gestire la navigazione"
                    }

                } else {
                    "Indirizzo non trovato o non valido"
                }


            // errorMessage is null only when the Maps activity was started.
            if (errorMessage.isNullOrEmpty().not()){
                UtilityClass.callAlertDialog(activity?.getString(android.R.string.dialog_alert_title), errorMessage, activity)
            }else{
                (parentFragment as? FragmentVisualizer)?.dismiss()
            }
        }

        binding.tvResetDestination.setOnClickListener {
            officeSelected = null
            binding.officeView.officeViewModel.updateOffice(officeSelected)
        }
    }

    override fun onDestroy() {
        _binding = null
        // Drops the presenter so it no longer holds this view.
        accountPresenter = null
        super.onDestroy()
    }


    /**
     * Only the first returned account is used. A null or empty list leaves the view unchanged.
     */
    override fun loadAccountsResponse(list: MutableList<AccountModel>?) {
        if (list.isNullOrEmpty().not()){
            accountOffice = list!![0]
            binding.officeView.officeViewModel.updateAccount(accountOffice)
        }
    }

    override fun updateDueDatesViews(list: MutableList<AccountModel>?) {}

    override fun showLoading() {}

    override fun hideLoading() {}


    companion object {

        const val TAG = "office_navigation_fragment"

        /**
         * Shared by every instance, and overwritten by each newInstance call.
         */
        var dBase: DatabaseHelper? = null

        fun newInstance(
            databaseHelper: DatabaseHelper?,
            accountCode: String,
            accountType: String,
        ): OfficeNavigationFragment {
            val fragment = OfficeNavigationFragment()

            dBase = databaseHelper

            fragment.arguments = bundleOf(
                "code" to accountCode,
                "type" to accountType
            )

            return fragment
        }


        /**
         * context must be a main_activity, or the cast throws ClassCastException. The child
         * fragment is set after show is called.
         */
        fun openOfficeNavigationFragment(context: Context, dBase: DatabaseHelper?, accountCode: String, accountType: String) {

            val bottomSheetVisualizer = FragmentVisualizer.newInstance(
                0, 0, "NAVIGA VERSO", TAG,
                null, null
            )

            // When portrait_only is false, the dialog takes 40% by 65% of the screen; otherwise it
            // takes 100% by 85%.
            if ((context.resources?.getBoolean(R.bool.portrait_only) == false)) {
                bottomSheetVisualizer.setDialogPercentageDimensions(40.0, 65.0)
            } else {
                bottomSheetVisualizer.setDialogPercentageDimensions(100.0, 85.0)
            }

            bottomSheetVisualizer.show(
                (context as main_activity).supportFragmentManager.beginTransaction(),
                "FragmentVisualizer"
            )

            bottomSheetVisualizer.setChildFragment(
                newInstance(dBase, accountCode, accountType)
            )
        }
    }
}
