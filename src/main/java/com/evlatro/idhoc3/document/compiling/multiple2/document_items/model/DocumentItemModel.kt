/*
 * Holds one document row: item codes, quantities, price, up to five discounts and gift data, plus
 * the linked ItemModel. That model's multiple flag, step, minimum and packaging fields drive the
 * quantity helpers. A screen can compute quantities with the stepper and validation methods, then
 * write user edits back through updateEditableValues using the companion Bundle keys. The nested
 * OrderType and WareHouseFilter enums store the chosen list order and warehouse filter as
 * per-profile preferences and turn them into uppercase labels.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.model

import android.content.Context
import android.os.Bundle
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.enums.GiftType
import com.evlatro.idhoc3.item.ItemModel
import java.math.BigDecimal
import java.util.Locale

/**
 * Only adcodart sits in the primary constructor, so the generated equals, hashCode, toString and
 * copy consider only that code. Every body property is ignored by equality, and copy resets body
 * properties to their initial values.
 */
data class DocumentItemModel(
    val adcodart: String? = null,
) {

    var adcodiva: String? = null
    var adcodlis: String? = null
    var adcontra: String? = null
    var addeslis: String? = null
    var adflomag: String? = null
    var adimpiva: Double = 0.0
    var adnetrig: Double = 0.0
    var adnumcol: Double = 0.0
    var adscolis: String? = null
    var custom1: String? = null
    var custom2: String? = null
    var ddnomdes: String? = null
    var rowBatchCode: String? = null
    var rowNotes: String? = null
    var rowUnMis: String? = null
    var taskCode: String? = null
    var taskTypeCode: String? = null
    var jobOrderCode: String? = null

    var qtagifted: Double = 0.0
    var qtamov: Double = 0.0
    var oldQtaMov: Double = -1.0
    var oldQtaGifted: Double = -1.0
    var cartRowPrice: Double = -1.0

    var mvprezzo: Double = 0.0
    var mvscont1: Double = 0.0
    var mvscont2: Double = 0.0
    var mvscont3: Double = 0.0
    var mvscont4: Double = 0.0
    var mvscont5: Double = 0.0

    var priceListID: String = ""
    var discountsListID: String = ""

    var latestPriceApplied: Boolean = false
    var customLeastPriceSet = false
    var itemWithBatch = false
    var customPriceOrDiscounts = false

    var giftType: GiftType? = null

    /**
     * Source of the multiple flag, step, minimum and unit data read by the quantity methods below.
     * When it is null, each of those methods falls back to its default result.
     */
    var item: ItemModel? = null
    fun toItemModel(): ItemModel {
        return ItemModel()
    }

    // Moves the quantity one step up or down; items flagged "S" snap to the nearest multiple of the step
    fun updateQtaViaStepper(isPlus: Boolean, value: Double): Double {
        // Starts at the incoming value, so a minus step at zero or below, or a plus step on a
        // negative value, returns the value unchanged.
        var maxValueForPlus = value

        if (isPlus && value >= 0.0) {
            // With the flag set, plus adds only the gap to the next multiple: step 6 and value 10
            // give 10 + (6 - 4) = 12, while a value already on a multiple, like 12, gains a full
            // step to 18. Building the BigDecimals from decimal strings keeps remainders such as
            // 0.3 by 0.1 exact, which a Double remainder would not.
            maxValueForPlus += if (item?.arflgmul != null && item?.arflgmul == "S") {
                getStepperValue() - BigDecimal(value.toString()).remainder(BigDecimal(getStepperValue().toString())).toDouble()
            } else getStepperValue()
        } else if (!isPlus && value > 0.0) {
            val restQta = if (item?.arflgmul != null && item?.arflgmul == "S") {
                BigDecimal(value.toString()).remainder(BigDecimal(getStepperValue().toString())).toDouble()
            } else 0.toDouble()
            // Below one step the result clamps to 0. Otherwise subtracting (restQta - step) undoes
            // the overshoot: step 6, value 10 and rest 4 give 10 - 6 - (4 - 6) = 6, the lower
            // multiple, and value 12 has rest 0 so it drops to 6.
            maxValueForPlus = if (value - getStepperValue() >= 0.0) {
                value - getStepperValue() - if (restQta != 0.toDouble()) {
                    restQta - getStepperValue()
                } else 0.toDouble()
            } else 0.toDouble()
        }

        return maxValueForPlus
    }

    fun getStepperValue(): Double {
        var stepperValue = 1.0
        // Falls back to a step of 1 when there is no item or its step text is null or empty.
        item?.armoltim?.let {
            if (it.isNotEmpty())
                stepperValue = UtilityClass.fromStringToDouble(it)
        }

        return stepperValue
    }

    fun isQuantityMultiple(quantity: Double): Pair<Boolean, Double> {
        // Unlike the stepper, this check compares the flag ignoring case. Quantities of zero or
        // less always pass. The step is returned so callers can report the expected multiple: 10
        // with step 6 leaves rest 4 and yields (false, 6).
        if (item?.arflgmul != null && item?.arflgmul.equals("S", true) && quantity > 0.0) {
            val restQta = BigDecimal(quantity.toString()).remainder(BigDecimal(getStepperValue().toString())).toDouble()
            return Pair(restQta == BigDecimal.ZERO.toDouble(), getStepperValue())
        } else return Pair(true, getStepperValue())
    }

    fun isQuantityOverMinimum(quantity: Double): Pair<Boolean, Double> {
        // Reaching the minimum exactly counts as valid. With no item or no minimum, the check
        // passes and returns 0.0.
        item?.arminven?.let { arminven ->
            val minQta = UtilityClass.fromStringToDouble(arminven)
            if (quantity >= minQta) {
                return Pair(true, minQta)
            } else return Pair(false, minQta)
        }
        return Pair(true, 0.0)
    }

    fun updateEditableValues(values: Bundle) {
        // Missing keys read as 0.0, false or null from the Bundle, so the caller must supply every
        // key whose value should survive. Properties not read here, such as the price list IDs,
        // keep their current values.
        qtagifted = values.getDouble(QTA_GIFTED_KEY)
        qtamov = values.getDouble(QTA_MOV_KEY)
        adflomag = values.getString(AD_GIFT_FLAG_KEY)
        mvprezzo = values.getDouble(MV_PRICE_KEY)
        customLeastPriceSet = values.getBoolean(CUSTOM_LEAST_PRICE_SET_KEY)
        latestPriceApplied = values.getBoolean(LEAST_PRICE_APPLIED_KEY)
        mvscont1 = values.getDouble(MV_DISCOUNT1_KEY)
        mvscont2 = values.getDouble(MV_DISCOUNT2_KEY)
        mvscont3 = values.getDouble(MV_DISCOUNT3_KEY)
        mvscont4 = values.getDouble(MV_DISCOUNT4_KEY)
        rowUnMis = values.getString(ROW_UNIT_MEASUREMENT_KEY)

        val typeCode = values.getString(ROW_GIFT_TYPE_KEY)
        // A gift type is resolved only when the row gift flag is set to something other than N and
        // a type code was supplied. Otherwise giftType is cleared to null.
        giftType =
            if (!typeCode.isNullOrEmpty() && !adflomag.isNullOrEmpty() && adflomag!!.isNotEmpty() && !adflomag.equals("N")) {
                GiftType.getTypeFromCode(typeCode)
            } else null

        jobOrderCode = values.getString(JOB_ORDER_KEY)
        taskCode = values.getString(TASK_CODE_KEY)
        taskTypeCode = values.getString(TASK_TYPE_KEY)
        adnumcol = values.getDouble(QTA_PACKAGES_KEY)
    }

    // Number of packages needed for the quantity, based on the pieces per package of the matching unit
    fun calcPackageValue(qta: Double, unMisSelected: String?): Double {
        // Unit priority is the caller's choice, then arunmism, then caunimis, and last arunmis1,
        // which may itself be null.
        val unMis = if (!unMisSelected.isNullOrEmpty()) {
            unMisSelected
        } else if (!item?.arunmism.isNullOrEmpty()) {
            item?.arunmism!!
        } else if (!item?.caunimis.isNullOrEmpty()) {
            item?.caunimis!!
        } else item?.arunmis1

        return if (!unMis.isNullOrEmpty()) {
            val pezzCol1 = UtilityClass.fromStringToDouble(item?.arpezco1)
            val pezzCol2 = UtilityClass.fromStringToDouble(item?.arpezco2)
            val pezzColNost = UtilityClass.fromStringToDouble(item?.capezcon)

            val unMis1 = item?.arunmis1
            val unMis2 = item?.arunmis2
            val unMisNost = item?.caunimis

            // Matching uses endsWith, so a selected unit that ends in one of the item's units
            // takes that unit's piece count. Units are tried in the order first, second, then
            // caunimis, and any unit with a zero piece count is skipped.
            val packagingPieces = if (unMis1 != null && pezzCol1 != 0.toDouble() && unMis.endsWith(unMis1)) {
                pezzCol1
            } else if (unMis2 != null && pezzCol2 != 0.toDouble() && unMis.endsWith(unMis2)) {
                pezzCol2
            } else if (unMisNost != null && pezzColNost != 0.toDouble() && unMis.endsWith(unMisNost)) {
                pezzColNost
            } else 0.toDouble()

            // Rounds up so a partial package counts as a whole one: 25 pieces at 12 per package
            // gives ceil(2.08) = 3. When no unit matches, the result is 0.
            return if (packagingPieces != 0.toDouble()) {
                kotlin.math.ceil(qta / packagingPieces)
            } else 0.toDouble()
        } else 0.toDouble()
    }

    /**
     * Sort order for the document item list; value is the text persisted in preferences.
     */
    enum class OrderType(val value: String) {
        CODE_UP("code_up"),
        CODE_DOWN("code_down"),
        DESCRIPTION_UP("description_up"),
        DESCRIPTION_DOWN("description_down");

        companion object {

            const val DOCUMENT_ITEM_ORDER = "document_item_order"

            /**
             * The key is suffixed with the profile ID, so each profile keeps its own order. A
             * missing or unknown stored value falls back to CODE_UP.
             */
            fun loadFromPreference(context: Context?): OrderType {
                return UtilityClass.getPreferenceSel(
                    context,
                    "${DOCUMENT_ITEM_ORDER}_${UtilityClass.getIDProfilo(context)}"
                )?.let { getOrderFromValue(it) } ?: CODE_UP
            }

            fun savePreference(order: OrderType, context: Context?) {
                UtilityClass.setPreference(
                    context,
                    "${DOCUMENT_ITEM_ORDER}_${UtilityClass.getIDProfilo(context)}",
                    order.value
                )
            }

            private fun getOrderFromValue(value: String): OrderType {
                return when (value) {
                    "code_up" -> CODE_UP
                    "code_down" -> CODE_DOWN
                    "description_up" -> DESCRIPTION_UP
                    "description_down" -> DESCRIPTION_DOWN
                    else -> CODE_UP
                }
            }

            /**
             * Fills the code or description label with an up or down triangle and uppercases it in
             * the default locale. Returns an empty string when context is null.
             */
            fun getOrderDescriptionFromValue(value: OrderType, context: Context?): String {
                return when (value) {
                    CODE_UP -> context?.getString(R.string.code_format_label, " ${'\u25B2'}")
                    CODE_DOWN -> context?.getString(R.string.code_format_label, " ${'\u25BC'}")
                    DESCRIPTION_UP -> context?.getString(R.string.description_format_label, " ${'\u25B2'}")
                    DESCRIPTION_DOWN -> context?.getString(R.string.description_format_label, " ${'\u25BC'}")
                }?.uppercase(Locale.getDefault()) ?: ""
            }
        }
    }

    enum class WareHouseFilter(val value: String) {
        NO_FILTER("no_filter"),
        AVAILABILITY("by_availability"),
        EXISTENCE("by_existence");

        companion object {

            const val DOCUMENT_ITEM_WAREHOUSE_FILTER = "document_item_ware_house_filter"

            /**
             * Uses the same per-profile key scheme as OrderType. A missing or unrecognised stored
             * value gives NO_FILTER.
             */
            fun loadFromPreference(context: Context?): WareHouseFilter {
                return UtilityClass.getPreferenceSel(
                    context,
                    "${DOCUMENT_ITEM_WAREHOUSE_FILTER}_${UtilityClass.getIDProfilo(context)}"
                )?.let { getWareHouseFilterFromValue(it) } ?: NO_FILTER
            }

            fun savePreference(filter: WareHouseFilter, context: Context?) {
                UtilityClass.setPreference(
                    context,
                    "${DOCUMENT_ITEM_WAREHOUSE_FILTER}_${UtilityClass.getIDProfilo(context)}",
                    filter.value
                )
            }

            private fun getWareHouseFilterFromValue(value: String): WareHouseFilter {
                return when (value) {
                    "no_filter" -> NO_FILTER
                    "by_availability" -> AVAILABILITY
                    "by_existence" -> EXISTENCE
                    else -> NO_FILTER
                }
            }

            /**
             * The availability and existence labels get a > 0 suffix so they read as a
             * greater-than-zero condition, and the whole text is uppercased in the default locale.
             */
            fun getWareHouseFilterDescriptionFromValue(value: WareHouseFilter, context: Context?): String {
                return when (value) {
                    NO_FILTER -> context?.getString(R.string.no_filter_label)
                    AVAILABILITY -> "${context?.getString(R.string.tx_availability_label)} > 0"
                    EXISTENCE -> "${context?.getString(R.string.tx_existence_label)} > 0"
                }.toString().uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * Bundle keys read by updateEditableValues. Whatever fills the Bundle must use these same
     * names, or the matching fields reset to their Bundle defaults.
     */
    companion object {
        const val QTA_GIFTED_KEY = "qtagifted"
        const val QTA_MOV_KEY = "qtamov"

        const val MV_DISCOUNT1_KEY = "mvscont1"
        const val MV_DISCOUNT2_KEY = "mvscont2"
        const val MV_DISCOUNT3_KEY = "mvscont3"
        const val MV_DISCOUNT4_KEY = "mvscont4"
        const val ROW_UNIT_MEASUREMENT_KEY = "rowunmis"

        const val CUSTOM_LEAST_PRICE_SET_KEY = "customleastpriceset"
        const val MV_PRICE_KEY = "mvprezzo"
        const val LEAST_PRICE_APPLIED_KEY = "leastpriceapplied"
        const val AD_GIFT_FLAG_KEY = "adflomag"
        const val ROW_GIFT_TYPE_KEY = "adtipoma"

        const val JOB_ORDER_KEY = "job_order_key"
        const val TASK_CODE_KEY = "task_code_key"
        const val TASK_TYPE_KEY = "task_type_key"
        const val QTA_PACKAGES_KEY = "qta_packages_key"

        const val IMPEGNATO = "IMPEGNATO"
        const val ORDINATO = "ORDINATO"
        const val CARICATO = "CARICATO"
        const val SCARICATO = "SCARICATO"

    }
}
