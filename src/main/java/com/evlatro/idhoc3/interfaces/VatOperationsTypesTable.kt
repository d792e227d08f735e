package com.evlatro.idhoc3.interfaces

import android.provider.BaseColumns

interface VatOperationsTypesTable : BaseColumns {
    companion object {
        const val TABLE_NAME = "tipi_operazioni_iva"

        //campi scaricati
        const val __SERIAL = "__serial" //progressivo interno FKEY
        const val ACTIPART = "actipart" //Codice tipo operazione per articoli
        const val ACCATART =  "accatart" //Categoria di provvigione (Dafne) per articoli
        const val ACTIPCLF =  "actipclf" //Codice tipo operazione per cliente
        const val ACCATCLF = "accatclf" //Categoria di provvigione (Dafne)  per cliente
        const val ACTIPOPE = "actipope" //Tipo di causale contabile alla quale si riferisce il movimento. P-Ordine Cliente
        const val ACCATOPE = "accatope" //Categoria di provvigione ( Dafne)
        const val ACVOCIVA =  "acvociva" //tipo operazione IVA, 0 -> senza IVA
        const val ITPROFILO =  "itprofilo" //profilo da cui la riga è stata derivata
        const val IVDESIVA =  "ivdesiva" // campo descrittivo con descrizione
        const val IVPERIVA =  "ivperiva" // abbinato a ivdesiva

        const val DESCRI =  "Elenco tipi per le operazioni iva"

        /**
         * ALL omits ITPROFILO, so a projection built from it never returns the profile column.
         * Being a plain array, its elements can be reassigned by callers.
         */
        val ALL: Array<String> = arrayOf(__SERIAL, ACTIPART, ACCATART, ACTIPCLF, ACCATCLF, ACTIPOPE, ACCATOPE, ACVOCIVA, IVDESIVA, IVPERIVA)
    }
}
