/*
 * Shows a two-level browser of remote files inside the activity's navi_frag container: first a
 * fixed menu of two file categories, then directory listings fetched through CloudFilesPresenter.
 * A click on a menu row asks the presenter for a listing, and its answer pushes a new instance of
 * this fragment onto the back stack through callCloudFilesView. A click on a non-"F" row at a
 * deeper level reloads that instance's own list. loadDataSourceResponse either opens the next
 * level or swaps dataSource and calls refreshView to rebuild the adapter. A click on a row of type
 * "F" asks the user for a save location, and createdFileResponse later downloads
 * currentItemSelected there.
 */
package com.evlatro.idhoc3.cloud_files

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FileDownloader
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2.Genericable2
import com.evlatro.idhoc3.databinding.CloudFileMasterLayoutBinding
import com.evlatro.idhoc3.databinding.GenericFooterLayoutBinding
import com.evlatro.idhoc3.databinding.GenericHeaderLayoutBinding
import com.evlatro.idhoc3.databinding.SingleRecyclerViewWithProgressBarLayoutBinding
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import com.evlatro.idhoc3.miscellanea.ImageHelper
import java.util.Locale

class CloudFilesView : Fragment(), CloudFilesContract.View {

    /**
     * Read from arguments in onCreate. It decides whether loadData builds the static menu or
     * fetches a listing, and whether a presenter response opens a new fragment or replaces this
     * one's list.
     */
    private var level: Levels = Levels.MAIN_MENU

    private var _binding: CloudFileMasterLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws afterwards because
     * onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    private var _bindingHeader: GenericHeaderLayoutBinding? = null
    private val bindingHeader get() = _bindingHeader!!

    private var _bindingBody: SingleRecyclerViewWithProgressBarLayoutBinding? = null
    /**
     * Set in onViewCreated from the master binding's included layout. The delayed callback in
     * refreshView checks the backing field instead of this getter, so it does not throw once the
     * view is gone.
     */
    private val bindingBody get() = _bindingBody!!

    private var _bindingFooter: GenericFooterLayoutBinding? = null
    private val bindingFooter get() = _bindingFooter!!

    /**
     * Filled in onCreate from arguments. Each non-"F" click also overwrites it, and its value is
     * passed on to the next level and to FileDownloader.
     */
    private var fileType: String? = null
    private var accountCode: String? = null
    private var accountType: String? = null
    private var itemCode: String? = null

    /**
     * Rows currently shown. loadData sets it for the menu, newInstance sets it for a level opened
     * from a menu response, and loadDataSourceResponse sets it for a reload in place. loadData
     * treats null as a request to fetch from the presenter.
     */
    private var dataSource: List<Genericable2>? = null
    private var adapter: GenericRecyclerAdapter2? = null

    /**
     * Set just before the create-document picker is launched; createdFileResponse reads it when
     * the chosen URI comes back.
     */
    private var currentItemSelected: CloudFileModel? = null

    private var presenter: CloudFilesContract.Presenter? = null

    enum class Levels(val code: Int) {
        MAIN_MENU(0), REMOTE_DIRECTORY(1);

        companion object {
            /**
             * Unknown codes fall back to MAIN_MENU; for example, fromCode(5) gives MAIN_MENU.
             */
            fun fromCode(code: Int) = Levels.values().find { it.code == code } ?: MAIN_MENU
        }
    }

    companion object {
        /**
         * Shared by every instance: each callCloudFilesView call overwrites it, and onCreate
         * copies it into CloudFilesPresenter.dBase.
         */
        var dBase: DatabaseHelper? = null
        /**
         * Passed to main_activity's startActivityForResult, so the picker's result goes to the
         * activity rather than to this fragment.
         */
        const val REQUEST_CLOUD_FILES_CREATION = 1003

        private const val KEY_FILE_TYPE = "file_type"
        private const val KEY_ACCOUNT_CODE = "codcon"
        private const val KEY_ACCOUNT_TYPE = "tipcon"
        private const val KEY_ITEM_CODE = "codart"
        private const val KEY_LEVEL = "level"

        const val TAG = "TipCloudFilesFragment"

        fun callCloudFilesView(
            context: Context?,
            level: Levels,
            fileType: String,
            accountCode: String?,
            accountType: String?,
            itemCode: String?,
            dBaseParameter: DatabaseHelper?,
            dataSource: List<Genericable2>?
        ) {
            // The list is stored on the new fragment instance itself, not in its arguments bundle.
            val args = newInstance(level, fileType, accountCode, accountType, itemCode, dataSource)
            dBase = dBaseParameter

            // Navigation happens only when context is a main_activity; otherwise each later ?.
            // call skips its step.
            val fragmentManager = (context as? main_activity)?.supportFragmentManager
            val fragmentTransaction = fragmentManager?.beginTransaction()

            fragmentTransaction?.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right
            )

            fragmentTransaction?.replace(R.id.navi_frag, args, TAG)
            // The back stack entry lets Back return from a directory level to the previous
            // fragment.
            fragmentTransaction?.addToBackStack(null)
            fragmentTransaction?.commit()
        }

        fun callCloudFilesView(
            context: Context?,
            level: Levels,
            dBaseParameter: DatabaseHelper?
        ) {
            // Empty strings are passed, not nulls, so onCreate's let blocks set fileType and the
            // account and item fields to "".
            callCloudFilesView(context, level, "", "", "", "", dBaseParameter, null)
        }

        fun newInstance(
            level: Levels,
            fileType: String?,
            accountCode: String?,
            accountType: String?,
            itemCode: String?,
            dataSource: List<Genericable2>?
        ) = CloudFilesView().apply {
            arguments = bundleOf(
                KEY_LEVEL to level.code,
                KEY_FILE_TYPE to fileType,
                KEY_ACCOUNT_CODE to accountCode,
                KEY_ACCOUNT_TYPE to accountType,
                KEY_ITEM_CODE to itemCode,
            )
            this.dataSource = dataSource
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field is assigned only when its key holds a non-null string, so a null argument
        // leaves the field null.
        arguments?.getString(KEY_FILE_TYPE)?.let { fileType = it }
        arguments?.getString(KEY_ACCOUNT_CODE)?.let { accountCode = it }
        arguments?.getString(KEY_ACCOUNT_TYPE)?.let { accountType = it }
        arguments?.getString(KEY_ITEM_CODE)?.let { itemCode = it }

        presenter = CloudFilesPresenter(this)
        CloudFilesPresenter.dBase = dBase

        // getInt returns 0 for a missing key, and 0 maps to MAIN_MENU.
        level = Levels.fromCode(arguments?.getInt(KEY_LEVEL) ?: 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CloudFileMasterLayoutBinding.inflate(inflater, container, false)

        // Applies the system bar insets as top and bottom margins on the root view. Returning
        // CONSUMED means child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.top
            mlp.bottomMargin = insets.bottom
            v.layoutParams = mlp
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three must be set before configView and loadData run, because both use the
        // non-null getters.
        _bindingHeader = binding.cloudFilesMasterHeader
        _bindingBody = binding.cloudFilesMasterBody
        _bindingFooter = binding.cloudFilesMasterFooter

        configView()
        loadData()
    }

    private fun configView() {
        bindingHeader.genericHeaderLeftButton.text =
            activity?.getString(R.string.app_name)?.uppercase(Locale.getDefault())
        bindingHeader.genericHeaderTitle.text =
            activity?.getString(R.string.cloud_files_title_label)?.uppercase(Locale.getDefault())
        bindingHeader.genericHeaderRightButton.text =
            activity?.getString(R.string.txHomeText)?.uppercase(Locale.getDefault())

        (activity as? main_activity)?.headButtonsBehavior(
            bindingHeader.genericHeaderLeftButton, activity, dBase, true
        )
        (activity as? main_activity)?.headButtonsBehavior(
            bindingHeader.genericHeaderRightButton, activity, dBase, true
        )

        bindingBody.recyclerView.layoutManager = LinearLayoutManager(activity)
        bindingBody.recyclerView.addItemDecoration(
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        )

        bindingFooter.genericFooterLeftButton1.visibility = View.GONE
        bindingFooter.genericFooterLeftButton2.visibility = View.GONE
        bindingFooter.genericFooterRightButton1.visibility = View.GONE
    }

    /**
     * Builds a new adapter only when dataSource is non-empty. For null or empty data the
     * recycler's adapter is left as it is, and the delayed manageLoadingBar call then shows the
     * empty label.
     */
    private fun refreshView() {
        dataSource?.let {
            if (it.isNotEmpty()) {
                val localAdapter = GenericRecyclerAdapter2(it.toMutableList(), requireActivity())
                adapter = localAdapter

                localAdapter.hideCode = true
                localAdapter.hideDetailInfo = true
                localAdapter.listener = object : GenericRecyclerAdapter2.GenericRecyclerAdapter2Listener {
                    override fun onItemClick(item: Genericable2?, position: Int) {
                        // At MAIN_MENU the type is always "", so every menu click takes the
                        // listing branch. At other levels, a row that is not a CloudFileModel, or
                        // one with a null type, also gives "".
                        val type =
                            if (level != Levels.MAIN_MENU) ((item as? CloudFileModel)?.type ?: "") else ""

                        if (type == "F") {
                            // type can equal "F" only when item is a CloudFileModel, so this cast
                            // succeeds.
                            currentItemSelected = item as CloudFileModel

                            val fileIntent =
                                Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                    setType(getIntentType(item.name ?: ""))
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    putExtra(Intent.EXTRA_TITLE, item.name ?: "")
                                }
                            (context as? main_activity)?.startActivityForResult(fileIntent, REQUEST_CLOUD_FILES_CREATION)
                        } else {
                            // A row whose code is "P" selects TIPFILEPERSO; any other code, or a
                            // null item, selects TIPFILEAZIENDA. The chosen value stays in
                            // fileType for later requests.
                            fileType =
                                if (item?.code == "P") UtilityClass.TIPFILEPERSO else UtilityClass.TIPFILEAZIENDA

                            manageWaitingBar(true)
                            val path = if (level == Levels.MAIN_MENU)
                                ""
                            else (item as CloudFileModel).path

                            val name = if (level == Levels.MAIN_MENU)
                                ""
                            else (item as CloudFileModel).name

                            // At the menu, the path, name and row type are all empty, which
                            // requests the root listing of the chosen category. At deeper levels
                            // they carry the clicked row's values.
                            val bundle: Bundle = bundleOf(
                                "key_fiscal_year" to
                                    UtilityClass.getPreferenceSel(activity, "esercizio"),
                                "key_file_type" to fileType,
                                "key_row_type" to type,
                                "key_relative_path" to path,
                                "key_file_name" to name,
                                "key_account_type" to accountType,
                                "key_account_code" to accountCode,
                                "key_item_code" to itemCode,
                            )

                            presenter?.loadDataSourceRequest(
                                requireActivity(),
                                UtilityClass.getPreferenceSel(activity, UtilityClass.KEYMODVERSIONE),
                                bundle
                            )
                        }
                    }
                }

                bindingBody.recyclerView.adapter = adapter
            }
        }

        // After 500 ms the loading bar is hidden and either the list or the empty label is shown.
        // The _bindingBody check skips this step if the view was destroyed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({ if (_bindingBody != null) manageLoadingBar(false) }, 500L)
    }

    /**
     * Callback from the presenter. A non-empty list received at MAIN_MENU opens a new
     * REMOTE_DIRECTORY fragment holding that list, and this fragment keeps the menu. At
     * REMOTE_DIRECTORY the list replaces dataSource. A null or empty result changes no data, but
     * refreshView still runs.
     */
    override fun loadDataSourceResponse(
        dataSource: List<Genericable2>?
    ) {
        dataSource?.let {
            if (it.isNotEmpty()) {
                if (level == Levels.MAIN_MENU) { //If the current level is the main menu, go to the next level
                    // fileType falls back to TIPFILEAZIENDA while it is still null.
                    callCloudFilesView(requireActivity(), Levels.REMOTE_DIRECTORY, fileType ?: UtilityClass.TIPFILEAZIENDA,
                        accountCode, accountType, itemCode, dBase, it)
                } else {
                    this.dataSource = it
                }
            }
        }
        refreshView()
    }

    /**
     * Three outcomes: when toStart is true, only the loading bar shows. When toStart is false,
     * only the empty label shows if dataSource is null or empty, and only the list shows
     * otherwise.
     */
    override fun manageLoadingBar(toStart: Boolean) {
        bindingBody.recyclerView.visibility = if (toStart || dataSource.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindingBody.loadingBar.visibility = if (toStart) View.VISIBLE else View.GONE
        bindingBody.emptyListLabel.visibility =
            if (toStart || !dataSource.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun manageWaitingBar(toStart: Boolean) {
        // The list stays visible during a pending request but is faded to a quarter of its
        // opacity.
        bindingBody.recyclerView.alpha = if (toStart) 0.25f else 1f
        bindingBody.waitingCallBar.visibility = if (toStart) View.VISIBLE else View.GONE
    }

    /**
     * Starts one of three ways: it builds the menu, it fetches the root listing when no list was
     * handed in, or it shows the list that newInstance supplied.
     */
    private fun loadData() {
        if (level == Levels.MAIN_MENU) {
            manageLoadingBar(true)

            // The click handler reads each menu row's code to pick fileType.
            dataSource = mutableListOf(
                GenericCodeDescriptionObject(UtilityClass.TIPFILEAZIENDA,
                    activity?.getString(R.string.txBtnFileAzi),
                    ImageHelper.getResourceIdFromAttr(activity, R.attr.button_file_aziendali)),

                GenericCodeDescriptionObject(UtilityClass.TIPFILEPERSO,
                    activity?.getString(R.string.txBtnFilePerso),
                    ImageHelper.getResourceIdFromAttr(activity, R.attr.button_file_personali))
            )
            refreshView()
        } else {
            if (dataSource == null) {
                // No list was handed in, so the root listing for fileType is requested with an
                // empty row type, path and name. The answer arrives in loadDataSourceResponse.
                manageWaitingBar(true)

                val bundle: Bundle = bundleOf(
                    "key_fiscal_year" to
                        UtilityClass.getPreferenceSel(activity, "esercizio"),
                    "key_file_type" to fileType,
                    "key_row_type" to "",
                    "key_relative_path" to "",
                    "key_file_name" to "",
                    "key_account_type" to accountType,
                    "key_account_code" to accountCode,
                    "key_item_code" to itemCode,
                )

                presenter?.loadDataSourceRequest(requireActivity(), UtilityClass.getPreferenceSel(activity, UtilityClass.KEYMODVERSIONE), bundle)
            } else {
                manageLoadingBar(true)
                refreshView()
            }
        }
    }

    private fun getIntentType(fileName: String): String {
        // Extension taken from the last dot, so that four-letter extensions match too
        val dotIndex = fileName.lastIndexOf('.')
        return when (if (dotIndex >= 0) fileName.substring(dotIndex) else "") {
            ".apk" -> "application/vnd.android.package-archive"
            ".avi" -> "video/avi"
            ".bmp", ".gif", ".jpg", ".png", ".jpeg" -> "image/*"
            ".doc" -> "application/msword"
            ".docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            ".ppt" -> "application/vnd.ms-powerpoint"
            ".pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            ".xls" -> "application/vnd.ms-excel"
            ".xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            ".txt" -> "text/plain"
            ".mp3" -> "audio/mp3"
            ".mpeg" -> "video/mpeg"
            ".pdf" -> "application/pdf"
            ".rar" -> "application/x-rar-compressed"
            ".zip" -> "application/zip"
            else -> "application/*"
        }
    }

    /**
     * Builds a FileDownloader from currentItemSelected and this fragment's codes, then hands it
     * the URI the user picked and the given type. If no row was selected, the path, name and row
     * type passed are null.
     */
    fun createdFileResponse(uri: Uri?, type: String?) {
        FileDownloader.newInstance(
            currentItemSelected?.path,
            currentItemSelected?.name,
            fileType,
            currentItemSelected?.type,
            accountType,
            accountCode,
            itemCode,
            context
        ).downloadFile(uri, type)
    }

    override fun onDestroyView() {
        // The bindings are cleared before super; from here on, access through the non-null getters
        // throws.
        _binding = null
        _bindingHeader = null
        _bindingBody = null
        _bindingFooter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is released here; the bindings were already cleared in onDestroyView.
        presenter?.onDestroy()
        // With the presenter set to null, any later presenter?. call does nothing.
        presenter = null
        super.onDestroy()
    }
}
