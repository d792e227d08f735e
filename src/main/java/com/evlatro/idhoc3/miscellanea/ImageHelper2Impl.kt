package com.evlatro.idhoc3.miscellanea

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment

import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
/**
 * Classe che si occupa di recuperare le immagini dall'apposita cartella di IdHOC
 * @constructor singleton class
 */
class ImageHelper2Impl @Inject constructor(private val application: BaseApplication) : ImageHelper2 {
    //  LOCAL METHODS

    /////////////////////////////
    //  recoveryImageFileFromMemory()
    /////////////////////////////
    /**
     * Funzione utilizzata per recuperare i file immagine che si trovano nella memoria dello smart-phone.
     */
    suspend fun recoveryImageFileFromMemory(fileName: String): File? {
        // A blank name returns null without reading preferences.
        return if (fileName.isNotBlank())
            ((UtilityClass.getProfilePreferences(application).get("imagepath")).let {
                if (!it.isNullOrBlank())
                        File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + it + "/" + fileName)
                    else
                        File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/idhoc/immagini/" + fileName)
            })
        else null
    }

    /////////////////////////////
    //  recoveryBitmapFromMemory()
    /////////////////////////////
    /**
     * Funzione utilizzata per recuperare i file bitmap che si trovano nella memoria dello smart-phone.
     */
    suspend fun recoveryBitmapFromMemory(fileName: String): Bitmap? {
        val currentFile =  recoveryImageFileFromMemory(fileName)
        // Only an existing file is decoded. A missing file gives null, and decodeFile also returns
        // null when the content is not a decodable image.
        return (if (currentFile?.exists() == true) currentFile.absolutePath else null)?.let{
            fileNameReceived ->
                BitmapFactory.decodeFile(fileNameReceived)
        }
    }
    //  INTERFACE METHODS
    /////////////////////////////
    //  getImage()                     //
    /////////////////////////////
    /**
     * Modulo utilizzato per recuperare le immagini (qualsiasi formato)
     * dalla memoria del dispositivo.
     * @param fileName nome del file da recuperare.
     * @return Recupera l'immagine in ingresso sotto forma di bitmap.
     */
    override suspend fun getImage(fileName: String): Bitmap? {
        return recoveryBitmapFromMemory(fileName)
    }
}
