/*
 * Builds one Star printer receipt for a stored document and sends it in a single write.
 * printBtPrinter stores the document keys, loads the document lines, totals, customer and optional
 * destination through DatabaseHelper, then appends byte blocks to mPrintArray in paper order:
 * optional top image, heading, item lines, totals footer, optional bottom image. PrintText and
 * PrintBitmap turn text and images into lists of Byte, and sendCommand flattens the list and
 * writes it to the port found by a printer search. The query and layout methods read fields that
 * printBtPrinter fills, so they only work inside its run, while its cursors are open.
 */
package com.evlatro.idhoc3;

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
import java.util.List;

/**
 * All per-print state lives in instance fields, so one instance handles one print at a time;
 * mPrintArray collects every section and is emptied after each send.
 */
public class PrintStarBtPrinter {
    /**
     * mTipdoc is matched to adcodcau and also picks the image file names; mNumdoc is matched to
     * addocdev and mCodese to adcodese.
     */
    private String mCatdoc;
    private String mTipdoc;
    private String mNumdoc;

    /**
     * Read from the first document line; a null or empty mCoddes means no destination, which makes
     * the right heading column repeat customer data.
     */
    private String mCodcon;
    private String mTipcon;
    private String mCoddes;
    /**
     * Result of getAlfaDoc; when non-empty it is printed after the document number as
     * number/suffix.
     */
    private String mAlfadoc;

    /**
     * Opened by printBtPrinter and closed at its end; mDatisede stays null when the document has
     * no destination code.
     */
    private Cursor mDatiDoc;
    private Cursor mDaticli;
    private Cursor mDatisede;
    private Cursor mTotalidoc;
    public DatabaseHelper mDbase;
    /**
     * Profile preferences; their "_id" value is the last argument of every query and is compared
     * to itprofilo in the totals query.
     */
    Record mRec;

    public Context mContext;
    public String mPrinterName;
    private String mCodese;

    private File mLogo;
    private File mFooter;

    /**
     * Builds and prints the whole receipt. Fields must be set first because every query and layout
     * method reads them. If no document line matches, nothing is built or sent.
     */
    public void printBtPrinter(Context context, DatabaseHelper dbase, String printerName, String tipdoc,
                               String numdoc, String catdoc,String codese){
        mContext = context;
        mDbase = dbase;
        mPrinterName=printerName;
        mTipdoc=tipdoc;
        mCodese=codese;
        mCatdoc=catdoc;
        mNumdoc=numdoc;
        // Must be loaded before getAlfaDoc and getDatiDocumento, since both pass mRec.get("_id").
        mRec = UtilityClass.getProfilePreferences(mContext);
        mAlfadoc=getAlfaDoc();
        mDatiDoc=getDatiDocumento();
        // Found before any block is built; stays empty when no printer is found.
        mPortName =getPortname();
        // Leaves mDatiDoc on its first line, which printIntestazione reads without moving the
        // cursor.
        if (mDatiDoc.moveToFirst()){
            // Loaded here because printFooterDoc reads it.
            mTotalidoc = getTotaliDocumento();
            // These keys drive getDatiCliente and getDatiSede, so they are read before those
            // queries.
            mCodcon = mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodcon"));
            mTipcon = mDatiDoc.getString(mDatiDoc.getColumnIndex("adtipcon"));
            mCoddes = mDatiDoc.getString(mDatiDoc.getColumnIndex("adcoddes"));
            mDaticli = getDatiCliente();
            // With no destination code the destination query is skipped and mDatisede stays null.
            if (mCoddes != null && !mCoddes.equalsIgnoreCase("")){
                mDatisede = getDatiSede();
            }
            // The image name follows the causal code, e.g. mTipdoc "A" gives termicaA.jpg in
            // idhoc/report under the app's external Downloads directory; a missing file just means
            // no top image.
            String filename ="termica"+mTipdoc+".jpg";
            mLogo = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+filename);
            if (mLogo.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(mLogo.getPath(), options);
                // StarBitmap is built with 850 as its size argument, with compression on and page
                // mode off.
                mPrintArray.addAll(PrintBitmap(mContext, mPortName, mPortSetting,bitmap,850,true,false));
            }
            // Append order is the order on paper; printIntestazione must run before printRows,
            // which leaves mDatiDoc past its last line.
            mPrintArray.addAll(printIntestazione());
            mPrintArray.addAll(printRows());
            mPrintArray.addAll(printFooterDoc());
            // The bottom image uses the prefix termicaft with the same causal code.
            filename ="termicaft"+mTipdoc+".jpg";
            mFooter = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+filename);
            if (mFooter.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(mFooter.getPath(), options);
                mPrintArray.addAll(PrintBitmap(mContext, mPortName, mPortSetting,bitmap,850,true,false));
            }
            // All sections go to the printer in one port session; clearing afterwards keeps a
            // later call from resending them.
            sendCommand(mContext,mPortName, mPortSetting, mPrintArray);
            mPrintArray.clear();
            mTotalidoc.close();
            mDaticli.close();
            if (mDatisede != null){
                mDatisede.close();
            }
        }
        mDatiDoc.close();
    }

    /**
     * Returns the name of the last port the search lists, or an empty string when the list is
     * empty or the search throws.
     */
    public String getPortname(){
        String retvalue="";
        try{
            List<PortInfo> BTPortList = StarIOPort.searchPrinter("BT:Star");
            for (PortInfo BTPort : BTPortList) {
                retvalue=BTPort.getPortName();
            }
        } catch (StarIOPortException Ex){
            Ex.printStackTrace();
        }
        return retvalue;
    }

    /**
     * Returns every line of the document. printBtPrinter reads keys from the first line, printRows
     * walks all lines, and printFooterDoc reads discounts from the first line again.
     */
    public Cursor getDatiDocumento(){
        return mDbase.execQuery(mDbase.getDocLocaliTable(),DocLocaliTable.COLUMNS,
                "adcodcau =? AND addocdev =? AND adcodese =?",new String[]{mTipdoc,mNumdoc,mCodese},
                null,null,null,mRec.get("_id"));
    }

    /**
     * Returns one row with three aggregates. netriga sums netriga only where adflomag is 'N';
     * adimpiva sums adimpiva except where adflomag is 'S' or 'E'; totriga is the two added. Each
     * sum is then multiplied by (1+adscocl1/100)(1+adscocl2/100)(1+adscopag/100). For example, a
     * net sum of 100 with adscocl1 = -10 and the others 0 gives 100 × 0.9 = 90.
     */
    public Cursor getTotaliDocumento(){
        String query="Select SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100)*(1+ adscopag/100)as netriga," +
                "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE " +
                "CASE adflomag WHEN 'E' THEN 0 ELSE " +
                "adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100)*(1+ adscopag/100)as adimpiva," +
                "SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END)*(1+ adscocl1/100)*(1+ adscocl2/100)*(1+ adscopag/100) + " +
                "SUM(CASE adflomag WHEN 'S' THEN 0 ELSE " +
                "CASE adflomag WHEN 'E' THEN 0 ELSE " +
                "adimpiva END END)*(1+ adscocl1/100)*(1+ adscocl2/100)*(1+ adscopag/100) as totriga " +
                "from doc_local " +
                "where adcodcau = "+ DatabaseUtils.sqlEscapeString(mTipdoc)+
                " AND addocdev = "+DatabaseUtils.sqlEscapeString(mNumdoc)+
                " AND adcodese = "+DatabaseUtils.sqlEscapeString(mCodese)+
                " AND itprofilo = "+ DatabaseUtils.sqlEscapeString(mRec.get("_id"));
        return mDbase.execQuery(query);
    }

    /**
     * Customer row matched by the code and type from the first document line.
     */
    public Cursor getDatiCliente(){
        return mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS,
                "ancodice =? AND antipcon =?",new String[]{mCodcon,mTipcon},
                null,null,null,mRec.get("_id"));
    }

    /**
     * Destination row matched by customer code, destination code and customer type.
     */
    public Cursor getDatiSede(){
        return mDbase.execQuery(mDbase.getDesdiveTable(), DesDiveTable.COLUMNS,
                "ddcodice=? AND ddcoddes =? AND ddtipcon =?",new String[]{mCodcon,mCoddes,mTipcon},
                null,null,null,mRec.get("_id"));
    }

    /**
     * Pads or cuts content to exactly lenght characters. Only Left and Right are handled; any
     * other alignment returns an empty string.
     */
    public String formatText(String  content,int lenght,char character, UtilityClass.Alignment align){
        String retvalue="";
        StringBuilder result = new StringBuilder();
        StringBuilder sbString = new StringBuilder();
        // The padding is as long as the target width, so content plus padding is never shorter
        // than lenght.
        for (int i=0;i<lenght;i++){
            sbString.append(character);
        }
        switch (align){
            case Left: {
                result.append(content).append(sbString.toString());
                // Keeps the first lenght characters, e.g. "Qta" at width 5 gives "Qta  ", and
                // "ABCDEFGHIJKL" at width 10 is cut to "ABCDEFGHIJ".
                retvalue = result.substring(0, lenght);
                break;
            }
            case Right: {
                result.append(sbString.toString()).append(content);
                // Keeps the last lenght characters, e.g. "Qta" at width 12 is 15 characters after
                // padding, and the last 12 are nine spaces followed by "Qta".
                retvalue = result.substring(result.length() - lenght, result.length());
                break;
            }
        }
        return retvalue;
    }

    /**
     * Returns caalfdoc for the causal code, or the profile's "alfadoc" preference when no row
     * matches or the stored value is null or empty.
     */
    public String getAlfaDoc(){
        Cursor cursor = mDbase.execQuery(mDbase.getCloudCauTable(),new String[]{"caalfdoc"},"idcodcau =?",new String[]{mTipdoc},
                null,null,null,mRec.get("_id"));

        try {
            if (cursor.moveToFirst()) {
                String alfaDoc=cursor.getString(cursor.getColumnIndex("caalfdoc"));
                if (alfaDoc == null || (alfaDoc.equalsIgnoreCase(""))){
                    return UtilityClass.getProfilePreferences(mContext).get("alfadoc");
                }else{
                    return alfaDoc;
                }
            }else{
                return UtilityClass.getProfilePreferences(mContext).get("alfadoc");
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Passed as the settings argument to StarIOPort.getPort by every port opening in this class.
     */
    public String mPortSetting = "mini";  // port setting
    public String mPortName = "";    // port name
    public StarIOPort mPort=null;

    /**
     * Opens a port with a 10 second timeout, searching for one first only when mPortName is empty;
     * when several are listed, the last one wins.
     */
    public StarIOPort getPrinterPort(){
        int connectionTimeout = 10000;
        try {
            if (mPortName.equalsIgnoreCase("")) {
                List<PortInfo> BTPortList = StarIOPort.searchPrinter("BT:Star");
                for (PortInfo BTPort : BTPortList) {
                    mPortName=BTPort.getPortName();
                }
            }
            return StarIOPort.getPort(mPortName, mPortSetting, connectionTimeout);
        } catch (StarIOPortException e){
            System.out.println("EVLATRO PROBLEMA CONNESSIONE "+ e.toString());
            return null;
        }
    }

    public void printToDevice(String comand){
        if (comand.equalsIgnoreCase("")){
            return;
        }
    }

    /**
     * Byte blocks of all sections in print order, filled by printBtPrinter and sent by
     * sendCommand.
     */
    ArrayList<Byte> mPrintArray = new ArrayList<>();
    /**
     * Lays out the heading as two 34-character columns per line (68 characters): the customer on
     * the left and, on the right, the destination when there is one, otherwise the customer again.
     * Reads mDatiDoc at its current line, so it must run while that cursor is still on the first
     * line.
     */
    public ArrayList<Byte> printIntestazione(){
        StringBuilder testo = new StringBuilder();
        String riga1,riga2;

        riga1=mContext.getString(R.string.txMsgInte1);
        // The number gets "/" plus the suffix only when the suffix is non-empty, e.g. number 15
        // and suffix "B" print as 15/B.
        if(mAlfadoc.equalsIgnoreCase("")){
            riga2=mContext.getString(R.string.txMsgInte2,mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev")),
                    mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins")));
        }else{
            riga2=mContext.getString(R.string.txMsgInte2,mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev"))+"/"+mAlfadoc,
                    mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins")));
        }
        testo.append(riga1).append("\n").append(riga2).append("\n\n");
        testo.append(formatText(mContext.getString(R.string.txTermicaDestinatario),34,' ', UtilityClass.Alignment.Left));
        testo.append(formatText(mContext.getString(R.string.txTermicaDestinazione),34,' ', UtilityClass.Alignment.Left));
        testo.append("\n");
        // The left name always comes from andescri on the document line; the right one is ddnomdes
        // when there is a destination code.
        testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")),34,' ', UtilityClass.Alignment.Left));
        if (mCoddes != null && !mCoddes.equalsIgnoreCase("")){
            testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("ddnomdes")),34,' ', UtilityClass.Alignment.Left));
        }else{
            testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")),34,' ', UtilityClass.Alignment.Left));
        }
        testo.append("\n");
        // Addresses, tax ids and the column headings are added only when the customer row exists.
        if (mDaticli.moveToFirst()){
            testo.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")),34,' ', UtilityClass.Alignment.Left));
            if (mCoddes != null && !mCoddes.equalsIgnoreCase("")){
                // If the destination row is missing, its column is simply left out of that line.
                if (mDatisede.moveToFirst()){
                    testo.append(formatText(mDatisede.getString(mDatisede.getColumnIndex("ddindiri")),34,' ', UtilityClass.Alignment.Left));
                }
            }else{
                testo.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")),34,' ', UtilityClass.Alignment.Left));
            }
            testo.append("\n");
            testo.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("an___cap"))+" "+
                                    mDaticli.getString(mDaticli.getColumnIndex("anlocali"))+" "+
                                    mDaticli.getString(mDaticli.getColumnIndex("anprovin")),34 ,' ', UtilityClass.Alignment.Left));
            if (mCoddes != null && !mCoddes.equalsIgnoreCase("")){
                if (mDatisede.moveToFirst()){
                    testo.append(formatText(mDatisede.getString(mDatisede.getColumnIndex("dd___cap"))+" "+
                                            mDatisede.getString(mDatisede.getColumnIndex("ddlocali"))+" "+
                                            mDatisede.getString(mDatisede.getColumnIndex("ddprovin")),34,' ', UtilityClass.Alignment.Left));
                }
            }else{
                testo.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("an___cap"))+" "+
                                        mDaticli.getString(mDaticli.getColumnIndex("anlocali"))+" "+
                                        mDaticli.getString(mDaticli.getColumnIndex("anprovin")),34 ,' ', UtilityClass.Alignment.Left));
            }
            testo.append("\n");
            // The VAT number is used when non-empty, otherwise the tax code; the same value fills
            // both columns.
            if (mDaticli.getString(mDaticli.getColumnIndex("anpariva"))!=null && 
                    !mDaticli.getString(mDaticli.getColumnIndex("anpariva")).equalsIgnoreCase("")) {
                testo.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));
                testo.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));
            }else{
                testo.append(formatText(mContext.getString(R.string.txTermicaCodfis)+" "+mDaticli.getString(mDaticli.getColumnIndex("ancodfis")),34,' ', UtilityClass.Alignment.Left));
                testo.append(formatText(mContext.getString(R.string.txTermicaCodfis)+" "+mDaticli.getString(mDaticli.getColumnIndex("ancodfis")),34,' ', UtilityClass.Alignment.Left));
            }
            testo.append("\n\n\n");
            // The headings use the same widths as printRows: 10+40+3+12 = 65 characters on the
            // first line and 11+13+13+8+19 = 64 on the second.
            testo.append(formatText(mContext.getString(R.string.txTermicaArticolo),10,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(mContext.getString(R.string.txTermicaDescrizione),40,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(mContext.getString(R.string.txTermicaUM),3,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(mContext.getString(R.string.txTermicaQta),12,' ', UtilityClass.Alignment.Right));
            testo.append("\n");
            testo.append(formatText(mContext.getString(R.string.txTermicaPrezzo),11,' ', UtilityClass.Alignment.Right));
            testo.append(formatText(mContext.getString(R.string.txTermicaSconto1),13,' ', UtilityClass.Alignment.Right));
            testo.append(formatText(mContext.getString(R.string.txTermicaSconto2),13,' ', UtilityClass.Alignment.Right));
            testo.append(formatText(mContext.getString(R.string.txTermicaIVA),8,' ', UtilityClass.Alignment.Right));
            testo.append(formatText(mContext.getString(R.string.txTermicaImporto),19,' ', UtilityClass.Alignment.Right));
            testo.append("\n");
        }
        // Sent with every style flag off, size 0, density 0 and left alignment; getBytes uses the
        // platform default charset.
        return PrintText(mContext, mPortName,mPortSetting,false,false,false,
                false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,testo.toString().getBytes());
    }

    /**
     * Prints two lines per document line: code, description, unit and quantity, then price, two
     * discounts, tax rate and amount.
     */
    public ArrayList<Byte> printRows(){
        StringBuilder testo = new StringBuilder();
        if (mDatiDoc.moveToFirst()){
            while(!mDatiDoc.isAfterLast()) {
                testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodice")),10,' ', UtilityClass.Alignment.Left));
                testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("addesart")),40,' ', UtilityClass.Alignment.Left));
                testo.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adunmis1")),3,' ', UtilityClass.Alignment.Left));
                testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adqtamov")),UtilityClass.getDigits("Q")),12,' ', UtilityClass.Alignment.Right));
                testo.append("\n");
                testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adprezzo")),UtilityClass.getDigits("P")),11, ' ', UtilityClass.Alignment.Right));
                testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")),13, ' ', UtilityClass.Alignment.Right));
                testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")),UtilityClass.getDigits("S")),13, ' ', UtilityClass.Alignment.Right));
                testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adperiva")),0),8, ' ', UtilityClass.Alignment.Right));
                // An adflomag of 'N' or empty prints netriga; 'S', 'I' or 'E' print the word
                // Omaggio instead; any other value leaves the amount column empty.
                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("N") ||
                        mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("")){
                    testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("netriga")),UtilityClass.getDigits("V")),19, ' ', UtilityClass.Alignment.Right));
                }
                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("S") ||
                        mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("I") ||
                            mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("E")){
                    testo.append(formatText("Omaggio",19, ' ', UtilityClass.Alignment.Right));
                }
                testo.append("\n");
                // After the loop the cursor is past its last line, so later readers must move it
                // back first, as printFooterDoc does.
                mDatiDoc.moveToNext();
            }
            testo.append("\n\n");
        }
        return PrintText(mContext, mPortName,mPortSetting,false,false,false,
                false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,testo.toString().getBytes());
    }

    /**
     * Prints a heading line of five labels (12+11+14+13+16 = 66 characters), a values line from
     * the totals and first document line, and a payment line from the customer row.
     */
    public ArrayList<Byte> printFooterDoc(){
        StringBuilder testo = new StringBuilder();

        testo.append(formatText(mContext.getString(R.string.txTermicaTotImp),12,' ', UtilityClass.Alignment.Left));
        testo.append(formatText(mContext.getString(R.string.txTermicaTotIva),11,' ', UtilityClass.Alignment.Left));
        testo.append(formatText(mContext.getString(R.string.txTermicaScontiCl),14,' ', UtilityClass.Alignment.Left));
        testo.append(formatText(mContext.getString(R.string.txTermicaTotSpese),13,' ', UtilityClass.Alignment.Left));
        testo.append(formatText(mContext.getString(R.string.txTermicaTotDoc),16,' ', UtilityClass.Alignment.Left));
        testo.append("\n");
        if(mTotalidoc.moveToFirst()){
            // Amounts are trimmed and then left-aligned so they start under their labels.
            testo.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("netriga")),UtilityClass.getDigits("V")).trim(),13,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("adimpiva")),UtilityClass.getDigits("V")).trim(),10,' ', UtilityClass.Alignment.Left));
            if (mDatiDoc.moveToFirst()){
                // When adscocl2 on the first line is non-zero, both discounts share the
                // 14-character column at 7 each; otherwise adscocl1 takes all 14.
                if (UtilityClass.getDoubleFromString(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2"))) != 0){
                    testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(),7,' ', UtilityClass.Alignment.Left));
                    testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")),UtilityClass.getDigits("S")).trim(),7,' ', UtilityClass.Alignment.Left));
                }else{
                    testo.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(),14,' ', UtilityClass.Alignment.Left));
                }
            }

            // The expenses column always shows 0.00.
            testo.append(formatText("0.00",14 ,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("totriga")),UtilityClass.getDigits("V")).trim(),16,' ', UtilityClass.Alignment.Left));
            testo.append("\n");
        }
        // The payment line is an 11-character label plus code, " - " and padescri from the
        // customer row, cut to 54 characters.
        if (mDaticli!=null && mDaticli.moveToFirst()){
            testo.append(formatText(mContext.getString(R.string.txTermicaPagamen),11,' ', UtilityClass.Alignment.Left));
            testo.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("ancodpag"))+" - "+
                                    mDaticli.getString(mDaticli.getColumnIndex("padescri")),54,' ', UtilityClass.Alignment.Left));
        }
        testo.append("\n\n");
        return PrintText(mContext, mPortName,mPortSetting,false,false,false,
                false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,testo.toString().getBytes());
    }

    /**
     * Converts a bitmap into a list of printer bytes through StarBitmap; if StarBitmap throws, an
     * empty list is returned and the image is left out of the print.
     */
    public static ArrayList<Byte> PrintBitmap(Context context, String portName, String portSettings, Bitmap bitmap,
                                int size, boolean compressionEnable, boolean pageModeEnable) {
        ArrayList<Byte> byteList = new ArrayList<>();

        StarBitmap starbitmap = new StarBitmap(bitmap, false, size);
        Byte[] command = null;

        try {
            byte[] ByteCommand = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable);
            command = new Byte[ByteCommand.length];
            CopyArray(ByteCommand, command);
            byteList.addAll(Arrays.asList(command));
        } catch (StarIOPortException ex) {
        }
        return byteList;
    }

    /**
     * Copies dest.length bytes, so source must be at least as long as dest; here dest is always
     * sized from source.
     */
    private static void CopyArray(byte[] source, Byte[] dest) {
        for (int num = 0; num < dest.length; num++)
            dest[num] = source[num];
    }

    /**
     * Unboxes the list into a byte array for writePort; a null entry becomes 0.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray) {
        byte[] byteArray = new byte[ByteArray.size()];
        for (int index = 0; index < byteArray.length; index++) {
            Byte DataByte = ByteArray.get(index);
            if(DataByte ==null){
                byteArray[index]=0;
            }else{
                byteArray[index] = ByteArray.get(index);
            }
        }
        return byteArray;
    }

    /**
     * Opens the port with a 10 second timeout, checks status, writes every byte in one call and
     * checks status again. Errors are only printed, so the caller is not told whether printing
     * worked.
     */
    private static void sendCommand(Context context, String portName, String portSettings, ArrayList<Byte> byteList){
        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(portName, portSettings, 10000,context);
            // short pause after opening the port
            try{
                // Waits 500 ms after opening the port before the status check.
                Thread.sleep(500);
            }catch(InterruptedException e){
                //Do nothing.
            }
            // An offline printer throws before anything is written, so no bytes are sent.
            StarPrinterStatus status = port.beginCheckedBlock();
            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }
            byte[] commandToSendToPrinter=convertFromListByteArrayTobyteArray(byteList);
            port.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);
            // The status after the write is checked for cover open, paper empty and offline, in
            // that order, and only the first match is reported.
            status = port.endCheckedBlock();

            if (true == status.coverOpen) {
                throw new StarIOPortException("Printer cover is open");
            } else if (true == status.receiptPaperEmpty) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (true == status.offline) {
                throw new StarIOPortException("Printer is offline");
            }
        } catch (StarIOPortException e) {
            System.out.println("Evlatro problema connessione porta " + e.getMessage());
        }
        finally {
            // The port is released in finally, whether the write succeeded or threw.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    System.out.println(""+ e.getMessage());
                }
            }
        }
    }

    /**
     * Appends each element of datat to list, in order.
     */
    public static void AddRange(ArrayList<Byte> list, Byte[] datat){
        for(int i=0;i<datat.length;i++){
            list.add(datat[i]);
        }
    }

    /**
     * Builds one text block: two fixed opening bytes, then seven three- or four-byte commands
     * whose last bytes come from the arguments, then the content bytes and a closing 0x0a. Each
     * section starts with the same command set, so settings from an earlier block do not carry
     * over.
     */
    public static ArrayList<Byte> PrintText(Context context, String portName,String portSettings,
                                         boolean LineUnderline, boolean Bold, boolean Turn90,
                                         boolean invert,byte Width,byte Height,int Density, UtilityClass.Alignment align,
                                         byte[] Content){
        ArrayList<Byte> byteList= new ArrayList<>();

        Byte[] command = new Byte[]{0x1b, 0x40};
        AddRange(byteList,command);

        // Each command below fixes its last byte from one argument; the earlier bytes stay
        // constant.
        command = new Byte[]{0x1b, 0x2d, 0x00};
        if(LineUnderline){
            command[2] = 0x31;
        }else{
            command[2] = 0x30;
        }
        AddRange(byteList,command);

        command = new Byte[]{0x1b, 0x45, 0x00};
        if(Bold){
            command[2] = 0x01;
        }else {
            command[2] = 0x00;
        }
        AddRange(byteList,command);

        command=new Byte[]{0x1b, 0x7b, 0x00};
        if(Turn90){
            command[2] = 0x01;
        }else {
            command[2] = 0x00;
        }
        AddRange(byteList,command);

        command=new Byte[]{0x1d, 0x42, 0x00};
        if(invert){
            command[2] = 0x01;
        }else {
            command[2] = 0x00;
        }
        AddRange(byteList,command);

        command = new Byte[]{0x1d, 0x21, 0x00};
        byte bWidth = Width;
        byte bHeight = Height;
        // Width goes in the low four bits and height in the high four, e.g. width 1 and height 2
        // give 1 | 32 = 33 (0x21); a width above 15 would spill into the height bits.
        byte size = (byte)(bWidth|(bHeight<<4));
        command[2] = size;
        AddRange(byteList,command);

        command = new Byte[]{0x1d, 0x4c, 0x00, 0x00};
        // Density is split into a low and a high byte, e.g. 300 gives 44 and 1.
        command[2] = (byte)(Density % 256);
        command[3] = (byte)(Density / 256);
        AddRange(byteList,command);

        // Left, Center and Right set the last byte to 0x30, 0x31 and 0x32; any other value leaves
        // it at 0x00.
        command = new Byte[]{0x1b, 0x61, 0x00};
        switch (align)
        {
            case Left:
                command[2] = 0x30;
                break;
            case Center:
                command[2] = 0x31;
                break;
            case Right:
                command[2] = 0x32;
                break;
        }
        AddRange(byteList,command);

        for (int i=0;i<Content.length;i++ ){
            byteList.add(Content[i]);
        }

        // Ends every block with a 0x0a byte after the content.
        byteList.add((byte) 0x0a);

        return byteList;
    }

}
