/*
 * Base for calls to the profile's server web services. It builds a GET address from profile
 * preferences, wsPage and added parameters, sends it with Apache HttpClient and returns the body
 * as text. It is a CoroutineScope on the main dispatcher bound to its own job; startSync checks
 * the device off the main thread, then runs the subclass's syncExecution or shows an alert.
 * Subclasses set wsPage and parameters before connectionResponse; clearParameters resets them, and
 * close also cancels the job and notifies the listener.
 */
package com.evlatro.idhoc3.base

import android.app.ProgressDialog
import android.content.Context
import android.text.format.DateFormat
import com.google.android.material.snackbar.Snackbar
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.MobiResult
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.hc.client5.http.ClientProtocolException
import org.apache.hc.client5.http.classic.methods.HttpGet
import org.apache.hc.client5.http.config.RequestConfig
import org.apache.hc.client5.http.impl.classic.HttpClients
import org.apache.hc.core5.http.HttpEntity
import org.apache.hc.core5.http.ParseException
import org.apache.hc.core5.http.io.HttpClientResponseHandler
import org.apache.hc.core5.http.io.entity.EntityUtils
import org.apache.hc.core5.util.Timeout

abstract class BaseWS2(context: Context?) : CoroutineScope{

    /**
     * startSync casts this to main_activity to build its snackbar, so syncing requires that
     * activity as context.
     */
    var context: Context? = context
    companion object {
        const val KEY_ITEM_CODE = "key_item_code"
        const val KEY_ACCOUNT_CODE = "key_account_code"
        const val KEY_FISCAL_YEAR = "key_fiscal_year"
        const val KEY_ACCOUNT_TYPE = "key_account_type"
        var dBase: DatabaseHelper? = null
        private const val TIME_OUT_DATA: Long = 0
        /**
         * 10000 ms, that is 10 seconds, used for both the connection-request and connect timeouts
         * in connectionResponse.
         */
        private const val TIME_OUT_CONN: Long = 10000
    }

    /**
     * Part of coroutineContext, so cancelling it in close also cancels any coroutine started by
     * startSync.
     */
    val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * A hash map, so parameters are not appended to the url in the order they were added, and
     * adding a key again replaces its value.
     */
    private var httpParameters: HashMap<String, String> = hashMapOf()
    /**
     * Formatted once at construction as day-month-year, so a long-lived instance keeps the date it
     * was created on.
     */
    @JvmField protected var today: String = DateFormat.format("dd-MM-yyyy", Date()).toString()

    /**
     * This and profileID are read from context when the object is built; later profile changes are
     * not picked up.
     */
    @JvmField protected var profilePreference: Record = UtilityClass.getProfilePreferences(context)
    var profileID: String = UtilityClass.getIDProfilo(context)
        protected set
    @JvmField protected var whereClause: String? = null
    @JvmField protected var whereArgs: List<String?>? = null

    // subclasses read and write the field; others set it through setWsPage
    @JvmField protected var wsPage: String? = null

    protected fun getWsPage(): String? = wsPage

    fun setWsPage(wsPage: String?) {
        this.wsPage = wsPage
    }

    var dialogMessage: String? = null
        protected set
    @JvmField var listener: BaseWS2Listener? = null
    @JvmField var listenerForResult: BaseWS2ListenerForResult? = null

    // subclasses read and write the field; others set it through setUploadDone
    @JvmField protected var uploadDone: Boolean = false

    protected fun getUploadDone(): Boolean = uploadDone

    fun setUploadDone(uploadDone: Boolean) {
        this.uploadDone = uploadDone
    }

    // Java-style accessors, for the subclasses and SyncManager2 that call them by these names
    protected fun getToday(): String = today

    protected fun getProfilePreference(): Record = profilePreference

    /**
     * The property profileID already owns the JVM getter name getProfileID, so this function gets
     * another JVM name to avoid a clash.
     */
    @JvmName("profileIDValue")
    fun getProfileID(): String = profileID

    /**
     * Renamed for the same reason: the property's protected setter already has the JVM name
     * setDialogMessage.
     */
    @JvmName("setDialogMessageValue")
    protected fun setDialogMessage(dialogMessage: String?) {
        this.dialogMessage = dialogMessage
    }

    protected fun setWhereClause(whereClause: String?) {
        this.whereClause = whereClause
    }

    protected fun setWhereArgs(whereArgs: List<String?>?) {
        this.whereArgs = whereArgs
    }

    fun setListener(listener: BaseWS2Listener?) {
        this.listener = listener
    }

    fun setListenerForResult(listenerForResult: BaseWS2ListenerForResult?) {
        this.listenerForResult = listenerForResult
    }

    var uploadStep: UploadStep = UploadStep.NULL
    var beginResponse: String? = null
        protected set
    var rowResponse: String? = null
        protected set
    var endResponse: String? = null
        protected set

    var errorMessage: String? = "KO"
    var dialog: ProgressDialog? = null
    /**
     * Created on the first startSync and reused by later calls.
     */
    private var snackBar: Snackbar? = null

    abstract fun preSync()

    /**
     * Runs on the main thread: shows an indefinite snackbar, awaits UtilityClass.checkDevice on
     * the IO dispatcher, dismisses the snackbar, refreshes the user blocking state, then branches
     * on the check result.
     */
    fun startSync() {
        launch {
            snackBar = snackBar ?: Snackbar.make((context as main_activity).findViewById<android.view.View>(android.R.id.content)!!, "Starting sync...", Snackbar.LENGTH_INDEFINITE)

            snackBar?.show()

            val updateSuccessful = withContext(Dispatchers.IO) {
                UtilityClass.checkDevice(context)
            }

            snackBar?.dismiss()

            if (updateSuccessful) {
                (context as? main_activity)?.updateUserBlocking()

                syncExecution()
            } else {
                (context as? main_activity)?.updateUserBlocking()

                // On failure a blocked user gets the blocked-user message; anyone else gets the
                // generic sync error with an empty argument.
                val message = if ((context as? main_activity)?.userBlocked == true) {
                    context?.getString(R.string.user_blocked_message_format_label)
                } else {
                    context?.getString(R.string.generic_sync_error, "")
                }

                UtilityClass.callAlertDialog(context?.getString(android.R.string.dialog_alert_title), message, context)
            }
        }
    }

    abstract fun syncExecution(): Boolean

    /**
     * Rebuilt on each read: serverurl, "/servlet/", wsPage, then the "?Ute=", "&Pwd=" and
     * "&CodAzi=" parts, then each added parameter with its key in the same prefix position as
     * "&Pwd=". Returns null if encoding throws UnsupportedEncodingException.
     */
    val url: String? get() {

        var encodedUrl: String?
        try {
            encodedUrl =
                profilePreference.get("serverurl") + "/servlet/" + wsPage + UtilityClass.getHttpParameterFormatted("?Ute=", profilePreference.get("utente")) + UtilityClass.getHttpParameterFormatted("&Pwd=", profilePreference.get("password")) + UtilityClass.getHttpParameterFormatted("&CodAzi=", profilePreference.get("azienda"))


            if (httpParameters.isNotEmpty()) {
                for ((key, value) in httpParameters) {
                    encodedUrl += UtilityClass.getHttpParameterFormatted(key, value)
                }
            }

        } catch (e: UnsupportedEncodingException) {
            encodedUrl = null
            e.printStackTrace()
        }

        return encodedUrl
    }

    /**
     * A null value is stored as an empty string.
     */
    fun addParameter(key: String, value: String?) {
        httpParameters[key] = value ?: ""
    }

    /**
     * Uses the blocking classic client, so it holds the calling thread until the server answers or
     * a timeout hits.
     */
    protected fun connectionResponse(): String {
        val httpget = HttpGet(url)

        val requestConfig = RequestConfig.custom()
            .setConnectionRequestTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
            .setConnectTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
            .build()

        httpget.config = requestConfig

        // Create a custom response handler
        val responseHandler =
            HttpClientResponseHandler<String?> { response ->
                val status = response.code
                // Only 2xx statuses return a body; for example a 404 throws
                // ClientProtocolException, an IOException, which the catch below turns into
                // UtilityClass.RESPONSESINCROKO.
                if (status >= 200 && status < 300) {
                    var entity: HttpEntity? = null
                    try {
                        entity = response.getEntity()
                        // A 2xx response with no entity yields null, which the elvis below turns
                        // into an empty string.
                        return@HttpClientResponseHandler if (entity != null) EntityUtils.toString(entity) else null
                    } catch (e: ParseException) {
                        throw ClientProtocolException(e)
                    }
                } else {
                    throw ClientProtocolException("Unexpected response status: $status")
                }
            }

        return try {
            // A new client is created for each call and closed by use once the response is read.
            HttpClients.createDefault().use { httpclient ->
                httpclient.execute(httpget, responseHandler) ?: ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
            UtilityClass.RESPONSESINCROKO
        }

    }

    /**
     * whereClause, whereArgs, uploadDone, uploadStep and both listeners are left as they are.
     */
    fun clearParameters() {
        wsPage = null
        dialogMessage = null
        errorMessage = "KO"
        httpParameters.clear()
    }

    /**
     * Clears first, then cancels the job, then calls only listener; listenerForResult is not
     * notified here.
     */
    fun close() {
        clearParameters()
        job.cancel()
        listener?.onWebServiceOperationFinish()
    }

    enum class UploadStep {
        BEGIN, ROW, nROW, END, NULL
    }

    interface BaseWS2Listener {
        fun onWebServiceOperationFinish()
    }

    interface BaseWS2ListenerForResult {
        fun onWebServiceOperationFinish(mobiResult: MobiResult)
    }

}
