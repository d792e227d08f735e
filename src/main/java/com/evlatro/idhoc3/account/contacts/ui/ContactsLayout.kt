/*
 * Renders a contacts screen in Jetpack Compose: a white full-size column that shows either a
 * vertically scrollable stack of contact cards or, when the view model's contacts list is null or
 * empty, a centered empty-list label. ContactsScreen hands the view model to ContactsBody, which
 * reads its contacts and builds one card per entry through ContactSingleItem. Each card stacks
 * four rows, and every row pairs a string-resource title label with the matching ContactModel
 * field as a value label. A preview fills in one sample model to render a single card.
 */
package com.evlatro.idhoc3.account.contacts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.account.contacts.ContactModel
import com.evlatro.idhoc3.generic_view.ui.EmptyListLabel

@Composable
internal fun ContactsScreen(viewModel: ContactsViewModel) {
    // Only delegates, so the body can be reworked without touching the screen's entry point.
    ContactsBody(viewModel)
}

@Composable
private fun ContactsBody(viewModel: ContactsViewModel) {

    MaterialTheme {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // isNullOrEmpty makes a null list and an empty list take the same branch, so both show
            // the empty label rather than an empty scroll area.
            if(!viewModel.contacts.isNullOrEmpty()) {

                // weight(1f) gives this column the height left in the outer column, so
                // verticalScroll gets a bounded height and scrolls inside it instead of measuring
                // to the full height of the cards.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {

                    // One spacer before the first card plus one after each card gives n+1 gaps of
                    // 16dp, for example four gaps for three contacts.
                    Spacer(Modifier.height(16.dp))

                    viewModel.contacts.forEach {
                        ContactSingleItem(it)
                        Spacer(Modifier.height(16.dp))
                    }

                }

            }

            else {

                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The Row centers the label vertically across the whole screen.
                    EmptyListLabel(modifier = Modifier.fillMaxWidth())
                }

            }

        }

    }

}

@Composable
private fun ContactTitleLabel(title : String) {
    Text(
        text = title.uppercase(),
        color = Color.Blue,
        fontSize = 18.sp
    )
}

@Composable
private fun ContactValueLabel(value : String?, modifier: Modifier) {
    Text(
        text = value ?: "",
        modifier = modifier,
        color = Color.Black,
        fontSize = 18.sp,
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun ContactSingleItem(contact : ContactModel) {

    Card(
        shape = RoundedCornerShape(16.dp)
    ) {

        // The background color sits on this column, inside the Card, so the Card's rounded shape
        // clips it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.default_skin_color_light))
                .padding(16.dp)
        ) {

            // All four rows share one layout, and each value takes the width left over after its
            // title.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                ContactTitleLabel(stringResource(R.string.txContactRiferimento))

                ContactValueLabel(
                    contact.referencePerson ,
                    Modifier.weight(1f)
                )

            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                ContactTitleLabel(stringResource(R.string.txContactTelefono))

                ContactValueLabel(
                    contact.phoneNumber,
                    Modifier.weight(1f)
                )

            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                ContactTitleLabel(stringResource(R.string.txContactCellulare))

                ContactValueLabel(
                    contact.mobilePhoneNumber,
                    Modifier.weight(1f)
                )

            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                ContactTitleLabel(stringResource(R.string.txContactEmail))

                ContactValueLabel(
                    contact.mailAddress,
                    Modifier.weight(1f)
                )

            }

        }

    }

}

@Preview(showBackground = true)
@Composable
private fun ContactSingleItemPreview() {
    // The constructor arguments are only what the model needs to exist, and the shown fields are
    // then set through apply.
    val singleContact = ContactModel("ABC", "C", 1)

    singleContact.apply {
        referencePerson = "Pinco pallino"
        phoneNumber = "23456667"
        mobilePhoneNumber = "12345678"
        mailAddress = "pinco.pallino@ti.telefonocasa"
    }

    ContactSingleItem(singleContact)

}
