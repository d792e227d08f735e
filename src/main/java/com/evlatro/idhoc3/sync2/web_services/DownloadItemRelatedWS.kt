/*
 * Downloads item images or PDF attachments, one per item code, from the getimageart or getpdfart
 * web service into a folder under the app's external files directory. preSync picks the service
 * page and builds pathTo from the profile preference, so it must run before syncExecution, which
 * writes into that folder. syncExecution starts a coroutine on the main thread, loads the items
 * from the database on IO and sends one GET per item code. Each non-empty 2xx body is saved under
 * the file name stored on the item. After a bulk run with no exception, it saves the download date
 * and a done flag for the profile, then notifies the listener.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.enums.ItemRelatedDataType
import com.evlatro.idhoc3.item.ItemModel
import com.evlatro.idhoc3.item.ItemModelDB
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.hc.client5.http.classic.methods.HttpGet
import org.apache.hc.client5.http.impl.classic.HttpClients
import org.apache.hc.core5.http.io.entity.EntityUtils

/*
 Classe che gestisce i web service getimageart e getpdfart
 */
class DownloadItemRelatedWS(context: Context?, var dataType: ItemRelatedDataType, var itemCode: String?) : BaseWS2(context),
    CoroutineScope {
    /**
     * Launched coroutines start on the main dispatcher, so the progress dialog is built and
     * dismissed on the UI thread; the download itself is moved to IO explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    //path in cui vanno scaricati i file
    private var pathTo: String = ""

    override fun preSync() {
        clearParameters()
        wsPage = if(this.dataType == ItemRelatedDataType.ITEM_IMAGES) "getimageart" else "getpdfart"
        dialogMessage = "Download images"

        // todo: correggere tutte le destinazioni dei file
        if(this.dataType == ItemRelatedDataType.ITEM_IMAGES) {
            val imagePath = getProfilePreference()["imagepath"]
            if (imagePath != null) {
                // An empty preference falls back to a default subfolder; for example imagepath
                // "foto" gives the pictures dir plus /foto/. The trailing slash is needed because
                // fileInsideFolder joins folder and name with no separator.
                pathTo += if (imagePath.isEmpty())
                    "${context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/idhoc/immagini/"
                else
                    "${context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/$imagePath/"
            }
        } else if(this.dataType == ItemRelatedDataType.ITEM_PDFS) {
            val attachPath = getProfilePreference()["attachpath"]
            if (attachPath != null) {
                pathTo += if (attachPath.isEmpty())
                    "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/idhoc/schede_articolo/"
                else
                    "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/$attachPath/"
            }
        }

        //se la cartella non esiste, la creo
        val directory = File(pathTo)
        // mkdirs also creates missing parent folders; its result is not checked.
        if(!directory.isDirectory) directory.mkdirs()
    }

    override fun syncExecution() : Boolean {
        launch {
            // The dialog is shown only for a bulk download (no item code); for a single item it is
            // null, and every ?. call on it is skipped.
            val progressDialog = if(itemCode.isNullOrEmpty()) {
                ProgressDialog(context).apply {
                    setTitle(R.string.txAttenderePrego)
                    setMessage(context.getString(if(dataType == ItemRelatedDataType.ITEM_IMAGES) R.string.download_item_images_message else R.string.download_item_pdf_message))
                    setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.txUndoProgress)) { _, _ -> close() }
                    isIndeterminate = true
                    setCancelable(false)
                    show()
                }
            } else null

            // This is written inside the IO block and read only after await, so the read sees
            // every write.
            var failed = false
            async(Dispatchers.IO) {
                val items : MutableList<ItemModel>? = if(dataType == ItemRelatedDataType.ITEM_PDFS) {
                    if(itemCode != null && itemCode!!.isNotEmpty()) ItemModelDB.getItemByIdWithPdfs(dBase, profileID, itemCode!!)
                    else ItemModelDB.getAllItemsWithPdfs(dBase, profileID)
                } else {
                    if(itemCode != null && itemCode!!.isNotEmpty()) ItemModelDB.getItemByIdWithImage(dBase, profileID, itemCode!!)
                    else ItemModelDB.getAllItemsWithImage(dBase, profileID)
                }

                // A null list ends the block without setting failed, so the dates are still saved.
                if(items == null) return@async false

                var counter = 0
                for(item in items) {
                    // Items without a code are skipped and not counted, so with 10 items of which
                    // 2 lack a code the last message reads 8/10.
                    if(item.cacodice.isNullOrEmpty()) continue

                    counter++

                    // aggiorna il messaggio del dialog sul thread principale
                    withContext(Dispatchers.Main) {
                        if(dataType == ItemRelatedDataType.ITEM_IMAGES) {
                            progressDialog?.setMessage("${context?.getString(R.string.download_item_images_message)}: $counter${"/"}${items.size}")
                        } else  {
                            progressDialog?.setMessage("${context?.getString(R.string.download_item_pdf_message)}: $counter${"/"}${items.size}")
                        }
                    }

                    // Parameters are reset for each item so that url, read below, carries only
                    // this item's CodArt.
                    clearParameters()
                    wsPage = if(dataType == ItemRelatedDataType.ITEM_IMAGES) "getimageart" else "getpdfart"
                    addParameter("&CodArt=", item.cacodice)

                    try {
                        // A new client is created for each item and closed by use once the
                        // response has been handled.
                        HttpClients.createDefault().use { client -> client.execute(HttpGet(url)) {
                            //leggere array
                            val data = EntityUtils.toByteArray(it.entity)
                            // A non-2xx status or an empty body is skipped silently and does not
                            // set failed.
                            if (it.code in 200..299 && data.isNotEmpty()) {
                                //recuperare nome file
                                val ahimgart = if(dataType == ItemRelatedDataType.ITEM_IMAGES) item.ahimgart else item.ahpdfart
                                // The stored file name is accepted only if it resolves inside
                                // pathTo; otherwise nothing is written.
                                val target = if (!ahimgart.isNullOrEmpty()) fileInsideFolder(pathTo, ahimgart) else null
                                if (target != null) {
                                    //scrivere array
                                    FileOutputStream(target).use { file -> file.write(data) }
                                }
                            }
                            return@execute true
                        } }
                    } catch (e: Exception) {
                        // An exception marks the run as failed, but the loop goes on with the next
                        // item.
                        failed = true
                        e.printStackTrace()
                    }
                }

                false
            }.await()
            progressDialog?.dismiss()

            //salvare date download
            if (!failed && itemCode.isNullOrEmpty()) {
            if(dataType == ItemRelatedDataType.ITEM_IMAGES) {
                UtilityClass.setPreference(context, "images_date_agg$profileID", today)
                UtilityClass.setPreference(context, "images_already_download$profileID", "S")
            } else {
                UtilityClass.setPreference(context, "pdfs_date_agg$profileID", today)
                UtilityClass.setPreference(context, "pdfs_already_download$profileID", "S")
            }
            }

            listener?.onWebServiceOperationFinish()
        }

        // Returns at once; the download finishes later, and its end is reported through the
        // listener.
        return false
    }

    /**
     * Both paths are canonicalised first, so "../a.jpg" inside /x/immagini/ becomes /x/a.jpg,
     * which does not start with /x/immagini/ and gives null, while "a.jpg" gives
     * /x/immagini/a.jpg.
     */
    private fun fileInsideFolder(folder: String, name: String): File? {
        val baseDir = File(folder).canonicalFile
        val target = File("$folder$name").canonicalFile
        // The added separator stops a sibling such as /x/immagini2/a from matching the prefix
        // /x/immagini.
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        return if (target.path.startsWith(prefix) && target.path.length > prefix.length) target else null
    }
}
