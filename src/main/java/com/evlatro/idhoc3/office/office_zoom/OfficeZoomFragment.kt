/*
 * The fragment lists the offices of one account code inside a parent FragmentVisualizer, with a
 * search bar header, a recycler body with a progress bar, and a footer. newInstance stores the
 * database helper in a shared companion field and puts the other arguments in a bundle; onCreate
 * reads them back, builds the presenter and copies the helper into the presenter's companion
 * field. onViewCreated sets up the views and listeners, then calls refreshList, which shows the
 * loading bar and asks the presenter for offices. The presenter answers through
 * loadOfficesResponse, which builds the adapter, attaches it and hides the bar. A tap on an office
 * goes to the parent listener and, outside the main view, back through callBackFragment.
 */
package com.evlatro.idhoc3.office.office_zoom

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.GenericFooterLayoutBinding
import com.evlatro.idhoc3.databinding.GenericSearchBarContainerBinding
import com.evlatro.idhoc3.databinding.OfficeZoomFragmentLayoutBinding
import com.evlatro.idhoc3.databinding.SingleRecyclerViewWithProgressBarLayoutBinding
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.office.CompilingOfficeFragment
import com.evlatro.idhoc3.office.OfficeModel

//-------------------------------------------------------------------------------------------------------------------------
// # OfficeZoomFragment
//
// Manage the office zoom section.
// Hold a generic search bar header, a SingleRecyclerViewWithProgressBar layout as body and a generic footer.
//-------------------------------------------------------------------------------------------------------------------------
class OfficeZoomFragment : Fragment(), OfficeZoomContract.View {

    // presenter
    private var presenter     : OfficeZoomContract.Presenter? = null
    /**
     * A new adapter is created on every loadOfficesResponse call and it stays null until the first
     * response, so typing in the search bar before then filters nothing.
     */
    private var officeZoomAdapter    : OfficeZoomAdapter? = null

    // binds
    private var _binding      : OfficeZoomFragmentLayoutBinding? = null
    /**
     * This is valid only between onCreateView and onDestroy, because the !! throws a
     * NullPointerException while _binding is null.
     */
    private val binding       : OfficeZoomFragmentLayoutBinding
        get() = _binding!!

    /**
     * This points into the header layout included in the main binding; onCreateView sets it
     * together with the body and footer bindings.
     */
    private var _bindingHeader: GenericSearchBarContainerBinding? = null
    private val bindingHeader : GenericSearchBarContainerBinding
        get() = _bindingHeader!!

    private var _bindingBody  : SingleRecyclerViewWithProgressBarLayoutBinding? = null
    private val bindingBody   : SingleRecyclerViewWithProgressBarLayoutBinding
        get() = _bindingBody!!

    private var _bindingFooter: GenericFooterLayoutBinding? = null
    private val bindingFooter : GenericFooterLayoutBinding
        get() = _bindingFooter!!

    // comunication to parent
    var listener: OfficeZoomFragmentListener? = null

    // misc
    private var searchOnGoing = false
    /**
     * These are read from the arguments in onCreate and passed to the presenter and to
     * CompilingOfficeFragment.
     */
    private var codcon: String? = null
    private var tipnom: String? = null
    private var tipcon: String? = null
    /**
     * When true, the title comes from txFilterClose, the back button is off and the presenter is
     * asked with addEmptyRow true. When false, the title is "BACK", the back button is on and
     * picking an office also calls the parent's callBackFragment.
     */
    private var isMainView: Boolean = true
    /**
     * This holds the last office picked in the list and is set by the adapter listener.
     */
    private var officeSelected: OfficeModel? = null

    companion object {
        const val TAG = "office_zoom_fragment"

        /**
         * The field is shared by all instances and each newInstance call overwrites it, so
         * onCreate hands the presenter whatever value was stored last.
         */
        var dBase : DatabaseHelper? = null

        fun newInstance(
            databaseHelper: DatabaseHelper?,
            codcon        : String,
            tipcon        : String?,
            tipnom        : String?,
            isMainView    : Boolean = true
        ): OfficeZoomFragment {
            dBase = databaseHelper
            // The database helper stays out of the bundle; only these four values go into the
            // fragment arguments.
            val args = bundleOf(
                "codcon" to codcon,
                "tipcon" to tipcon,
                "tipnom" to tipnom,
                "mainView" to isMainView
            )
            val fragment = OfficeZoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # OfficeZoomFragmentListener
    //-------------------------------------------------------------------------------------------------------------------------
    interface OfficeZoomFragmentListener {
        /**
         * This is called with the tapped item, which may be null, before a non-main view notifies
         * its parent through callBackFragment.
         */
        fun onOfficeClicked(office: OfficeModel?)
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # onCreate
    //-------------------------------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a key is missing, getString gives null and getBoolean gives false, so a bundle
        // without "mainView" makes the view non-main. If there are no arguments at all, the
        // defaults stay in place and isMainView remains true.
        arguments?.let {
            codcon = it.getString("codcon")
            tipcon = it.getString("tipcon")
            tipnom = it.getString("tipnom")
            isMainView = it.getBoolean("mainView")
        }

        // presenter
        presenter = OfficeZoomPresenter(
            this,
            UtilityClass.getIDProfilo(requireContext())
        )
        // The presenter reads this static field when its coroutine runs, so it must be set before
        // refreshList starts a load.
        OfficeZoomPresenter.dBase = dBase
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # onCreateView
    //-------------------------------------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OfficeZoomFragmentLayoutBinding.inflate(inflater, container, false)
        // All three sub-bindings come from layouts included in the main binding, so they live
        // exactly as long as it does.
        _bindingHeader = binding.officeZoomHeader
        _bindingBody = binding.officeZoomBody
        _bindingFooter = binding.officeZoomFooter
        return binding.root
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # onViewCreated
    //-------------------------------------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views and listeners are ready before refreshList starts the load, so the response
        // always finds the body binding in place.
        configViews()
        addListeners()
        refreshList()
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // configViews
    //
    // Set the layout.
    //-------------------------------------------------------------------------------------------------------------------------
    private fun configViews() {
        // header
        (parentFragment as? FragmentVisualizer)?.setTitle(null, if (isMainView) {
            // If the fragment has no activity, this gives null and the title is set to null.
            activity?.getString(R.string.txFilterClose)
        }
        else {
            "BACK"
        })

        // hide search button
        bindingHeader.genericBtnSearch1.visibility = View.GONE

        // back button
        (parentFragment as? FragmentVisualizer)?.setBackBtnActive(!isMainView)

        // disable left buttons
        bindingFooter.genericFooterLeftButton1.visibility = View.GONE
        bindingFooter.genericFooterLeftButton2.visibility = View.GONE

        // disable right buttons in portait mode
        bindingFooter.genericFooterRightButton1.visibility =
            if (activity?.resources?.getBoolean(R.bool.portrait_only) == false) {
                // The button shows only when portrait_only is false; a null activity makes the
                // comparison with false fail, so the button is GONE.
                View.VISIBLE
            }
            else {
                View.GONE
            }

        // right button visible only if the account type is C or F, the cloud version is recent enough and the nominativi module is active
        val isCustomerAccount = ((tipcon?.equals("C", true) == true) || (tipcon?.equals("F", true) == true))
        val isCloud = UtilityClass.isCloudVersionGreaterThanOrEqualsTo(
            200.021,
            requireContext()
        )

        val activeModules: Record? = UtilityClass.getActiveModules(
            requireContext(),
            UtilityClass.getIDProfilo(requireContext())
        )
        val isActiveNominativi = (activeModules?.get("nominativi")?.equals("S", true) == true)

        // This reads back the visibility set above, so the button stays visible only when four
        // things all hold: the layout is not portrait-only, tipcon is C or F in any case, the
        // cloud version is at least 200.021 and the nominativi module is "S". For example, tipcon
        // "f" in landscape with the module at "s" gives VISIBLE, but tipcon "X" gives GONE.
        bindingFooter.genericFooterRightButton1.visibility =
            if ((bindingFooter.genericFooterRightButton1.visibility == View.VISIBLE) && (isCustomerAccount) && (isCloud!!) && (isActiveNominativi)) View.VISIBLE
            else View.GONE
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // # addListeners
    //
    // Set listeners for search bar and footer button.
    //---------------------------------------------------------------------------------------------------------------------------
    private fun addListeners() {
        // search bar
        bindingHeader.genericSearchBar.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (!searchOnGoing) {
                    // Each edit runs the adapter's filter on the full current text; the safe calls
                    // skip filtering while no adapter exists.
                    officeZoomAdapter?.filter?.filter(p0.toString())
                    searchOnGoing = false
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        })

        // right button to start creation of a new office
        bindingFooter.genericFooterRightButton1.setOnClickListener {
            // This opens a FragmentVisualizer dialog sized 75 by 80 percent with a Save button,
            // then places a CompilingOfficeFragment inside it for codcon in "new" mode, tagged
            // with "office_zoom".
            FragmentVisualizer.newInstance(
                0,
                0,
                activity?.getString(R.string.place_title),
                "AddDestNominativoFragment",
                arrayOf(activity?.getString(R.string.txSave)),
                null
            ).apply {
                this.setDialogPercentageDimensions(
                    75.0,
                    80.0
                )
                // The cast throws if the host activity is not main_activity or the fragment is
                // detached.
                this.show(
                    (activity as main_activity).supportFragmentManager.beginTransaction(),
                    "FragmentVisualizer"
                )
                // The child fragment is set after show has been given the transaction.
                this.setChildFragment(CompilingOfficeFragment.newInstance(
                    dBase,
                    codcon,
                    codcon,
                    tipnom,
                    tipcon,
                    "new",
                    "",
                    "",
                    "office_zoom"
                ))
            }
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // # refreshList
    //
    // It calls the presenter to retrive offices that are compatible with argument and calls loadOfficessResponse callback method.
    //---------------------------------------------------------------------------------------------------------------------------
    fun refreshList() {
        manageLoadingBar(true)
        // isMainView is passed as addEmptyRow, so only the main view asks for the extra empty row.
        presenter?.loadOfficesRequest(codcon, tipnom, tipcon, isMainView)
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # loadOfficesResponse
    //
    // It is called by Presenter.
    // Load all offices compatible with the arguments.
    //-------------------------------------------------------------------------------------------------------------------------
    override fun loadOfficesResponse(officeList: List<OfficeModel>?) {
        // create sctructures of recycler view
        officeZoomAdapter = OfficeZoomAdapter(
            dataSource = officeList as? MutableList<OfficeModel>,
            context = requireContext()
        )

        // The adapter built above gets a null data source when officeList is null or is not a
        // MutableList.
        bindingBody.apply {
            this.recyclerView.apply {
                this.adapter = officeZoomAdapter
                this.layoutManager = LinearLayoutManager(requireContext())
                this.addItemDecoration(DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                ))
            }
        }

        // The bar actually hides 500 ms later, in the delayed block of manageLoadingBar.
        manageLoadingBar(false)

        officeZoomAdapter?.listener = object: OfficeZoomAdapter.OfficeZoomAdapterListener {
            override fun onOfficeSelected(item: OfficeModel?) {
                officeSelected = item
                listener?.onOfficeClicked(item)
                // A non-main view tells its parent FragmentVisualizer through callBackFragment
                // with an empty string.
                if (!isMainView) {
                    (parentFragment as? FragmentVisualizer)?.callBackFragment("")
                }
            }
        }
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # manageLoadingBar
    //
    // Manages progressBar via binding.
    //-------------------------------------------------------------------------------------------------------------------------
    override fun manageLoadingBar(toStart: Boolean) {
        if (toStart) {
            // The list stays hidden until a later call with false, which shows it again after a
            // delay.
            bindingBody.recyclerView.visibility = View.GONE
            bindingBody.loadingBar.visibility = View.VISIBLE
        }
        else {
            // Runs 500 ms later on the main thread, and does nothing if the body binding is gone
            // by then.
            Handler(Looper.getMainLooper()).postDelayed({
                _bindingBody?.loadingBar?.visibility = View.GONE
                _bindingBody?.recyclerView?.visibility = View.VISIBLE
            }, 500)
        }
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # onDestroy
    //-------------------------------------------------------------------------------------------------------------------------
    override fun onDestroy() {
        // Cancelling the presenter's job stops a pending load, so it cannot call back into this
        // fragment after it is destroyed.
        presenter?.onDestroy()
        presenter = null
        // The bindings are released in onDestroy rather than onDestroyView, which is why the
        // delayed block in manageLoadingBar checks _bindingBody for null.
        _binding = null
        _bindingBody = null
        _bindingFooter = null
        super.onDestroy()
    }
}
