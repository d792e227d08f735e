/*
 * Downloads cloud file records through the BaseWS request flow: preSync builds the getdmsfiles
 * query from the Bundle given at construction, and syncExecution hands the built URL to
 * GenericXMLParser, whose listener passes the parsed records to callBack. The companion dBase is
 * shared by every instance and must be set before an instance is created, because the constructor
 * passes its current value to BaseWS.
 */
package com.evlatro.idhoc3.cloud_files

import android.content.Context
import android.os.Bundle

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.base.BaseWS
import com.evlatro.idhoc3.main_activity

import java.util.ArrayList

class CloudFilesWS(context: Context?, itprofilo: String?, private var args: Bundle) : BaseWS(context, dBase, itprofilo) {

    /**
     * Receives the parsed records when parsing finishes; while it is null the result is dropped.
     */
    var callBack: CloudFilesWSCallback? = null

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as? main_activity, "AR", 2, true, true, null, null, null, null, null)
        parser.parse(url, itprofilo, context, null, dBase, dBase?.writableDatabase)
        parser.setOnGenericXMLParserListener {
            callBack?.onCloudFilesDownloadFinish(parser.totalParsed)
        }
        return false
    }

    override fun preSync() {
        clearParameters()
        wsPage = "getdmsfiles"
        dialogMessage = "Download cloud files"

        addParameter("&CodEse=", args.getString("key_fiscal_year"))
        // Optional keys fall back to an empty string, so each parameter is still added when the
        // Bundle lacks its key; the fiscal year is passed exactly as read, null included.
        addParameter("&Tipo=", args.getString(KEY_FILE_TYPE) ?: "")

        addParameter("&TipRig=", args.getString(KEY_ROW_TYPE) ?: "")
        addParameter("&RelPath=", args.getString(KEY_RELATIVE_PATH) ?: "")
        addParameter("&Nome=", args.getString(KEY_FILE_NAME) ?: "")

        addParameter("&TipCon=", args.getString("key_account_type") ?: "")
        addParameter("&CodCon=", args.getString("key_account_code") ?: "")
        addParameter("&CodArt=", args.getString("key_item_code") ?: "")
    }

    interface CloudFilesWSCallback {
        fun onCloudFilesDownloadFinish(data: ArrayList<Record>)
    }

    companion object {
        const val KEY_FILE_TYPE = "key_file_type"
        const val KEY_ROW_TYPE = "key_row_type"
        const val KEY_RELATIVE_PATH = "key_relative_path"
        const val KEY_FILE_NAME = "key_file_name"

        var dBase: DatabaseHelper? = null
    }

}
