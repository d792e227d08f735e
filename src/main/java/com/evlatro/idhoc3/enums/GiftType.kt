/*
 * Maps single-letter gift codes to gift types and to localized descriptions; every lookup treats
 * an unknown code as NO_GIFT.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.R

enum class GiftType(val code: String) {
    GOODS_DISCOUNT("S"), TAXABLE_TAX("E"), TAXABLE_ONLY("I"), NO_GIFT("N");

    companion object {
        /**
         * Accepts null, which gives NO_GIFT like any unknown code; e.g. "E" gives TAXABLE_TAX,
         * while null or "X" gives NO_GIFT.
         */
        fun getTypeFromCodeOrNull(code: String?): GiftType = when (code) {
            GOODS_DISCOUNT.code -> GOODS_DISCOUNT
            TAXABLE_TAX.code -> TAXABLE_TAX
            TAXABLE_ONLY.code -> TAXABLE_ONLY
            else -> NO_GIFT
        }

        fun getTypeFromCode(code: String): GiftType = when (code) {
            GOODS_DISCOUNT.code -> GOODS_DISCOUNT
            TAXABLE_TAX.code -> TAXABLE_TAX
            TAXABLE_ONLY.code -> TAXABLE_ONLY
            else -> NO_GIFT
        }

        /**
         * Returns an empty string when the context is null or the code is "N" or unknown, so
         * callers get a string in every case.
         */
        fun getDescriptionByCode(code: String, context: Context?): String {
            return when (code) {
                GOODS_DISCOUNT.code -> context?.getString(R.string.goods_gift_type) ?: ""
                TAXABLE_TAX.code -> context?.getString(R.string.taxable_tax_gift_type_label) ?: ""
                TAXABLE_ONLY.code -> context?.getString(R.string.taxable_only_gift_type_small_label)
                    ?: ""
                else -> ""
            }
        }
    }
}
