/*
 * Prints one document stored in the local database as a receipt on a Bluetooth Star printer.
 * printBtPrinter loads the profile record, the document rows, the totals, the client and, when a
 * destination code is set, the destination into fields, and finds the port name; it then prints an
 * optional logo, the header, the item rows, the footer and an optional footer image, in that
 * order. The section methods read those shared cursors and mPortName, so they only work after
 * printBtPrinter has filled them. Each PrintText or PrintBitmap call builds its own command bytes,
 * and sendCommand opens, checks, writes to and releases the port, so every block goes over a
 * separate connection. Text columns get their fixed widths from formatText.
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

public  class PrintStarBtPrinter_old {
    /**
     * Passed as the port settings string to every StarIOPort.getPort call made with this
     * instance's fields.
     */
    public String mPortSetting = "mini";
    public Context mContext;
    public String mPrinterName;
    /**
     * Stays empty when no paired "BT:Star" device is found; getPrinterPort treats empty as "search
     * again".
     */
    public String mPortName = "";
    public DatabaseHelper mDbase;
    File mLogo,mFooter;
    /**
     * Cursors opened by printBtPrinter and closed by it once every section has printed; the
     * section methods rely on them being open.
     */
    Cursor mTotalidoc,mDatiDoc;

    /**
     * mDatisede is only queried when mCoddes is non-empty, and every read and close of it sits
     * behind that same check.
     */
    Cursor mDaticli,mDatisede;

    String mTipcon;
    String mCatdoc;
    String mNumdoc;
    String mCodcon;
    String mCodese;
    String mAlfadoc;
    String mCoddes;
    String mTipdoc;

    public StarIOPort mPort = null;

    /**
     * Profile record from preferences; its "alfadoc" and "_id" values feed the header and every
     * query.
     */
    Record mRec;


    /**
     * Fields must be set in this order: the profile before the document query, which uses its
     * "_id", and the document row before the client and destination queries, which use codes read
     * from that row. If the document query returns no row, nothing is printed and only mDatiDoc is
     * closed.
     */
    public void printBtPrinter(Context context, DatabaseHelper database, String printername, String tipdoc,String num_doc,String categdoc,String codese) {

        mContext = context;
        mDbase = database;
        mPrinterName = printername;
        mTipdoc=tipdoc;
        mCodese=codese;
        mCatdoc=categdoc;
        mNumdoc=num_doc;

        mRec= UtilityClass.getProfilePreferences(mContext);

        mAlfadoc=mRec.get("alfadoc");
        // Opened before the moveToFirst check so it can be closed on both paths at the end.
        mDatiDoc= getDatiDocumento();

        mPortName=getPortname();
        if (mDatiDoc.moveToFirst())
        {
            mTotalidoc=getTotaliDocumento();


            mCodcon=mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodcon"));
            mTipcon=mDatiDoc.getString(mDatiDoc.getColumnIndex("adtipcon"));
            mCoddes=mDatiDoc.getString(mDatiDoc.getColumnIndex("adcoddes"));

            mDaticli=getDatiCliente();

            // Same empty-or-null test as the close below, so a destination cursor is opened only
            // when it will also be closed.
            if(!((mCoddes==null)||(mCoddes.equalsIgnoreCase("")))) mDatisede=getDatiSede();


            // Logo path is the app's external Downloads directory plus idhoc/report/termica
            // followed by the document type, for example termicaDDT.jpg for type "DDT"; no file
            // means no logo.
            mLogo = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termica" + mTipdoc + ".jpg");

            if (mLogo.exists()) {

                BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                bmpOptions.inPreferredConfig= Bitmap.Config.ARGB_8888;
                // This local Bitmap hides the File field of the same name, so this.mLogo is needed
                // to reach the path.
                Bitmap mLogo= BitmapFactory.decodeFile(this.mLogo.getPath(),bmpOptions);

                PrintBitmap(mContext,mPortName,mPortSetting,mLogo,850,true,false);

                // Spends time writing 700 counter lines to standard output before the next block
                // opens the port again.
                for(int n=0; n<700; n++) System.out.println("wait "+n);
            }

            printIntestazione();

            for(int n=0; n<700; n++) System.out.println("wait "+n);

            printRows();

            for(int n=0; n<700; n++) System.out.println("wait "+n);

            printFooterDoc();

            for(int n=0; n<700; n++) System.out.println("wait "+n);

            mTotalidoc.close();
            mDaticli.close();
            // Closed under the same condition that opened it; otherwise mDatisede may still hold a
            // cursor from an earlier call.
            if(!((mCoddes==null)||(mCoddes.equalsIgnoreCase("")))) mDatisede.close();
        }
        mDatiDoc.close();


    }

    /**
     * Searches for devices matching "BT:Star" and keeps the name of the last one the iterator
     * returns. It returns an empty string when none is found or the search throws; the exception
     * is only printed.
     */
    public String getPortname()
    {
        String portname="";
        Iterator<PortInfo> i
                = null;
        try {
            i = StarIOPort.searchPrinter(
                    "BT:Star").iterator();
            while (i.hasNext()) {
                PortInfo j = i.next();
                portname=j.getPortName();
            }

        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        return portname;
    }

    /**
     * Selects the rows whose adcodcau, addocdev and adcodese equal the type, number and code given
     * to printBtPrinter. The profile "_id" is passed as execQuery's last argument.
     */
    public Cursor getDatiDocumento()
    {
        Cursor tmp;

        String selection = "adcodcau =? AND addocdev =? AND adcodese =?";

        String[] args=new String[]{mTipdoc,mNumdoc,mCodese};

        String _id=mRec.get("_id");



        tmp = mDbase.execQuery(mDbase.getDocLocaliTable(), DocLocaliTable.COLUMNS, selection, args,null, null,null,_id );


        return tmp;
    }

    /**
     * Builds the totals as raw SQL. Rows with adflomag 'S' add 0, and each sum is then scaled by
     * both client discount factors; with a taxable sum of 200.0, adscocl1 of 5.0 and adscocl2 of
     * 0.0 the result is 200 * 1.05 * 1 = 210. totriga is the scaled taxable sum plus the scaled
     * VAT sum. Every value is inserted through sqlEscapeString, which quotes it and doubles any
     * single quote, and the query is also filtered on itprofilo.
     */
    public Cursor getTotaliDocumento()
    {

        String query="Select SUM(CASE adflomag " +
                "WHEN 'S' THEN 0 " +
                "ELSE netriga " +
                "END)"+
                "*(1+ adscocl1/100)*(1+ adscocl2/100)"+
                "as netriga,"+
                "SUM(CASE adflomag " +
                "WHEN 'S' THEN 0 " +
                "ELSE adimpiva " +
                "END)"+
                "*(1+ adscocl1/100)*(1+ adscocl2/100)"+
                "as adimpiva," +
                "SUM(CASE adflomag " +
                "WHEN 'S' THEN 0 " +
                "ELSE netriga " +
                "END)*(1+ adscocl1/100)*(1+ adscocl2/100) + "+
                "SUM(CASE adflomag " +
                "WHEN 'S' THEN 0 " +
                "ELSE adimpiva " +
                "END)"+
                "*(1+ adscocl1/100)*(1+ adscocl2/100) as totriga " +
                "from doc_local " +
                "where adcodcau = "+ DatabaseUtils.sqlEscapeString(mTipdoc) +" AND "
                +"addocdev = "+DatabaseUtils.sqlEscapeString(mNumdoc)
                + " AND adcodese = "+ DatabaseUtils.sqlEscapeString(mCodese)
                + " AND itprofilo = "+DatabaseUtils.sqlEscapeString(mRec.get("_id"));

        return mDbase.execQuery(query);
    }

    /**
     * Looks up the client by the code and contact type read from the first document row, so
     * mCodcon and mTipcon must be set first.
     */
    public Cursor getDatiCliente()
    {

        Cursor tmp;
        String selection ="";
        String _id=mRec.get("_id");

        selection="ancodice =? AND antipcon =?";

        String[] args=new String[]{mCodcon,mTipcon};

        tmp = mDbase.execQuery(mDbase.getCliforTable(), CliForTable.COLUMNS, selection, args, null,null,null,_id);

        return tmp;
    }

    /**
     * Looks up the destination by client code, destination code and contact type, all read from
     * the first document row.
     */
    public Cursor getDatiSede()
    {
        Cursor tmp;
        String selection ="";
        String _id=mRec.get("_id");

        selection="ddcodice=? AND ddcoddes =? AND ddtipcon =?";

        String[] args=new String[]{mCodcon,mCoddes,mTipcon};

        tmp = mDbase.execQuery(mDbase.getDesdiveTable(), DesDiveTable.COLUMNS, selection, args, null,null,null,_id);

        return tmp;
    }

    /**
     * Pads or truncates text to exactly lenghtTo characters. Left appends lenghtTo fill characters
     * and keeps the first lenghtTo, so "Qta" in 12 becomes "Qta" plus 9 spaces and overlong text
     * loses its end. Right prepends the fill and keeps the last lenghtTo, so "12.50" in 8 becomes
     * three spaces plus "12.50" and "123456789" in 5 becomes "56789". Any other alignment, Center
     * included, returns "". A null text is appended by StringBuilder as "null", and a length of 0
     * gives "".
     */
    public String formatText (String originalText, int lenghtTo, char fillChar, UtilityClass.Alignment align)
    {

        String result=null;
        StringBuilder sb = new StringBuilder();
        StringBuilder fillSb = new StringBuilder();

        for (int i=0;i<lenghtTo; i++)
        {
            fillSb.append(fillChar);
        }

        switch (align)
        {
            case Left:
                sb.append(originalText).append(fillSb.toString());
                result=sb.substring(0,lenghtTo);
                break;
            case Right:
                sb.append(fillSb.toString()).append(originalText);
                result=sb.substring(sb.length()-lenghtTo,sb.length());
                break;
            default:
                result="";
                break;
        }

        return result;

    }

    /**
     * Opens a port with a 10000 ms timeout and the "mini" settings, searching first when no name
     * is known and keeping the last match. It returns null when the search or the open throws, and
     * the exception is only logged.
     */
    public  StarIOPort getPrinterPort()
    {
        StarIOPort tmp=null;
        try {

            if (mPortName.equalsIgnoreCase(""))
            {
                Iterator<PortInfo> i
                        = null;

                i = StarIOPort.searchPrinter(
                        "BT:Star").iterator();
                while (i.hasNext()) {
                    PortInfo j = i.next();
                    mPortName=j.getPortName();

                }
            }

            tmp = StarIOPort.getPort(
                    mPortName,
                    mPortSetting,
                    10000);

        } catch (StarIOPortException e) {

            System.out.println("EVLATRO PROBLEMA CONNESSIONE "+e.toString());

        }

        return tmp;

    }

    public void printToDevice(String portname)
    {

        if (portname.equalsIgnoreCase("")) return;

    }


    /**
     * Prints the header as separate blocks: the bold title, the bold document number and date, the
     * bold column titles, the recipient and destination block, and finally the bold item column
     * titles. Each line holds two 34-character columns, 68 in all: the left side always shows the
     * client, and the right side shows the destination when mCoddes is set and otherwise repeats
     * the client.
     */
    public void printIntestazione(){
        StringBuilder sb=new StringBuilder();

        String stringa= mContext.getString(R.string.txMsgInte1);


        for(int n=0; n<700; n++) System.out.println("wait "+n);

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        PrintText(mContext,mPortName,mPortSetting,false,true,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Center,stringa.getBytes());

        for(int n=0; n<700; n++) System.out.println("wait "+n);
        for(int n=0; n<700; n++) System.out.println("wait "+n);

        // With alfadoc "A" and addocdev "125" the number reads "125/A"; an empty alfadoc leaves
        // the plain number.
        if (mAlfadoc.equalsIgnoreCase(""))
        {
            String coddoc=mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev"));
            String datdoc=mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins"));

            stringa=mContext.getString(R.string.txMsgInte2,coddoc,datdoc);

        }
        else
        {
            String coddoc=mDatiDoc.getString(mDatiDoc.getColumnIndex("addocdev"))+"/"+mAlfadoc;
            String datdoc=mDatiDoc.getString(mDatiDoc.getColumnIndex("addatins"));

            stringa=mContext.getString(R.string.txMsgInte2,coddoc,datdoc);

        }

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        PrintText(mContext,mPortName,mPortSetting,false,true,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Center,stringa.getBytes());

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        sb.append("\n").append(formatText(mContext.getString(R.string.txTermicaDestinatario),34,' ', UtilityClass.Alignment.Left));           //destinatario
        sb.append(formatText(mContext.getString(R.string.txTermicaDestinazione),34,' ', UtilityClass.Alignment.Left));

        PrintText(mContext,mPortName,mPortSetting,false,true,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());

        sb.setLength(0);

        for(int n=0; n<700; n++) System.out.println("wait "+n);


        // These name columns are read from the document row itself, not from the client cursor.
        sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")), 34, ' ', UtilityClass.Alignment.Left));             //destinatario

        if(!((mCoddes==null)||(mCoddes.equalsIgnoreCase(""))))
        {
            sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("ddnomdes")), 34, ' ', UtilityClass.Alignment.Left));
        }
        else
        {
            sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("andescri")), 34, ' ', UtilityClass.Alignment.Left));
        }

        sb.append("\n");

        // The address, tax ID and item column titles are printed only when the client query found
        // a row.
        if (mDaticli.moveToFirst())
        {
            sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")), 34, ' ', UtilityClass.Alignment.Left));

            if (!((mCoddes==null)||(mCoddes.equalsIgnoreCase(""))))
            {
                // If the destination has no row, nothing fills the right column and the line ends
                // after the 34-character client part.
                if (mDatisede.moveToFirst()){ sb.append(formatText(mDatisede.getString(mDatisede.getColumnIndex("ddindiri")), 34, ' ', UtilityClass.Alignment.Left));}
            }
            else
            {
                sb.append(formatText(mDaticli.getString(mDaticli.getColumnIndex("anindiri")), 34, ' ', UtilityClass.Alignment.Left));

            }
            sb.append("\n");

            String cap=mDaticli.getString(mDaticli.getColumnIndex("an___cap"));
            String locali=mDaticli.getString(mDaticli.getColumnIndex("anlocali"));

            sb.append(formatText(cap+" "+locali+" "+mDaticli.getString(mDaticli.getColumnIndex("anprovin")), 34, ' ', UtilityClass.Alignment.Left));

            if (!((mCoddes==null)||(mCoddes.equalsIgnoreCase(""))))
            {
                if (mDatisede.moveToFirst())
                {   String cap1=mDatisede.getString(mDatisede.getColumnIndex("dd___cap"));
                    String locali1=mDatisede.getString(mDatisede.getColumnIndex("ddlocali"));

                    sb.append(formatText(cap1+" "+locali1+" "+mDatisede.getString(mDatisede.getColumnIndex("ddprovin")), 34, ' ', UtilityClass.Alignment.Left));}
            }
            else
            {
                sb.append(formatText(cap+" "+locali+" "+mDaticli.getString(mDaticli.getColumnIndex("anprovin")), 34, ' ', UtilityClass.Alignment.Left));
            }
            sb.append("\n");

            // The VAT number is shown when present, otherwise the fiscal code; the same text fills
            // both columns.
            if ((mDaticli.getString(mDaticli.getColumnIndex("anpariva")) == null || (mDaticli.getString(mDaticli.getColumnIndex("anpariva")).equalsIgnoreCase(""))))
            {
                sb.append(formatText(mContext.getString(R.string.txTermicaCodfis)+" " + mDaticli.getString(mDaticli.getColumnIndex("ancodfis")) , 34, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mContext.getString(R.string.txTermicaCodfis)+" " + mDaticli.getString(mDaticli.getColumnIndex("ancodfis")) , 34, ' ', UtilityClass.Alignment.Left));

            }
            else
            {
                sb.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mContext.getString(R.string.txTermicaPiva) + " " + mDaticli.getString(mDaticli.getColumnIndex("anpariva")), 34, ' ', UtilityClass.Alignment.Left));

            }

            sb.append("\n");


            sb.append("\n");

            // Sent without bold, unlike the labels printed before it.
            PrintText(mContext,mPortName,mPortSetting,false,false,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());
            sb.setLength(0);

            for(int n=0; n<700; n++) System.out.println("wait "+n);

            // Item titles use the widths the rows use: 10 + 40 + 3 + 12 = 65 characters on the
            // first line and 11 + 13 + 13 + 8 + 19 = 64 on the second, so titles and values line
            // up.
            sb.append(formatText(mContext.getString(R.string.txTermicaArticolo),10,' ', UtilityClass.Alignment.Left));
            sb.append(formatText(mContext.getString(R.string.txTermicaDescrizione),40,' ', UtilityClass.Alignment.Left));
            sb.append(formatText(mContext.getString(R.string.txTermicaUM),3,' ', UtilityClass.Alignment.Left));
            sb.append(formatText(mContext.getString(R.string.txTermicaQta),12,' ', UtilityClass.Alignment.Right));
            sb.append("\n");

            sb.append(formatText(mContext.getString(R.string.txTermicaPrezzo),11,' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaSconto1),13,' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaSconto2),13,' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaIVA),8,' ', UtilityClass.Alignment.Right));
            sb.append(formatText(mContext.getString(R.string.txTermicaImporto),19,' ', UtilityClass.Alignment.Right));

            PrintText(mContext,mPortName,mPortSetting,false,true,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());

            sb.setLength(0);

        }

    }


    /**
     * Prints each document row on two lines: code, description, unit and quantity, then price, two
     * discounts, VAT rate and amount. All rows are built into one buffer and sent in a single
     * non-bold block followed by two blank lines, and nothing is sent when the cursor is empty.
     */
    public void printRows(){

        StringBuilder sb = new StringBuilder();

        if (mDatiDoc.moveToFirst())
        {

            while (!mDatiDoc.isAfterLast())
            {
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adcodice")),10,' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("addesart")),40,' ', UtilityClass.Alignment.Left));
                sb.append(formatText(mDatiDoc.getString(mDatiDoc.getColumnIndex("adunmis1")),3,' ', UtilityClass.Alignment.Left));
                // UtilityClass.getDigits picks the decimals by kind: "Q" for quantity, "P" for
                // price, "S" for discounts and "V" for amounts. The VAT rate uses 0 decimals.
                sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adqtamov")),UtilityClass.getDigits("Q")),  12, ' ', UtilityClass.Alignment.Right));
                sb.append("\n");

                sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adprezzo")),UtilityClass.getDigits("P")),11,' ', UtilityClass.Alignment.Right));
                sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscont1")),UtilityClass.getDigits("S")),13,' ', UtilityClass.Alignment.Right));
                sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscont2")),UtilityClass.getDigits("S")),13,' ', UtilityClass.Alignment.Right));
                sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adperiva")),0),8,' ', UtilityClass.Alignment.Right));

                // adflomag "N" prints the net amount and "S" prints "Omaggio" in the same
                // 19-character column; any other value leaves the line ending at the VAT column.
                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("N"))
                {
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("netriga")),UtilityClass.getDigits("V")),19,' ', UtilityClass.Alignment.Right));
                }

                if (mDatiDoc.getString(mDatiDoc.getColumnIndex("adflomag")).equalsIgnoreCase("S"))
                {
                    sb.append(formatText("Omaggio",19,' ', UtilityClass.Alignment.Right));
                }


                sb.append("\n");

                mDatiDoc.moveToNext();
            }
            sb.append("\n\n");

            PrintText(mContext,mPortName,mPortSetting,false,false,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());
            sb.setLength(0);

        }

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        for(int n=0; n<700; n++) System.out.println("wait "+n);

    }



    /**
     * Prints the totals: a bold title line, then one value line from mTotalidoc and the first
     * document row, then the payment terms, and last the optional footer image. The title widths
     * add up to 12 + 11 + 14 + 13 + 16 = 66 characters.
     */
    public void printFooterDoc()
    {

        StringBuilder sb = new StringBuilder();

        sb.append(formatText(mContext.getString(R.string.txTermicaTotImp),12,' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotIva),11,' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaScontiCl),14,' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotSpese),13,' ', UtilityClass.Alignment.Left));
        sb.append(formatText(mContext.getString(R.string.txTermicaTotDoc),16,' ', UtilityClass.Alignment.Left));

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        PrintText(mContext,mPortName,mPortSetting,false,true,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        sb.setLength(0);

        // The value line is written only if the totals query returned a row.
        if (mTotalidoc.moveToFirst())
        {
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("netriga")),UtilityClass.getDigits("V")).trim(),13,' ', UtilityClass.Alignment.Left));
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("adimpiva")),UtilityClass.getDigits("V")).trim(),10,' ', UtilityClass.Alignment.Left));

            // Client discounts are the same on every row of the document, so they are read from
            // the first row.
            if (mDatiDoc.moveToFirst())
            {
                // When there is a second discount, both values get 7 characters; otherwise the
                // first gets all 14. Either way the block is 14 wide, so the later columns keep
                // their place.
                if (UtilityClass.getDoubleFromString(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")))!=0d)
                {
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(),7,' ', UtilityClass.Alignment.Left));
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl2")),UtilityClass.getDigits("S")).trim(),7,' ', UtilityClass.Alignment.Left));
                }
                else
                {
                    sb.append(formatText(UtilityClass.format(mDatiDoc.getString(mDatiDoc.getColumnIndex("adscocl1")),UtilityClass.getDigits("S")).trim(),14,' ', UtilityClass.Alignment.Left));

                }

            }

            // The expenses column always shows the literal "0.00".
            sb.append(formatText("0.00",14,' ', UtilityClass.Alignment.Left));
            sb.append(formatText(UtilityClass.format(mTotalidoc.getString(mTotalidoc.getColumnIndex("totriga")),UtilityClass.getDigits("V")).trim(),16,' ', UtilityClass.Alignment.Left));

            sb.append("\n");


        }


        sb.append(formatText(mContext.getString(R.string.txTermicaPagamen),11,' ', UtilityClass.Alignment.Left));
        // The payment terms are read from the first client row and are left out when there is no
        // client row.
        if (mDaticli.moveToFirst())
        {
            String centro=mDaticli.getString(mDaticli.getColumnIndex("ancodpag")) + " - " + mDaticli.getString(mDaticli.getColumnIndex("padescri"));
            sb.append(formatText(centro,54,' ', UtilityClass.Alignment.Left));
        }
        sb.append("\n");


        /*
        end of line
         */
        sb.append("\n");

        PrintText(mContext,mPortName,mPortSetting,false,false,false,false,(byte)0,(byte)0,0, UtilityClass.Alignment.Left,sb.toString().getBytes());

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        for(int n=0; n<700; n++) System.out.println("wait "+n);

        // Footer image path follows the logo path with the prefix termicaft instead of termica.
        mFooter = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termicaft" + mTipdoc + ".jpg");

        if (mFooter.exists()) {

            BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
            bmpOptions.inPreferredConfig= Bitmap.Config.ARGB_8888;
            Bitmap mFooter= BitmapFactory.decodeFile(this.mFooter.getPath(),bmpOptions);

            PrintBitmap(mContext,mPortName,mPortSetting,mFooter,850,true,false);

        }


    }





    /**
     * Converts the bitmap into ESC/POS raster data through StarBitmap, limited to maxWidth dots
     * (callers pass 850), boxes the bytes into a list and sends them with sendCommand. Port errors
     * are caught and logged inside sendCommand, so this dialog only covers exceptions raised while
     * building the image data.
     */
    public static void PrintBitmap(Context context, String portName, String portSettings, Bitmap source, int maxWidth, boolean compressionEnable, boolean pageModeEnable) {

        /*Create Byte Array for Printing*/
        ArrayList<Byte> commands = new ArrayList<Byte>();

        StarBitmap starbitmap = new StarBitmap(source, false, maxWidth);

        try
        {
            Byte[] tmp;
            byte[] command = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable);

            tmp= new Byte[command.length];

            CopyArray(command, tmp);

            commands.addAll(Arrays.asList(tmp));

            sendCommand(context, portName, portSettings, commands);

        }
        catch (StarIOPortException e)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setNegativeButton("Ok", null);
            AlertDialog alert = dialog.create();
            alert.setTitle("Failure");
            alert.setMessage(e.getMessage());
            alert.setCancelable(false);
            alert.show();
        }

    }

    /**
     * Copies bytes2.length elements, so bytes2 must not be longer than bytes; PrintBitmap sizes it
     * to exactly bytes.length.
     */
    private static void CopyArray(byte[] bytes, Byte[] bytes2) {
        for(int i = 0; i < bytes2.length; i++){
            bytes2[i] = bytes[i];
        }

    }

    /**
     * Unboxes the list for writePort, and a null element becomes byte 0.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray) {
        byte[] byteArray = new byte[ByteArray.size()];
        for (int index = 0; index < byteArray.length; index++) {
            if(ByteArray.get(index)==null){
                byteArray[index]=0;
            }else{
                byteArray[index] = ByteArray.get(index);
            }

        }
        return byteArray;
    }

    /**
     * Opens the port with a 10000 ms timeout and waits 500 ms before the status check; an
     * interrupt only shortens that wait. Every StarIOPortException, whether from opening, the
     * offline check, writing or the end checks, is logged to standard output and not passed to the
     * caller. The finally block releases any port that was opened, so the next block can open it
     * again.
     */
    private static void sendCommand(Context context, String portName, String portSettings, ArrayList<Byte> byteList)
    {
        StarIOPort port = null;
        try
        {
            port = StarIOPort.getPort(portName, portSettings, 10000, context);

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
            }

            // the printer status is checked before and after writing the data
            StarPrinterStatus status = port.beginCheckedBlock();

            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            byte[] commandToSendToPrinter = convertFromListByteArrayTobyteArray(byteList);
            port.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);

            status = port.endCheckedBlock();

            // Only the first problem found is reported: cover open before empty paper before
            // offline.
            if (true == status.coverOpen) {
                throw new StarIOPortException("Printer cover is open");
            } else if (true == status.receiptPaperEmpty) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (true == status.offline) {
                throw new StarIOPortException("Printer is offline");
            }

        }
        catch (StarIOPortException e) {

            System.out.println("Evlatro problema connessione porta "+e.getMessage());

        }
        finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    System.out.println(""+e.getMessage());
                }
            }
        }
    }


    /**
     * Appends every element of add in order.
     */
    public static void AddRange(ArrayList<Byte> list, Byte[] add ) {
        for (int i = 0; i < add.length; i++) list.add(add[i]);
    }

    /**
     * Builds one text block: printer reset, attribute settings, the raw data bytes and a line
     * feed. Because ESC @ clears earlier settings, every call sends all attributes again. Callers
     * pass text from String.getBytes(), so the bytes come from the platform default charset.
     */
    public static void PrintText(Context context, String portName, String portSettings, boolean underline, boolean bold, boolean upsidedown, boolean invert, byte WidthMagnification, byte HeightMagnification, int Position, UtilityClass.Alignment Align, byte[] data) {

        /*Create Byte Array for Printing*/
        ArrayList<Byte> commands = new ArrayList<Byte>();

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1b, (byte)0x40} )); //Initialization ESC @

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1b, (byte)0x2d, underline?(byte)0x31 : (byte)0x30 } )); //Underline Setting ESC -

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1b, (byte)0x45,bold?(byte)0x01 : (byte)0x00 } )); //Bold Setting ESC E

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1b, (byte)0x7b,upsidedown?(byte)0x01 : (byte)0x00 } )); //Upsidedown Setting ESC {

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1d, (byte)0x42,invert?(byte)0x01 : (byte)0x00 } )); //Inverted Setting GS B

        byte w = WidthMagnification;
        // Width goes in the low four bits and height in the high four, so width 1 and height 1
        // give 0x11, while the 0 and 0 every caller passes give normal size.
        byte h = (byte)(HeightMagnification<<4);

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1d, (byte)0x21, (byte)(w | h) } )); //Magnification Setting GS !

        // Low byte first: a position of 300 is sent as 44 then 1.
        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1d, (byte)0x4c, (byte)(Position % 256), (byte)(Position / 256)} )); //Position GS L n n

        byte align;
        switch(Align)
        {
            case Left:align = 0x30;break;
            case Center:align  = 0x31;break;
            case Right:align  = 0x32;break;
            // Center and Right map to 0x31 and 0x32; any other value sends 0x00.
            default:align = 0x00;break;
        }

        commands.addAll(Arrays.asList(new Byte[] {(byte)0x1b, (byte)0x61, align } )); //Alignment ESC a

        for (int i = 0; i < data.length; i++)
            commands.add(data[i]);


        commands.add( (byte)0x0a); //Newline LF Command

        sendCommand(context, portName, portSettings, commands);

    }

}
