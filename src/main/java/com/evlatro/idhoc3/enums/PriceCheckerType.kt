/*
 * Price-check levels for document rows, built from integer codes, with each level's message.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.R

enum class PriceCheckerType(val code: Int) {
    NOTHING(0), WARNING(1), BLOCK(2), NO_CHECK(3);

    companion object {

        /**
         * Unknown codes fall back to NOTHING; e.g. 2 gives BLOCK but 7 gives NOTHING.
         */
        fun getTypeFromCode(code: Int): PriceCheckerType {
            return when(code) {
                BLOCK.code -> BLOCK
                WARNING.code -> WARNING
                NOTHING.code -> NOTHING
                NO_CHECK.code -> NO_CHECK
                else -> NOTHING
            }
        }

        /**
         * WARNING and BLOCK fill the same message with a newline and a second line: a question
         * about continuing, or a cannot-save notice with an empty argument. The other levels give
         * an empty string.
         */
        fun getMessageWarning (type: PriceCheckerType, context: Context): String {
            return when (type) {
                WARNING -> context.getString(R.string.document_row_price_zero_format_message, "\n" +
                        context.getString(R.string.want_continue_ask_label))
                BLOCK -> context.getString(R.string.document_row_price_zero_format_message, "\n" +
                        context.getString(R.string.impossible_save_document_format_label, ""))
                NOTHING, NO_CHECK -> ""
            }
        }

    }
}
