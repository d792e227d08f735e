package com.evlatro.idhoc3.miscellanea

import android.graphics.Bitmap

/**
 * Interfaccia utilizzata per accedere alle immagini
 */
interface ImageHelper2 {
    /////////////////////////////
    //  getImage()             //
    /////////////////////////////
    /**
     * Modulo utilizzato per recuperare le immagini (qualsiasi formato)
     * dalla memoria del dispositivo.
     * @param fileName nome del file da recuperare.
     * @return Recupera l'immagine in ingresso sotto forma di bitmap.
     */
    suspend fun getImage(fileName: String): Bitmap?
}
