package com.evlatro.idhoc3.interfaces

import android.provider.BaseColumns

/**
 * Interfaccia che rappresenta la tabella 'porti'
 */
interface PortiTable : BaseColumns {
    /**
     * BaseColumns also contributes _ID and _COUNT, so they need not be declared here.
     */
    companion object {
        const val TABLE_NAME = "porti"
        const val PODESPOR = "podespor" // descrizione del porto
        const val POCODPOR = "pocodpor" // codice del porto
        const val ITPROFILO = "itprofilo" // itprofilo da cui la riga è stata derivata

        /**
         * Descrizione della tabella
         */
        const val DESCRI = "Elenco porti"
    }
}
