package com.evlatro.idhoc3.interfaces

import android.provider.BaseColumns

/**
 * Extending BaseColumns makes _ID and _COUNT available next to the downloaded columns.
 */
interface ShipmentsTable : BaseColumns {
    companion object {
        const val TABLE_NAME = "spedizioni"

        //campi scaricati
        const val SPCODSPE = "spcodspe" //codice spedizione
        const val SPDESSPE =  "spdesspe" //descrizione spedizione
        const val ITPROFILO =  "itprofilo" //itprofilo da cui la riga è stata derivata

        /**
         * Descrizione della tabella
         */
        const val DESCRI =  "Elenco modalità di spedizione"
    }
}
