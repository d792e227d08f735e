/*
 * Shows an account's extra data on a Compose screen hosted inside a fragment. The database helper
 * is passed through static companion fields, while the account code and type are passed as
 * fragment arguments. callAccountOtherFragment builds the fragment through newInstance. onCreate
 * then hands the helper and both arguments to the view model. onViewCreated starts the load and
 * shows each error message as a toast. The helper must be stored before loadDataSource runs,
 * because the load reads it.
 */
package com.evlatro.idhoc3.account.other_data.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.main_activity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class AccountOtherDataFragment : Hilt_AccountOtherDataFragment() {

    private val viewModel: AccountOtherDataViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The value is copied into the view model's static field here, in onCreate, so it is
        // already set when onViewCreated starts the query.
        AccountOtherDataViewModel.dBase = dBase

        // A missing argument arrives as null; loadDataSource then reports missing input instead of
        // querying.
        viewModel.updateAccount(
            arguments?.getString(ACCOUNT_CODE_KEY),
            arguments?.getString(ACCOUNT_TYPE_KEY)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AccountOtherDataScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so coming back from the back stack reloads the data
        // into the same view model.
        viewModel.loadDataSource()

        // Observe error messages from the ViewModel.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        private const val TAG = "AccountOtherDataFrg"

        private var dBase: DatabaseHelper? = null

        private const val ACCOUNT_CODE_KEY = "account_code_key"
        private const val ACCOUNT_TYPE_KEY = "account_type_key"


        private fun newInstance(dBase: DatabaseHelper?, accountCode: String, accountType: String) : AccountOtherDataFragment {
            return AccountOtherDataFragment().apply {
                // this@Companion points at the companion's shared field, so every instance sees
                // the helper passed last.
                this@Companion.dBase = dBase
                arguments = bundleOf(
                    ACCOUNT_CODE_KEY to accountCode,
                    ACCOUNT_TYPE_KEY to accountType
                )
            }
        }

        /**
         * Nothing happens unless the context is a main_activity; the new fragment replaces
         * whatever is in the detdoc container, tagged with TAG.
         */
        fun callAccountOtherFragment(context: Context?, dBase: DatabaseHelper?, accountCode: String, accountType: String) {
            (context as? main_activity)?.let { ctx ->
                ctx.supportFragmentManager?.beginTransaction()?.apply {
                    // The order is enter, exit, pop-enter, pop-exit, so going back slides the
                    // other way.
                    setCustomAnimations(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right
                    )
                    replace(R.id.detdoc, newInstance(dBase, accountCode, accountType), TAG)
                    commit()
                }
            }
        }
    }
}
