/*
 * Presenter for a screen that inserts several items at once. It loads item lists and filter values
 * from the database asynchronously and keeps the last loaded list, so quantity edits can be
 * applied to it in place. It then turns the edited items into priced document rows. Requests run
 * either the nested LoadDataTask, whose mode is set by the setter called before execute, or a
 * BaseTaskExecutor job; results go back to the view, or for rows optionally to NewDocFragment. Row
 * building prices each item, recomputes its line total and appends sold and gifted rows to a
 * record list owned by the caller.
 */
package com.evlatro.idhoc3.document.compiling.multiple;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.NewDocFragment;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.list.PriceResult;
import com.evlatro.idhoc3.main_activity;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class MultipleInsPresenter implements MultipleInsContract.Presenter {

    private MultipleInsContract.View view;
    private ItemModel item;
    /**
     * Static, so every presenter instance, the static LoadDataTask and
     * CalcPrezzoArticoloNominativo all use the helper passed to the most recently constructed
     * presenter.
     */
    private static DatabaseHelper mDBase;
    private boolean isGiftEditable = false;
    /**
     * The list last delivered to the view by a loadItemsRequest variant or loadFiltersRequest.
     * refreshItemListRequest edits its entries by position, so it stays null until one of those
     * loads has finished.
     */
    private List<ItemModel> itemList;

    public MultipleInsPresenter(MultipleInsContract.View view, DatabaseHelper mDBase) {
        this.view = view;
        this.item = new ItemModel();
        MultipleInsPresenter.mDBase = mDBase;
    }

    /**
     * Loads the plain item list through LoadDataTask mode 1 and shows it with list type 1,
     * replacing itemList. The progress bar is hidden when the load finishes but is not shown by
     * this method.
     */
    @Override
    public void loadItemsRequest(String document_date, String list_code, String application_code, String ID, String sorting, String price_mode) {

        // A new task is created per request because an AsyncTask instance can only be executed
        // once.
        LoadDataTask task = new LoadDataTask();
        task.setQueryParameters(document_date, list_code, application_code, ID, sorting, price_mode);
        task.setOnLoadDataTaskListener(new LoadDataTask.OnLoadDataTaskListener() {
            @Override
            public void loadDataTaskFinish() {
                // The task result is an untyped Object; in mode 1 it holds what
                // ItemModelDB.getItems returned, cast here to a list.
                itemList = (List<ItemModel>) task.getResult();
                view.updateItemListView(itemList, 1, false);
                view.hideProgressBar();
            }
        });
        task.execute();

    }

    /**
     * Prices the given items into document rows through LoadDataTask mode 2. The rows are appended
     * to map, which the task also returns as its result. With withoutView the rows go to the
     * NewDocFragment found by tag instead of to this presenter's view.
     */
    @Override
    public void loadRowsRequest(List<ItemModel> itemModelCompleter, String document_date, String list_code, String application_code, String ID, String sorting, String price_mode,
                                String default_magazine, boolean withDiscounts, boolean discountsFlag, String docType, ArrayList<Record> map, final Context context,
                                boolean withoutView, boolean isNomov, String vatCodeA, String vatCodeB, String extraCodeAOrProjId) {

        final LoadDataTask task = new LoadDataTask();
        task.setItemsList(itemModelCompleter, document_date, list_code, application_code, ID, sorting, price_mode, default_magazine,
                withDiscounts, discountsFlag, docType, map, context, isNomov, vatCodeA, vatCodeB, extraCodeAOrProjId);
        task.setOnLoadDataTaskListener(new LoadDataTask.OnLoadDataTaskListener() {
            @Override
            public void loadDataTaskFinish() {
                if(withoutView) {
                    // Requires context to be a main_activity. If no fragment with that tag is
                    // attached, the built rows are not delivered anywhere, although they remain in
                    // map.
                    NewDocFragment fragment = (NewDocFragment) ((main_activity)context).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                    if (fragment!=null)
                        fragment.addItemToList((ArrayList<Record>) task.getResult(), false);
                } else
                    view.receiveRowsRequested((ArrayList<Record>) task.getResult());

            }
        });
        task.execute();

    }

    /**
     * Loads items matching the parallel criteria and values arrays through LoadDataTask mode 0,
     * shows them with list type 0 and replaces itemList.
     */
    @Override
    public void loadFiltersRequest(String[] criteria, String document_date, String[] values, String list_code, String application_code, String ID, String[] customkey, String profile) {

        final LoadDataTask task = new LoadDataTask();
        task.setQueryParameters(criteria, document_date, values, list_code, application_code, ID, customkey, profile);
        task.setOnLoadDataTaskListener(new LoadDataTask.OnLoadDataTaskListener() {
            @Override
            public void loadDataTaskFinish() {
                itemList = (List<ItemModel>) task.getResult();
                view.updateItemListView(itemList, 0, false);
                view.hideProgressBar();
            }
        });
        task.execute();

    }

    /**
     * Applies a quantity edit to the itemList entry at position and clears every stored price,
     * discount and total field on it. The next completeData pass therefore prices this item again
     * instead of reusing old values. position must be a valid index into the list last loaded.
     */
    @Override
    public void refreshItemListRequest(int position, String qty, String flomag) {

        // flomag S, in any case, marks a gifted quantity; any other value, or null, sets the moved
        // quantity. Example: ("3", "S") sets qtagifted to 3 and leaves qtamov unchanged.
        if(flomag!=null) {
            if (flomag.equalsIgnoreCase("S")) {
                itemList.get(position).setQtagifted(qty);
            } else {
                itemList.get(position).setQtamov(qty);
            }
        } else
            itemList.get(position).setQtamov(qty);
        // completeData recalculates a price only when mvprezzo is null, or in price mode N also
        // when it is empty, so nulling it here is what forces repricing.
        itemList.get(position).setMvprezzo(null);
        itemList.get(position).setMvscont1(null);
        itemList.get(position).setMvscont2(null);
        itemList.get(position).setMvscont3(null);
        itemList.get(position).setMvscont4(null);
        itemList.get(position).setMvscont5(null);
        itemList.get(position).setAdnetrig(null);
        itemList.get(position).setAdimpiva(null);
        itemList.get(position).setAdnumcol(null);
        itemList.get(position).setAdcodlis("");
        itemList.get(position).setAdscolis("");
        itemList.get(position).setAdcontra("");
        itemList.get(position).setAddeslis("");
        // The row VAT code is reset to the item's own arcodiva, discarding any value previously
        // set on adcodiva.
        itemList.get(position).setAdcodiva(itemList.get(position).getArcodiva());
        // completeData uses a non-empty adflomag as the sold row's flag and falls back to the
        // document type when it is empty, so a null flomag is stored as empty to reach that
        // fallback.
        itemList.get(position).setAdflomag(flomag != null ? flomag : "");
    }

    /**
     * Shows the progress bar, then fetches filter values for the given codes and labels
     * asynchronously and passes them to the view. Both UI steps are skipped when view is null.
     */
    @Override
    public void loadItemFiltersRequest(String categoryCode, String familyCode, String groupCode, String marCode, String profile, String filtroCode, String filtroDescri, String noItemLabelId, Boolean allItemLabel, String allItemLabelIdKey, String allItemLabelId, String customer) {

        if (view != null) {
            view.showProgressBar();
        }
        // The first lambda runs the query; the second is handed the value the first returns.
        BaseTaskExecutor.getInstance().doAsync(() -> {
                return ItemModelDB.getItemFilterValues(categoryCode, familyCode, groupCode, marCode, profile, filtroCode, filtroDescri, mDBase, noItemLabelId, allItemLabel, allItemLabelIdKey, allItemLabelId, customer);
            },
            (list_filters) -> {
                if (view != null) {
                    view.hideProgressBar();
                    view.loadItemFiltersResponse(list_filters);
                }
            });

    }

    /**
     * Fetches items by criteria for the given job order, task and task type asynchronously.
     * itemList is replaced only when a view is present to receive the list.
     */
    @Override
    public void loadItemsRequest(String[] criteria, String[] values, String profile, String jobOrderCode, String taskCode, String taskTypeCode) {

        if (view != null) {
            view.showProgressBar();
        }
        BaseTaskExecutor.getInstance().doAsync(() -> {
                return ItemModelDB.getItems(criteria, values, profile, mDBase, jobOrderCode, taskCode, taskTypeCode);
            },
            (list_items) -> {
                if (view != null) {
                    // Kept so that later refreshItemListRequest calls edit the list that was
                    // handed to the view.
                    itemList = list_items;
                    view.loadItemsResponse(list_items);
                    view.hideProgressBar();
                }
            });

    }

    /**
     * Copies file into the location behind file_uri asynchronously and reports to openPdfResponse
     * whether the copy succeeded.
     */
    @Override
    public void openItemTechnicalFile(Uri file_uri, File file, Context context) {

        BaseTaskExecutor.getInstance().doAsync(() -> {
                boolean result;
                try {
                    // Mode w opens the target for writing. Try-with-resources closes the stream
                    // even when the copy throws.
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(file_uri, "w")) {
                        FileUtils.copyFile(file, outputStream);
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            },
            (result) -> {
            if (view != null) {
                view.openPdfResponse(file_uri, result);
            }
        });

    }

    /**
     * Background loader with three modes, chosen by whichever setter ran last: 0 from
     * setQueryParameters with criteria, 1 from the plain setQueryParameters, 2 from setItemsList.
     * doInBackground runs the matching query and stores its output in result. onPostExecute then
     * calls the listener on the UI thread, which reads getResult.
     */
    private static class LoadDataTask extends AsyncTask<Void, Void, Void> {

        private String[] filterKeys;
        private String docDate;
        private String[] filterValues;
        private String priceListCode;
        private String applicationCode;
        private String customerCode;
        private String sortOrder;
        private String priceMode;
        private String defaultMagazine;
        private String docType;
        private String vatCodeA;
        private String vatCodeB;
        private String extraCode;
        private boolean withDiscounts;
        private String[] custom;
        private String itprofilo;

        /**
         * Holds a list of ItemModel in modes 0 and 1 and the record list in mode 2. It stays null
         * if no setter chose a mode.
         */
        private Object result = null;
        private List<ItemModel> list;
        /**
         * Held weakly so a pending task does not keep the context alive; mContext.get() can return
         * null if that context has been collected before doInBackground runs.
         */
        private WeakReference<Context> mContext;
        private ArrayList<Record> recordList;
        private OnLoadDataTaskListener listener;
        private boolean discountsFlag = false;
        private boolean isNoMovement;

        /**
         * Items to price in mode 2.
         */
        private List<ItemModel> startingList = null;
        /**
         * Stays -1 until a setter runs. doInBackground's switch has no case for -1, so an
         * unconfigured task finishes with a null result.
         */
        private int whereToLoad = -1;
        /**
         * Copy of the customkey preference taken in setItemsList. completeData compares it
         * case-insensitively against two fixed values to switch pricing and discount behaviour.
         */
        private String customkey = null;

        private interface OnLoadDataTaskListener {
            void loadDataTaskFinish();
        }

        private void setOnLoadDataTaskListener(OnLoadDataTaskListener listener) {
            this.listener = listener;
        }

        /**
         * Mode 1 parameters: date, price list, application, customer, sort order and price mode
         * for the plain item list.
         */
        private void setQueryParameters(String document_date, String list_code, String application_code, String ID, String sorting, String price_mode) {
            this.docDate = document_date;
            this.priceListCode = list_code;
            this.applicationCode = application_code;
            this.customerCode = ID;
            this.sortOrder = sorting;
            this.priceMode = price_mode;
            whereToLoad = 1;
        }

        /**
         * Mode 0 parameters: criteria and values arrays plus custom keys and profile for a
         * filtered item query. sortOrder and priceMode are left unset in this mode.
         */
        private void setQueryParameters(String [] criteria, String document_date, String[] values, String list_code, String application_code, String ID, String[] customkey, String profile) {
            this.filterKeys = criteria;
            this.docDate = document_date;
            this.filterValues = values;
            this.priceListCode = list_code;
            this.applicationCode = application_code;
            this.customerCode = ID;
            this.custom = customkey;
            this.itprofilo = profile;
            whereToLoad = 0;
        }

        /**
         * Mode 2 parameters. map is the record list that completeData appends to and returns, so
         * the caller's list already holds the new rows when the listener fires.
         */
        private void setItemsList(List<ItemModel> itemModelCompleter, String document_date, String list_code, String application_code, String ID, String sorting, String price_mode, String default_magazine,
                                  boolean withDiscounts, boolean discountsFlag, String docType, ArrayList<Record> map, final Context context, boolean isNomov, String vatCodeA, String vatCodeB, String extraCodeAOrProjId) {
            this.startingList = itemModelCompleter;
            whereToLoad = 2;
            this.docDate = document_date;
            this.priceListCode = list_code;
            this.applicationCode = application_code;
            this.customerCode = ID;
            this.sortOrder = sorting;
            this.priceMode = price_mode;
            this.defaultMagazine = default_magazine;
            this.docType = docType;
            this.vatCodeA = vatCodeA;
            this.vatCodeB = vatCodeB;
            this.extraCode = extraCodeAOrProjId;
            this.withDiscounts = withDiscounts;
            this.discountsFlag = discountsFlag;
            this.isNoMovement = isNomov;
            this.recordList = map;
            mContext = new WeakReference<>(context);

            // Read now, on the thread that configures the task, so completeData later sees the
            // preference as it was at setup time.
            customkey = UtilityClass.getPreferenceSel(mContext.get(), "customkey");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            list = new ArrayList<>();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Dispatches on the mode set by the last setter; all database access of the task
            // happens here, off the UI thread.
            switch (whereToLoad) {
                case 0:
                    result = ItemModelDB.getItemsByParameters(filterKeys, docDate, filterValues, priceListCode, applicationCode, customerCode, custom, itprofilo, mDBase);
                    break;
                case 1:
                    result = ItemModelDB.getItems(docDate, priceListCode, applicationCode, mDBase, customerCode, sortOrder, priceMode);
                    break;
                case 2:
                    result = completeData(startingList, docDate, priceListCode, applicationCode, customerCode, sortOrder, priceMode, defaultMagazine, docType, vatCodeA, vatCodeB, extraCode, withDiscounts, discountsFlag, isNoMovement, mContext.get());
                    break;
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. Without a listener the result is computed
         * but never delivered.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(listener!= null)
                listener.loadDataTaskFinish();

        }

        /**
         * Returns an untyped result; callers cast it according to the mode they configured.
         */
        private Object getResult() {
            return result;
        }

        /** Builds the document rows (sold and gifted quantities) for the given items and adds them to the record list */
        private ArrayList<Record> completeData(List<ItemModel> list, String docDate, String listCode, String applicationCode, String idCli, String sorting, String priceMode, String defaultMagazine, String docType,
                                               String vatCodeA, String vatCodeB, String extraCode, boolean withDiscounts, boolean discFlag, boolean isNoMovement, Context context) {
            Record map1;
            PriceResult priceResult;

            // Null or empty input returns the record list untouched, which is null if setItemsList
            // was given a null map.
            if (list == null || list.isEmpty()) {
                return recordList;
            } else {

                // Each item can yield up to two rows, one for the moved quantity and one for the
                // gifted quantity; an item with both quantities zero adds nothing. Example: qtamov
                // 5 and qtagifted 1 give a sold row with quantity 5 and an S row with quantity 1.
                for (ItemModel mapc : list) {
                    double qta = UtilityClass.fromStringToDouble(mapc.getQtamov());
                    double qtab = UtilityClass.fromStringToDouble(mapc.getQtagifted());
                    String mvprezzo = mapc.getMvprezzo();

                    if (qta != 0) {
                        map1 = new Record();
                        String vatCode = mapc.getArperiva();
                        String listCodeForPriceCompleter = mapc.getKey_list();
                        String[] vettK = listCodeForPriceCompleter.split(";");
                        String armultip = mapc.getArunmis2();
                        String camultip = mapc.getCaunimis();
                        String aroperat = mapc.getAroperat();
                        String armoltip = mapc.getArmoltip();
                        String caoperat = mapc.getCaoperat();
                        String camoltip = mapc.getCamoltip();
                        String arprezum = mapc.getArprezum();
                        // A non-empty adflomag on the item, as set by refreshItemListRequest,
                        // takes precedence over the document type.
                        String magazine = (mapc.getAdflomag() != null && !mapc.getAdflomag().isEmpty()) ? mapc.getAdflomag() : docType;
                        String articleCode = mapc.getArcodart();
                        map1.put("mvcodice", mapc.getCacodice());
                        map1.put("adcodart", mapc.getArcodart());
                        map1.put("mvdesart", mapc.getArdesart());
                        // Unit precedence: the row unit if it is not null, otherwise caunimis, and
                        // if the result is null or empty the item's first unit arunmis1. Example:
                        // row unit null, caunimis empty and arunmis1 U1 give U1; a non-null but
                        // empty row unit also falls through to arunmis1.
                        String um = null;
                        if (mapc.getRowUnMis() != null)
                            um = mapc.getRowUnMis();
                        else
                            um = mapc.getCaunimis();

                        if (um == null || um.isEmpty())
                            um = mapc.getArunmis1();
                        map1.put("mvunimis", um);
                        map1.put("mvqtamov", mapc.getQtamov());
                        map1.put("adnote_2", mapc.getArdessup());
                        // With isNoMovement the row is always flagged N, whatever magazine was
                        // chosen.
                        map1.put("adflomag", isNoMovement ? "N" : (magazine != null ? magazine : ""));
                        map1.put("adcodiva", mapc.getAdcodiva());
                        map1.put("adcodlot", "");
                        map1.put("adfllott", mapc.getArfllott());

                        // Three pricing paths. In price mode N with no stored price,
                        // CalcPrezzoArticoloNominativo is used. Otherwise a null stored price is
                        // recomputed with calcolaPrezziSconti. Otherwise the stored price,
                        // discounts and totals are copied from the item. An empty but non-null
                        // price outside mode N therefore takes the copy path.
                        if (priceMode != null && priceMode.equalsIgnoreCase("N") && (mvprezzo == null || mvprezzo.isEmpty())) {

                            String qtatot = UtilityClass.getQuantityMoved(mapc.getQtamov(), "1");
                            String umack = um;

                            // For this customkey value, an item with a second unit is priced for a
                            // quantity of 1 in that unit; the unit conversion further down then
                            // scales that unit price.
                            if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                                if (mapc.getArunmis2() != null && !mapc.getArunmis2().isEmpty()) {
                                    qtatot = "1";
                                    umack = mapc.getArunmis2();
                                }
                            }

                            // The VAT argument is getVatValue's choice between the document codes
                            // and the item's arperiva; the profile preferences go in as the record
                            // map.
                            priceResult = CalcPrezzoArticoloNominativo(context, listCodeForPriceCompleter, umack, getVatValue(vatCodeA, vatCodeB, vatCode), mapc.getCacodice(), arprezum, armultip, camultip, armoltip, aroperat, camoltip, caoperat, qtatot, UtilityClass.getProfilePreferences(context), articleCode);
                            map1.put("adimpiva", String.valueOf(priceResult.getImpiva()));
                            map1.put("mvprezzo", String.valueOf(priceResult.getPrezzo()));
                            map1.put("mvscont1", UtilityClass.manageSconti(priceResult.getSconto1(), discFlag));
                            map1.put("mvscont2", UtilityClass.manageSconti(priceResult.getSconto2(), discFlag));
                            map1.put("mvscont3", UtilityClass.manageSconti(priceResult.getSconto3(), discFlag));
                            map1.put("mvscont4", UtilityClass.manageSconti(priceResult.getSconto4(), discFlag));
                            map1.put("adnetrig", String.valueOf(priceResult.getTotriga()));
                            map1.put("adcodlis", priceResult.getCodlis());
                            map1.put("adscolis", priceResult.getLissco());

                        } else {
                            if (mapc.getMvprezzo() == null) {

                                String[] vettP = null;

                                if (docDate != null)
                                    vettP = docDate.split(";");

                                String qtatot = UtilityClass.getQuantityMoved(mapc.getQtamov(), "1");
                                String umack = um;

                                if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                                    if (mapc.getArunmis2() != null && !mapc.getArunmis2().isEmpty()) {
                                        qtatot = "1";
                                        umack = mapc.getArunmis2();
                                    }
                                }

                                // docDate, split on ';', is combined with the item's list keys by
                                // buildReplace to form K. The listCode parameter is the value
                                // passed through getDataForQuery.
                                String K = UtilityClass.buildReplace(vettK, vettP, context);

                                priceResult = UtilityClass.calcolaPrezziSconti(K, umack, qtatot, UtilityClass.getDataForQuery(listCode), applicationCode, idCli, sorting, getVatValue(this.vatCodeA, this.vatCodeB, vatCode),
                                        withDiscounts, UtilityClass.getProfilePreferences(context), mapc.getCacodice(), priceMode, defaultMagazine, mDBase, arprezum, mapc.getArunmis1(), armultip, camultip, armoltip, aroperat, camoltip, caoperat, articleCode, vatCode, extraCode);
                                map1.put("adimpiva", String.valueOf(priceResult.getImpiva()));
                                map1.put("mvprezzo", String.valueOf(priceResult.getPrezzo()));
                                map1.put("mvscont1", UtilityClass.manageSconti(priceResult.getSconto1(), discFlag));
                                map1.put("mvscont2", UtilityClass.manageSconti(priceResult.getSconto2(), discFlag));
                                map1.put("mvscont3", UtilityClass.manageSconti(priceResult.getSconto3(), discFlag));
                                map1.put("mvscont4", UtilityClass.manageSconti(priceResult.getSconto4(), discFlag));
                                map1.put("adnetrig", String.valueOf(priceResult.getTotriga()));
                                map1.put("adcodlis", priceResult.getCodlis());
                                map1.put("adscolis", priceResult.getLissco());
                            } else {
                                // Stored values are reused as they are; adcodlis and adscolis are
                                // not written on this path.
                                map1.put("adimpiva", mapc.getAdimpiva());
                                map1.put("mvprezzo", mapc.getMvprezzo());
                                map1.put("mvscont1", mapc.getMvscont1());
                                map1.put("mvscont2", mapc.getMvscont2());
                                map1.put("mvscont3", mapc.getMvscont3());
                                map1.put("mvscont4", mapc.getMvscont4());
                                map1.put("adnetrig", mapc.getAdnetrig());
                            }
                        }

                        // Working unit price for the line total. It starts from whatever price the
                        // chosen path stored, parsed with fromStringToDouble.
                        double priceCarWindow = UtilityClass.fromStringToDouble(map1.get("mvprezzo"));
                        // For this customkey value the price is converted between units before
                        // totalling. When the first unit is present, the price is multiplied by
                        // armoltip, or divided when aroperat is '/'. When the second unit is
                        // present, the direction reverses: divide by camoltip, or multiply when
                        // caoperat is '/'. A zero factor counts as 1. Example: price 10 with
                        // armoltip 12 and '*' gives 120, then camoltip 6 with '*' gives 20.
                        if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                            // se esiste UM di prima riga
                            if (mapc.getArunmis1() != null && !mapc.getArunmis1().isEmpty()) {

                                double valoreMoltiplicazione = UtilityClass.getDoubleFromString(armoltip);

                                if ("/".equals(aroperat)) {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow / valoreMoltiplicazione;
                                } else {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow * valoreMoltiplicazione;
                                }
                            }

                            // se esiste UM di seconda riga
                            if (mapc.getCaunimis() != null && !mapc.getCaunimis().isEmpty()) {

                                double valoreMoltiplicazione = UtilityClass.getDoubleFromString(camoltip);

                                if ("/".equals(caoperat)) {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow * valoreMoltiplicazione;
                                } else {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow / valoreMoltiplicazione;
                                }
                            }
                        }

                        // mvscont5 is always taken from the item, on every pricing path.
                        map1.put("mvscont5", mapc.getMvscont5());

                        // The line is totalled again from the converted price, four discounts, the
                        // VAT value, the quantity and the fifth discount. totRiga therefore
                        // replaces any adnetrig and adimpiva set above.
                        double[] totRiga = UtilityClass.ricalcolaTotRiga(priceCarWindow, UtilityClass.fromStringToDouble(map1.get("mvscont1")),
                                UtilityClass.fromStringToDouble(map1.get("mvscont2")), UtilityClass.fromStringToDouble(map1.get("mvscont3")),
                                UtilityClass.fromStringToDouble(map1.get("mvscont4")), UtilityClass.fromStringToDouble(getVatValue(this.vatCodeA, this.vatCodeB, vatCode)),
                                UtilityClass.fromStringToDouble(map1.get("mvqtamov")), UtilityClass.fromStringToDouble(map1.get("mvscont5")));

                        map1.put("adnetrig", String.valueOf(totRiga[0]));
                        map1.put("adimpiva", String.valueOf(totRiga[1]));

                        map1.put("adnumcol", mapc.getAdnumcol());
                        map1.put("adperiva", mapc.getArperiva());
                        // Null document codes are stored as empty strings on sold rows.
                        map1.put("adivaese", vatCodeA != null ? vatCodeA : "");
                        map1.put("adperese", vatCodeB != null ? vatCodeB : "");
                        map1.put("adcodcom", mapc.getJobOrderCode());
                        map1.put("adcodatt", mapc.getTaskCode());
                        map1.put("adtipatt", mapc.getTaskTypeCode());
                        // Only sold rows carry the gift type code, which is empty when the item
                        // has none.
                        GiftType giftType = mapc.getGiftType();
                        map1.put("adtipoma", giftType != null ? giftType.getCode() : "" );

                        // Rows go through addRecordList into the caller's list, with an item's
                        // sold row handled before its gifted row.
                        UtilityClass.addRecordList(map1, recordList);

                    }

                    // Gifted row, built like the sold row but from qtagifted. It is always flagged
                    // S, so isNoMovement and the item's adflomag do not apply.
                    if (qtab != 0) {
                        map1 = new Record();
                        String vatCode = mapc.getArperiva();
                        String listCodeForPriceCompleter = mapc.getKey_list();
                        String[] vettK = listCodeForPriceCompleter.split(";");
                        String armultip = mapc.getArunmis2();
                        String camultip = mapc.getCaunimis();
                        String aroperat = mapc.getAroperat();
                        String armoltip = mapc.getArmoltip();
                        String caoperat = mapc.getCaoperat();
                        String camoltip = mapc.getCamoltip();
                        String arprezum = mapc.getArprezum();
                        String articleCode = mapc.getArcodart();
                        map1.put("mvcodice", mapc.getCacodice());
                        map1.put("adcodart", mapc.getArcodart());
                        map1.put("mvdesart", mapc.getArdesart());
                        String um = null;
                        if (mapc.getRowUnMis() != null)
                            um = mapc.getRowUnMis();
                        else
                            um = mapc.getCaunimis();

                        if (um == null || um.isEmpty())
                            um = mapc.getArunmis1();
                        map1.put("mvunimis", um);
                        map1.put("mvqtamov", mapc.getQtagifted());
                        map1.put("adnote_2", mapc.getArdessup());
                        map1.put("adflomag", "S");
                        map1.put("adcodiva", mapc.getAdcodiva());
                        map1.put("adcodlot", "");
                        map1.put("adfllott", mapc.getArfllott());

                        // The path test still uses the item's mvprezzo captured before the sold
                        // row, so both rows of one item take the same pricing path.
                        if (priceMode != null && priceMode.equalsIgnoreCase("N") && (mvprezzo == null || mvprezzo.isEmpty())) {

                            String qtatot = UtilityClass.getQuantityMoved(mapc.getQtagifted(), "1");
                            String umack = um;
                            if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                                if (mapc.getArunmis2() != null && !mapc.getArunmis2().isEmpty()) {
                                    qtatot = "1";
                                    umack = mapc.getArunmis2();
                                }
                            }

                            priceResult = CalcPrezzoArticoloNominativo(context, listCodeForPriceCompleter, umack, getVatValue(vatCodeA, vatCodeB, vatCode), mapc.getCacodice(), arprezum, armultip, camultip, armoltip, aroperat, camoltip, caoperat, qtatot, UtilityClass.getProfilePreferences(context), articleCode);
                            map1.put("adimpiva", String.valueOf(priceResult.getImpiva()));
                            map1.put("mvprezzo", String.valueOf(priceResult.getPrezzo()));
                            map1.put("mvscont1", UtilityClass.manageSconti(priceResult.getSconto1(), discFlag));
                            map1.put("mvscont2", UtilityClass.manageSconti(priceResult.getSconto2(), discFlag));
                            map1.put("mvscont3", UtilityClass.manageSconti(priceResult.getSconto3(), discFlag));
                            map1.put("mvscont4", UtilityClass.manageSconti(priceResult.getSconto4(), discFlag));
                            map1.put("adnetrig", String.valueOf(priceResult.getTotriga()));
                            map1.put("adcodlis", priceResult.getCodlis());
                            map1.put("adscolis", priceResult.getLissco());

                        } else {
                            if (mapc.getMvprezzo() == null) {

                                String[] vettP = null;

                                if (docDate != null)
                                    vettP = docDate.split(";");

                                String qtatot = UtilityClass.getQuantityMoved(mapc.getQtagifted(), "1");
                                String umack = um;

                                if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                                    if (mapc.getArunmis2() != null && !mapc.getArunmis2().isEmpty()) {
                                        qtatot = "1";
                                        umack = mapc.getArunmis2();
                                    }
                                }

                                String K = UtilityClass.buildReplace(vettK, vettP, context);

                                priceResult = UtilityClass.calcolaPrezziSconti(K, umack, qtatot, UtilityClass.getDataForQuery(listCode), applicationCode, idCli, sorting, getVatValue(this.vatCodeA, this.vatCodeB, vatCode),
                                        withDiscounts, UtilityClass.getProfilePreferences(context), mapc.getCacodice(), priceMode, defaultMagazine, mDBase, arprezum, mapc.getArunmis1(),  armultip, camultip, armoltip, aroperat, camoltip, caoperat, articleCode, vatCode, extraCode);
                                map1.put("adimpiva", String.valueOf(priceResult.getImpiva()));
                                map1.put("mvprezzo", String.valueOf(priceResult.getPrezzo()));
                                map1.put("mvscont1", UtilityClass.manageSconti(priceResult.getSconto1(), discFlag));
                                map1.put("mvscont2", UtilityClass.manageSconti(priceResult.getSconto2(), discFlag));
                                map1.put("mvscont3", UtilityClass.manageSconti(priceResult.getSconto3(), discFlag));
                                map1.put("mvscont4", UtilityClass.manageSconti(priceResult.getSconto4(), discFlag));
                                map1.put("adnetrig", String.valueOf(priceResult.getTotriga()));
                                map1.put("adcodlis", priceResult.getCodlis());
                                map1.put("adscolis", priceResult.getLissco());
                            } else {
                                map1.put("adimpiva", mapc.getAdimpiva());
                                map1.put("mvprezzo", mapc.getMvprezzo());
                                // For the other customkey value, gifted rows copied from stored
                                // values get all four discounts set to 0.0.
                                map1.put("mvscont1", (customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : mapc.getMvscont1());
                                map1.put("mvscont2", (customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : mapc.getMvscont2());
                                map1.put("mvscont3", (customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : mapc.getMvscont3());
                                map1.put("mvscont4", (customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : mapc.getMvscont4());
                                map1.put("adnetrig", mapc.getAdnetrig());
                            }
                        }

                        double priceCarWindow = UtilityClass.fromStringToDouble(map1.get("mvprezzo"));
                        if (customkey != null && customkey.equalsIgnoreCase("PETRU")) {
                            // se esiste UM di prima riga
                            if (mapc.getArunmis1() != null && !mapc.getArunmis1().isEmpty()) {

                                double valoreMoltiplicazione = UtilityClass.getDoubleFromString(armoltip);

                                if ("/".equals(aroperat)) {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow / valoreMoltiplicazione;
                                } else {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow * valoreMoltiplicazione;
                                }
                            }

                            // se esiste UM di seconda riga
                            if (mapc.getCaunimis() != null && !mapc.getCaunimis().isEmpty()) {

                                double valoreMoltiplicazione = UtilityClass.getDoubleFromString(camoltip);

                                if ("/".equals(caoperat)) {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow * valoreMoltiplicazione;
                                } else {
                                    if (valoreMoltiplicazione == 0) {
                                        valoreMoltiplicazione = 1;
                                    }
                                    priceCarWindow = priceCarWindow / valoreMoltiplicazione;
                                }
                            }
                        }

                        // The same customkey value also zeroes all five discounts in the
                        // recomputed gifted total, whichever pricing path was taken. The VAT and
                        // quantity inputs are computed as for the sold row.
                        double omaggioSclinea1 = UtilityClass.fromStringToDouble((customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : map1.get("mvscont1"));
                        double omaggioSclinea2 = UtilityClass.fromStringToDouble((customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : map1.get("mvscont2"));
                        double omaggioSclinea3 = UtilityClass.fromStringToDouble((customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : map1.get("mvscont3"));
                        double omaggioSclinea4 = UtilityClass.fromStringToDouble((customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : map1.get("mvscont4"));
                        double omaggioAliqot = UtilityClass.fromStringToDouble(getVatValue(this.vatCodeA, this.vatCodeB, vatCode));
                        double omaggioQuantita = UtilityClass.fromStringToDouble(map1.get("mvqtamov"));
                        map1.put("mvscont5", mapc.getMvscont5());
                        double omaggioSclinea5 = UtilityClass.fromStringToDouble((customkey != null && customkey.equalsIgnoreCase("emsib")) ? "0.0" : map1.get("mvscont5"));

                        double[] totRiga = UtilityClass.ricalcolaTotRiga(priceCarWindow, omaggioSclinea1, omaggioSclinea2, omaggioSclinea3,
                                omaggioSclinea4, omaggioAliqot, omaggioQuantita, omaggioSclinea5);

                        map1.put("adnetrig", String.valueOf(totRiga[0]));
                        map1.put("adimpiva", String.valueOf(totRiga[1]));
                        map1.put("adnumcol", mapc.getAdnumcol());
                        map1.put("adperiva", mapc.getArperiva());
                        // Unlike the sold row, document codes are stored as given, null included,
                        // and no adtipoma is written.
                        map1.put("adivaese", vatCodeA);
                        map1.put("adperese", vatCodeB);
                        map1.put("adcodcom", mapc.getJobOrderCode());
                        map1.put("adcodatt", mapc.getTaskCode());
                        map1.put("adtipatt", mapc.getTaskTypeCode());

                        UtilityClass.addRecordList(map1, recordList);

                    }

                }

            }

            // Returns the same list object received through setItemsList, now holding the new
            // rows.
            return recordList;
        }

        /**
         * Returns vatCodeB whenever vatCodeA is non-empty, even if vatCodeB is null or empty;
         * otherwise returns the item's own code. Example: (null, X, V) gives V, and (A1, X, V)
         * gives X.
         */
        private String getVatValue(String vatCodeA, String vatCodeB, String vatCode) {
            return (vatCodeA == null || vatCodeA.isEmpty()) ? vatCode : vatCodeB;
        }
    }

    /**
     * Prices an item for price mode N. It uses the profile's base price list and application, read
     * from the cloud table or from preferences, and the document date from initDatDoc. Returns
     * null if the query throws SQLException, and the cursor is closed in every case.
     */
    private static PriceResult CalcPrezzoArticoloNominativo(Context context, String listCode, String um, String percentVAT, String custom_code, String price, String arunmis2,
                                                            String caunimis, String armoltip, String aroperat, String camoltip, String caoperat, String qty_doc, Record recordMap, String articleCode) {

        Cursor db_cau = null;
        PriceResult res = null;
        String[] vetK;
        String listcau = null;
        String appcau = null;

        try {
            // Only the first row for the current profile is read; an empty result leaves both
            // values to the preference fallback.
            db_cau = mDBase.execQuery(mDBase.getCloudCauTable(), new String[]{"idlisbas", "idappgen"}, null, null, null, null, null, UtilityClass.getIDProfilo(context));
            if (db_cau.moveToFirst()) {
                listcau = db_cau.getString(db_cau.getColumnIndex("idlisbas"));
                appcau = db_cau.getString(db_cau.getColumnIndex("idappgen"));
            }

            // Each value falls back to its own preference independently, so one can come from the
            // table and the other from preferences.
            if (listcau == null) {
                listcau = UtilityClass.getPreferenceSel(context, "idlisbas");
            }
            if (appcau == null) {
                appcau = UtilityClass.getPreferenceSel(context, "idappgen");
            }

            // with application "R" the base price list of the profile is added to the keys
            if (appcau != null && appcau.equalsIgnoreCase("R") && !listcau.isEmpty()) {
                // The key is appended directly, so listCode must already end with ';' for the
                // added key to split out as its own entry. Example: 'A;B;' becomes
                // 'A;B;LSCODLIS^L;' and splits into three keys.
                listCode = listCode + "LSCODLIS^" + listcau + ";";
                vetK = listCode.split(";");
            } else {
                vetK = listCode.split(";");
            }

            // The document date comes from initDatDoc, not from the caller's docDate.
            String myDataDocumento = UtilityClass.getDataForQuery(UtilityClass.initDatDoc(context));

            // Fixed arguments: discounts off, empty customer, sort, price mode and magazine, the
            // unit passed twice, and percentVAT used as both the VAT value and the VAT code.
            res = UtilityClass.calcolaPrezziSconti(UtilityClass.buildReplace(vetK, context), um, qty_doc, myDataDocumento, listcau, appcau, "", percentVAT, false, recordMap, custom_code, "", "", mDBase, price, um, arunmis2, caunimis, armoltip, aroperat, camoltip, caoperat, articleCode, percentVAT, null);

        } catch (SQLException e) {
            // The exception is only logged, so res stays null.
            e.printStackTrace();
        } finally {
            if (db_cau != null) {
                db_cau.close();
            }
        }

        return res;
    }

}
