/*
 * Holds prebuilt composable lambdas for the warehouse balance screen: a white close icon, and a
 * preview that renders WareHouseBalanceLayout with a new MainViewModel and a sample
 * WareHouseDataModel dated 17/03/2002 with zero balance and zero online movements.
 */
package com.evlatro.idhoc3.item.detail.warehouse_balance.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel
import com.evlatro.idhoc3.main.MainViewModel

object ComposableSingletons {

    object WareHouseBalanceKt {

        /**
         * Stored as a value, so every use shares one lambda instance instead of building a new
         * one.
         */
        internal val closeIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Close, contentDescription = "close", tint = Color.White)
        }

        /**
         * The trailing close callback is empty, so pressing close in this preview does nothing.
         */
        internal val layoutPreview: @Composable () -> Unit = {

            val mainVM: MainViewModel = MainViewModel()

            val wareHouseData = WareHouseDataModel()
            wareHouseData.balanceDate = UtilityClass2.getDateFromString("17/03/2002", "dd/MM/yyyy")
            wareHouseData.onlineMovements = 0.0
            wareHouseData.balanceValue = 0.0

            WareHouseBalanceLayout(
                mainVM,
                wareHouseData,
                isZoom = false
            ) {

            }
        }
    }
}
