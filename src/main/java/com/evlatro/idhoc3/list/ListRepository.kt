/*
 * Declares suspend lookups of ListModel entries by one or several IDs, and price queries for an
 * item under a profile. Each takes an optional DatabaseHelper and returns PriceResult where it
 * prices.
 */
package com.evlatro.idhoc3.list

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.item.ItemModel2

interface ListRepository {

    suspend fun getListByIDs(dBase: DatabaseHelper?, ids:List<String>): List<ListModel>
    /**
     * The nullable result covers an ID with no matching entry.
     */
    suspend fun getListByID(dBase: DatabaseHelper?, id: String): ListModel?
    suspend fun getLatestPrice(dBase: DatabaseHelper?, profileID: String, qtyMoved:Double?, uniMisSelected:String?,  item : ItemModel2, headInfo:DocumentHeaderModel? = null):PriceResult

    suspend fun getListPrice(dBase: DatabaseHelper?, profileID: String, qtyMoved:Double?, uniMisSelected:String?,  item : ItemModel2, headInfo:DocumentHeaderModel? = null):PriceResult

}
