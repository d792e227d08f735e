/*
 * Holds a preview composable that builds one fully populated dummy BatchModel2 and renders it
 * through BatchItem, passing the same object twice along with a click handler that does nothing.
 */
package com.evlatro.idhoc3.batch.ui

import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.batch.model.BatchModel2

internal object ComposableSingletonsBatchFragmentLayoutKt {
    // Preview content: a dummy batch shown as the selected one
    internal var batchItemPreview: @Composable () -> Unit = {
        val mDummyBatch = BatchModel2("0001", "IPAD")
            .apply {
                accountType = "C"
                accountCode = "ANALOGICA"
                accountDescription = "Analisi e blablabla"
                supplierBatchCode = ""
                note = "Test note 1-2-3-4"
                state = ""
                batchItemCode = ""
                // Both dates are parsed from day-month-year strings into the date values that
                // creationdate and expireDate hold.
                creationdate = UtilityClass2.getDateFromString("12-06-2000", "dd-MM-yyyy")
                expireDate = UtilityClass2.getDateFromString("10-10-2012", "dd-MM-yyyy")
                balance = 112.55
                unitMeasurement = "PZ"
                quantityMoved = 55.25
            }

        BatchItem(mDummyBatch, mDummyBatch, { })
    }
}
