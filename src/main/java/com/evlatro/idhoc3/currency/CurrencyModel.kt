/*
 * Holds one currency row; equality and hashing use only vacodval, because the other fields are
 * outside the constructor.
 */
package com.evlatro.idhoc3.currency

data class CurrencyModel(val vacodval: String? = null) {
    var vadesval: String? = null
    var vasimval: String? = null
    var vadecuni: String? = null
    var vadectot: String? = null
    var vacodiso: String? = null
    var valinval: String? = null
}
