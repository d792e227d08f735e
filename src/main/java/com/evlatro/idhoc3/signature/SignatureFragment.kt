/*
 * Shows a document's signature either as a read-only image or on an editable pad, chosen from an
 * open-mode code in the arguments. newInstance packs four key strings and the mode into the
 * arguments and keeps the database helper in a static field, which onCreate hands to
 * SignaturePresenter. In read mode with all keys present, the presenter is asked for the image and
 * loadSignImageResponse displays it; in add or edit mode the pad receives the public bitmap field.
 * A parent FragmentVisualizer's buttons drive saving, clearing and dismissing.
 */
package com.evlatro.idhoc3.signature

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.FragmentVisualizer
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.DocSignInsertLayoutBinding
import com.evlatro.idhoc3.databinding.DocSignLayoutBinding
import com.evlatro.idhoc3.databinding.DocSignReadLayoutBinding

class SignatureFragment : Fragment(), SignatureContract.View {

    private var _binding: DocSignLayoutBinding? = null
    /**
     * Usable only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var _bindingWrite: DocSignInsertLayoutBinding? = null
    /**
     * Set only by the edit stub's inflate listener, so reading it in read mode throws.
     */
    private val bindingWrite get() = _bindingWrite!!
    private var _bindingRead: DocSignReadLayoutBinding? = null
    /**
     * Set only by the read stub's inflate listener, so reading it in add or edit mode throws.
     */
    private val bindingRead get() = _bindingRead!!

    private var presenter: SignatureContract.Presenter? = null
    var listener: SignatureFragmentListener? = null
    /**
     * Put on the pad in add or edit mode, so it must be assigned before onViewCreated runs.
     */
    var bitmap : Bitmap? = null
    private var adcodute : String? = null
    private var addocdev : String? = null
    private var adcodese : String? = null
    private var adcodcau : String? = null

    private var openMode : OpenType = OpenType.READ_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adcodute = arguments?.getString("adcodute")
        addocdev = arguments?.getString("addocdev")
        adcodese = arguments?.getString("adcodese")
        adcodcau = arguments?.getString("adcodcau")
        // The fallback code 2 (EDIT_MODE) applies only when arguments is null. A bundle without
        // the key makes getInt return 0, which maps to READ_MODE.
        openMode = OpenType.getOpenTypeFromCode(arguments?.getInt("open_mode_code") ?: OpenType.EDIT_MODE.code)
        presenter = SignaturePresenter(this, UtilityClass.getIDProfilo(requireContext()))
        // Copies the helper stored by newInstance; a fragment created some other way gets whatever
        // helper was stored last.
        SignaturePresenter.dBase = dBase
    }

    override fun onCreateView(
         inflater: LayoutInflater, container: ViewGroup?,
         savedInstanceState: Bundle?
    ): View {
        _binding = DocSignLayoutBinding.inflate(inflater, container, false)
        // The listeners bind each sub-layout as soon as its stub inflates, so the matching binding
        // exists before loadSignImageResponse uses it.
        binding.vsRead.setOnInflateListener{ _, view -> _bindingRead = DocSignReadLayoutBinding.bind(view) }
        binding.vsEdit.setOnInflateListener { _, view -> _bindingWrite = DocSignInsertLayoutBinding.bind(view) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
        if(openMode == OpenType.EDIT_MODE || openMode == OpenType.ADD_MODE ) {
            // The safe call skips inflation when no stub with this ID is found.
            binding.root.findViewById<ViewStub>(R.id.vs_edit)?.inflate()
            loadSignImageResponse(bitmap)
        }
        else{
            binding.root.findViewById<ViewStub>(R.id.vs_read)?.inflate()

            // If any key is null or empty, no request is made and the image stays blank.
            if(!adcodute.isNullOrEmpty() && !addocdev.isNullOrEmpty() && !adcodese.isNullOrEmpty() && !adcodcau.isNullOrEmpty())
                presenter?.loadSignImageRequest(adcodute!!, addocdev!!, adcodese!!, adcodcau!!)
        }

    }

    /**
     * Add and edit mode share the pad. A null image leaves the current view unchanged.
     */
    override fun loadSignImageResponse(image: Bitmap?) {
        if(openMode == OpenType.READ_MODE){
            image?.let { bindingRead.ivSign.setImageBitmap(it) }
        }
        else{
            image?.let { bindingWrite.padSign.setSignatureBitmap(it) }
        }

    }

    fun saveSign(){
        // With no listener set, the pad's bitmap is produced but goes nowhere.
        listener?.onSaveSign(bindingWrite.padSign.getTransparentSignatureBitmap(true))
    }

    fun deleteSign(){
        if(!bindingWrite.padSign.isEmpty)
            bindingWrite.padSign.clear()
    }

    /**
     * Registers only when the parent is a FragmentVisualizer; under any other parent the buttons
     * do not reach this fragment.
     */
    fun addListeners(){
        (parentFragment as? FragmentVisualizer?)?.setOnButtonClick(object : FragmentVisualizer.OnButtonClick{
            override fun onPositiveMainButtonClick() {
                this@SignatureFragment.saveSign()
            }

            override fun onPositiveSecondaryButtonClick() {
                this@SignatureFragment.deleteSign()
            }

            // Dismisses through the parent visualizer, and does nothing if the parent is not one.
            override fun onNegativeButtonClick() {
                (parentFragment as? FragmentVisualizer?)?.dismiss()
            }

        })
    }

    /**
     * Bindings are released here rather than in onDestroyView, so the views stay referenced until
     * the fragment itself is destroyed.
     */
    override fun onDestroy() {
        _bindingWrite = null
        _bindingRead = null
        _binding = null
        super.onDestroy()
    }

    companion object {
        const val TAG = "signature_fragment"

        /**
         * Shared by every instance, and each newInstance call overwrites it.
         */
        var dBase : DatabaseHelper? = null

        fun newInstance(databaseHelper: DatabaseHelper?, adcodute : String, addocdev : String, adcodese : String, adcodcau : String, openMode: OpenType) : SignatureFragment{
            dBase = databaseHelper
            return SignatureFragment().apply {
                arguments = bundleOf(
                    "adcodute" to adcodute,
                    "addocdev" to addocdev,
                    "adcodese" to adcodese,
                    "adcodcau" to adcodcau,
                    "open_mode_code" to openMode.code
                )
            }
        }
    }

    interface SignatureFragmentListener{
        fun onSaveSign(bitmap: Bitmap?)
    }

    enum class OpenType(val code: Int){
        READ_MODE(0),
        ADD_MODE(1),
        EDIT_MODE(2);

        companion object {
            /**
             * Any code other than 1 or 2 falls back to READ_MODE; for example, 5 gives READ_MODE.
             */
            fun getOpenTypeFromCode(code: Int) : OpenType{
                return when(code){
                    1 -> ADD_MODE
                    2 -> EDIT_MODE
                    else -> READ_MODE
                }
            }
        }
    }

}
