/*
 * Shows document item rows in a RecyclerView and lets the user edit each row's quantity and, when
 * idattoma is "E", a separate gift quantity. Each view holder wires its text watchers, focus
 * validators and icon glyphs once in configViews. bind fills the views for the current row and
 * raises isBinding around its own text changes. A user edit flows from a watcher into the row
 * model through updateEditableValues, merged with the values already held in itemSelected for the
 * same article code, and then to the listener's updateItemSelected. Detailed mode is read once
 * from the profile preferences and adds stock, image, attachment and package information to each
 * row.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.databinding.MultipleinsListitemBinding
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.enums.GiftType
import com.evlatro.idhoc3.miscellanea.ImageHelper
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale
import kotlin.math.pow

/**
 * rowList may be null; every read here goes through a null check, and a null list counts as empty.
 * idattoma turns on the gift-quantity editor only when it equals "E" exactly (case sensitive), and
 * gifType supplies the gift label text.
 */
class DocumentItemsAdapter(var rowList: MutableList<DocumentItemModel>?,
                           private val context: Context,
                           private val idattoma: String?,
                           private val gifType: GiftType) :
    RecyclerView.Adapter<DocumentItemsAdapter.ItemsBySearchViewHolder>() {


    private var _binding: MultipleinsListitemBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once, when the adapter is built, from the profile preference "detarti" compared to "S"
     * ignoring case. A later change of the preference takes effect only with a new adapter.
     */
    private var detailedModeOn: Boolean = UtilityClass.getProfilePreferences(context).get("detarti").equals("S", true)

    /**
     * Callbacks the host implements; the adapter only calls them and uses no result from them.
     */
    interface DocumentItemsAdapterListener {
        fun updateItemSelected(item: DocumentItemModel)
        fun openDocumentItemDetail(documentItemModel: DocumentItemModel, position: Int)
        fun onImageClick(title: String, imagePath: String)
        fun onPDFClick(fileName: String)
    }

    /**
     * Optional. When null, edits still update the row model but nobody is told, and taps on
     * detail, image and attachment do nothing.
     */
    var listener: DocumentItemsAdapterListener? = null

    /**
     * Selection state keyed by article code (adcodart). Both watchers and bind read edited values
     * from here before falling back to the row's own fields or to defaults. The adapter itself
     * never writes into this map, so it reflects edits only as far as the owner updates it.
     */
    var itemSelected: HashMap<String, DocumentItemModel>? = null


    /**
     * Recomputed on every access, so a change of the "attachpath" preference is picked up without
     * rebuilding the adapter. An empty or missing preference falls back to a fixed subfolder under
     * the app's downloads directory.
     */
    private val pdfPath: String
        get() {
            val prefs = UtilityClass.getProfilePreferences(context)
            val path = prefs?.get("attachpath")
            return if (path.isNullOrEmpty())
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/idhoc/schede_articolo"
            else
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + path
        }

    /**
     * Same rule as pdfPath, using the "imagepath" preference and the app's pictures directory.
     */
    private val imagesPath: String
        get() {
            val prefs = UtilityClass.getProfilePreferences(context)
            val path = prefs?.get("imagepath")
            return if (path.isNullOrEmpty()) {
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .toString() + "/idhoc/immagini"
            } else {
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + path
            }
        }


    //push data into adapter
    fun reloadAdapter (list: List<DocumentItemModel>?) {
        // Replaces the contents in place: the existing list is emptied, created if it was null,
        // and refilled from list (a null list leaves it empty). The whole view is then redrawn,
        // since any position may have changed.
        rowList?.clear()
        if(rowList == null) rowList = ArrayList()
        list?.let {
            rowList?.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends without redrawing existing rows. With 20 rows and 10 new ones, rows 20 to 29 are
     * announced as inserted. When rowList is null, addAll is never called and nothing is notified.
     */
    fun addItemsToAdapter(list: List<DocumentItemModel>) {
        val currentItemCount = rowList?.size ?: 0
        if (rowList?.addAll(list) == true) {
            notifyItemRangeInserted(currentItemCount, list.size)
        }
    }

    /**
     * Checks only that a file with this name exists under pdfPath; it says nothing about whether
     * the file can be opened.
     */
    private fun checkFileInDir(fileName: String?): Boolean {
        return File("$pdfPath/$fileName").exists()
    }

    /**
     * Each holder gets its own inflated binding, not attached to the parent, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsBySearchViewHolder {

        val binding = MultipleinsListitemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemsBySearchViewHolder(binding)

    }

    override fun getItemCount(): Int {
        // A null list reports zero rows.
        return rowList?.size ?: 0
    }


    /**
     * Holders are reused, so bind must set every view state that varies between rows, not only
     * those that differ from a default.
     */
    override fun onBindViewHolder(holder: ItemsBySearchViewHolder, position: Int) {
        rowList?.let{
            holder.bind(it[position], position)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _binding = null
        super.onDetachedFromRecyclerView(recyclerView)
    }


    /**
     * Inner so the holder can read the adapter's list, selection map, listener and mode flags
     * directly.
     */
    inner class ItemsBySearchViewHolder(val binding: MultipleinsListitemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, so the listeners registered in configViews stay attached across
         * rebinds and must look up the current row by position when an event fires. configViews
         * only registers listeners, so isBinding, whose initializer runs after this block, is set
         * before any of them can fire.
         */
        init {
            configViews()
        }

        /**
         * True while bind writes the quantity fields, so the watchers can tell bind's own text
         * from user input and skip updating the model.
         */
        private var isBinding = false

        private fun configViews() {

            // Stock, image and attachment views are hidden entirely outside detailed mode; bind
            // can still make some of them invisible for DE rows.
            binding.tvDispLabel.visibility = if(detailedModeOn) View.VISIBLE else View.GONE
            binding.txInsmultSaldo.visibility = if(detailedModeOn) View.VISIBLE else View.GONE

            binding.imgMultinsImgart.visibility = if(detailedModeOn) View.VISIBLE else View.GONE
            binding.imgMultinsImgpdf.visibility = if(detailedModeOn) View.VISIBLE else View.GONE

            binding.txInsMultPdf.visibility = if (detailedModeOn) View.VISIBLE else View.GONE

            binding.editGiftGroup.visibility = if(!idattoma.isNullOrEmpty() && idattoma.equals("E") ) View.VISIBLE else View.GONE
            // The extra info container is shown only when the current custom key is the BRHEMA
            // one.
            binding.llBrhemaInfoContainer.visibility = if(CustomKey.currentCustomKeyIs(CustomKey.BRHEMA_KEY, context)) View.VISIBLE else View.GONE

            // The stepper buttons take their glyphs from the bundled icon font; the glyph texts
            // are set only together with the typeface.
            val font = Typeface.createFromAsset(context.assets, "fonts/font_awesome_5.otf")
            font?.let {
                binding.btnMinus.typeface = it
                binding.btnPlus.typeface = it
                binding.btnMinusGift.typeface = it
                binding.btnPlusGift.typeface = it
                binding.btnMinus.text = "\uf068"
                binding.btnPlus.text = "\uf067"
                binding.btnMinusGift.text = "\uf068"
                binding.btnPlusGift.text = "\uf067"
            }

            // Main quantity watcher. The old value is captured before each edit and compared after
            // it, so edits that leave the parsed number unchanged, such as added spaces, do not
            // touch the model.
            binding.edInsmultQta.addTextChangedListener(object : TextWatcher{

                var oldValue = -1.0

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    oldValue = UtilityClass.fromStringToDouble(p0.toString().trim())
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {


                    val newValue = UtilityClass.fromStringToDouble(p0.toString().trim())

                    // Besides equal values, changes made by bind are skipped through isBinding.
                    // setText calls from the focus validator and the stepper buttons do pass this
                    // check, which is how their results reach the model.
                    if(oldValue != newValue && !isBinding) {

                        rowList?.let {
                            if(it[adapterPosition] != null) {

                                val item = it[adapterPosition]
                                // The gift quantity is carried over from the selection only in "E"
                                // mode; otherwise zero is stored along with the new quantity.
                                val qtaOmaggio: Double = if(!idattoma.isNullOrEmpty() && idattoma.equals("E")) itemSelected?.get(item?.adcodart)?.qtagifted ?: 0.0  else 0.0
                                val giftType: GiftType? = itemSelected?.get(item?.adcodart)?.giftType

                                // The unit chosen in the selection wins over the row's own unit.
                                // It is used below to convert the typed quantity into packages.
                                val rowUnMis: String? = if(itemSelected?.get(item?.adcodart)?.rowUnMis.isNullOrEmpty().not()) itemSelected?.get(item?.adcodart)?.rowUnMis else it[bindingAdapterPosition]?.rowUnMis

                                // Rebuilds the row's editable values from the typed quantity plus
                                // every other field as saved in the selection. Defaults ("N", 0.0,
                                // false, empty strings) apply when the article has no entry yet,
                                // so a fresh row starts with no discounts and no price override.
                                item?.let { doc ->
                                    doc.updateEditableValues(bundleOf(
                                        "qtagifted" to (UtilityClass.fromStringToDouble(qtaOmaggio.toString().trim())),
                                        "qtamov" to (UtilityClass.fromStringToDouble(p0.toString().trim())),
                                        "adflomag" to (itemSelected?.get(doc.adcodart)?.adflomag ?: "N"),
                                        "mvprezzo" to (itemSelected?.get(doc.adcodart)?.mvprezzo ?: 0.0),
                                        "customleastpriceset" to (itemSelected?.get(doc.adcodart)?.customLeastPriceSet ?: false),
                                        "leastpriceapplied" to (itemSelected?.get(doc.adcodart)?.latestPriceApplied ?: false),
                                        "mvscont1" to (itemSelected?.get(doc.adcodart)?.mvscont1 ?: 0.0),
                                        "mvscont2" to (itemSelected?.get(doc.adcodart)?.mvscont2 ?: 0.0),
                                        "mvscont3" to (itemSelected?.get(doc.adcodart)?.mvscont3 ?: 0.0),
                                        "mvscont4" to (itemSelected?.get(doc.adcodart)?.mvscont4 ?: 0.0),
                                        "rowunmis" to (itemSelected?.get(doc.adcodart)?.rowUnMis),
                                        "adtipoma" to (giftType?.code ?: ""),
                                        "job_order_key" to ( itemSelected?.get(doc.adcodart)?.jobOrderCode?:"" ),
                                        "task_code_key" to ( itemSelected?.get(doc.adcodart)?.taskCode?:"" ),
                                        "task_type_key" to ( itemSelected?.get(doc.adcodart)?.taskTypeCode?:"" ),
                                        "qta_packages_key" to (doc.calcPackageValue(qta = UtilityClass.fromStringToDouble(p0.toString()), unMisSelected = rowUnMis ))
                                    ))
                                }

                                // The updated row goes to the host. Later lookups here read
                                // itemSelected, so a rebind shows the edit only once the selection
                                // holds it.
                                listener?.updateItemSelected(item!!)


                                // armoltim defaults to "1" when missing. Example: armoltim "6" and
                                // a typed 18 give a label with 6 and 18 / 6 = 3. A quantity of
                                // zero or less clears the label. When the article is neither
                                // flagged "S" nor has a multiplier above 1, the label is left as
                                // it was.
                                val value = itemSelected?.get(item?.adcodart)?.item?.armoltim ?: "1"
                                val multiplier = UtilityClass.fromStringToDouble(value)
                                if(newValue <= 0.0) binding.tvMultipleinsListitemMultiplierLabel.text = ""
                                else if((itemSelected?.get(item?.adcodart)?.item?.arflgmul.equals("S", true)) || multiplier > 1.0) {
                                    binding.tvMultipleinsListitemMultiplierLabel.text = context.getString(
                                        R.string.multiplier_format_label,
                                        UtilityClass.format(multiplier.toString(),
                                            2
                                        ).trim(), UtilityClass.format((newValue / multiplier).toString(),
                                            2
                                        ).trim())
                                }

                            }
                        }

                    }

                }

            })

            // Validation runs when the field loses focus, not on each keystroke. A quantity that
            // is not a multiple of the article's step is reset to zero with an alert; otherwise,
            // one below the minimum is reset the same way. If both checks fail, only the multiple
            // alert shows, and each alert shows the pair's second value.
            binding.edInsmultQta.setOnFocusChangeListener { view, hasFocus ->

                if(!hasFocus) {
                    val editText = view as? EditText
                    var value = UtilityClass.fromStringToDouble(editText?.text.toString())

                    val multip = itemSelected?.get(rowList?.getOrNull(adapterPosition)?.adcodart)?.isQuantityMultiple(value)
                    val min = itemSelected?.get(rowList?.getOrNull(adapterPosition)?.adcodart)?.isQuantityOverMinimum(value)

                    if (multip != null && multip.first.not()) {

                        UtilityClass.callAlertDialog(
                            context.getString(android.R.string.dialog_alert_title),
                            context.getString(
                                R.string.quantity_not_multiple_msg,
                                UtilityClass.format(multip.second.toString(), 2).trim()
                            ),
                            context
                        )

                        //reset
                        value = 0.0
                    } else if (min != null && min.first.not()) {
                        UtilityClass.callAlertDialog(
                            context.getString(android.R.string.dialog_alert_title),
                            context.getString(
                                R.string.quantity_min_not_reached_msg,
                                UtilityClass.format(min.second.toString(), 2).trim()
                            ),
                            context
                        )

                        //reset
                        value = 0.0
                    }

                    // Rewriting the text, even when unchanged, reformats it with two digits. Since
                    // isBinding is false here, the change lets the watcher store a reset zero in
                    // the model.
                    editText?.setText(UtilityClass.format(value.toString(), 2).trim())
                }

            }

            // Gift handlers are registered only in "E" mode; in other modes the gift group stays
            // hidden and its fields are never read.
            if(!idattoma.isNullOrEmpty() && idattoma.equals("E")) {

                // Same validation as the main quantity field, applied to the gift quantity against
                // the same article rules.
                binding.etGitfValue.setOnFocusChangeListener { view, focus ->

                    if(!focus) {

                        val editText = view as? EditText
                        var value = UtilityClass.fromStringToDouble(editText?.text.toString())

                        val multi = itemSelected?.get(rowList?.getOrNull(adapterPosition)?.adcodart)?.isQuantityMultiple(value)
                        val min = itemSelected?.get(rowList?.getOrNull(adapterPosition)?.adcodart)?.isQuantityOverMinimum(value)

                        when {
                            multi != null && multi.first.not() -> {

                                //Alert User that the inserted data does not correspond to a multiple of the selected value
                                //if multiple field is enabled

                                UtilityClass.callAlertDialog(
                                    context.getString(android.R.string.dialog_alert_title),
                                    context.getString(
                                        R.string.quantity_not_multiple_msg,
                                        UtilityClass.format(multi.second.toString(), 2).trim()
                                    ),
                                    context
                                )

                                //reset
                                value = 0.0

                            }
                            min != null && min.first.not() -> {
                                //Alert User that the inserted data is smaller that the minimum quantity
                                UtilityClass.callAlertDialog(
                                    context.getString(android.R.string.dialog_alert_title),
                                    context.getString(
                                        R.string.quantity_min_not_reached_msg,
                                        UtilityClass.format(min.second.toString(), 2).trim()
                                    ),
                                    context
                                )

                                //reset
                                value = 0.0
                            }
                        }

                        // As with the main field, writing the text back lets the gift watcher
                        // store a reset value.
                        editText?.setText(UtilityClass.format(value.toString(), 2).trim())
                    }

                }


                // The label comes from the gift type given to the adapter, not from the per-row
                // gift type in the selection.
                binding.tvGiftLabel.text = GiftType.getDescriptionByCode(gifType.code, context)
                // Gift quantity watcher. It mirrors the main watcher with roles swapped: the typed
                // value becomes qtagifted, while qtamov is taken from the selection (zero when
                // absent). That qtamov also drives the package value.
                binding.etGitfValue.addTextChangedListener(object: TextWatcher {

                    var oldValue: Double = -1.0

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        oldValue = UtilityClass.fromStringToDouble(p0.toString().trim())
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {
                        val newValue = UtilityClass.fromStringToDouble(p0.toString().trim())


                        if(oldValue != newValue && !isBinding) {

                            rowList?.let {
                                if(it[bindingAdapterPosition] != null) {

                                    val item = it[bindingAdapterPosition]
                                    val qtamov: Double =
                                        itemSelected?.get(item?.adcodart)?.qtamov ?: 0.0
                                    val giftType: GiftType? =
                                        itemSelected?.get(item?.adcodart)?.giftType

                                    val rowUnMis: String? = if(itemSelected?.get(item?.adcodart)?.rowUnMis.isNullOrEmpty().not()) itemSelected?.get(item?.adcodart)?.rowUnMis else it[bindingAdapterPosition]?.rowUnMis

                                    item?.let { doc ->
                                        doc.updateEditableValues(bundleOf(
                                            "qtagifted" to (UtilityClass.fromStringToDouble(p0.toString().trim())),
                                            "qtamov" to (UtilityClass.fromStringToDouble(qtamov.toString().trim())),
                                            "adflomag" to (itemSelected?.get(doc.adcodart)?.adflomag ?: "N"),
                                            "mvprezzo" to (itemSelected?.get(doc.adcodart)?.mvprezzo ?: 0.0),
                                            "customleastpriceset" to (itemSelected?.get(doc.adcodart)?.customLeastPriceSet ?: false),
                                            "leastpriceapplied" to (itemSelected?.get(doc.adcodart)?.latestPriceApplied ?: false),
                                            "mvscont1" to (itemSelected?.get(doc.adcodart)?.mvscont1 ?: 0.0),
                                            "mvscont2" to (itemSelected?.get(doc.adcodart)?.mvscont2 ?: 0.0),
                                            "mvscont3" to (itemSelected?.get(doc.adcodart)?.mvscont3 ?: 0.0),
                                            "mvscont4" to (itemSelected?.get(doc.adcodart)?.mvscont4 ?: 0.0),
                                            "rowunmis" to (itemSelected?.get(doc.adcodart)?.rowUnMis),
                                            "adtipoma" to (giftType?.code ?: ""),
                                            "job_order_key" to ( itemSelected?.get(doc.adcodart)?.jobOrderCode?:"" ),
                                            "task_code_key" to ( itemSelected?.get(doc.adcodart)?.taskCode?:"" ),
                                            "task_type_key" to ( itemSelected?.get(doc.adcodart)?.taskTypeCode?:"" ),
                                            "qta_packages_key" to (doc.calcPackageValue(qta = qtamov, unMisSelected = rowUnMis ))
                                        ))
                                    }

                                    listener?.updateItemSelected(item!!)

                                    // Unlike the main watcher, the multiplier label here shows
                                    // only when the article's arflgmul is "S"; a multiplier above
                                    // 1 alone does not show it. The figures are computed from the
                                    // typed gift value.
                                    if(newValue <= 0.0) binding.tvMultipleinsListitemMultiplierLabel.text = ""
                                    else if(itemSelected?.get(item?.adcodart)?.item?.arflgmul.equals("S", true) == true) {
                                        val value = itemSelected?.get(item?.adcodart)?.item?.armoltim ?: "1"

                                        val multiplier = UtilityClass.fromStringToDouble(value)

                                        binding.tvMultipleinsListitemMultiplierLabel.text = context.getString(
                                            R.string.multiplier_format_label,
                                            UtilityClass.format(
                                                multiplier.toString(),
                                                2
                                            ).trim(),
                                            UtilityClass.format(
                                                (newValue / multiplier).toString(),
                                                2
                                            ).trim()
                                        )
                                    }
                                }
                            }

                        }

                    }

                })
            }


        }

        /**
         * Called on every bind and rebind; sets texts, visibilities and click handlers for this
         * row. It reads edited values from itemSelected first, so a row scrolled back into view
         * shows what the user entered.
         */
        fun bind(row: DocumentItemModel, position: Int) {

            val item = row.item
            // Rows whose artipart is "DE" (any case) have no editable quantity. Their quantity
            // views become INVISIBLE, keeping their space so rows stay aligned.
            val isDe = item?.artipart?.equals("DE", true) == true
            val vis = if(isDe) View.INVISIBLE else View.VISIBLE

            binding.txInsmultCacodice.text = row.adcodart ?: ""
            // Shows code and description through one formatted string; a missing description
            // becomes empty.
            binding.txInsmultCacodice.text = context.getString(R.string.code_value_label, row.adcodart, item?.cadesart ?: "")

            if(isDe) binding.txInsmultSaldo.visibility = View.INVISIBLE
            else {
                // For non-DE rows the stock label is coloured from the numeric balance and the
                // semaforo value; a missing balance counts as "0".
                UtilityClass.setSemaphore(
                    context,
                    UtilityClass.fromStringToDouble(item?.saldo ?: "0"),
                    item?.semaforo,
                    binding.txInsmultSaldo,
                    null
                )
            }

            binding.txInsmultUnimis1.visibility = vis
            // Unit label order: the row's chosen unit, then arunmism, then caunimis, then
            // arunmis1, then empty.
            binding.txInsmultUnimis1.text = if(!row.rowUnMis.isNullOrEmpty()) row.rowUnMis else
                when {
                    item?.arunmism.isNullOrEmpty().not() -> item?.arunmism
                    item?.caunimis.isNullOrEmpty().not() -> item?.caunimis
                    else -> item?.arunmis1 ?: ""
                }

            // The gift flag counts as active when the selection holds any adflomag other than "N"
            // (any case); an article not in the selection is inactive.
            val isAct = !itemSelected?.get(row.adcodart)?.adflomag.isNullOrEmpty() && !itemSelected?.get(row.adcodart)?.adflomag.equals("N", true)
            val qty = itemSelected?.get(row.adcodart)?.qtamov?: row.qtamov
            val qtyOmaggio: Double = itemSelected?.get(row.adcodart)?.qtagifted ?: row.qtagifted

            binding.tvDispLabel.visibility = if(detailedModeOn) vis else View.GONE
            binding.edInsmultQta.visibility = vis

            // Outside "E" mode there is no separate gift field, so an active gift row shows its
            // gift quantity in the main field. Example: outside "E" mode, with adflomag "S",
            // qtagifted 2 and qtamov 5, the field shows 2; in "E" mode the same row shows 5.
            val quantity: Double = if((idattoma.isNullOrEmpty() || !idattoma.equals("E")) && isAct && qtyOmaggio >= 0) qtyOmaggio else qty
            // Both setText calls below sit inside the isBinding window, so neither watcher writes
            // the displayed values back to the model.
            isBinding = true
            binding.edInsmultQta.setText(UtilityClass.format(quantity.toString(), UtilityClass.getDigits("Q")).trim())
            binding.edInsmultQta.tag = position

            binding.editGiftGroup.visibility = if(isDe.not() && !idattoma.isNullOrEmpty() && idattoma.equals("E")) View.VISIBLE else View.GONE
            binding.etGitfValue.setText(UtilityClass.format(qtyOmaggio.toString() ,UtilityClass.getDigits("Q")).trim())
            isBinding = false
            binding.etGitfValue.tag = position



            if(detailedModeOn) {

                if(item?.ahimgart.isNullOrEmpty().not()) {

                    val myFile = ImageHelper.recoverImageFromMemory(item?.ahimgart, context)

                    when {
                        // The image loads only if the file exists and its decoded bitmap is under
                        // 10^8 bytes. A file that fails to decode gives null, counts as
                        // Int.MAX_VALUE and fails. Example: a 5000 × 5000 image at 4 bytes per
                        // pixel is exactly 10^8 bytes and gets the placeholder.
                        myFile != null && myFile.exists() && (BitmapFactory.decodeFile(myFile.absolutePath)?.byteCount ?: Int.MAX_VALUE) < 10.0.pow(
                            8.0
                        )-> {
                            // Picasso loads in the background; visibility switches only once the
                            // load succeeds or fails.
                            Picasso.get().load(myFile).into(binding.imgMultinsImgart, object: Callback {
                                override fun onSuccess() {
                                    binding.imgMultinsImgart.visibility = View.VISIBLE
                                    binding.tvMultiInsNoImage.visibility = View.INVISIBLE
                                }

                                override fun onError(e: Exception?) {
                                    binding.imgMultinsImgart.visibility = View.INVISIBLE
                                    binding.tvMultiInsNoImage.visibility = View.VISIBLE
                                }

                            })
                        }
                        else -> {
                            binding.imgMultinsImgart.visibility = View.INVISIBLE
                            binding.tvMultiInsNoImage.visibility = View.VISIBLE

                        }
                    }
                } else {
                    // With no image name, the placeholder text is set and shown. When an image
                    // name exists but cannot be shown, the placeholder keeps whatever text it
                    // already has.
                    binding.tvMultiInsNoImage.text = context.getString(R.string.image_not_found_label).uppercase(
                        Locale.getDefault())
                    binding.imgMultinsImgart.visibility = View.INVISIBLE
                    binding.tvMultiInsNoImage.visibility = View.VISIBLE

                }

                val pdfName = item?.ahpdfart

                if (row.adcodart.equals("IPAD", ignoreCase = true)) {
                    Log.i("items_adapter", "pdfName = $pdfName\n")
                    Log.i("items_adapter", "pdfPath = $pdfPath/$pdfName")
                }

                // The attachment icon and link appear only when the name is set and the file
                // exists under pdfPath. Otherwise both are hidden and reset to the failure icon
                // and empty text.
                if (!pdfName.isNullOrEmpty() && checkFileInDir(pdfName)) {
                    binding.imgMultinsImgpdf.visibility = if (detailedModeOn) View.VISIBLE else View.GONE
                    binding.imgMultinsImgpdf.setImageResource(R.drawable.attachmentok)
                    binding.txInsMultPdf.text = context.getString(R.string.open_file_label)
                    binding.txInsMultPdf.visibility = if (detailedModeOn) View.VISIBLE else View.GONE
                } else {
                    binding.imgMultinsImgpdf.visibility = View.GONE
                    binding.txInsMultPdf.visibility = View.GONE

                    binding.imgMultinsImgpdf.setImageResource(R.drawable.attachmentko)
                    binding.txInsMultPdf.text = ""
                }
            }


            //This is only referred to package layout logic, not real data package layout
            //If has it, the multiply data layout showed

            val multiplySelectedFlag = item?.arflgmul
            val multiplyAmount = item?.armoltim
            val mp = UtilityClass.fromStringToDouble(multiplyAmount ?: "0")

            // Package info applies to articles flagged "S" exactly (case sensitive here), or with
            // armoltim above 1 on non-DE rows. Example: armoltim "12" gives mp 12.0 and shows 12;
            // a missing armoltim counts as 0.
            val isQuantityAllowedPack = (multiplySelectedFlag != null && multiplySelectedFlag == "S") || ( mp > 1.0 && isDe.not() )

            if(isQuantityAllowedPack) {
                val packageLabel = context.getString(R.string.package_format_label,"") + " ${context.getString(R.string.of_label)}:"
                val value = UtilityClass.format(mp.toString(), 2).trim()

                binding.tvPackageLabel.text = packageLabel
                binding.tvPackageValue.text = value
                // Even when the package condition holds, the group is visible only in detailed
                // mode and never for DE rows.
                binding.gpPackage.visibility = if(isDe.not() && detailedModeOn) View.VISIBLE else View.GONE
            } else binding.gpPackage.visibility = View.GONE

            // Handlers are reassigned on every bind because they capture this row and position.
            binding.btnDetailDisc.setOnClickListener {
                listener?.openDocumentItemDetail(row, position)
            }

            item?.ahimgart?.let{ imageName ->
                if(imageName.isNotEmpty()) {
                    binding.imgMultinsImgart.setOnClickListener {
                        // The viewer receives the article's ardesart as title and the full path
                        // under imagesPath.
                        listener?.onImageClick(row.item?.ardesart ?: "", "$imagesPath/$imageName")
                    }
                }
            }

            item?.ahpdfart?.let{ pdfFileName ->
                if(pdfFileName.isNotEmpty()) {
                    binding.txInsMultPdf.setOnClickListener {
                        // Only the file name is passed; the host resolves where the file lives.
                        listener?.onPDFClick(pdfFileName)
                    }
                }
            }

            binding.btnPlus.visibility = vis
            // The row model computes the next value. Setting the text then fires the quantity
            // watcher, which pushes the new value into the model and to the listener.
            binding.btnPlus.setOnClickListener {
                val value = row.updateQtaViaStepper(isPlus = true, value = UtilityClass.fromStringToDouble(binding.edInsmultQta.text.toString().trim()))
                binding.edInsmultQta.setText(UtilityClass.format(value.toString(), UtilityClass.getDigits("Q")).trim())
            }

            binding.btnMinus.visibility = vis
            binding.btnMinus.setOnClickListener {
                val value = row.updateQtaViaStepper(isPlus = false,value = UtilityClass.fromStringToDouble(binding.edInsmultQta.text.toString().trim()))
                binding.edInsmultQta.setText(UtilityClass.format(value.toString(), UtilityClass.getDigits("Q")).trim())
            }

            // The gift steppers reuse the row's step rule but apply it to the gift field's value,
            // so the gift watcher carries the result.
            binding.btnPlusGift.setOnClickListener {
                val value = row.updateQtaViaStepper(isPlus = true, value = UtilityClass.fromStringToDouble(binding.etGitfValue.text.toString().trim()))
                binding.etGitfValue.setText(UtilityClass.format(value.toString(), UtilityClass.getDigits("Q")).trim())

            }

            binding.btnMinusGift.setOnClickListener {
                val value = row.updateQtaViaStepper(isPlus = false,value = UtilityClass.fromStringToDouble(binding.etGitfValue.text.toString().trim()))
                binding.etGitfValue.setText(UtilityClass.format(value.toString(), UtilityClass.getDigits("Q")).trim())

            }

            //CustomF3 is Management, Values load only if present
            //CustomF0 is Commission, Values load only if present
            //CustomF1 is BasePrice, Values load only if present
            //CustomF2 + ordered quantity -> SupplierOrder, Values load only if present

            //ManagementType Values and visibility
            binding.llManagementTypeContainer.visibility = item?.customf3?.let {

                // Title and value are set only inside this block, which also yields the
                // visibility. A null value yields GONE without touching the texts, and a blank one
                // yields GONE after setting them.
                binding.tvManagementTypeTitle.text = row.item?.customl3 ?: ""
                binding.tvManagementTypeValue.text = it

                if(it.isNotBlank()) View.VISIBLE else View.GONE
            } ?: View.GONE

            //Commission Values and visibility
            binding.llCommissionContainer.visibility = row.item?.customf0?.let {

                binding.tvCommissionTitle.text = row.item?.customl0 ?: ""
                binding.tvCommissionValue.text = it

                if(it.isNotBlank()) View.VISIBLE else View.GONE
            } ?: View.GONE

            //BasePrice Values and visibility
            binding.llBasePriceContainer.visibility = row.item?.customf1?.let {

                binding.tvBasePriceTitle.text = row.item?.customl1 ?: ""
                // The base price is formatted with the digit count configured for "P", not the one
                // for quantities.
                binding.tvBasePriceValue.text = UtilityClass.format(it, UtilityClass.getDigits("P")).trim()

                if(it.isNotBlank()) View.VISIBLE else View.GONE
            } ?: View.GONE

            //Supplier Order Values and visibility
            val customf2 = row.item?.customf2
            val qtOrdered = row.item?.slqtoper

            // The supplier order block hides only when both parts are missing, and a customf2
            // shorter than 6 characters counts as missing. Example: customf2 "12345" with slqtoper
            // "3" shows the block with only the ordered quantity.
            var isBlank = customf2.isNullOrBlank() || customf2.length < 6
            isBlank = isBlank && (qtOrdered.isNullOrBlank())

            if(isBlank) binding.llSupplierOrderContainer.visibility = View.GONE
            else {

                //Clear data
                binding.tvSupplierOrderDateTitle.text = ""
                // Clearing matters because a recycled holder may still show another row's supplier
                // data; each part is refilled below only if present.
                binding.tvSupplierOrderDateValue.text = ""
                binding.tvSupplierOrderedTitle.text = ""
                binding.tvSupplierOrderedValue.text = ""

                customf2?.let {
                    // The date is filled in only when customf2 has at least 6 characters.
                    if(!customf2.isNullOrBlank() && customf2.length >= 6) {
                        binding.tvSupplierOrderDateTitle.text = row.item?.customl2
                        binding.tvSupplierOrderDateValue.text = it
                    }
                }

                qtOrdered?.let {
                    if(!it.isNullOrBlank()) {
                        binding.tvSupplierOrderedTitle.text = context.resources.getString(R.string.supplier_ordered_label)
                        // The ordered quantity uses the quantity digit count; its title comes from
                        // resources, not from the item's custom labels.
                        binding.tvSupplierOrderedValue.text = UtilityClass.format(it, UtilityClass.getDigits("Q")).trim()
                    }
                }

                binding.llSupplierOrderContainer.visibility = View.VISIBLE
            }


        }
    }
}
