/*
 * Runs server synchronisation as a chain of steps, one web-service object at a time, with each
 * step's finish listener starting the next. A caller either starts one step with startSingleSync,
 * starts one cycle with startSync, or hands over an EnumSet of cycles and calls
 * setNextCycleToSync. Every step builds its web service, registers a listener, stores its
 * successor in nextSync and then runs it. When the listener fires, it reads nextSync: a real step
 * is started, and END removes the finished cycle from cycleSet and picks the next cycle, or calls
 * onSyncCompleted once the set is empty. Downloads run through execSync, while uploads run through
 * prepareUpload, which may first check the device on a coroutine.
 */
package com.evlatro.idhoc3.sync2

import android.content.Context
import android.database.SQLException
import android.os.Bundle

import com.google.android.material.snackbar.Snackbar
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseUploadWS
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.collection.modality.DownloadCollectionModalitiesWS
import com.evlatro.idhoc3.enums.ItemRelatedDataType
import com.evlatro.idhoc3.enums.StatsType
import com.evlatro.idhoc3.main_activity
import com.evlatro.idhoc3.miscellanea.DownloadAddressWS
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.sync2.web_services.DownloadAccountsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadBanksWS
import com.evlatro.idhoc3.sync2.web_services.DownloadBatchesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadBillBooksWS
import com.evlatro.idhoc3.sync2.web_services.DownloadCatalogueCategoriesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadCatalogueCategoryAssociationsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadCloudFilesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadContactsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadCurrenciesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadItemRelatedWS
import com.evlatro.idhoc3.sync2.web_services.DownloadItemsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadJobOrderTaskAssociationsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadLatestPricesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadListsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadNationsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadOfficesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadPaymentsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadPortsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadResourcesWS
import com.evlatro.idhoc3.sync2.web_services.DownloadShipmentsModalityWS
import com.evlatro.idhoc3.sync2.web_services.DownloadSignatureWS
import com.evlatro.idhoc3.sync2.web_services.DownloadStatisticsWS
import com.evlatro.idhoc3.sync2.web_services.DownloadVatOperationTypesWS
import com.evlatro.idhoc3.sync2.web_services.SyncNominativesWS
import com.evlatro.idhoc3.sync2.web_services.SynchCollectionsWS
import com.evlatro.idhoc3.sync2.web_services.SynchDocumentWS

import java.util.EnumSet

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope so that the launch in prepareUpload runs on the main dispatcher under
 * syncManagerJob, and close() can cancel it.
 */
class SyncManager2: CoroutineScope {

    /**
     * Get the coroutine context used for coroutine execution.
     *
     * @return the context of the coroutine
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + syncManagerJob

    /**
     * Parent job of every coroutine started by this manager. The coroutineContext getter reads it
     * on each access, so declaring it after the getter is fine. Once close() cancels it, later
     * launches no longer run their bodies.
     */
    private val syncManagerJob: CompletableJob = Job()

    /**
     * Groups of steps. startSync maps each value to its first SingleSync. setNextCycleToSync picks
     * from a set in its own fixed order, which is not the declaration order. NULL maps to END.
     */
    enum class CycleSync {
        ITEMS_CYCLE, CUSTOMERS_CYCLE, SUPPLIERS_CYCLE, DOCUMENTS_CYCLE, LISTS_CYCLE, BILL_BOOK_CYCLE, ADDRESSES_CYCLE, ITEMS_IMAGE_CYCLE, ITEMS_PDF_CARD_CYCLE, RESOURCES_CYCLE, NULL
    }

    /**
     * Individual steps dispatched by startSingleSync. END is the sentinel stored in nextSync
     * meaning there is no further step. Passing END to startSingleSync starts nothing.
     */
    enum class SingleSync {
        ITEMS, BATCHES, CATALOGUE_CATEGORIES, CATALOGUE_CATEGORIES_ASSOCIATIONS, NOMINATIVES, DOCUMENTS_DEVICE, DOCUMENT_SIGNS, BANKS, PORTS, VAT_OPERATION_TYPES, NATIONS, PAYMENTS, COLLECTION_MODALITIES, CURRENCIES, ACCOUNT_REGISTRY, OFFICES, CONTACTS, JOB_ORDERS, LISTS, LATEST_PRICES, COLLECTIONS, BILL_BOOKS, ITEM_IMAGES, ITEM_PDFS,
        RESOURCES, ADDRESSES, STATISTICS, CLOUD_FILES, SHIPMENT_MODALITIES, END
    }
    /**
     * Passed to every web service. prepareUpload also casts it to main_activity, so uploads that
     * need the device check require that activity.
     */
    var context: Context?
    var callBack: SyncManager2CallBack? = null
    /**
     * Only the cloud-files step reports through this callback. All other steps use callBack, which
     * carries no result.
     */
    var callBackWithResult: SyncManager2CallBackWithResult? = null

    /**
     * Current download step. It is replaced by each call* method, and close() closes only the one
     * held at that moment.
     */
    private var baseWS: BaseWS2? = null
    /**
     * Current upload step (nominatives, collections or documents), started through prepareUpload
     * rather than execSync.
     */
    private var baseUploadWS: BaseUploadWS? = null

    /**
     * Forwarded to the download and upload constructors that accept it. Several steps, such as
     * catalogue categories, nations and payments, never receive it.
     */
    var deleteFirst: Boolean = false
    /**
     * When true, the bill-book step runs twice, first for "C" and then for "F". The bill-book
     * cycle sets it, and the customer and supplier cycles clear it.
     */
    var doubleBillBook = false
    /**
     * Set after a successful nominatives upload, so a later customers or documents cycle in the
     * same manager skips NOMINATIVES.
     */
    private var nominativeDone = false
    /**
     * Tells the shared nations/payments/currencies steps whether they belong to the documents
     * cycle. It selects both the successor (DOCUMENTS_DEVICE instead of ACCOUNT_REGISTRY) and the
     * cycle to remove.
     */
    private var fromDocument = false
    /**
     * False until the first step has gone through the start path. After that, execSync uses
     * syncExecution and prepareUpload skips the device check. Successful uploads also set it.
     */
    private var userBlockedChecked = false

    /**
     * "C" or "F" selects which cycle the account steps remove ("F" means SUPPLIERS_CYCLE). Null is
     * replaced by "C" wherever a step needs a value, except for nominatives and statistics, which
     * receive it as is.
     */
    var accountType: String? = "C"
    /**
     * Forwarded only to DownloadBatchesWS.
     */
    var parameterS1: String? = null
    /**
     * These three values are forwarded together to SynchDocumentWS by the documents step.
     */
    var documentID: String? = null
    var documentReason: String? = null
    var documentYear: String? = null

    /**
     * Read only by startSync. Set by the cycle constructor and overwritten by setNextCycleToSync
     * on each pick.
     */
    private var nextCycle: CycleSync = CycleSync.NULL
    /**
     * Successor of the running step, read by that step's listener when it fires. Each call* method
     * writes it before running its service, so the listener always sees the value for the current
     * step.
     */
    private var nextSync: SingleSync = SingleSync.END

    /**
     * Chooses what callItemRelatedDataSync fetches and which cycle it removes. For a single sync
     * of ITEM_PDFS, the caller must set this to ITEM_PDFS, because both enum values start the same
     * method.
     */
    var itemRelatedType : ItemRelatedDataType = ItemRelatedDataType.ITEM_IMAGES

    /**
     * Both values are forwarded to DownloadStatisticsWS. A null statsType is sent as
     * StatsType.NULL.
     */
    var statsCode: String? = null
    var statsType: StatsType? = null

    /**
     * Server module version as a Double, used for every feature threshold. Comparison is numeric,
     * so 200.02 is above 200.019, and a parsed 200.016 passes the 200.014 and 200.016 checks but
     * not 200.019.
     */
    private var cloudVersion = -1.0

    /**
     * Profile id read in the constructor. It selects the active modules and scopes the causal
     * query in the items step.
     */
    private var itprofilo: String? = null
    /**
     * Module flags for the profile. Only the "nominativi" entry is read, in the customers branch
     * of startSync.
     */
    private var activeModules: Record? = null

    /**
     * Cycles still to run. The constructor stores the caller's set itself, so the removals made as
     * cycles finish change that same EnumSet. Null or empty means the current step ends the whole
     * run.
     */
    private var cycleSet: EnumSet<CycleSync>? = null

    /**
     * Forwarded to the item-related and statistics downloads.
     */
    var itemCode : String? = null
    var accountCode : String? = null

    /**
     * Extra request data for the items and cloud-files downloads. The cloud-files listener and
     * close() both clear it.
     */
    var args: Bundle? = null

    companion object {
        /**
         * Database shared by every instance. execSync copies it into BaseWS2.dBase before each
         * download, and it is passed directly to uploads and to the address download. When it is
         * null, the items step finds no causals.
         */
        var dBase: DatabaseHelper? = null
    }

    /**
     * Every other constructor delegates here. It reads the profile, its active modules and the
     * stored module version once, so changes made after construction are not seen by this
     * instance.
     */
    constructor(context: Context?, deleteFirst: Boolean) {
        this.context = context
        this.deleteFirst = deleteFirst

        itprofilo = UtilityClass.getIDProfilo(context)
        activeModules = UtilityClass.getActiveModules(context, itprofilo)
        // The preference string is turned into a Double. Any value below 200.006 disables every
        // version-gated step.
        cloudVersion = UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(context, UtilityClass.KEYMODVERSIONE))

    }

    /**
     * Sets up one cycle, to be run with startSync. The cycleSet stays null, so the last step of
     * that cycle calls onSyncCompleted instead of moving on.
     */
    constructor(context: Context?, deleteFirst: Boolean, nextCycle: CycleSync): this(context, deleteFirst) {
        this.nextCycle = nextCycle

        this.userBlockedChecked = false
    }

    /**
     * The stored step only becomes the default successor. startSingleSync takes its own argument,
     * and startSync would overwrite nextSync with END because nextCycle stays NULL.
     */
    constructor(context: Context?, deleteFirst: Boolean, singleSync: SingleSync): this(context, deleteFirst) {
        this.userBlockedChecked = false

        this.nextSync = singleSync
    }

    /**
     * Sets up a multi-cycle run. It is started with setNextCycleToSync, which picks the first
     * cycle from the set.
     */
    constructor(context: Context?, deleteFirst: Boolean, cycleSet: EnumSet<CycleSync>?): this(context, deleteFirst) {
        this.cycleSet = cycleSet

        this.userBlockedChecked = false
    }

    /**
     * Dispatches one step. Each call* method sets its own successor, so starting a middle step
     * such as NATIONS continues down the rest of its chain (NATIONS then PAYMENTS or
     * ACCOUNT_REGISTRY and onward).
     */
    fun startSingleSync(curSync: SingleSync) {
        when (curSync) {
            SingleSync.ITEMS -> callItemsSync()
            SingleSync.BATCHES -> callBatchesSync()
            SingleSync.CATALOGUE_CATEGORIES -> callCatalogueCategoriesSync()
            SingleSync.CATALOGUE_CATEGORIES_ASSOCIATIONS -> callCatalogueCategoryAssociationsSync()
            SingleSync.NOMINATIVES -> callNominativesSync()
            SingleSync.NATIONS -> callNationsSync()
            SingleSync.PAYMENTS -> callPaymentsSync()
            SingleSync.COLLECTION_MODALITIES -> callCollectionModalitiesSync()
            SingleSync.CURRENCIES -> callCurrenciesSync()
            SingleSync.ACCOUNT_REGISTRY -> callAccountRegistrySync()
            SingleSync.OFFICES -> callOfficesSync()
            SingleSync.CONTACTS -> callContactsSync()
            SingleSync.JOB_ORDERS -> callJobOrderTaskSync()
            SingleSync.LISTS -> callListsSync()
            SingleSync.LATEST_PRICES -> callLatestPricesSync()
            SingleSync.COLLECTIONS -> callCollectionsSync()
            SingleSync.BILL_BOOKS -> callBillBooksSync()
            // Both enum values reach the same method. itemRelatedType, not the enum value, decides
            // between images and PDFs.
            SingleSync.ITEM_IMAGES -> callItemRelatedDataSync()
            SingleSync.ITEM_PDFS -> callItemRelatedDataSync()
            SingleSync.RESOURCES -> callResourceDownloader()
            SingleSync.ADDRESSES -> callAddressesSync()
            SingleSync.DOCUMENTS_DEVICE -> callDocumentsSync()
            SingleSync.DOCUMENT_SIGNS -> callSignaturesSync()
            SingleSync.BANKS -> callBanksSync()
            SingleSync.PORTS -> callPortsSync()
            SingleSync.VAT_OPERATION_TYPES -> callVatOperationTypesSync()
            SingleSync.STATISTICS -> callStatisticsDownload()
            SingleSync.CLOUD_FILES -> callCloudFilesDownloader()
            SingleSync.SHIPMENT_MODALITIES -> callShipmentModalitiesSync()
            SingleSync.END -> {}
        }
    }

    /**
     * Resets the per-cycle flags, picks the first step for nextCycle, stores it in nextSync and
     * starts it. That step immediately overwrites nextSync with its own successor.
     */
    fun startSync() {
        nextSync = when (nextCycle) {
            CycleSync.ITEMS_CYCLE -> {
                SingleSync.ITEMS
            }
            CycleSync.CUSTOMERS_CYCLE -> {
                fromDocument = false
                doubleBillBook = false
                accountType = "C"

                // Example: at version 200.016 with "nominativi" = "S" and no earlier nominatives
                // upload, the chain is NOMINATIVES, NATIONS, PAYMENTS, COLLECTION_MODALITIES,
                // CURRENCIES, ACCOUNT_REGISTRY, OFFICES, CONTACTS. JOB_ORDERS is added only from
                // 300.008.
                if (cloudVersion >= 200.006 && activeModules?.get("nominativi").equals("S", true) && !nominativeDone) {
                    SingleSync.NOMINATIVES
                } else {
                    if (cloudVersion >=200.016) {
                        SingleSync.PAYMENTS
                    } else {
                        SingleSync.ACCOUNT_REGISTRY
                    }
                }
            }
            CycleSync.SUPPLIERS_CYCLE -> {
                fromDocument = false
                doubleBillBook = false
                accountType = "F"

                SingleSync.ACCOUNT_REGISTRY
            }
            CycleSync.DOCUMENTS_CYCLE -> {
                fromDocument = true

                // Uses the UtilityClass version check instead of the cloudVersion field, and
                // unlike the customers branch it does not look at the "nominativi" module.
                // fromDocument stays true so the shared steps lead to DOCUMENTS_DEVICE.
                val cloudVersionMR04 = UtilityClass.isCloudVersionGreaterThanOrEqualsTo(200.006, context)

                if (cloudVersionMR04 && !nominativeDone) {
                    SingleSync.NOMINATIVES
                } else {
                    SingleSync.DOCUMENTS_DEVICE
                }
            }
            CycleSync.LISTS_CYCLE -> {
                SingleSync.LISTS
            }
            CycleSync.BILL_BOOK_CYCLE -> {
                doubleBillBook = true

                // setNextCycleToSync clears accountType before this cycle, so a run from a set
                // always starts the bill books with "C".
                accountType = if (accountType.isNullOrEmpty()) "C" else accountType
                SingleSync.COLLECTIONS
            }
            CycleSync.ADDRESSES_CYCLE -> {
                accountType = null
                SingleSync.ADDRESSES
            }
            CycleSync.ITEMS_IMAGE_CYCLE -> {
                itemRelatedType = ItemRelatedDataType.ITEM_IMAGES

                SingleSync.ITEM_IMAGES
            }
            CycleSync.ITEMS_PDF_CARD_CYCLE -> {
                itemRelatedType = ItemRelatedDataType.ITEM_PDFS

                SingleSync.ITEM_PDFS
            }
            CycleSync.RESOURCES_CYCLE -> {
                SingleSync.RESOURCES
            }
            // Mapped to END, which starts nothing and calls no callback. A set holding only NULL
            // therefore ends without notification.
            CycleSync.NULL -> {
                SingleSync.END
            }
        }

        startSingleSync(nextSync)
    }

    /**
     * Picks the next cycle from cycleSet, or ends the run when nothing is left. Finishing steps
     * call it after removing their own cycle, so each cycle runs once per set.
     */
    fun setNextCycleToSync() {

        if (cycleSet == null || cycleSet?.isEmpty() == true) {
            callBack?.onSyncCompleted()
        } else {
            // Priority order: items, customers, suppliers, lists, documents, bill books,
            // addresses, images, PDFs, resources. For example, {DOCUMENTS_CYCLE, LISTS_CYCLE} runs
            // lists first.
            nextCycle = when {
                cycleSet?.contains(CycleSync.ITEMS_CYCLE) == true -> CycleSync.ITEMS_CYCLE
                cycleSet?.contains(CycleSync.CUSTOMERS_CYCLE) == true -> CycleSync.CUSTOMERS_CYCLE
                cycleSet?.contains(CycleSync.SUPPLIERS_CYCLE) == true -> CycleSync.SUPPLIERS_CYCLE
                cycleSet?.contains(CycleSync.LISTS_CYCLE) == true -> CycleSync.LISTS_CYCLE
                cycleSet?.contains(CycleSync.DOCUMENTS_CYCLE) == true -> CycleSync.DOCUMENTS_CYCLE
                cycleSet?.contains(CycleSync.BILL_BOOK_CYCLE) == true -> CycleSync.BILL_BOOK_CYCLE
                cycleSet?.contains(CycleSync.ADDRESSES_CYCLE) == true -> CycleSync.ADDRESSES_CYCLE
                cycleSet?.contains(CycleSync.ITEMS_IMAGE_CYCLE) == true -> CycleSync.ITEMS_IMAGE_CYCLE
                cycleSet?.contains(CycleSync.ITEMS_PDF_CARD_CYCLE) == true -> CycleSync.ITEMS_PDF_CARD_CYCLE
                cycleSet?.contains(CycleSync.RESOURCES_CYCLE) == true -> CycleSync.RESOURCES_CYCLE
                else -> CycleSync.NULL
            }

            // Clears any "F" left by the suppliers cycle or an earlier bill-book pass, so
            // startSync falls back to "C".
            if (nextCycle == CycleSync.BILL_BOOK_CYCLE)
                this.accountType = null

            startSync()
        }
    }

    /**
     * Starts the items download with BATCHES as its successor. The listener continues only if some
     * causal row has a non-empty idflcasc. Otherwise it jumps to CATALOGUE_CATEGORIES from version
     * 200.014, or ends ITEMS_CYCLE below that.
     */
    private fun callItemsSync() {
        baseWS = DownloadItemsWS(context, deleteFirst, args)
        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    // Go on with the next step only if at least one causal has a value
                    // in idflcasc, otherwise skip it
                    var causals = false

                    try {
                        if (dBase != null) {
                            // Reads the idflcasc column of the causal table for the current
                            // profile. use{} closes the cursor even when the loop exits early or
                            // throws.
                            val causalQuery = dBase?.execQuery(dBase?.cloudCauTable, arrayOf("idflcasc"), null, null,null, null, null, itprofilo)
                            causalQuery.use { causalData ->
                                if (causalData != null && causalData.moveToFirst()){
                                    while(!causalData.isAfterLast){
                                        val flcascIndex = causalData.getColumnIndex("idflcasc")
                                        val flcasc = DatabaseHelper.getFieldValue(flcascIndex, causalData)
                                        if(flcasc.isNotEmpty()) {
                                            causals = true
                                            // Jumping to the last row makes the following
                                            // moveToNext pass the end, so the loop stops at the
                                            // first match.
                                            causalData.moveToLast()
                                        }

                                        causalData.moveToNext()
                                    }
                                }
                            }
                        }
                    } catch (e: SQLException) {
                        // A database error or a missing value leaves causals false, which takes
                        // the same path as having no flagged causal.
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                    // Example: at version 200.010 with no flagged causal, neither BATCHES nor
                    // catalogue categories run, and ITEMS_CYCLE is removed straight away.
                    if (causals) {
                        startSingleSync(nextSync)
                    } else {
                        if (cloudVersion >= 200.014) {
                            startSingleSync(SingleSync.CATALOGUE_CATEGORIES)
                        } else {
                            if (cycleSet.isNullOrEmpty()) {
                                callBack?.onSyncCompleted()
                            } else {
                                cycleSet?.remove(CycleSync.ITEMS_CYCLE)

                                setNextCycleToSync()
                            }
                        }
                    }
                } else {
                    callBack?.onSyncCompleted()
                }
            }
        })

        // This method always sets BATCHES here, so the END branch in the listener is reached only
        // after close() has reset nextSync.
        this.nextSync = SingleSync.BATCHES

        execSync()
    }

    /**
     * Batch download, filtered by parameterS1. It is the last items step below version 200.014,
     * and at or above that version it leads into the catalogue steps.
     */
    private fun callBatchesSync() {
        baseWS = DownloadBatchesWS(context, deleteFirst, parameterS1)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                } else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.ITEMS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Example: cloudVersion 200.014 continues to CATALOGUE_CATEGORIES, while 200.013 ends the
        // items cycle after batches.
        nextSync = if (cloudVersion >= 200.014) {
            SingleSync.CATALOGUE_CATEGORIES
        } else {
            SingleSync.END
        }

        execSync()
    }

    /**
     * The listener forwards whatever nextSync holds without checking for END, which this method
     * sets to CATALOGUE_CATEGORIES_ASSOCIATIONS.
     */
    private fun callCatalogueCategoriesSync() {
        baseWS = DownloadCatalogueCategoriesWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                startSingleSync(nextSync)
            }
        })

        nextSync = SingleSync.CATALOGUE_CATEGORIES_ASSOCIATIONS

        execSync()
    }

    /**
     * Final items step. Its listener ignores nextSync and always removes ITEMS_CYCLE or completes
     * the run.
     */
    private fun callCatalogueCategoryAssociationsSync() {
        baseWS = DownloadCatalogueCategoryAssociationsWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(CycleSync.ITEMS_CYCLE)

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        execSync()
    }

    /**
     * Account registry download for accountType, defaulting to "C". It is shared by the customers
     * cycle, the suppliers cycle and the non-document path of NATIONS or CURRENCIES.
     */
    private fun callAccountRegistrySync() {
        baseWS = DownloadAccountsWS(context, deleteFirst, accountType ?: "C")

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                } else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        // "F" ends the suppliers cycle, and anything else, null included, ends the
                        // customers cycle.
                        cycleSet?.remove(if (accountType.equals("F", true)) {
                            CycleSync.SUPPLIERS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        // The registry always continues to offices and then contacts, so END is reached in this
        // listener only after close().
        nextSync = SingleSync.OFFICES
        execSync()
    }

    /**
     * Offices download for the same account type. It always continues to CONTACTS.
     */
    private fun callOfficesSync() {
        baseWS = DownloadOfficesWS(context, deleteFirst, accountType ?: "C")

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (accountType.equals("F", true)) {
                            CycleSync.SUPPLIERS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = SingleSync.CONTACTS

        execSync()
    }

    /**
     * Contacts download. It is the last account step unless the version allows job orders.
     */
    private fun callContactsSync() {
        baseWS = DownloadContactsWS(context, deleteFirst, accountType ?: "C")

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (accountType.equals("F", true)) {
                            CycleSync.SUPPLIERS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Example: 300.008 adds JOB_ORDERS, while 300.007 ends the customer or supplier cycle
        // here.
        nextSync = if (cloudVersion >= 300.008) {
            SingleSync.JOB_ORDERS
        } else {
            SingleSync.END
        }

        execSync()
    }

    /**
     * Job-order task associations for the account type. The listener always ends the customer or
     * supplier cycle that accountType selects.
     */
    private fun callJobOrderTaskSync() {
        baseWS = DownloadJobOrderTaskAssociationsWS(context, deleteFirst, accountType ?: "C")

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(if (accountType.equals("F", true)) {
                        CycleSync.SUPPLIERS_CYCLE
                    } else {
                        CycleSync.CUSTOMERS_CYCLE
                    })

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        execSync()
    }

    /**
     * Lists download, always followed by LATEST_PRICES.
     */
    private fun callListsSync() {
        baseWS = DownloadListsWS(context, deleteFirst)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                } else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.LISTS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = SingleSync.LATEST_PRICES
        execSync()
    }

    /**
     * Latest prices are always requested with "C", whatever accountType holds. The listener always
     * ends LISTS_CYCLE.
     */
    private fun callLatestPricesSync() {
        baseWS = DownloadLatestPricesWS(context, deleteFirst, "C")

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(CycleSync.LISTS_CYCLE)

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        execSync()
    }

    /**
     * Uploads collections and then downloads bill books. Upload steps report a MobiResult, and a
     * failure stops the whole run through onSyncCompleted while the remaining cycles stay in
     * cycleSet.
     */
    private fun callCollectionsSync() {
        baseUploadWS = SynchCollectionsWS(context!!)

        baseUploadWS!!.setListenerForResult(object: BaseWS2.BaseWS2ListenerForResult {
            override fun onWebServiceOperationFinish(mobiResult: MobiResult) {
                // On failure userBlockedChecked stays unchanged, so a later upload in this manager
                // repeats the device check.
                if (mobiResult.errorFound) {
                    callBack?.onSyncCompleted()
                }
                else {
                    userBlockedChecked = true

                    if (nextSync != SingleSync.END) {
                        startSingleSync(nextSync)
                    } else {
                        if (cycleSet.isNullOrEmpty()) {
                            callBack?.onSyncCompleted()
                        } else {
                            cycleSet?.remove(CycleSync.BILL_BOOK_CYCLE)

                            setNextCycleToSync()
                        }
                    }
                }
            }
        })

        this.nextSync = SingleSync.BILL_BOOKS

        prepareUpload()
    }

    /**
     * Downloads bill books for accountType, defaulting to "C". When doubleBillBook is set, it
     * chains itself once more for "F".
     */
    private fun callBillBooksSync() {

        if (accountType.isNullOrEmpty())
            accountType = "C"

        baseWS = DownloadBillBooksWS(context, accountType!!)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.BILL_BOOK_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Example: the first pass builds the service with "C", then sets nextSync to BILL_BOOKS
        // and accountType to "F". The second pass builds with "F", fails the "C" test and ends
        // BILL_BOOK_CYCLE. accountType remains "F" afterwards.
        if (doubleBillBook && accountType != null && accountType!!.equals("C", true)) {
            this.nextSync = SingleSync.BILL_BOOKS

            accountType = "F"
        } else {
            nextSync = SingleSync.END
        }

        execSync()
    }

    /**
     * Downloads images or PDFs according to itemRelatedType, filtered by itemCode. It removes the
     * matching cycle when done.
     */
    private fun callItemRelatedDataSync() {
        baseWS = DownloadItemRelatedWS(context, itemRelatedType, itemCode)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(if (itemRelatedType == ItemRelatedDataType.ITEM_IMAGES) {
                        CycleSync.ITEMS_IMAGE_CYCLE
                    } else {
                        CycleSync.ITEMS_PDF_CARD_CYCLE
                    })

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        execSync()
    }

    /**
     * Downloads resources and always calls onSyncCompleted without touching cycleSet.
     * RESOURCES_CYCLE is last in the set order, so no other cycle is still waiting when it runs
     * from a set.
     */
    private fun callResourceDownloader() {
        baseWS = DownloadResourcesWS(context!!)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                callBack?.onSyncCompleted()
            }
        })

        nextSync = SingleSync.END

        execSync()
    }


    /**
     * Uploads nominatives for accountType, then continues with NATIONS. Success marks
     * nominativeDone so neither the customers nor the documents branch of startSync repeats it.
     */
    private fun callNominativesSync() {
        baseUploadWS = SyncNominativesWS(context, accountType)

        baseUploadWS!!.setListenerForResult(object: BaseWS2.BaseWS2ListenerForResult {
            override fun onWebServiceOperationFinish(mobiResult: MobiResult) {
                if (mobiResult.errorFound) {
                    callBack?.onSyncCompleted()
                }
                else {
                    userBlockedChecked = true
                    nominativeDone = true

                    if (nextSync != SingleSync.END) {
                        startSingleSync(nextSync)
                    } else {
                        if (cycleSet.isNullOrEmpty()) {
                            callBack?.onSyncCompleted()
                        } else {
                            cycleSet?.remove(if (fromDocument) {
                                CycleSync.DOCUMENTS_CYCLE
                            } else {
                                CycleSync.CUSTOMERS_CYCLE
                            })
                        }
                    }
                }
            }
        })

        // Always NATIONS, so the listener's END branch is reached only after close().
        this.nextSync = SingleSync.NATIONS

        prepareUpload()
    }

    /**
     * Shared by the customers and documents cycles. fromDocument decides where the chain goes
     * after payments or currencies.
     */
    private fun callNationsSync() {
        baseWS = DownloadNationsWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (fromDocument) {
                            CycleSync.DOCUMENTS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Example: at 200.016 or above it continues to PAYMENTS. Below that, it goes straight to
        // DOCUMENTS_DEVICE for the documents cycle or to ACCOUNT_REGISTRY otherwise.
        nextSync = if (cloudVersion >= 200.016) {
            SingleSync.PAYMENTS
        } else {
            if (fromDocument) {
                SingleSync.DOCUMENTS_DEVICE
            } else {
                SingleSync.ACCOUNT_REGISTRY
            }
        }

        execSync()
    }

    /**
     * Payments download, always followed by COLLECTION_MODALITIES.
     */
    private fun callPaymentsSync() {
        baseWS = DownloadPaymentsWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (fromDocument) {
                            CycleSync.DOCUMENTS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = SingleSync.COLLECTION_MODALITIES

        execSync()
    }

    /**
     * Collection modalities download, always followed by CURRENCIES.
     */
    private fun callCollectionModalitiesSync() {
        baseWS = DownloadCollectionModalitiesWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (fromDocument) {
                            CycleSync.DOCUMENTS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = SingleSync.CURRENCIES

        execSync()
    }

    /**
     * Currencies download. It is the point where the shared chain splits back into the documents
     * or accounts branch.
     */
    private fun callCurrenciesSync() {
        baseWS = DownloadCurrenciesWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(if (fromDocument) {
                            CycleSync.DOCUMENTS_CYCLE
                        } else {
                            CycleSync.CUSTOMERS_CYCLE
                        })

                        setNextCycleToSync()
                    }
                }
            }
        })

        // fromDocument is set by startSync, so a single sync started with CURRENCIES continues to
        // accounts unless a documents cycle ran earlier in this manager.
        nextSync = if (fromDocument) {
            SingleSync.DOCUMENTS_DEVICE
        } else {
            SingleSync.ACCOUNT_REGISTRY
        }

        execSync()
    }

    /**
     * Address download for every account, since startSync clears accountType for this cycle. It
     * ends ADDRESSES_CYCLE when done.
     */
    private fun callAddressesSync() {
        baseWS = DownloadAddressWS(context!!, true)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(CycleSync.ADDRESSES_CYCLE)

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        (baseWS as? DownloadAddressWS)?.execSync(dBase)
    }

    /**
     * Uploads documents, filtered by the three document fields, then continues along the documents
     * cycle's version-gated downloads.
     */
    private fun callDocumentsSync() {
        baseUploadWS = SynchDocumentWS(context!!, deleteFirst, documentID, documentReason, documentYear)

        baseUploadWS!!.setListenerForResult(object: BaseWS2.BaseWS2ListenerForResult {
            override fun onWebServiceOperationFinish(mobiResult: MobiResult) {
                if (mobiResult.errorFound) {
                    callBack?.onSyncCompleted()
                } else {
                    userBlockedChecked = true

                    if (nextSync != SingleSync.END) {
                        startSingleSync(nextSync)
                    } else {
                        if (cycleSet.isNullOrEmpty()) {
                            callBack?.onSyncCompleted()
                        } else {
                            cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                            setNextCycleToSync()
                        }
                    }
                }
            }
        })

        // Example: at version 300.012 the steps after this upload are DOCUMENT_SIGNS, BANKS,
        // SHIPMENT_MODALITIES and PORTS, and the run stops before VAT_OPERATION_TYPES, which needs
        // 300.013.
        this.nextSync = if (cloudVersion >= 200.019) {
            SingleSync.DOCUMENT_SIGNS
        } else {
            SingleSync.END
        }

        prepareUpload()
    }

    /**
     * Signature download within the documents cycle.
     */
    private fun callSignaturesSync() {
        baseWS = DownloadSignatureWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Gate is 200.02, meaning 200.020: a version of 200.019 stops after signatures.
        nextSync = if (cloudVersion >= 200.02) {
            SingleSync.BANKS
        } else {
            SingleSync.END
        }

        execSync()
    }

    /**
     * Banks download. It continues to shipment modalities from version 300.006.
     */
    private fun callBanksSync() {
        baseWS = DownloadBanksWS(context, deleteFirst)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = if (cloudVersion >= 300.006) {
            SingleSync.SHIPMENT_MODALITIES
        } else {
            SingleSync.END
        }

        execSync()
    }

    /**
     * Ports download. It is reached only after shipment modalities in the documents chain.
     */
    private fun callPortsSync() {
        baseWS = DownloadPortsWS(context, deleteFirst)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        nextSync = if (cloudVersion >= 300.013) {
            SingleSync.VAT_OPERATION_TYPES
        } else {
            SingleSync.END
        }

        execSync()
    }

    /**
     * Final documents step. Its listener always ends DOCUMENTS_CYCLE.
     */
    private fun callVatOperationTypesSync() {
        baseWS = DownloadVatOperationTypesWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (cycleSet.isNullOrEmpty()) {
                    callBack?.onSyncCompleted()
                } else {
                    cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                    setNextCycleToSync()
                }
            }
        })

        nextSync = SingleSync.END

        execSync()
    }

    /**
     * One-off statistics download that is never part of a cycle, so its listener always ends the
     * run.
     */
    private fun callStatisticsDownload() {
        baseWS = DownloadStatisticsWS(context, statsCode, statsType ?: StatsType.NULL, itemCode, accountType, accountCode)

        // Setup the listener for when the web service finish
        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                callBack?.onSyncCompleted()
            }
        })

        nextSync = SingleSync.END
        execSync()
    }

    /**
     * Uses the result listener of the download service and reports through callBackWithResult
     * instead of callBack.
     */
    private fun callCloudFilesDownloader() {
        baseWS = DownloadCloudFilesWS(context, args)

        baseWS!!.setListenerForResult(object: BaseWS2.BaseWS2ListenerForResult {
            override fun onWebServiceOperationFinish(mobiResult: MobiResult) {
                // Clearing the arguments keeps a later cloud-files request from reusing this
                // request's data.
                args = null

                callBackWithResult?.onSyncCompleted(mobiResult.result)
            }
        })

        nextSync = SingleSync.END
        execSync()
    }

    /**
     * Shipment modalities download. In the documents chain it sits between banks and ports.
     */
    private fun callShipmentModalitiesSync() {
        baseWS = DownloadShipmentsModalityWS(context)

        baseWS!!.setListener(object: BaseWS2.BaseWS2Listener {
            override fun onWebServiceOperationFinish() {
                if (nextSync != SingleSync.END) {
                    startSingleSync(nextSync)
                }
                else {
                    if (cycleSet.isNullOrEmpty()) {
                        callBack?.onSyncCompleted()
                    } else {
                        cycleSet?.remove(CycleSync.DOCUMENTS_CYCLE)

                        setNextCycleToSync()
                    }
                }
            }
        })

        // Example: 300.011 continues to PORTS, while 300.010 ends DOCUMENTS_CYCLE here.
        nextSync = if (cloudVersion >= 300.011) {
            SingleSync.PORTS
        } else {
            SingleSync.END
        }
        execSync()
    }

    /**
     * Runs the current download. BaseWS2.dBase is static, so it is assigned here before every run.
     */
    private fun execSync() {
        BaseWS2.dBase = dBase

        baseWS?.preSync()

        // The first download of a manager goes through startSync and every later one through
        // syncExecution. Setting the flag after the call means even the first call counts.
        if (userBlockedChecked) {
            baseWS?.syncExecution()
        } else {
            baseWS?.startSync()
            userBlockedChecked = true
        }
    }

    /**
     * Starts the current upload on the main dispatcher. On the first upload of a manager it first
     * runs the device check off the main thread, and it ends the run with a dialog if the check
     * fails.
     */
    private fun prepareUpload() {
        // The coroutine belongs to syncManagerJob, so close() cancels it, at the latest when it
        // resumes from the IO call.
        launch {
            if (userBlockedChecked) {
                baseUploadWS?.startUpload(dBase)
            } else {
                // Hard casts require context to be a non-null main_activity here, or this line
                // throws.
                val resultFine = Snackbar.make((context as main_activity).findViewById<android.view.View>(android.R.id.content)!!, "Starting sync...", Snackbar.LENGTH_INDEFINITE)
                resultFine.show()
                // The device check runs on the IO dispatcher, and the coroutine resumes on the
                // main thread for the UI calls that follow.
                val checkDevice = withContext(Dispatchers.IO) {
                    UtilityClass.checkDevice(context)
                }

                resultFine.dismiss()

                // Both outcomes refresh the activity's blocking state first, so the userBlocked
                // read below sees the result of this check.
                if (checkDevice) {
                    (context as? main_activity)?.updateUserBlocking()

                    baseUploadWS?.startUpload(dBase)
                }
                else {
                    (context as? main_activity)?.updateUserBlocking()

                    // A blocked user gets the dedicated message, and any other failure gets the
                    // generic sync error formatted with an empty argument.
                    val errorMsg =
                        if ((context as? main_activity)?.userBlocked == true) {
                            context?.getString(R.string.user_blocked_message_format_label)
                        } else {
                            context?.getString(R.string.generic_sync_error, "")
                        }

                    UtilityClass.callAlertDialog(
                        context?.getString(android.R.string.dialog_alert_title),
                        errorMsg,
                        context
                    )

                    // Ends the run without starting the upload or removing any cycle.
                    callBack?.onSyncCompleted()
                }
            }
        }
    }

    /**
     * The download WS is closed and coroutines started by prepareUpload are cancelled. Clearing
     * args also drops any pending cloud-files request.
     * A closed manager calls back no more (closing the WS notifies its listener again).
     */
    fun close() {
        callBack = null
        // With END here and no cycle set, any listener still firing goes to callBack, which is
        // already null.
        nextSync = SingleSync.END
        cycleSet = null
        // Cancelling is permanent, so this manager cannot start another upload after close().
        syncManagerJob.cancel()
        baseWS?.close()

        args?.clear()
    }

    /**
     * Notified once when a run ends, whether through success, an upload failure or a step that
     * finishes by itself.
     */
    interface SyncManager2CallBack {
        fun onSyncCompleted()
    }

    /**
     * Used only by the cloud-files step, which passes the MobiResult result value.
     */
    interface SyncManager2CallBackWithResult {
        fun onSyncCompleted(result: Any?)
    }
}
