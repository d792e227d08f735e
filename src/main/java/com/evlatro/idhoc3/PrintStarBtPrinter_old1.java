/*
 * Prints one stored sales document on a Bluetooth Star receipt printer by reading its rows,
 * totals, customer and optional destination from the local database and sending formatted text and
 * images section by section. printBtPrinter is the entry point: it loads the document cursor and
 * the printer port name, then fills the totals, customer and destination cursors. After that it
 * prints an optional logo, the header, the rows and the footer in that order. The print methods
 * read these shared cursor fields, so they only work after printBtPrinter has filled them. Each
 * section goes out through PrintText or PrintBitmap, and both hand their bytes to sendCommand,
 * which opens and releases its own port on every call.
 */
package com.evlatro.idhoc3;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.interfaces.DesDiveTable;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PrintStarBtPrinter_old1 {
    public String mPrinterName;
    public String mPortName;
    /**
     * Port settings string handed unchanged to StarIOPort.getPort by sendCommand and
     * getPrinterPort.
     */
    public String mPortSetting;
    public StarIOPort mPort;
    public DatabaseHelper mDbase;
    public Context mContext;

    /**
     * Cursors shared between printBtPrinter and the print methods; printBtPrinter closes all four
     * and sets all but mDatiDoc to null at the end of each call.
     */
    Cursor mDatiDoc;
    Cursor mTotalidoc;
    Cursor mDaticli;
    Cursor mDatisede;
    Record mRec;
    File mFooter;
    File mLogo;

    String mCodcon,mCoddes,mTipcon,mCatdoc,mNumdoc,mAlfadoc,mTipdoc,mCodese;

    /**
     * Sets default port settings and an empty port name; the real port name is found later by
     * printBtPrinter through getPortname.
     */
    public PrintStarBtPrinter_old1() {
        this.mPortSetting ="mini";
        this.mPortName="";
        this.mPort =null;
    }

    /**
     * Stores the arguments in fields before any query because getDatiDocumento and
     * getTotaliDocumento build their filters from mTipdoc, mNumdoc and mCodese. If the document
     * has no rows nothing is printed, but the document cursor is still closed.
     */
    public void printBtPrinter(Context context,DatabaseHelper db,String printerName,String tipdoc,String numdoc,String codcateg,String codese){

        mContext = context;
        mDbase = db;
        mPrinterName = printerName;

        mTipdoc = tipdoc;
        mCodese = codese;
        mCatdoc = codcateg;
        mNumdoc = numdoc;

        //recupera il record profilo utente
        mRec = UtilityClass.getProfilePreferences(context);

        //Seleziona il campo 'alfadoc' dal profilo utente
        mAlfadoc = mRec.get("alfadoc");

        //Seleziona tutti i campi del documento sulla tabella 'doc_local' passando come parametri 'tipo documento'(tipdoc),'numero documento'(numdoc),'esercizio'(codese) e l'id del record profilo utente
        mDatiDoc = getDatiDocumento();

        //recupera il nome della porta della stampante
        mPortName = getPortname();

        // Only proceeds when at least one document row exists; the customer code, type and
        // destination code are read from the first row.
        if(mDatiDoc.moveToFirst()){
            //Somma i totali del documento
            mTotalidoc = getTotaliDocumento();
            //Recupera tipo e codice soggetto e codice destinazione dal documento
            mCodcon = mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodcon"));
            mTipcon = mDatiDoc.getString(mDatiDoc.getColumnIndex("adtipcon"));
            mCoddes = mDatiDoc.getString(mDatiDoc.getColumnIndex("adcoddes"));

            //Seleziono i dati del cliente
            mDaticli = getDatiCliente();

            //recupero i dati della sede a seconda del cliente
            if (mCoddes != null && !mCoddes.equalsIgnoreCase("")){
                // The destination cursor is filled only when the document has a destination code;
                // printIntestazione reads mDatisede under the same condition, so the two checks
                // must stay matched.
                mDatisede = getDatiSede();
            }

            //Recupero il logo dalla memoria esterna dell'applicazione
            mLogo = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termica" + mTipdoc + ".jpg");
            // For example, with tipdoc "FT" the logo file is termicaFT.jpg under idhoc/report in
            // the app's external Downloads folder; with no such file the logo is skipped.
            if (mLogo.exists()) {
                //recupera logo
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes to 32-bit ARGB, the format handed on to StarBitmap at a maximum width of
                // 850.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap logo = BitmapFactory.decodeFile(mLogo.getPath(), options);
                //stampa logo
                PrintBitmap(mContext, mPortName, mPortSetting, logo, 850, true,false);
                //attende la fine della stampa
                for (int i=0;i < 700;i++){
                    System.out.println("wait " + i);
                }
            }
            //stampa l'intestazione
            printIntestazione();
            //attende la fine della stampa
            for (int i=0;i < 700;i++){
                System.out.println("wait " + i);
            }

            //stampa le righe
            printRows();
            //attende la fine della stampa
            for (int i=0;i < 700;i++){
                System.out.println("wait " + i);
            }

            //stampa il footer
            printFooterDoc();
            //attende la fine della stampa
            for (int i=0;i < 700;i++){
                System.out.println("wait " + i);
            }
        }
        // Closing and setting to null stops cursors from one call leaking into the next; a later
        // document without a destination code therefore leaves mDatisede null.
        mDatiDoc.close();
        if (mTotalidoc != null) { mTotalidoc.close(); mTotalidoc = null; }
        if (mDaticli != null) { mDaticli.close(); mDaticli = null; }
        if (mDatisede != null) { mDatisede.close(); mDatisede = null; }
    }

    //recupera la porta della stampante (l'ultima trovata)
    public String getPortname(){
        // Keeps the last port reported by the "BT:Star" search, so with several paired printers
        // the last one wins; returns an empty string when none is found or the search throws.
        String sPortName = "";
        try {
            java.util.List portList = StarIOPort.searchPrinter("BT:Star");
            for (Iterator iter = portList.iterator(); iter.hasNext();) {
                PortInfo portInfo = (PortInfo) iter.next();
                sPortName = portInfo.getPortName();
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }
        return sPortName;
    }

    /**
     * Returns one row per document line, matched on cause (tipdoc), document number and fiscal
     * year; printRows walks all of them and the header and footer read the first.
     */
    public Cursor getDatiDocumento(){
            return mDbase.execQuery(
                    mDbase.getDocLocaliTable(),
                    DocLocaliTable.COLUMNS,
                    "adcodcau =? AND " +
                            "addocdev =? AND " +
                            "adcodese =?",
                    new String[]{mTipdoc, mNumdoc, mCodese},
                    null,
                    null,
                    null,
                    mRec.get("_id")
            );
    }

    /**
     * Sums taxable and VAT over the document, treating rows with adflomag 'S' as zero, then scales
     * both by the two customer discounts. For example, with summed netriga 100, adscocl1 -10 and
     * adscocl2 0 the taxable total is 100*0.9*1 = 90. The values are inlined with sqlEscapeString,
     * which wraps them in single quotes and doubles any inner quote.
     */
    public Cursor getTotaliDocumento(){
            String qry = "Select " +
                    "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE netriga END)*(1+ adscocl1/100)*(1+ adscocl2/100)as netriga," +
                    "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE adimpiva END)*(1+ adscocl1/100)*(1+ adscocl2/100)as adimpiva,"+
                    "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE netriga END)*(1+ adscocl1/100)*(1+ adscocl2/100) + " +
                    "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE adimpiva END)*(1+ adscocl1/100)*(1+ adscocl2/100) as totriga " +
                    "from " +
                    "doc_local where "+
                    "adcodcau = "+ DatabaseUtils.sqlEscapeString(mTipdoc) + " AND " +
                    "addocdev = " + DatabaseUtils.sqlEscapeString(mNumdoc) + " AND " +
                    "adcodese = " + DatabaseUtils.sqlEscapeString(mCodese) + " AND " +
                    "itprofilo = "+ DatabaseUtils.sqlEscapeString(mRec.get("_id"));

        // Yields a single row with columns netriga, adimpiva and totriga, read by printFooterDoc.
        return mDbase.execQuery(qry);
    }

    /**
     * Needs mCodcon and mTipcon, which printBtPrinter takes from the first document row before
     * calling this.
     */
    public Cursor getDatiCliente(){
            return mDbase.execQuery(
                    mDbase.getCliforTable(),
                    CliForTable.COLUMNS,
                    "ancodice =? AND " +
                            "antipcon =?",
                    new String[]{mCodcon, mTipcon},
                    null,
                    null,
                    null,
                    mRec.get("_id")
            );
    }

    /**
     * Finds the customer's destination by customer code, destination code and customer type;
     * printBtPrinter only calls it when the destination code is not empty.
     */
    public Cursor getDatiSede(){
            return mDbase.execQuery(
                    mDbase.getDesdiveTable(),
                    DesDiveTable.COLUMNS,
                    "ddcodice=? AND ddcoddes =? AND " +
                            "ddtipcon =?",
                    new String[]{mCodcon,mCoddes,mTipcon},
                    null,
                    null,
                    null,
                    mRec.get("_id")
            );
    }

        //funzione di formattazione dati
    public String formatText(String value, int length, char padChar, UtilityClass.Alignment align) {
        // Builds a run of length pad characters and joins it with value, so the result is always
        // exactly length characters for Left and Right.
        StringBuilder retBuffer = new StringBuilder();
        StringBuilder formatBuffer = new StringBuilder();

        for (int i = 0; i < length; i++) {
            formatBuffer.append(padChar);
        }

        switch (align) {
            case Left:
                retBuffer.append(value);
                retBuffer.append(formatBuffer.toString());
                // Left pads on the right or truncates: "ab" at length 5 gives "ab   ", and
                // "abcdefg" at length 3 gives "abc".
                return retBuffer.substring(0, length);
            case Right:
                retBuffer.append(formatBuffer.toString());
                retBuffer.append(value);
                // Right pads on the left and keeps the last length characters: "ab" at length 5
                // gives "   ab", and "abcdefg" at length 3 gives "efg".
                return retBuffer.substring(retBuffer.length() - length, retBuffer.length());
            default:
                // Any other alignment yields an empty string, so that column disappears from the
                // line.
                return "";
        }
    }

    //funzione recupero la porta stampante
    public StarIOPort getPrinterPort(){
        // Runs the Bluetooth search only when no port name is known yet, then opens the port with
        // a 10-second timeout; returns null if the search or the open fails.
        StarIOPort port;
        try {

            if (mPortName.equalsIgnoreCase("")) {
                java.util.List portList = StarIOPort.searchPrinter("BT:Star");

                for (Iterator iter = portList.iterator(); iter.hasNext(); ) {
                    PortInfo portInfo = (PortInfo) iter.next();
                    mPortName = portInfo.getPortName();
                }
            }
            port = StarIOPort.getPort(mPortName, mPortSetting, 10000);
        } catch (StarIOPortException e) {
            port =null;
            System.out.println("ACME PROBLEMA CONNESSIONE " + e.toString());
        }
        return port;
    }

    public void printToDevice(String DataDocument){
        if (!DataDocument.equalsIgnoreCase("")){
        }
    }

    //stampa intestazione tabella Documento
    public void printIntestazione(){
        // Builds the title, document number, customer and destination block and the column titles,
        // then sends them in one PrintText call. The whole header is sent only when the customer
        // cursor has a row.
        StringBuilder sb = new StringBuilder();
        String txtTestataDoc;
        String txtNumDoc;
        String newLineStr = "\n";

        txtTestataDoc = mContext.getString(R.string.txMsgInte1);
        // With a series set in the profile the number becomes, for example, "125/A" for number 125
        // and series "A".
        if (mAlfadoc.equalsIgnoreCase("")) {
            txtNumDoc = mContext.getString(R.string.txMsgInte2, mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev")),mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins")));
        } else {
            txtNumDoc = mContext.getString(R.string.txMsgInte2, mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev")) + "/" + mAlfadoc,mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins")));
        }

        sb.append(txtTestataDoc);
        sb.append(newLineStr);
        sb.append(txtNumDoc);
        sb.append(newLineStr);
        sb.append(newLineStr);

        //formatta i dati del cliente e carica come la stringa
        sb.append(formatText(mContext.getString(R.string.txTermicaDestinatario), 34,' ',UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaDestinazione), 34,' ',UtilityClass.Alignment.Left));
        sb.append(newLineStr);
        // Each customer line is two 34-character columns: the customer on the left and the
        // destination, or the customer again when there is none, on the right.
        sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")), 34,' ',UtilityClass.Alignment.Left));
        // The destination name comes from the document row itself (ddnomdes), while the address
        // and city below come from the destination cursor.
        if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adcoddes")) != null && !mDatiDoc.getString(mDatiDoc.getColumnIndex("adcoddes")).equalsIgnoreCase("")){
            sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("ddnomdes")), 34,' ',UtilityClass.Alignment.Left));
        }else{
            sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")), 34,' ',UtilityClass.Alignment.Left));
        }
        sb.append(newLineStr);

        // Without a customer row nothing from this method reaches the printer.
        if (mDaticli.moveToFirst()){
            //inserisce l'indirizzo
            sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")), 34, ' ', UtilityClass.Alignment.Left));
            // The destination address is added only if the destination cursor has a row, otherwise
            // the right column is left out of that line.
            if (mCoddes == null || mCoddes.equalsIgnoreCase("")){
                sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")), 34, ' ', UtilityClass.Alignment.Left));
            }else{
                if (mDatisede.moveToFirst()){
                    sb.append(formatText(mDatisede.getString(mDatisede.getColumnIndex("ddindiri")), 34, ' ', UtilityClass.Alignment.Left));
                }
            }
            sb.append(newLineStr);
            //inserisce il nome città
            if (mCoddes == null || mCoddes.equalsIgnoreCase("")){
                sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("an___cap")) + " " +  mDaticli.getString(mDaticli.getColumnIndex("anlocali")) + " " + mDaticli.getString(mDaticli.getColumnIndex("anprovin")), 34, ' ', UtilityClass.Alignment.Left));
            }else{
                if(mDatisede.moveToFirst()){
                    sb.append(formatText(mDatisede.getString(mDatisede.getColumnIndex("dd___cap")) + " " +  mDatisede.getString(mDatisede.getColumnIndex("ddlocali")) + " " + mDatisede.getString(mDatisede.getColumnIndex("ddprovin")), 34, ' ', UtilityClass.Alignment.Left));
                }
            }
            sb.append(newLineStr);

            //inserisce la partita iva
            if (mDaticli.getString(mDaticli.getColumnIndex("anpariva")) == null || mDaticli.getString(mDaticli.getColumnIndex("anpariva")).equalsIgnoreCase("")){
                sb.append(formatText(mContext.getString(R.string.txTermicaCodfis) + " " + mDaticli.getString(mDaticli.getColumnIndex("ancodfis")), 34, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mContext.getString(R.string.txTermicaCodfis) + " " + mDaticli.getString(mDaticli.getColumnIndex("ancodfis")), 34, ' ', UtilityClass.Alignment.Left));
            }else{
                sb.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));
            }

            sb.append(newLineStr);
            sb.append(newLineStr);
            sb.append(newLineStr);

            //inserisce titolo intestazione
            sb.append(formatText(mContext.getString(R.string.txTermicaArticolo), 10, ' ', UtilityClass.Alignment.Left));
            // First title line widths 10+40+3+12 = 65 match the article, description, unit and
            // quantity fields that printRows writes, so columns line up.
            sb.append(formatText(mContext.getString(R.string.txTermicaDescrizione), 40, ' ', UtilityClass.Alignment.Left));
            sb.append(formatText(mContext.getString(R.string.txTermicaUM), 3, ' ', UtilityClass.Alignment.Left));
            sb.append(formatText(mContext.getString(R.string.txTermicaQta), 12, ' ', UtilityClass.Alignment.Right));
            sb.append(newLineStr);
            // Second title line widths 11+13+13+8+19 = 64 match the price, two discounts, VAT and
            // amount fields of each row.
            sb.append(formatText(mContext.getString(R.string.txTermicaPrezzo), 11, ' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaSconto1), 13, ' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaSconto2), 13, ' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaIVA), 8, ' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaImporto), 19, ' ', UtilityClass.Alignment.Right));

            //stampa intestazione
            PrintText(mContext, mPortName, mPortSetting, false, false, false, false,(byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, sb.toString().getBytes());
            //azzera il buffer corpo doc
            sb.setLength(0);
        }
    }

    //funzione stampa righe corpo Documento
    public void printRows(){
        // Writes two lines per document row into one buffer and sends the whole body with a single
        // PrintText call; nothing is sent when the document has no rows.
        StringBuilder sb = new StringBuilder();
        String newLineStr = "\n";

        //inserisce i dettagli del documento
        if (mDatiDoc.moveToFirst()) {
            // moveToNext at the end of the loop advances the cursor; without it this loop would
            // never end.
            while (!mDatiDoc.isAfterLast()) {
                //prende i dati dei pezzi,quantità e ecc..
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodice")), 10, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("addesart")), 40, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adunmis1")), 3, ' ', UtilityClass.Alignment.Left));
                String qta_movim = mDatiDoc.getString(mDatiDoc.getColumnIndex("adqtamov"));
                // Numbers are passed through UtilityClass.format with the decimal digits that
                // UtilityClass.getDigits returns for each code before padding.
                qta_movim = UtilityClass.format(qta_movim, UtilityClass.getDigits("Q"));
                sb.append(formatText(qta_movim, 12, ' ', UtilityClass.Alignment.Right));
                sb.append(newLineStr);
                String prezzo = mDatiDoc.getString(mDatiDoc.getColumnIndex("adprezzo"));
                prezzo = UtilityClass.format(prezzo, UtilityClass.getDigits("P"));
                sb.append(formatText(prezzo, 11, ' ', UtilityClass.Alignment.Right));
                String sconto1 = mDatiDoc.getString(mDatiDoc.getColumnIndex("adscont1"));
                sconto1 = UtilityClass.format(sconto1, UtilityClass.getDigits("S"));
                sb.append(formatText(sconto1, 13, ' ', UtilityClass.Alignment.Right));
                String sconto2 = mDatiDoc.getString(mDatiDoc.getColumnIndex("adscont2"));
                sconto2 = UtilityClass.format(sconto2, UtilityClass.getDigits("S"));
                sb.append(formatText(sconto2, 13, ' ', UtilityClass.Alignment.Right));
                String perciva = mDatiDoc.getString(mDatiDoc.getColumnIndex("adperiva"));
                // VAT percent is formatted with zero decimals.
                perciva = UtilityClass.format(perciva, 0);
                sb.append(formatText(perciva, 8, ' ', UtilityClass.Alignment.Right));
                // A row flagged "N" shows its net amount and a row flagged "S" shows "Omaggio";
                // any other flag leaves the amount column empty.
                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("N")){
                    String importo = mDatiDoc.getString(mDatiDoc.getColumnIndex("netriga"));
                    importo = UtilityClass.format(importo, UtilityClass.getDigits("V"));
                    sb.append(formatText(importo, 19, ' ', UtilityClass.Alignment.Right));
                }
                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("S")){
                    sb.append(formatText("Omaggio", 19, ' ', UtilityClass.Alignment.Right));
                }

                sb.append(newLineStr);

                //passa all'articolo successivo
                mDatiDoc.moveToNext();
            }
            // Two blank lines separate the body from the footer.
            sb.append(newLineStr);
            sb.append(newLineStr);
            //stampa corpo tabella documento
            PrintText(mContext, mPortName, mPortSetting, false, false, false, false,(byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, sb.toString().getBytes());
            sb.setLength(0);
        }
        //attende la fine della stampa
        for (int i=0;i < 700;i++){
            System.out.println("wait " + i);
        }
    }

    //funzione che stampa il footer del documento
    public void printFooterDoc(){
        // Prints the totals line, the payment terms and an optional footer image; it needs
        // mTotalidoc and mDaticli already filled by printBtPrinter.
        StringBuilder sb = new StringBuilder();
        String newLineStr = "\n";

        // Title widths are 12+11+14+13+16; the value widths below are 13+10+14+14+16, with the
        // discount column taking 14 either as one field or as two of 7.
        sb.append(formatText(mContext.getString(R.string.txTermicaTotImp), 12, ' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotIva), 11, ' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaScontiCl), 14, ' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotSpese), 13, ' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotDoc), 16, ' ', UtilityClass.Alignment.Left));
        sb.append(newLineStr);
        // Totals are read from the single row of getTotaliDocumento, trimmed, then padded to their
        // column.
        if (mTotalidoc.moveToFirst()){
            // Totale Imponibile documento
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("netriga")),UtilityClass.getDigits("V")).trim(), 13, ' ', UtilityClass.Alignment.Left));

            // imposta IMPORTO IVA
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("adimpiva")),UtilityClass.getDigits("V")).trim(), 10, ' ', UtilityClass.Alignment.Left));

            // Customer discounts are taken from the first document row. A nonzero second discount
            // prints both in 7 characters each; otherwise only the first fills the 14-character
            // column.
            if (mDatiDoc.moveToFirst()){
                if (UtilityClass.getDoubleFromString(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")))!=0){
                    // scrive sconto su sconto
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(), 7, ' ', UtilityClass.Alignment.Left));
                    // scrive sconto su sconto
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")),UtilityClass.getDigits("S")).trim(), 7, ' ', UtilityClass.Alignment.Left));
                } else {
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(), 14, ' ', UtilityClass.Alignment.Left));
                }
            }

            // imposta totale importo spese
            sb.append(formatText("0.00", 14, ' ', UtilityClass.Alignment.Left));

            //scrive il totale del documento
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("totriga")),UtilityClass.getDigits("V")).trim(), 16, ' ', UtilityClass.Alignment.Left));
            sb.append(newLineStr);
        }
        // aggiunge titolo pagamento
        sb.append(formatText(mContext.getString(R.string.txTermicaPagamen), 11, ' ', UtilityClass.Alignment.Left));
        //aggiunge dettagli di pagamento
        if (mDaticli.moveToFirst()) {
            // Payment line shows code and description as, for example, "RB - description", cut to
            // 54 characters.
            sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("ancodpag")) + " - " + mDaticli.getString(mDaticli.getColumnIndex("padescri")), 54, ' ', UtilityClass.Alignment.Left));
        }
        sb.append(newLineStr);
        sb.append(newLineStr);

        //stampa footer doc
        PrintText(mContext, mPortName, mPortSetting, false, false, false, false,(byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, sb.toString().getBytes());
        //attende la fine della stampa
        for (int i=0;i < 700;i++){
            System.out.println("wait " + i);
        }

        //attende la fine della stampa
        for (int i=0;i < 700;i++){
            System.out.println("wait " + i);
        }

        //stampa logo footer
        mFooter = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termicaft" + mTipdoc + ".jpg");
        // The footer image file is termicaft plus tipdoc, in the same folder as the header logo,
        // and is printed only when it exists.
        if (mFooter.exists()) {
            //recupera logo
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap footer = BitmapFactory.decodeFile(mFooter.getPath(), options);
            //stampa logo footer
            PrintBitmap(mContext, mPortName, mPortSetting, footer, 850, true, false);
        }

        sb.setLength(0);
    }

    //funzione per stampare bitmap
    public static void PrintBitmap(Context context, String portName, String portSettings, Bitmap bitmapToPrint, int maxWidth, boolean compressionEnable, boolean pageModeEnable) {
        // Converts the bitmap to Star image commands through StarBitmap and sends them with
        // sendCommand. The catch only sees exceptions from building the image data, since
        // sendCommand handles its own, and it reports them with a dialog built on the given
        // context.
        ArrayList<Byte> list = new ArrayList<Byte>();

        StarBitmap starbitmap = new StarBitmap(bitmapToPrint, false, maxWidth);


        try {
            byte[] commands;

            // Returns raw bytes that are boxed into the Byte list sendCommand expects.
            commands = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable);

            Byte[] ByteArray = new Byte[commands.length];
            CopyArray(commands, ByteArray);
            list.addAll(Arrays.asList(ByteArray));

            sendCommand(context, portName, portSettings, list);
        } catch (StarIOPortException e) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setNegativeButton("Ok", null);
            AlertDialog alert0 = alert.create();
            alert0.setTitle("Failure");
            alert0.setMessage(e.getMessage());
            alert0.setCancelable(false);
            alert0.show();
        }
    }

    /**
     * Copies dest.length elements, so dest must not be longer than src; PrintBitmap sizes it to
     * src.length.
     */
    private static void CopyArray(byte[] src, Byte[] dest) {

        int i;

        for (i = 0; i < dest.length; i++) {
            dest[i] = src[i];
        }
    }

    /**
     * Unboxes the list back into a byte array for writePort.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray) {
        int dataLength = ByteArray.size();
        byte[] byteArray = new byte[dataLength];

        for (int i = 0; i < dataLength; i++) {
            // A null element is written as 0x00 instead of raising an exception.
            if ( ByteArray.get(i) == null ) byteArray[i] = 0x00;
            else                            byteArray[i] = ByteArray.get(i).byteValue();
        }

        return byteArray;
    }

    /**
     * Opens the port, writes the bytes inside a checked block, checks the printer status and
     * always releases the port. Every StarIOPortException is caught and printed here, so callers
     * are not told when a print fails.
     */
    private static void sendCommand(Context context, String portName, String portSettings, ArrayList<Byte> byteList) {
        StarIOPort port = null;
        try {
            // Each call opens its own port with a 10-second timeout, so every section sent by
            // PrintText or PrintBitmap makes a separate connection.
            port = StarIOPort.getPort(portName, portSettings, 10000, context);

            try {
                // Waits half a second after opening before starting the checked block.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            // The status at the start of the block stops the write if the printer is offline.
            StarPrinterStatus status = port.beginCheckedBlock();

            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            byte[] commandToSendToPrinter = convertFromListByteArrayTobyteArray(byteList);
            port.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);

            // The status after the write is checked in order for cover open, paper empty and
            // offline; only the first match is reported.
            status = port.endCheckedBlock();

            if (true == status.coverOpen) {
                throw new StarIOPortException("Printer cover is open");
            } else if (true == status.receiptPaperEmpty) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (true == status.offline) {
                throw new StarIOPortException("Printer is offline");
            }
        } catch (StarIOPortException e) {
            System.out.println("Acme problema connessione porta " + e.getMessage());
        } finally {
            // Releasing in finally frees the port both after success and after any of the status
            // errors above.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    System.out.println("" + e.getMessage());
                }
            }
        }
    }

    /**
     * Appends the bytes in order; null elements pass through and become 0x00 later in
     * convertFromListByteArrayTobyteArray.
     */
    public static void AddRange(ArrayList<Byte> list, Byte[] add_command) {

        int i;

        for (i = 0; i < add_command.length; i++) {
            list.add(add_command[i]);
        }

    }
    /**
     * Prefixes the text with printer setup commands for initialization, underline, emphasis,
     * inversion, character size, left margin and alignment, then adds the text and a line feed.
     * Every caller in this class passes plain left-aligned settings with zero size and margin.
     */
    public static void PrintText(Context context, String portName, String portSettings, boolean underline, boolean emphasis, boolean invertCharsColor, boolean invertBackColor, byte multiX, byte multiY, int margin, UtilityClass.Alignment align, byte[] commandToPrint) {
        ArrayList<Byte> list = new ArrayList<Byte>();

        Byte esc = (byte) 0x1b;
        Byte zero = (byte) 0x00;
        Byte one = (byte) 0x01;
        Byte underline2 = (byte) 0x2d;
        Byte three0_char = (byte) 0x30;

        Byte[] ByteArray;
        // ESC @ resets the printer, so settings from a previous section do not carry over.
        ByteArray = new Byte[]{esc, '@'};	//Initialization

        AddRange(list, ByteArray);

        //Under line 'ON' 'OFF'

        ByteArray = new Byte[]{esc, underline2, zero};

        if (underline == true) {
            // Underline takes the ASCII characters '1' or '0' (0x31 or 0x30) instead of the bytes
            // 1 and 0.
            ByteArray[2] = (byte) 0x31;
        } else {
            ByteArray[2] = three0_char;
        }
        AddRange(list, ByteArray);

        //Emphasis
        ByteArray = new Byte[]{esc, 'E', zero};

        if (emphasis == true) {
            ByteArray[2] = one;
        } else {
            ByteArray[2] = zero;
        }
        AddRange(list, ByteArray);

        //Invert black & white
        ByteArray = new Byte[]{esc, '{', zero};

        if (invertCharsColor == true) {
            ByteArray[2] = one;
        } else {
            ByteArray[2] = zero;
        }
        AddRange(list, ByteArray);

        //Invert whiteBack & blackBack
        ByteArray = new Byte[]{(byte) 0x1d, 'B', zero};
        if (invertBackColor == true) {
            ByteArray[2] = one;
        } else {
            ByteArray[2] = zero;
        }
        AddRange(list, ByteArray);
        //Multi character: multiX nei bit bassi, multiY nei bit alti
        ByteArray = new Byte[]{(byte) 0x1d, '!', zero};

        // Width multiplier goes in the low four bits and height in the high four: multiX 1 and
        // multiY 2 give 0x21.
        ByteArray[2] = (byte) (multiX | multiY << 4);
        AddRange(list, ByteArray);

        //Margin
        ByteArray = new Byte[]{(byte) 0x1d, 'L', zero, zero};

        // Margin is sent low byte first: a margin of 300 gives bytes 44 and 1.
        ByteArray[2] = (byte) (margin % 256);
        ByteArray[3] = (byte) (margin / 256);
        AddRange(list, ByteArray);

        //Alignment
        ByteArray = new Byte[]{esc, 'a', zero};

        // Alignment uses the ASCII digits '0', '1' and '2' for left, center and right.
        switch (align) {
            case Left:
                ByteArray[2] = (byte) 0x30;
                break;
            case Center:
                ByteArray[2] = (byte) 0x31;
                break;
            case Right:
                ByteArray[2] = (byte) 0x32;
                break;
            default:
                break;
        }
        AddRange(list, ByteArray);

        //Print contents
        for (int i = 0; i < commandToPrint.length; i++) {
            list.add(commandToPrint[i]);
        }

        // A final line feed makes sure the last buffered line is printed.
        ByteArray = new Byte[]{(byte) 0x0a};
        AddRange(list, ByteArray);

        //Send data to printer
        sendCommand(context, portName, portSettings, list);
    }
}
