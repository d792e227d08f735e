/*
 * Draws the batch list of a BatchViewModel with Compose. The list comes from getDataSource, the
 * highlight comes from the observed batchSelected LiveData, and a tap on a card passes that batch
 * to updateBatchSelection. When the view model updates batchSelected, the observed state changes
 * and the screen recomposes. The card whose batch equals the new selection then turns blue with
 * white text. An empty list shows a single centered label instead of the list.
 */
package com.evlatro.idhoc3.batch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.batch.BatchViewModel
import com.evlatro.idhoc3.batch.model.BatchModel2

/**
 * Batches of the item loaded by the view model; a tap asks the view model to select the batch,
 * and the selected one is drawn blue.
 */
@Composable
fun BatchFragmentScreen(viewModel: BatchViewModel) {
    // observeAsState gives null until the LiveData holds a value, so at first no card is
    // highlighted.
    val batchSelected by viewModel.batchSelected.observeAsState()
    // The list is read directly on every composition rather than observed, so the list shown is
    // whatever getDataSource returns when this function recomposes.
    val batches = viewModel.getDataSource()

    if (batches.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.no_data_found_label).uppercase())
        }
    } else {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            // items gets no key, so rows are tracked by their position in the list.
            items(batches) { batch ->
                BatchItem(batch, batchSelected, viewModel::updateBatchSelection)
            }
        }
    }
}

/**
 * One batch: code and account, creation and expiry dates (dd-MM-yyyy), available and moved
 * quantities in the batch unit, then note and item reference when present.
 */
@Composable
fun BatchItem(batch: BatchModel2, batchSelected: BatchModel2?, onBatchClick: (BatchModel2) -> Unit) {
    // The comparison uses BatchModel2's equals. Since batch itself is non-null, a null selection
    // never matches and no card is selected.
    val selected = batch == batchSelected
    val textColor = if (selected) Color.White else Color.Black
    // Color(33, 150, 243) takes red, green and blue as integers from 0 to 255; the selected card
    // pairs this background with the white text chosen above.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clickable { onBatchClick(batch) },
        colors = CardDefaults.cardColors(containerColor = if (selected) Color(33, 150, 243) else Color.White)
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = batch.batchCode, fontWeight = FontWeight.Bold, color = textColor)
                // A null account description is shown as empty text, so the row keeps both
                // children and the code stays at the left edge.
                Text(text = batch.accountDescription ?: "", color = textColor)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = stringResource(R.string.batch_creation_date_label) + " " +
                            UtilityClass2.getStringFromDate(batch.creationdate, "dd-MM-yyyy"),
                    color = textColor
                )
                Text(
                    text = stringResource(R.string.batch_expire_date_label) + " " +
                            UtilityClass2.getStringFromDate(batch.expireDate, "dd-MM-yyyy"),
                    color = textColor
                )
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = stringResource(R.string.availability_small_label, ":") + " " +
                            UtilityClass.format(batch.balance.toString(), UtilityClass.getDigits("Q")).trim() +
                            " " + (batch.unitMeasurement ?: ""),
                    color = textColor
                )
                // The moved quantity follows the same formatting steps as the balance, so both
                // columns show the same number of digits.
                Text(
                    text = stringResource(R.string.batch_moved_label) + " " +
                            UtilityClass.format(batch.quantityMoved.toString(), UtilityClass.getDigits("Q")).trim() +
                            " " + (batch.unitMeasurement ?: ""),
                    color = textColor
                )
            }
            // The note and item reference lines appear only for non-blank values, so cards can
            // differ in height.
            if (!batch.note.isNullOrBlank())
                Text(text = stringResource(R.string.note_label) + " " + batch.note, color = textColor)
            if (!batch.batchItemCode.isNullOrBlank())
                Text(text = stringResource(R.string.batch_item_reference_label) + " " + batch.batchItemCode, color = textColor)
        }
    }
}
