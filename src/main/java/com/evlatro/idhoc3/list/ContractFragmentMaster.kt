/*
 * Shows a bottom sheet listing the ListModel entries for one item, loaded from the database
 * through ListViewModel. The constructor values are copied into the view model in onCreate, which
 * starts loadDataSource. onViewCreated then collects viewModel.list and fills the RecyclerView
 * with a ContrAdapter that forwards selections to the listener. setOnSelectedItemListener has to
 * be called before a non-empty list arrives, because that listener is read there.
 */
package com.evlatro.idhoc3.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.item.ItemModel2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ContractFragmentMaster (headInfo: DocumentHeaderModel? = null, item: ItemModel2? = null, dBase: DatabaseHelper? = null
) : Hilt_ContractFragmentMaster() {

    var priceList:List<ListModel> = listOf()
    var headInfo = headInfo
    var item = item
    var dBase = dBase
    /**
     * Lateinit: if it is still unset when a non-empty list is collected, the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSelectedItemListener: ContrAdapter.OnSelectedItemListener
    lateinit var recyclerView: RecyclerView
    lateinit var emptyListLabel: TextView
    private lateinit var mContentView: View
    private var _qtamov: Double = 0.0
    private var _unmisSelected: String = ""
    private var _moltip: Double = 1.0
    private val viewModel: ListViewModel by viewModels()

    fun setParameters(qtamov: Double, unmisSelected:String, moltip:Double){
        _qtamov = qtamov
        _unmisSelected = unmisSelected
        _moltip = moltip
    }

    fun setOnSelectedItemListener(onSelectedItemListener: ContrAdapter.OnSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the framework re-creates (no-argument constructor) has no item, head or
        // listener, so it closes itself.
        if (item == null) { dismiss(); return }
        viewModel.item = item
        viewModel.headInfo = headInfo
        // This is set on ListViewModel itself rather than on the instance, so every view model
        // shares the database from the most recently created sheet.
        ListViewModel.dBase = dBase
        // This runs after item, headInfo and dBase are assigned so that the load sees them.
        viewModel.loadDataSource()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mContentView = inflater.inflate(R.layout.contract_selection, container, false)
        emptyListLabel = mContentView.findViewById(R.id.empty_list_label)!!
        val recyclerView = mContentView.findViewById<View>(R.id.recycler_view_contract)
        // The list sits inside an included layout, so the outer view is found first and
        // recycler_view is looked up within it.
        this.recyclerView = recyclerView!!.findViewById<View>(R.id.recycler_view) as RecyclerView

        return mContentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the same guard as in onCreate, so a sheet that is being dismissed never starts
        // collecting.
        if (item == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.list.collect {list ->
                Log.i("TestList", list.toString())
                // This setup sits inside the collector, so it runs again on every emission of
                // viewModel.list.
                recyclerView.setLayoutManager(LinearLayoutManager(view.context))
                recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayout.VERTICAL))
                recyclerView.setHasFixedSize(true)
                // A non-empty list is stored in priceList and gets a new adapter. An empty one
                // leaves any earlier adapter in place and only reveals the label.
                if (list.isNotEmpty()) {
                    priceList = list
                    val adapter = ContrAdapter(requireActivity(), list)
                    adapter.setOnSelectedItemListener(onSelectedItemListener)
                    recyclerView.setAdapter(adapter)
                }else{
                    emptyListLabel.visibility = View.VISIBLE
                }
            }
        }
    }


}
