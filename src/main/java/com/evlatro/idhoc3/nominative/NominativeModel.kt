/*
 * Holds one row of the clifor and des_dive join that NominativeDB builds. The constructor fixes
 * the two key values, and every other field starts null and is filled one column at a time by
 * property assignment after construction.
 */
package com.evlatro.idhoc3.nominative

/**
 * In rows built by NominativeDB, antipcon is always "N", since its where clause selects only that
 * value.
 */
class NominativeModel(val antipcon: String, val ancodice: String) {
    var ancodfis: String? = null
    var anpariva: String? = null
    var andescri: String? = null
    var andescr2: String? = null
    var anindiri: String? = null
    var anindir2: String? = null
    var an___cap: String? = null
    var anlocali: String? = null
    var anprovin: String? = null
    var annazion: String? = null
    var antelefo: String? = null
    var antelfax: String? = null
    var annumcel: String? = null
    var no__note: String? = null
    var anindweb: String? = null
    var an_email: String? = null
    var no_stato: String? = null
    /**
     * Read from clifor's notipnom through an alias; dntipnom holds des_dive's copy of the same
     * column.
     */
    var antipnom: String? = null
    var ancodcon: String? = null
    var anflgsed: String? = null
    var padescri: String? = null
    var noserial: String? = null
    var nocoddes: String? = null
    var noflgdis: String? = null
    var no___pec: String? = null
    var nocodest: String? = null
    var nocodute: String? = null
    var no__iban: String? = null
    var ddcodice: String? = null
    var ddtipcon: String? = null
    var ddcoddes: String? = null
    var ddtiprif: String? = null
    var ddnomdes: String? = null
    var ddindiri: String? = null
    var dd___cap: String? = null
    var ddlocali: String? = null
    var ddprovin: String? = null
    var ddcodnaz: String? = null
    var ddperson: String? = null
    var dd__note: String? = null
    var ddtelefo: String? = null
    var dd_email: String? = null
    var ddtelfax: String? = null
    var dntipnom: String? = null
    var dnflgsed: String? = null
    var dncodcon: String? = null
    var dn___pec: String? = null
    var ancodpag: String? = null

    companion object {
        const val NOCODPAG = "nocodpag"
    }
}
