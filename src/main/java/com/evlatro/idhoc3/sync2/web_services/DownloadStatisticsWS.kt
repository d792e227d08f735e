/*
 * Downloads one statistic from the "getdocstor" page into the statistics table. preSync fills the
 * page name, the query parameters and a row filter chosen by statsType. syncExecution then hands
 * the url to GenericXMLParser, which writes into statisticheTable. The listener is told when
 * parsing finishes.
 */
package com.evlatro.idhoc3.sync2.web_services

import android.content.Context

import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.enums.StatsType
import com.evlatro.idhoc3.main_activity

class DownloadStatisticsWS(context: Context?, var statsCode: String?, var statsType: StatsType, var itemCode: String?, var accountType: String?, var accountCode: String?) : BaseWS2(context) {

    override fun preSync() {
        // Clearing first keeps parameters from an earlier call out of this request.
        clearParameters()
        wsPage = "getdocstor"
        dialogMessage = context?.getString(R.string.txMsgDownloadStatistica)
        addParameter("&CodSta=", statsCode)
        addParameter("&TipCon=", accountType)
        addParameter("&CodCon=", accountCode)
        // The item code is sent only for the customer and supplier types.
        if (statsType == StatsType.MONO_CUSTOMER || statsType == StatsType.MONO_SUPPLIER)
            addParameter("&CodRic=", itemCode)
        var whereClause: String? = null
        var args: MutableList<String?>? = null
        // Filter depends on the statistics type: generic ones ("G...") only by code
        when {
            // The first matching branch wins, so any type whose value starts with "G" filters only
            // by code. If no branch matches, the clause and args stay null.
            statsType.value.startsWith("G", ignoreCase = true) -> {
                whereClause = "sdcodice = ?"
                args = mutableListOf(statsCode)
            }
            statsType == StatsType.MONO_ITEM -> {
                whereClause = "sdcodice = ? AND mvcodice = ?"
                args = mutableListOf(statsCode, itemCode)
            }
            statsType == StatsType.MONO_CUSTOMER || statsType == StatsType.MONO_SUPPLIER -> {
                whereClause = "sdcodice = ? AND mvcodcon = ? AND mvtipcon  = ?"
                args = mutableListOf(statsCode, accountCode, accountType)
            }
        }
        setWhereClause(whereClause)
        setWhereArgs(args)
    }

    override fun syncExecution() : Boolean {
        val parser = GenericXMLParser(context as? main_activity, "DB", 2, false, true, null, dialogMessage,
                "Attendere download dati in corso...", arrayOf("sdcodice", "stserial"), arrayOf(statsCode, null))
        parser.setOnGenericXMLParserListener(object : GenericXMLParser.GenericXMLParserListener {
            // Completion is reported here, when parsing ends.
            override fun OnParseFinish() {
                listener?.onWebServiceOperationFinish()
            }
        })
        parser.parse(url, profileID, context, dBase?.statisticheTable, dBase, dBase?.writableDatabase)
        // The false result does not signal completion; OnParseFinish does.
        return false
    }

}
