/*
 * Holds one price row; only the three constructor fields count for data-class equality, not price,
 * discounts or unit.
 */
package com.evlatro.idhoc3.latest_price

data class LatestPriceModel(
    val mvtipcon: String? = null,
    val mvcodcon: String? = null,
    val mvcodart: String? = null


){
    var mvprezzo: String? = null
    var mvscont1: String? = null
    var mvscont2: String? = null
    var mvscont3: String? = null
    var mvscont4: String? = null
    var mvunimis: String? = null

}
