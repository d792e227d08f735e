/*
 * Downloads a resource zip from the "download_resources" page into the app's external Downloads
 * folder and unpacks it there. preSync adds the CodEse parameter from the "esercizio" profile
 * preference. syncExecution launches a main-thread coroutine that shows a progress dialog, streams
 * the HTTP body to disk on the IO dispatcher, then unzips it. On success two profile-scoped
 * preferences are stored, and the listener is told the operation finished either way.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseWS2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.apache.hc.client5.http.classic.methods.HttpGet
import org.apache.hc.client5.http.impl.classic.HttpClients
import org.apache.hc.core5.http.ClassicHttpResponse

class DownloadResourcesWS(context: Context) : BaseWS2(context), CoroutineScope {

    /**
     * Coroutines launched here run on the main thread under job, so the dialog can be built and
     * shown directly.
     */
    override val coroutineContext: CoroutineContext
        get()  = Dispatchers.Main + job

    /**
     * Both are set inside downloadFile, and unzipResourcePackage reads them, so it depends on
     * downloadFile having run first.
     */
    private var fileName: String? = null
    private var path: String? = null

    override fun preSync() {
        this.clearParameters()
        this.wsPage = "download_resources"
        this.dialogMessage = this.context?.getString(R.string.download_resources_message)
        this.addParameter("&CodEse=", this.profilePreference["esercizio"])
    }

    /**
     * Returns false at once; download and unzip continue in the launched coroutine and report
     * through the listener.
     */
    override fun syncExecution(): Boolean {
        downloadFile()
        return false
    }

    @SuppressLint("ResourceType")
    private fun downloadFile() {
        launch {
            // The path ends with a slash, so plain concatenation with fileName gives
            // .../idhoc/file/aziendali/risorse.zip.
            this@DownloadResourcesWS.path =
                this@DownloadResourcesWS.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/idhoc/file/aziendali/"
            this@DownloadResourcesWS.fileName = "risorse.zip"
            val dir = File(this@DownloadResourcesWS.path!!)
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            val dialog = ProgressDialog(this@DownloadResourcesWS.context!!)
            dialog.setTitle(R.string.txAttenderePrego)
            dialog.setMessage(this@DownloadResourcesWS.dialogMessage)
            // Cancelling deletes any partly written zip, reports completion and calls close.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.context.getString(R.string.txUndoProgress)) { dialog1: DialogInterface?, which: Int ->
                val file = File(this@DownloadResourcesWS.path + "" + this@DownloadResourcesWS.fileName)
                if (file.exists()) {
                    file.delete()
                }
                listener?.onWebServiceOperationFinish()
                close()
            }
            dialog.isIndeterminate = true
            dialog.setCancelable(false)
            this@DownloadResourcesWS.dialog = dialog
            dialog.show()

            // The main coroutine suspends at await, so dismissing the dialog and saving
            // preferences happen only after download and unzip end.
            val downloaded = async (Dispatchers.IO) {
                var ok = false
                var fos: FileOutputStream? = null
                var bis: BufferedInputStream? = null
                try {
                    fos = FileOutputStream("" + this@DownloadResourcesWS.path + "" + this@DownloadResourcesWS.fileName)
                    val request = HttpGet(this@DownloadResourcesWS.url)
                    val httpClient = HttpClients.createDefault()
                    val bytes = ByteArray(1024)
                    // ok becomes true only if the body is fully copied and the status is 2xx; any
                    // exception leaves it false. The body reaches disk before the status is
                    // checked.
                    ok = httpClient.use { client -> client.execute(request) { response: ClassicHttpResponse ->
                        bis = BufferedInputStream(response.entity.content)
                        // Reads 1024-byte chunks until read returns -1 at end of stream.
                        var readCount = bis!!.read(bytes, 0, 1024)
                        while (readCount != -1) {
                            fos.write(bytes, 0, readCount)
                            readCount = bis!!.read(bytes, 0, 1024)
                        }
                        response.code in 200..299
                    } }
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
                finally {
                    // Each close is wrapped on its own so a failure on one stream still lets the
                    // other close.
                    try {
                        bis?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        fos?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (ok) this@DownloadResourcesWS.unzipResourcePackage()
                return@async ok
            }.await()

            this@DownloadResourcesWS.dialog?.dismiss()
            if (downloaded) {
                // Keys carry the profile ID, so each profile keeps its own download date and flag.
                UtilityClass.setPreference(this@DownloadResourcesWS.context, "resource_date_agg" + this@DownloadResourcesWS.getProfileID(), this@DownloadResourcesWS.today)
                UtilityClass.setPreference(this@DownloadResourcesWS.context, "resource_already_download" + this@DownloadResourcesWS.getProfileID(), "S")
            }
            listener?.onWebServiceOperationFinish()
        }
    }

    /**
     * Extracts the downloaded zip's entries into path in 8 KB chunks; a FileNotFoundException,
     * including the one thrown when a folder cannot be created, stops extraction and is only
     * printed.
     */
    internal fun unzipResourcePackage() {
        try {
            ZipInputStream(BufferedInputStream(FileInputStream("" + this.path + "" + this.fileName))).use { zis ->
                val buffer = ByteArray(8192)
                var ze = zis.nextEntry
                while (ze != null) {
                    val file = File(path, ze.name)
                    // Entries resolving outside the target folder are skipped
                    if (!path.isNullOrBlank() && file.canonicalPath.startsWith(path!!)) {
                        // A file entry needs its parent folder, e.g. entry a/b.png needs path/a.
                        val dir = if (ze.isDirectory) file else file.parentFile
                        if (dir.isDirectory || dir.mkdirs()) {
                            if (!ze.isDirectory) {
                                FileOutputStream(file).use { fout ->
                                    var count: Int
                                    count = zis.read(buffer)
                                    while (count != -1) {
                                        fout.write(buffer, 0, count)
                                        count = zis.read(buffer)
                                    }
                                }
                            }
                        } else {
                            throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                        }
                    }
                    ze = zis.nextEntry
                }
            }
        } catch (w: FileNotFoundException) {
            w.printStackTrace()
        }
    }
}
