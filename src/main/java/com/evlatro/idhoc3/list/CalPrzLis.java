/*
 * Works out an article's price and up to four discounts and leaves them in fields read through the
 * getters. calculatePrice takes one of two paths. With lastPrice it copies the most recent sale
 * row that LatestPriceDB finds for the account and article. Otherwise composeQuery builds an
 * ordered SELECT over listini, the rows are loaded as ListModel objects, and a single pass takes
 * the first qualifying price row and the first qualifying discount row. setCustomKey and
 * setSearchAlwaysForListPrice change that pass, so they must be set before calculatePrice, which
 * does not clear results from a previous call.
 */
package com.evlatro.idhoc3.list;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.latest_price.LatestPriceDB;
import com.evlatro.idhoc3.latest_price.LatestPriceModel;

import java.sql.SQLException;
import java.util.ArrayList;

public class CalPrzLis {

    /**
     * Only INGROS_KEY changes behaviour: for R lists it restricts rows to the customer's own list
     * and drops C and M lists. Null or any other key uses the general filter.
     */
    CustomKey customKey;

    public void setCustomKey(CustomKey customKey) {
        this.customKey = customKey;
    }

    //-----------------------------------VARIABLES---------------------------------------
    private boolean gerfrio_maxDiscountApplicable = true;
    /**
     * Resulting price, net of VAT when the row's lsivalis is L and a VAT rate is given; keeps its
     * earlier value (0 on a new instance) if no row qualifies.
     */
    private double price = 0;
    private double discount1 = 0;
    private double discount2 = 0;
    private double discount3  = 0;
    private double discount4 = 0;
    /**
     * Code of the list that gave the price; set to empty when a contract row gave it.
     */
    private String codlis = "";
    private String deslis = "";
    /**
     * Code of the discount list used, filled only for S or E rows and set to empty after a C or M
     * row.
     */
    private String lissco = "";
    private String dl_guid = "";
    /**
     * dl__guid of the row that gave the price, cleared again when a contract row does not settle
     * the price.
     */
    private  String priceListID;
    /**
     * dl__guid of the row whose discounts were applied.
     */
    private String discountsListID;
    private String tiplis = "";
    private String contra = "";
    private String  dlunimis = "";
    /**
     * Mirrors the lastPrice argument of the latest calculatePrice call.
     */
    private boolean lastPrice = false;

    /**
     * Minimum price from dlpremin of the price row, taken as stored, without the VAT adjustment
     * applied to the price.
     */
    private double minPrice;
    /**
     * When true, a contract price is held back until a P or E list price has been found, so
     * listPriceValue gets filled; the contract price is put back at the end.
     */
    private boolean searchAlwaysForListPrice = false;
    /**
     * Price from the last P or E row used as price source, after the VAT adjustment.
     */
    private double listPriceValue;
    /**
     * Contract price after VAT adjustment. With searchAlwaysForListPrice it overrides price at the
     * end of the pass, and it is not reset between calls.
     */
    private double contraPrice;
    /**
     * Set true when the last-price lookup finds a row; nothing sets it back to false.
     */
    private boolean latestPriceFound;

    //-----------------------------------GETTERS & SETTERS--------------------------------------
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount1() {
        return discount1;
    }

    public void setDiscount1(double discount1) {
        this.discount1 = discount1;
    }

    public double getDiscount2() {
        return discount2;
    }

    public void setDiscount2(double discount2) {
        this.discount2 = discount2;
    }

    public double getDiscount3() {
        return discount3;
    }

    public void setDiscount3(double discount3) {
        this.discount3 = discount3;
    }

    public double getDiscount4() {
        return discount4;
    }

    public void setDiscount4(double discount4) {
        this.discount4 = discount4;
    }

    public String getCodlis() {
        return codlis;
    }

    public void setCodlis(String codlis) {
        this.codlis = codlis;
    }

    public String getDeslis() {
        return deslis;
    }

    public void setDeslis(String deslis) {
        this.deslis = deslis;
    }

    public String getLissco() {
        return lissco;
    }

    public void setLissco(String lissco) {
        this.lissco = lissco;
    }

    public String getDl_guid() {
        return dl_guid;
    }

    public void setDl_guid(String dl_guid) {
        this.dl_guid = dl_guid;
    }

    public String getTiplis() {
        return tiplis;
    }

    public void setTiplis(String tiplis) {
        this.tiplis = tiplis;
    }

    public String getContra() { return contra; }

    public void setContra(String contra) {
        this.contra = contra;
    }

    public String getDlunimis() {
        return dlunimis;
    }

    public void setDlunimis(String dlunimis) {
        this.dlunimis = dlunimis;
    }

    public boolean isLastPrice() { return lastPrice; }

    public void setLastPrice(boolean lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isGerfrio_maxDiscountApplicable() {
        return gerfrio_maxDiscountApplicable;
    }

    public void setSearchAlwaysForListPrice(boolean searchAlwaysForListPrice) {
        this.searchAlwaysForListPrice = searchAlwaysForListPrice;
    }

    public double getListPriceValue() {
        return listPriceValue;
    }

    public void setListPriceValue(double listPriceValue) {
        this.listPriceValue = listPriceValue;
    }

    public boolean isLatestPriceFound() {
        return latestPriceFound;
    }

    public void setLatestPriceFound(boolean latestPriceFound) {
        this.latestPriceFound = latestPriceFound;
    }

    public String getPriceListID() {
        return priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    public String getDiscountsListID() {
        return discountsListID;
    }

    public void setDiscountsListID(String discountsListID) {
        this.discountsListID = discountsListID;
    }

    //-----------------------------------METHODS--------------------------------------------

    private static String sqlLiteral(String value) {
        // String.valueOf turns null into the text null before quoting, so a missing unit compares
        // as that literal and not as SQL NULL; sqlEscapeString adds the quotes and doubles
        // embedded ones.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds a SELECT over listini filtered by profile, customer lists, quantity band, validity
     * dates and currency. The row order decides which list wins in calculatePrice.
     */
    private String composeQuery(String codArt, String prclis, String arprezum, String itprofilo, String unmis, String umpri,
                                String umsec, String umcol, double chefa1, double chefa2, double chefa3, String qtaPart, String codcon,
                                String currDate, String iscoli, String lissco, String currencyCode) {

        String query = "";

        StringBuilder insQtaPart = new StringBuilder();
        // The quantity is converted into each row's unit only for R with arprezum N or C, or for E
        // with arprezum N or P. Example: qtaPart 2 on a row whose dlunimis equals umsec, with chefa2
        // 12, gives 24, which is checked against the dlscaini..dlscafin band.
        if((prclis.equalsIgnoreCase("R") && arprezum != null && (arprezum.equalsIgnoreCase("N")|| arprezum.equalsIgnoreCase("C")))
                || (prclis.equalsIgnoreCase("E") && arprezum != null && (arprezum.equalsIgnoreCase("N")|| arprezum.equalsIgnoreCase("P")))){
            insQtaPart	.append("(CASE ")
                    .append("WHEN coalesce(dlunimis,'')='' THEN 1 ")
                    .append("WHEN dlunimis = ").append(sqlLiteral(unmis)).append(" THEN 1 ")
                    .append("WHEN dlunimis = ").append(sqlLiteral(umpri)).append(" THEN ").append(chefa1).append(" ")
                    .append("WHEN dlunimis = ").append(sqlLiteral(umsec)).append(" THEN ").append(chefa2).append(" ")
                    .append("WHEN dlunimis = ").append(sqlLiteral(umcol)).append(" THEN ").append(chefa3).append(" ")
                    .append("ELSE 1 END) * ").append(UtilityClass.fromStringToDouble(qtaPart)).append(" ");
        } else {
            // Otherwise the raw quantity is compared against the band, whatever the row's unit.
            insQtaPart.append(UtilityClass.fromStringToDouble(qtaPart)).append(" ");}

        // Stays null when arprezum is null, so no unit ordering is added.
        StringBuilder orderByUm= null;
        if(arprezum != null) {
            orderByUm = new StringBuilder("");
            // For C and P, rows in unit unmis sort first. N with R gets no unit ordering, and any
            // other arprezum leaves an empty builder that is skipped.
            switch (arprezum) {
                case "N":
                    if (prclis.equalsIgnoreCase("R"))
                        orderByUm = null;
                    break;
                case "C":
                case "P":
                    orderByUm.append(" case coalesce(dlunimis, '') when ").append(sqlLiteral(unmis)).append(" then 0 else 1 end ");
                    break;
            }
        }

        // Besides the profile and, for R, the list filter, each row needs a dlscaini..dlscafin
        // band holding the quantity and a dldatini..dldatfin period holding currDate. Those dates
        // are stored day first (day at 1, month at 4, year at 7) and rebuilt as year-month-day, so
        // currDate must be year-month-day. The column named by iscoli, inserted as raw SQL, must
        // be empty.
        StringBuilder where = new StringBuilder();
        where.append("\nWhere itprofilo = ")
                .append(sqlLiteral(itprofilo)).append(" and ");
        // R lists with INGROS_KEY accept only the customer's own list, excluding C and M.
        // Otherwise, when codcon is non-empty, the customer's list or any C or M list qualifies.
        // Either way rows must be for this article or have no article. With an empty codcon and no
        // INGROS_KEY, no list filter is added.
        if(prclis.equalsIgnoreCase("R")){
            if(customKey != null && customKey == CustomKey.INGROS_KEY)
                where.append("(lscodlis = ").append(sqlLiteral(codcon)).append(" and lstiplis != 'C' and lstiplis != 'M') and ")
                        .append("(coalesce(licodart, '') = ").append(DatabaseUtils.sqlEscapeString(codArt)).append(" or ")
                        .append("coalesce(licodart, '') = '') and ");
            else if(codcon != null && !codcon.isEmpty()){
                where.append("(lscodlis = ").append(sqlLiteral(codcon)).append(" or lstiplis = 'C' or lstiplis = 'M') and ")
                        .append("(coalesce(licodart, '') = ").append(DatabaseUtils.sqlEscapeString(codArt)).append(" or ")
                        .append("coalesce(licodart, '') = '') and ");
            }
        }
        where.append("cast(dlscaini as float) <=").append(insQtaPart).append(" and ")
                .append("cast(dlscafin as float) >=").append(insQtaPart).append(" and ")
                .append(" date('' || substr(dldatini,7,4)|| '-' || substr(dldatini,4,2)|| '-' || substr(dldatini,1,2) || '' ) <=").append(sqlLiteral(currDate))
                .append(" and date('' || substr(dldatfin,7,4)|| '-' || substr(dldatfin,4,2)|| '-' || substr(dldatfin,1,2) || '' ) >=").append(sqlLiteral(currDate))
                .append(" and ").append(iscoli).append(" = ''");
        // With a currency code set, only lists in that currency or lists flagged lsnovalu 'S' match.
        if (!TextUtils.isEmpty(currencyCode))
            where.append(" AND (lsvallis = " + DatabaseUtils.sqlEscapeString(currencyCode) + " OR COALESCE(lsnovalu,'') = 'S')");

        //<order by>
        StringBuilder insOrdPo = new StringBuilder();
        insOrdPo.append("\nOrder by ");
        // The unit ordering leads only for R; for other list kinds it is placed after the customer
        // test below.
        if(orderByUm != null && !orderByUm.toString().isEmpty())
            insOrdPo.append(orderByUm).append(", ");

        if(prclis.equalsIgnoreCase("R")) {
            // R order: list priority, then row priority, higher first; the customer's own list;
            // unit unmis, then umpri, then others; lsflgpro descending; latest start date;
            // earliest end date; smallest band end; dl__guid descending as the last tie-break.
            // calculatePrice takes the first qualifying rows in this order.
            insOrdPo.append("cast(lspriori as int) desc, ")
                    .append("cast(dlpriori as int) desc, ")
                    .append("CASE lscodlis WHEN ").append(sqlLiteral(codcon)).append(" THEN 0 ELSE 1 END, ")
                    .append("CASE WHEN dlunimis = ").append(sqlLiteral(unmis)).append(" THEN 0 ELSE ").append(" CASE WHEN dlunimis = ").append(sqlLiteral(umpri)).append(" THEN 1 ELSE 2 END END asc,").append("lsflgpro desc, ")
                    .append("date( '' || substr(dldatini,7,4)|| '-' || substr(dldatini,4,2)|| '-' || substr(dldatini,1,2) || '' ) desc,")
                    .append("date('' || substr(dldatfin,7,4)|| '-' || substr(dldatfin,4,2)|| '-' || substr(dldatfin,1,2) || '') asc, ")
                    .append("cast(dlscafin as float) asc,")
                    .append("dl__guid desc ");
        } else {

            // Priority of the discount lists: entries are "#^code^priority", separated by ';'
            StringBuilder customInsOrderBy = new StringBuilder();

            // lissco must not be null. Example: #^L1^5;#^L2^3 becomes CASE lscodlis WHEN 'L1' THEN
            // '5' WHEN 'L2' THEN '3' ELSE 0 END * 1000, and SQLite arithmetic turns the quoted 5
            // into 5000.
            if(!lissco.isEmpty()) {
                String[] discounts = lissco.split(";");
                if(discounts.length > 0) {
                    customInsOrderBy.append("(CASE lscodlis");
                    for (String discount : discounts) {
                        // Each entry needs at least two carets; with fewer, index 2 is out of
                        // range and an exception is thrown.
                        customInsOrderBy.append(" WHEN ").append(sqlLiteral(discount.split("\\^")[1])).append(" THEN ").append(sqlLiteral(discount.split("\\^")[2]));
                    }
                    customInsOrderBy.append(" ELSE 0 END) * 1000 ");
                } else {
                    // Reached only when lissco holds separators alone, such as a single ;, because
                    // split drops trailing empty strings and returns no elements.
                    customInsOrderBy.append("0");
                }
            } else {
                customInsOrderBy.append("0");
            }

            // Non-R order starts with the customer's own list, then the unit ordering if any.
            insOrdPo.append("CASE lscodlis WHEN ").append(sqlLiteral(codcon)).append(" THEN 0 ELSE 1 END");
            if(orderByUm != null && !orderByUm.toString().isEmpty())
                insOrdPo.append(", ").append(orderByUm);
            // REPLACE removes #^code^ from lissco only when the row's list appears there. Example:
            // with lissco #^L1^5, a row of L1 changes the string and sorts by 5000. A row of L9
            // leaves it unchanged and sorts by its own lspriori, so a listed list outranks
            // ordinary priorities below 5000.
            insOrdPo.append(", " +
                    "lsflgpro desc," +
                    "CASE WHEN REPLACE(").append(sqlLiteral(lissco)).append(",'#^'|| trim(coalesce(lscodlis,''))||'^','')=").append(sqlLiteral(lissco)).append(" " +
                    "THEN cast(lspriori as int) ELSE ").append(customInsOrderBy.toString()).append(" END desc, " +
                    "cast(dlpriori as int) desc," +
                    "date(''|| substr(dldatini,7,4)|| '-' || substr(dldatini,4,2)|| '-' || substr(dldatini,1,2) || '' ) desc," +
                    "date('' || substr(dldatfin,7,4)|| '-' || substr(dldatfin,4,2)|| '-' || substr(dldatfin,1,2) || '' ) asc, " +
                    "cast(dlscafin as float) asc, dl__guid desc");
        }
        //</order by>

        StringBuilder insQuery = new StringBuilder("Select *\nFrom listini");
        // The result is SELECT * FROM listini followed by the WHERE and ORDER BY parts.
        insQuery.append(where).append(insOrdPo);

        query = insQuery.toString();
        return query;
    }

    /**
     * Fills the result fields for one article. accountType and accountCode are used only in
     * last-price mode, and vatRate only in list mode. prclis, arprezum, lissco and the units
     * matter only in list mode, while itprofilo filters both.
     */
    public void calculatePrice(String accountType, String accountCode, final String codArt, String prclis, String arprezum, String itprofilo, String unmis,
                               String umpri, String umsec, String umcol, double chefa1, double chefa2, double chefa3, String articoloInsQtaPart, String codcon, String currDate,
                               String iscoli, String lissco, final DatabaseHelper dBase, boolean lastPrice, String vatRate, String currencyCode) {
        this.lastPrice = lastPrice;
        // Last-price mode: the latest sale row for this account and article in the profile
        // supplies price, discounts and unit; if none is found the fields keep their values.
        if (lastPrice) {
            String query;
            try {
                String[] args = new String[3];
                args[0] = accountType;
                args[1] = accountCode;
                args[2] = codArt;
                query = "mvtipcon =? AND mvcodcon =? AND mvcodart =? ";
                LatestPriceModel latestPriceRow =LatestPriceDB.INSTANCE.getPrice(dBase, itprofilo, query, args, "mvprezzo");
                if (latestPriceRow != null) {
                    price = UtilityClass.getDoubleFromString(latestPriceRow.getMvprezzo());
                    discount1   = UtilityClass.getDoubleFromString(latestPriceRow.getMvscont1());
                    discount2   = UtilityClass.getDoubleFromString(latestPriceRow.getMvscont2());
                    discount3   = UtilityClass.getDoubleFromString(latestPriceRow.getMvscont3());
                    discount4   = UtilityClass.getDoubleFromString(latestPriceRow.getMvscont4());
                    dlunimis = latestPriceRow.getMvunimis();
                    this.latestPriceFound = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            double dprezzo = 0;
            StringBuilder query;

            query = new StringBuilder(composeQuery(codArt, prclis, arprezum, itprofilo, unmis, umpri, umsec, umcol,
                    chefa1, chefa2, chefa3, articoloInsQtaPart, codcon, currDate, iscoli, lissco, currencyCode));

            Cursor c = null;
            ArrayList<ListModel> priceListArray = null;
            try {
                // composeQuery never returns an empty string, so only a null dBase skips the
                // query.
                if(dBase!=null && !query.toString().isEmpty()) {
                    c = dBase.execQuery(query.toString());
                    priceListArray = ListModelDB.getListsFromCursor(c);
                }
            } catch (android.database.SQLException | NullPointerException e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }

            if (priceListArray != null && !priceListArray.isEmpty()) {
                // priceSettled marks the price as settled and discountsSettled the discounts. contra records that a
                // C row was used, and trobato that a P or S list was found, after which E rows are
                // ignored.
                boolean priceSettled = false;
                boolean contra = false;
                boolean discountsSettled = false;
                boolean trobato = false;
                // Rows are walked in the query's order, so the first row that qualifies for each
                // role wins.
                for (ListModel li: priceListArray) {
                    String tipo = li.getLstiplis();
                    String unimis = "";
                    String ivalid = li.getLsivalis();
                    unimis = li.getDlunimis();
                    //listini di ingresso
                    if(tipo!=null && (tipo.equalsIgnoreCase("P") || (tipo.equalsIgnoreCase("E") && !trobato) || (tipo.equalsIgnoreCase("C") && !contra)) && !priceSettled) {
                        dprezzo = UtilityClass.getDoubleFromString(li.getDlprezzo());
                        minPrice = UtilityClass.fromStringToDouble(li.getDlpremin());
                        if(ivalid != null && ivalid.equalsIgnoreCase("L")) {
                            if(vatRate != null && !vatRate.isEmpty()) {
                                double vatPercent = UtilityClass.fromStringToDouble(vatRate);
                                // Removes the VAT percentage from the price, e.g. 122 with
                                // vatRate 22 gives 100.
                                dprezzo = dprezzo * 100 / (vatPercent + 100);
                            }
                        }
                        price = dprezzo;
                        dlunimis = unimis;

                        priceListID = li.getDl__guid();
                        if (tipo.equals("C")) {
                            // Kept apart from price because a later P or E row may overwrite price
                            // when searchAlwaysForListPrice is set.
                            contraPrice = UtilityClass.getDoubleFromString(li.getDlprezzo());
                            if(ivalid != null && ivalid.equalsIgnoreCase("L")) {
                                if(vatRate != null && !vatRate.isEmpty()) {
                                    double vatPercent = UtilityClass.fromStringToDouble(vatRate);
                                    contraPrice = contraPrice * 100 / (vatPercent + 100);
                                }
                            }
                            // this.contra is the field holding the contract's list code; the plain
                            // contra in this loop is the local flag that shadows it.
                            codlis = "";
                            this.contra = li.getLscodlis();
                            deslis = li.getLsdeslis();

                            // Contract discounts are taken once. discountsSettled is set only if discount1
                            // is non-zero, so a contract without a discount leaves discount lists
                            // open.
                            if(!discountsSettled) {
                                discount1 = UtilityClass.fromStringToDouble(li.getDlscont1());
                                discount2 = UtilityClass.fromStringToDouble(li.getDlscont2());
                                discount3 = UtilityClass.fromStringToDouble(li.getDlscont3());
                                discount4 = UtilityClass.fromStringToDouble(li.getDlscont4());
                                discountsSettled = (discount1!=0);
                            }

                            // Example: a contract of 80 with searchAlwaysForListPrice on and
                            // listPriceValue 0 leaves the price open. A later P row of 100 sets
                            // price and listPriceValue to 100, and the final step puts price back
                            // to 80. A contract price of 0 always leaves the price open for the
                            // next P or E row.
                            if(price == 0 || (searchAlwaysForListPrice && listPriceValue == 0)) {
                                priceListID = "";
                                priceSettled = false;
                            } else {
                                priceSettled = true;
                            }
                            contra = true;
                        } else {
                            // Only P and E rows reach here, so listPriceValue records the ordinary
                            // list price.
                            listPriceValue = price;
                            codlis = li.getLscodlis();
                            // A description already taken from a contract row is kept.
                            if(deslis==null || deslis.isEmpty()) deslis = li.getLsdeslis();
                            priceSettled = true;
                            // A P row sets trobato, so any later E row is skipped as both price
                            // and discount source.
                            if (tipo.equals("P")){
                                trobato = true;
                            }
                        }
                    }

                    //listini di sconto
                    if(tipo!=null && (tipo.equalsIgnoreCase("S") || (tipo.equalsIgnoreCase("E") && !trobato) || tipo.equalsIgnoreCase("C") || tipo.equalsIgnoreCase("M")) && !discountsSettled) {
                        // Discount rows are S, E until trobato, C and M, up to the point discountsSettled is
                        // set. Discounts already taken from a contract are not overwritten.
                        if(discount1 == 0) {
                            // A C row that reaches this point with discount1 zero reloads its own
                            // zero discounts and still sets discountsSettled below, so later S or
                            // M rows are not consulted.
                            discount1 = UtilityClass.fromStringToDouble(li.getDlscont1());
                            discount2 = UtilityClass.fromStringToDouble(li.getDlscont2());
                            discount3 = UtilityClass.fromStringToDouble(li.getDlscont3());
                            discount4 = UtilityClass.fromStringToDouble(li.getDlscont4());
                        }
                        // lsflgpro must be non-null here; a value of S marks the maximum discount
                        // as not applicable.
                        gerfrio_maxDiscountApplicable = !li.getLsflgpro().equalsIgnoreCase("S");
                        discountsListID = li.getDl__guid();
                        this.lissco = tipo.equalsIgnoreCase("S") || tipo.equalsIgnoreCase("E")? li.getLscodlis() : "";
                        discountsSettled = true;
                        // An S row also sets trobato, excluding later E rows.
                        if (tipo.equalsIgnoreCase("S")){
                            trobato = true;
                        }
                    }
                    // The pass stops once both roles are filled; otherwise it runs to the last
                    // row.
                    if(priceSettled && discountsSettled) break;
                } //for: priceListArray

                // Puts the contract price back after a list price was fetched only to fill
                // listPriceValue.
                if(searchAlwaysForListPrice && contraPrice != 0) price = contraPrice;
            }
        }
    }





}
