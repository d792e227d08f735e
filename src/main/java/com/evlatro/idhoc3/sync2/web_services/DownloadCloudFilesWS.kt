/*
 * Queries the getdmsfiles page with filters taken from a Bundle and parses the XML reply with
 * GenericXMLParser. preSync must run first: it resets the parameters and sets wsPage and
 * dialogMessage, and syncExecution then reads url, profileID and dialogMessage. The result comes
 * back through listenerForResult as a MobiResult carrying the parsed record count, not through the
 * return value.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context
import android.os.Bundle
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.MobiResult

class DownloadCloudFilesWS(context: Context?, private var args : Bundle?) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()

        wsPage = "getdmsfiles"
        dialogMessage = context?.getString(R.string.download_cloud_files_msg)

        // Each filter is read from args under its companion key, so a missing key or a null Bundle
        // gives a null value for that parameter.
        addParameter("&CodEse=" , args?.getString(KEY_FISCAL_YEAR) )
        addParameter("&Tipo="   , args?.getString(KEY_FILE_TYPE) )
        addParameter("&TipRig=" , args?.getString(KEY_ROW_TYPE) )
        addParameter("&RelPath=", args?.getString(KEY_RELATIVE_PATH) )
        addParameter("&Nome="   , args?.getString(KEY_FILE_NAME) )
        addParameter("&TipCon=" , args?.getString(KEY_ACCOUNT_TYPE) )
        addParameter("&CodCon=" , args?.getString(KEY_ACCOUNT_CODE) )
        addParameter("&CodArt=" , args?.getString(KEY_ITEM_CODE) )
    }

    override fun syncExecution(): Boolean {

        // The safe cast passes a null activity when context is not a main_activity. Unlike the
        // contacts and currency downloads, no table is given to parse.
        val parser: GenericXMLParser = GenericXMLParser(
                context as? main_activity,
                "AR",
                2,
                true,
                true,
                null,
                dialogMessage,
                null,
                null,
                null)

        // Reports the number of parsed records when parsing is done
        parser.setOnGenericXMLParserListener {
            listenerForResult?.onWebServiceOperationFinish(MobiResult(false, parser.totalParsed))
        }

        parser.parse( url, profileID, context, null,
                BaseWS2.dBase,
                BaseWS2.dBase?.writableDatabase )

        return false
    }

    /**
     * These are the Bundle keys a caller puts into args, one for each query parameter added in
     * preSync.
     */
    companion object {
        const val KEY_FISCAL_YEAR  : String = "key_fiscal_year"
        const val KEY_FILE_TYPE    : String = "key_file_type"
        const val KEY_ROW_TYPE     : String = "key_row_type"
        const val KEY_RELATIVE_PATH: String = "key_relative_path"
        const val KEY_FILE_NAME    : String = "key_file_name"
        const val KEY_ACCOUNT_TYPE : String = "key_account_type"
        const val KEY_ACCOUNT_CODE : String = "key_account_code"
        const val KEY_ITEM_CODE    : String = "key_item_code"
    }
}
