/*
 * Shows an account's contacts in a Compose screen hosted inside a fragment. Callers go through
 * callContactFragment, which builds an instance whose arguments hold the account code and type,
 * then swaps it into the activity's detdoc container. The database helper is not put in the
 * arguments. It is kept in a companion field and copied into ContactsViewModel during onCreate,
 * alongside the account values. Once the view exists, the same arguments drive loadDataSource, and
 * error messages from the view model appear as toasts.
 */
package com.evlatro.idhoc3.account.contacts.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.main_activity
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ContactsFragment : Hilt_ContactsFragment() {

    private val viewModel: ContactsViewModel by viewModels()

    companion object {

        private const val ACCOUNT_CODE_TAG = "account_code_tag"
        private const val ACCOUNT_TYPE_TAG = "account_type_tag"
        private const val TAG = "ContactsFragment"
        // Shared by every instance, so the helper passed in the latest newInstance call is the one
        // each later onCreate hands on. It is not restored from the arguments bundle.
        private var dBase: DatabaseHelper? = null
        private fun newInstance(
            mDBase: DatabaseHelper?,
            accountCode: String,
            accountType: String
        ): ContactsFragment {
            val fragment = ContactsFragment()
            dBase = mDBase
            fragment.arguments = bundleOf(
                ACCOUNT_CODE_TAG to accountCode, ACCOUNT_TYPE_TAG to accountType
            )
            return fragment
        }

        fun callContactFragment(
            context: Context?,
            dBase: DatabaseHelper?,
            accountCode: String,
            accountType: String,
            leftToRight: Boolean? = false
        ) {
            // Any context that is not main_activity, including null, makes this call do nothing.
            val mainActivity = context as? main_activity
            mainActivity?.supportFragmentManager?.run {
                beginTransaction().apply {
                    // Only true selects left-to-right sliding; false and null both take the else
                    // branch. The four ids are the enter, exit, pop-enter and pop-exit animations,
                    // in that order.
                    if (leftToRight == true) {
                        setCustomAnimations(
                            R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right,
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left
                        )
                    } else {
                        setCustomAnimations(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left,
                            R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right
                        )
                    }
                    // Replaces whatever fragment currently sits in detdoc, and registers the new
                    // one under TAG.
                    replace(
                        R.id.detdoc,
                        newInstance(dBase, accountCode, accountType),
                        TAG
                    )
                    commit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the companion helper into the view model's shared field before any account calls
        // are made on it.
        ContactsViewModel.dBase = dBase
        val accountCode = arguments?.getString(ACCOUNT_CODE_TAG)
        val accountType = arguments?.getString(ACCOUNT_TYPE_TAG)
        viewModel.updateAccount(accountCode, accountType)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                ContactsScreen(
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountCode = arguments?.getString(ACCOUNT_CODE_TAG)
        val accountType = arguments?.getString(ACCOUNT_TYPE_TAG)
        viewModel.loadDataSource(accountCode, accountType)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not show each message twice.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }
}
