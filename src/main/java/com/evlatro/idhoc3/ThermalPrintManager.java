/*
 * Builds a complete receipt for one stored document as a single list of printer command bytes and
 * sends it over Bluetooth to a Star printer. A caller first loads the document and its rows
 * through the setters, then calls printBtPrinter, which appends to the shared mPrintArray buffer
 * in a fixed order: header logo, configured heading text, agent line, document header, item rows,
 * totals and signatures, footer text and footer logo. The header step also fills fields from the
 * reason and payment tables that the rows and footer read afterwards, so this order matters. Every
 * text block goes through PrintText, and the finished buffer is written in one checked block by
 * sendCommands.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.document.DocumentModelDB;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.PrintSubject;
import com.evlatro.idhoc3.interfaces.DocLocaliTable;
import com.evlatro.idhoc3.interfaces.PagamentiTable;
import com.evlatro.idhoc3.office.OfficeModel;
import com.evlatro.idhoc3.office.OfficeModelDB;
import com.evlatro.idhoc3.signature.SignatureDB;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

/**
 * Instances keep state between jobs: document, rows, account, office and the reason-table fields
 * stay set until replaced, while mPrintArray is emptied at the end of every printBtPrinter call.
 */
public class ThermalPrintManager {

    private Context mContext;
    private DocumentLocalModel document = null;
    private AccountModel account = null;
    private OfficeModel office = null;
    /**
     * Column width used to pad or cut the document title line and the agent line through
     * formatText.
     */
    private int maxCharacterPerLine = 64;
    /**
     * Item rows printed by addDocumentRows; while it is null only the column captions are printed.
     */
    private ArrayList<DocumentLocalModel> documentRows = null;
    private String emptyRow = "";
    private String documentReason = "";
    /**
     * Filled during the header step: otherInfo1 and otherInfo2 by getAlpha and read by the footer,
     * the three discount strings by getDocumentHeader from the document.
     */
    private String otherInfo1 = null, otherInfo2 = null, paymentDiscount = null, headerDiscount1 = null, headerDiscount2 = null;
    private Record mRec;
    private StarIOPort mPort = null;
    /**
     * Static, so all instances share one helper; the constructor and each printBtPrinter call
     * overwrite it.
     */
    private static DatabaseHelper dBase;
    /**
     * Both are set by getAlpha. The first makes manageSconti force discounts negative; the second
     * decides whether the footer prints the per-VAT table, and it stays false unless a reason
     * record sets it.
     */
    private boolean noMaggiorazioniIsEnabled, printTotals;
    private PrintSubject subject;
    private String tipdoc;
    private String mPortName = "";
    private String mPortSetting = "mini";
    private int maxWidth;
    /**
     * Accumulates every command byte of one print job; the header, rows and footer methods append
     * to it directly, and printBtPrinter clears it when the job ends.
     */
    private ArrayList<Byte> mPrintArray = new ArrayList<>();

    /**
     * mRec holds the profile preferences; addDocumentRows reads its noteriga flag for every row.
     */
    public ThermalPrintManager(Context context, DatabaseHelper appDB) {
        this.mContext = context;
        dBase = appDB;

        mRec = UtilityClass.getProfilePreferences(context);
    }

    /**
     * Returns "OK" when the job is written, otherwise a localized error message. The context and
     * database passed here replace the constructor's for this and later calls. Only document is
     * required: with it null nothing is sent and the not-found message is returned.
     */
    public String printBtPrinter(Context context, DatabaseHelper appDB, PrintSubject printSubject, String docId) {
        this.subject = printSubject;
        this.tipdoc = docId;
        String ret = "";
        String maxWidthSel = UtilityClass.getPreferenceSel(mContext, "key_paper_inch" + UtilityClass.getIDProfilo(mContext));

        // Width passed to the bitmap conversion for both logos: 831 when the paper preference is
        // medium_inches, 575 for any other or missing value.
        maxWidth = maxWidthSel != null && maxWidthSel.equalsIgnoreCase("medium_inches") ? 831 : 575;
        dBase = appDB;
        mContext = context;

        // Discovery runs on every call; when no printer is found the name stays empty and the
        // failure surfaces later, when the port is opened.
        mPortName = getPortname();
        if (document != null) {
            // Both logos are built before any text so they use the width chosen above; either is
            // null when no image file exists and is then skipped.
            ArrayList<Byte> printableLogo = getPrintableLogo();
            ArrayList<Byte> printableFooterLogo = getPrintableFooterLogo();

            if (printableLogo != null && !printableLogo.isEmpty()) {
                mPrintArray.addAll(printableLogo);
            }

            String txDataIntesta = UtilityClass.getPreferenceSel(mContext, "idhead_bt");
            String align = UtilityClass.getPreferenceSel(mContext, "idalhead");
            String txDataFooter = UtilityClass.getPreferenceSel(mContext, "idfoot_bt");
            String alignFooter = UtilityClass.getPreferenceSel(mContext, "idalfoot");
            String agentName = UtilityClass.getPreferenceSel(mContext, "utente");
            String plate = UtilityClass.getPreferenceSel(mContext, "id_targa");
            String agentString = "";

            // Alignment preference: a value parsing to 0 gives Left, 1 gives Center, and anything
            // else, or no value, keeps Right.
            if (txDataIntesta != null && !txDataIntesta.isEmpty()) {
                UtilityClass.Alignment alignmentEntry = UtilityClass.Alignment.Right;

                if (align != null && !align.isEmpty()) {
                    if (UtilityClass.fromStringToDouble(align) == 0) {
                        alignmentEntry = UtilityClass.Alignment.Left;
                    } else if (UtilityClass.fromStringToDouble(align) == 1) {
                        alignmentEntry = UtilityClass.Alignment.Center;
                    }
                }
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                        (byte) 0, (byte) 0, 0, alignmentEntry, txDataIntesta.getBytes()));
            }

            if (agentName != null && !agentName.isEmpty()) {
                agentString = "Agente " + agentName;
                if (plate != null && !plate.isEmpty()) {
                    agentString = agentString + " Targa " + plate;
                }
            }

            // Right-padding to 64 and then trimming leaves short lines unchanged and only cuts
            // long ones to their last 64 characters, e.g. a 70-character agent line loses its
            // first 6.
            if (!agentString.isEmpty() && mPrintArray != null) {
                agentString = formatText(agentString, maxCharacterPerLine, ' ', UtilityClass.Alignment.Right);
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, agentString.trim().getBytes()));
            }

            if (mPrintArray != null) {
                // getPrintableHeader is evaluated before addAll runs, and getDocumentHeader inside
                // it appends the title, recipient and destination name blocks straight to
                // mPrintArray; only the returned destination address is added by this call, so it
                // lands after them.
                mPrintArray.addAll(getPrintableHeader(subject));
            }

            if (mPrintArray != null) {
                // Must follow the header step, which sets the discount sign flag, reason text,
                // totals flag and extra lines that rows and footer read. addDocumentRows appends
                // to mPrintArray itself.
                getPrintableRows(subject);
            }

            printFooter(subject);

            if (txDataFooter != null && !txDataFooter.isEmpty()) {
                if (mPrintArray != null) {
                    UtilityClass.Alignment alignmentEntry = UtilityClass.Alignment.Right;

                    if (alignFooter != null && !alignFooter.isEmpty()) {
                        if (UtilityClass.fromStringToDouble(alignFooter) == 0) {
                            alignmentEntry = UtilityClass.Alignment.Left;
                        } else if (UtilityClass.fromStringToDouble(alignFooter) == 1) {
                            alignmentEntry = UtilityClass.Alignment.Center;
                        }
                    }
                    // Footer text is printed without emphasis, unlike the bold heading text, and
                    // is followed by blank lines before the footer logo.
                    mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, alignmentEntry, txDataFooter.getBytes()));
                    mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, (emptyRow + "\n\n").getBytes()));
                }
            }

            if (printableFooterLogo != null && !printableFooterLogo.isEmpty()) {
                if (mPrintArray != null) {
                    mPrintArray.addAll(printableFooterLogo);
                }
            }

            StarIOPort port = null;

            try {
                // The port is opened only after the whole buffer is built, so the connection is
                // held just for the write.
                port = StarIOPort.getPort(mPortName, mPortSetting, 10000, mContext); // 10000mS!!!

                ret = sendCommands(mContext, port, mPrintArray);
            } catch (StarIOPortException e) {
                e.printStackTrace();
                ret = mContext.getString(R.string.print_lack_of_connection_error);
            } finally {
                // Once opened, the port is released on every path; a release failure is only
                // printed, so it cannot replace the result.
                if (port != null) {
                    try {
                        StarIOPort.releasePort(port);
                    } catch (StarIOPortException e) {
                        System.out.println("" + e.getMessage());
                    }
                }
            }
        } else {
            ret = mContext.getString(R.string.document_not_found_messagge);
        }

        // Clearing on both branches keeps the next job from resending this job's bytes.
        mPrintArray.clear();

        return ret;
    }


    /**
     * Converts a bitmap into Star raster command bytes fitted to maxWidth. A conversion failure is
     * printed to the log and yields an empty list, so the caller simply prints no image.
     */
    private static ArrayList<Byte> PrintBitmap(Bitmap source, int maxWidth, boolean compressionEnable, boolean pagemodeEnable, boolean whiteBackground) {
        ArrayList<Byte> PrintByte = new ArrayList<>();
        StarBitmap starbitmap;

        // Painting onto an opaque white canvas first turns transparent pixels white; the signature
        // path enables this, while both logos are converted directly.
        if (whiteBackground) {
            // draw the source over a white background
            Bitmap bitmapToPrint = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(bitmapToPrint);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(source, 0.0F, 0.0F, null);

            starbitmap = new StarBitmap(bitmapToPrint, false, maxWidth);
        } else {
            starbitmap = new StarBitmap(source, false, maxWidth);
        }

        try {
            byte[] command = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pagemodeEnable);

            // The print buffer holds boxed Byte values, so the primitive command array is boxed
            // element by element before being appended.
            Byte[] bytes = new Byte[command.length];

            CopyArray(command, bytes);

            PrintByte.addAll(Arrays.asList(bytes));
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        return PrintByte;
    }

    /**
     * Loads the single document matching all three keys within the current profile; its rows are
     * loaded separately by setDocumentsCursor.
     */
    public void setDocument(String codcau, String docdev, String codese) {
        this.document = DocumentModelDB.getDocument(DocLocaliTable.COLUMNS, "adcodcau =? and addocdev = ? and adcodese = ?",
                new String[]{codcau, docdev, codese}, null, null, null, UtilityClass.getIDProfilo(mContext), dBase);
    }

    /**
     * Loads every row matching the same three keys into documentRows; when the query returns
     * nothing or fails, the previous list is left in place.
     */
    public void setDocumentsCursor(String codcau, String docdev, String codese) {
        Cursor documentCursor = null;

        try {
            documentCursor = dBase.execQuery(dBase.getDocLocaliTable(), DocLocaliTable.COLUMNS, "adcodcau =? and addocdev = ? and adcodese = ?",
                    new String[]{codcau, docdev, codese}, null, null, null, UtilityClass.getIDProfilo(mContext));
            // moveToFirst positions the cursor on the first row for getDocumentsFromCursor; the
            // cursor is closed in finally whether or not rows were read.
            if (documentCursor.moveToFirst()) {
                documentRows = DocumentModelDB.getDocumentsFromCursor(documentCursor, dBase, UtilityClass.getIDProfilo(mContext));
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } finally {
            if (documentCursor != null) {
                documentCursor.close();
            }
        }
    }

    public void setDocument(DocumentLocalModel documento) {
        this.document = documento;
    }

    public void setDocumentCursor(ArrayList<DocumentLocalModel> mListDocument) {
        this.documentRows = mListDocument;
    }

    /**
     * Searches Bluetooth printers with the given filter and returns one port name, or an empty
     * string when none is found or the search throws.
     */
    private String getPortname() {
        List<PortInfo> arrayDiscovery;
        String mPortName = "";

        try {
            arrayDiscovery = StarIOPort.searchPrinter("BT:Star");

            // Each iteration overwrites mPortName, so with several printers the last one in
            // discovery order is used.
            for (Iterator<PortInfo> iterator = arrayDiscovery.iterator(); iterator.hasNext(); ) {
                PortInfo info = iterator.next();
                mPortName = info.getPortName();
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        return mPortName;
    }

    /**
     * Looks for a logo named after this job's tipdoc first and falls back to the company logo;
     * returns null when neither file exists, and then no header image is printed.
     */
    private ArrayList<Byte> getPrintableLogo() {
        ArrayList<Byte> PrintByte = null;
        // For example a tipdoc of FT gives the file termicaFT.jpg under the report folder of the
        // app's downloads directory.
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termica" + this.tipdoc + ".jpg";
        File myImg = new File(path);

        if (!myImg.exists()) {
            path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/logoBT.png";
            myImg = new File(path);
        }

        if (myImg.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap myLogo = BitmapFactory.decodeFile(myImg.getPath(), options);

            // The header logo is converted with compression and page mode both on.
            PrintByte = PrintBitmap(myLogo, this.maxWidth, true, true, false);
        }

        return PrintByte;
    }

    /**
     * Same lookup as getPrintableLogo using the footer file names; the footer image is converted
     * with compression on and page mode off.
     */
    private ArrayList<Byte> getPrintableFooterLogo() {
        ArrayList<Byte> PrintByte = null;
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/termicaft" + this.tipdoc + ".jpg";
        File myImg = new File(path);

        if (!myImg.exists()) {
            path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/logoFBT.png";
            myImg = new File(path);
        }

        if (myImg.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap myLogo = BitmapFactory.decodeFile(myImg.getPath(), options);

            PrintByte = PrintBitmap(myLogo, this.maxWidth, true, false, false);
        }

        return PrintByte;
    }

    /**
     * Only the DOCUMENT subject produces content; any other subject yields an empty header, which
     * is just the style commands and a line feed.
     */
    private ArrayList<Byte> getPrintableHeader(PrintSubject subject) {
        StringBuilder header = new StringBuilder();
        ArrayList<Byte> msgArray = null;

        switch (subject) {
            case DOCUMENT:
                header = getDocumentHeader();
                break;
        }

        // The trim strips the newlines appended at the end of getDocumentHeader; PrintText then
        // adds one line feed.
        msgArray = PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, header.toString().trim().getBytes());

        return msgArray;
    }

    /**
     * Dispatches by subject; addDocumentRows appends to mPrintArray itself and msgArray is
     * returned as null.
     */
    private ArrayList<Byte> getPrintableRows(PrintSubject subject) {
        ArrayList<Byte> msgArray = null;

        switch (subject) {
            case DOCUMENT:
                addDocumentRows();
                break;
        }

        return msgArray;
    }

    /**
     * Only the DOCUMENT subject adds a footer; other subjects add nothing here.
     */
    private void printFooter(PrintSubject subject) {
        switch (subject) {
            case DOCUMENT:
                addDocumentFooter();
                break;
        }
    }

    /**
     * Copies dst.length elements, so dst must not be longer than src; PrintBitmap sizes it to
     * src.length.
     */
    private static void CopyArray(byte[] src, Byte[] dst) {
        for (int i = 0; i < dst.length; ++i) {
            dst[i] = src[i];
        }
    }

    /**
     * Unboxes the buffer for writePort; a null element is written as 0 instead of throwing.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray) {
        byte[] ret = new byte[ByteArray.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = ByteArray.get(i) == null ? 0 : ByteArray.get(i).byteValue();
        }
        return ret;
    }

    /**
     * Appends the title, recipient and destination name blocks to mPrintArray and returns only the
     * destination address text for the caller to print last. Along the way it sets account, office
     * and the three discount fields, and through getAlpha the reason-table fields.
     */
    private StringBuilder getDocumentHeader() {
        StringBuilder test = new StringBuilder();

        if (this.document != null) {
            String codcau = this.document.getAdcodcau();
            // getAlpha must run before the title is built because it sets documentReason, which
            // the title line uses.
            String alfa = this.getAlpha(codcau);
            String adtipcon = this.document.getAdtipcon();
            String adcatdoc = this.document.getAdcatdoc();
            String adnomdev = this.document.getAdnomdev();
            String codcon = this.document.getAdcodcon();
            String adtipint = this.document.getAdtipint();
            String adflgsed = this.document.getAdflgsed();
            String adcoddes;
            OfficeModel currentDestOffice = null;

            // For FA documents the recipient comes from the office table: with adtipint "N" the
            // lookup code is adnomdev, otherwise adcodcon, and the first match wins.
            if ((adcatdoc != null) && (adcatdoc.equalsIgnoreCase("FA"))) {
                List<OfficeModel> res;
                String condition = "ddtiprif = ? and ddtipcon = ? and ddcodice = ? ";
                String[] arr;

                if ((adtipint != null) && (adtipint.equalsIgnoreCase("N"))) {
                    arr = new String[]{adcatdoc, adtipcon, adnomdev};
                } else {
                    arr = new String[]{adcatdoc, adtipcon, codcon};
                }

                res = OfficeModelDB.getOffice(condition, arr, UtilityClass.getIDProfilo(mContext), dBase);

                if ((res != null) && (!res.isEmpty())) {
                    currentDestOffice = res.get(0);
                }
            }

            // account is assigned only here; when codcon or adtipcon is missing, the account from
            // a previous job stays in the field.
            if ((codcon != null) && (!codcon.isEmpty()) && (adtipcon != null) && (!adtipcon.isEmpty())) {
                List<AccountModel> accountList = AccountModelDB.getAccountsList("ancodice =? AND antipcon =?",
                        new String[]{codcon, adtipcon}, UtilityClass.getIDProfilo(mContext), dBase);

                this.account = (accountList != null) && (!accountList.isEmpty()) ? accountList.get(0) : null;
            }

            // Causale, numero e data documento
            String infoCodcau = alfa.isEmpty() ?
                    mContext.getString(R.string.txMsgInte3, this.documentReason, this.document.getAddocdev(), this.document.getAddatins()) :
                    mContext.getString(R.string.txMsgInte3, this.documentReason, this.document.getAddocdev() + "/" + alfa, this.document.getAddatins());

            // When alfa is non-empty the number is printed as number/alfa, e.g. 125 and "A" give
            // "125/A". The resulting line is then padded or cut to 64 characters, keeping its
            // start.
            infoCodcau = formatText(infoCodcau, this.maxCharacterPerLine, ' ', UtilityClass.Alignment.Left);

            test.append("\n").append(infoCodcau).append("\n");

            String addateva = this.document.getAddateva();

            // The expected handling date is printed only for OR documents whose date is set and is
            // not the literal "//".
            if ((adcatdoc != null) && (adcatdoc.equalsIgnoreCase("OR")) && (addateva != null) && (!addateva.isEmpty()) && (!addateva.equalsIgnoreCase("//"))) {
                test.append(mContext.getString(R.string.expected_handling_date, ": " + addateva)).append("\n");
            }

            // The title block is bold; its bytes are in the buffer before the recipient label is
            // built.
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));

            // Destinatario
            String txDestinatario = this.formatText(mContext.getString(R.string.txTermicaDestinatario), 32, ' ', UtilityClass.Alignment.Left);
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, new String("" + txDestinatario).getBytes()));

            test = new StringBuilder();

            StringBuilder moreInfo = new StringBuilder();

            if ((adcatdoc != null) && (adcatdoc.equalsIgnoreCase("FA"))) {
                if (currentDestOffice != null) {
                    test.append(currentDestOffice.getDdnomdes());
                    mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));

                    test = new StringBuilder();

                    moreInfo.append(currentDestOffice.getDdindiri()).append(" ").append(currentDestOffice.getDd___cap()).append(" ").append(currentDestOffice.getDdlocali()).append(" ").append(currentDestOffice.getDdprovin());
                    // Formatting to the string's own length returns it unchanged, so the address
                    // is neither padded nor cut.
                    test.append(formatText(moreInfo.toString(), moreInfo.toString().length(), ' ', UtilityClass.Alignment.Left)).append("\n");
                }
            } else {
                // Non-FA documents show the account code, then the bold account description, then
                // the account address when an account was found.
                test.append(this.document.getAdcodcon());
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));

                String infoToAdd = this.document.getAndescri();

                if ((infoToAdd != null) && (!infoToAdd.isEmpty())) {
                    infoToAdd = formatText(infoToAdd, infoToAdd.length(), ' ', UtilityClass.Alignment.Left);

                    mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, infoToAdd.getBytes()));
                }

                test = new StringBuilder();
                moreInfo = new StringBuilder();

                if (this.account != null) {
                    moreInfo.append(this.account.getAnindiri()).append(" ").append(this.account.getAn___cap()).append(" ").append(this.account.getAnlocali()).append(" ").append(this.account.getAnprovin());
                    test.append(formatText(moreInfo.toString(), moreInfo.toString().length(), ' ', UtilityClass.Alignment.Left)).append("\n");
                }
            }

            String partitaiva;

            // The VAT number takes precedence; the tax code is printed only when the VAT number is
            // missing or empty.
            if (this.account != null) {
                partitaiva = this.account.getAnpariva();
                // Partita IVA
                if ((partitaiva != null) && (!partitaiva.isEmpty())) {
                    test.append(mContext.getString(R.string.txTermicaPiva) + " " + partitaiva);
                } else {
                    String cf = this.account.getAncodfis(); // Codice Fiscale
                    test.append(mContext.getString(R.string.txTermicaCodfis)+ " " + cf);
                }
            }

            test.append("\n");

            String txCodPagamento, txDescription;

            if (this.document != null) {
                txCodPagamento = this.document.getAdcodpag();
                // Kept in fields so the discount line below and later parts of the job can read
                // them after this method returns.
                this.paymentDiscount = this.document.getAdscopag();
                this.headerDiscount1 = this.document.getAdscocl1();
                this.headerDiscount2 = this.document.getAdscocl2();

                // The payment line and the header-discount line are printed only when the document
                // has a payment code.
                if (txCodPagamento != null && !txCodPagamento.isEmpty()) {
                    txDescription = this.getPaymentDescription(txCodPagamento);

                    // A non-zero payment discount replaces the plain payment label, e.g. a
                    // discount of 2 prints "Sconto", the payment description, a colon and 2
                    // formatted with the S digit count.
                    if (UtilityClass.fromStringToDouble(this.paymentDiscount) != 0) {
                        test.append("Sconto "+ txDescription + ": " + UtilityClass.format(this.paymentDiscount, UtilityClass.getDigits("S")));
                    } else {
                        test.append(mContext.getString(R.string.txTermicaPagamen) + " " + txDescription);
                    }

                    test.append("\n");

                    String sconti = "";

                    // Header discounts go through manageSconti so their sign follows the reason
                    // setting; the second is appended after a space even when the first is zero.
                    if (UtilityClass.fromStringToDouble(this.headerDiscount1) != 0) {
                        sconti = mContext.getString(R.string.txTermicaSconto)+ " " + UtilityClass.format(manageSconti(UtilityClass.fromStringToDouble(this.headerDiscount1)), UtilityClass.getDigits("S")).trim();
                    }
                    if (UtilityClass.fromStringToDouble(this.headerDiscount2) != 0) {
                        sconti = sconti + " " + UtilityClass.format(manageSconti(UtilityClass.fromStringToDouble(this.headerDiscount2)), UtilityClass.getDigits("S")).trim();
                    }

                    // Padded or cut to 48 characters, so with both discounts zero this prints 48
                    // spaces.
                    test.append(formatText(sconti, 48, ' ', UtilityClass.Alignment.Left));
                }

            }

            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));

            // Destinazione
            String txDestinazione = mContext.getString(R.string.txTermicaDestinazione);

            // The destination label is bold and preceded by a blank line.
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, ("\n" + txDestinazione).getBytes()));

            test = new StringBuilder();

            if ((adtipint != null) && (!adtipint.equalsIgnoreCase("N")) && (adflgsed != null) && (adflgsed.equalsIgnoreCase("S"))) {

            }

            // A non-empty adcoddes selects a separate delivery address from the office table;
            // otherwise the account data serves as destination.
            adcoddes = this.document.getAdcoddes();

            if ((adcoddes != null) && (!adcoddes.isEmpty())) {
                test.append(this.document.getAdnomdev());
            } else {
                test.append(this.document.getAdcodcon());
            }

            if (!test.toString().isEmpty()) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));
            }

            test = new StringBuilder();
            moreInfo = new StringBuilder();

            if ((adcoddes != null) && (!adcoddes.isEmpty())) {
                test.append(this.document.getDdnomdes());
            } else {
                test.append(this.document.getAndescri());
            }

            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, test.toString().getBytes()));

            test = new StringBuilder();

            // office is replaced only when the query returns a row, so a previous job's office can
            // remain when nothing matches.
            if ((adcoddes != null) && (!adcoddes.isEmpty())) {
                List<OfficeModel> offices = OfficeModelDB.getOffice("ddcodice=? AND ddcoddes =? AND ddtipcon =?",
                        new String[]{codcon, adcoddes, adtipcon}, UtilityClass.getIDProfilo(mContext), dBase);

                if ((offices != null) && (!offices.isEmpty())) {
                    this.office = offices.get(0);
                }

                if (this.office != null) {
                    moreInfo.append(this.office.getDdindiri());
                }
            } else if (this.account != null) {
                moreInfo.append(this.account.getAnindiri());
            }

            if ((adcoddes != null) && (!adcoddes.isEmpty())) {
                if (this.office != null) {
                    moreInfo.append(" ").append(this.office.getDd___cap()).append(" ").append(this.office.getDdlocali()).append(" ").append(this.office.getDdprovin());
                }
            } else if (this.account != null) {
                moreInfo.append(" ").append(this.account.getAn___cap()).append(" ").append(this.account.getAnlocali()).append(" ").append(this.account.getAnprovin());
            }

            // Formatting to its own length leaves the address as is; the newlines appended next
            // are stripped by the trim in getPrintableHeader.
            moreInfo = new StringBuilder(formatText(moreInfo.toString(), moreInfo.toString().length(), ' ', UtilityClass.Alignment.Left));
            test.append(moreInfo).append("\n\n\n");
        }

        return test;
    }

    /**
     * Prints column captions, then for each row up to five lines: code and description, lot, note,
     * the unit/quantity/VAT/price line and the discounts/amount line.
     */
    private void addDocumentRows() {
        String txSerial, txCodDest, txDescs, txImporto;

        if (this.mPrintArray != null) {
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, (emptyRow + "\n\n").getBytes()));

            String codiceDesc = mContext.getString(R.string.code_goods_description_label);

            this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, codiceDesc.trim().getBytes()));

            // Caption widths match the value lines built per row: VAT code in 8 columns and price
            // in 12, both right-aligned.
            txSerial = mContext.getString(R.string.txTermicaUM) + "  " + mContext.getString(R.string.txTermicaQta) + formatText(mContext.getString(R.string.vat_code_acronym_label), 8, ' ', UtilityClass.Alignment.Right) +
                    formatText(mContext.getString(R.string.txTermicaPrezzo), 12, ' ', UtilityClass.Alignment.Right);

            this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txSerial.trim().getBytes()));

            txDescs = mContext.getString(R.string.discounts_label) + formatText(mContext.getString(R.string.txTermicaImporto), 12, ' ', UtilityClass.Alignment.Right);

            this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txDescs.trim().getBytes()));
        }

        String txGift, codlot;

        // With no rows loaded only the captions above are printed.
        if (this.documentRows != null) {
            String note2;

            for (DocumentLocalModel row : this.documentRows) {
                codlot = row.getAdcodlot();
                note2 = row.getAdnote_2();
                txCodDest = row.getAdcodice() + " " + row.getAddesart();
                this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, txCodDest.trim().getBytes()));

                if (codlot != null && !codlot.isEmpty()) {
                    txCodDest = mContext.getString(R.string.lot_label, ": " + codlot);
                    this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txCodDest.trim().getBytes()));
                }

                // The profile flag noteriga set to "S" enables the per-row note; the flag is read
                // again for every row.
                String noteriga = mRec.get("noteriga");

                if ((noteriga != null) && (noteriga.equalsIgnoreCase("S")) && (note2 != null) && (!note2.isEmpty())) {
                    this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, note2.trim().getBytes()));
                }

                // Example: unit PZ, quantity 3 and VAT code 22 give "PZ  3", then "22"
                // right-aligned in 8 columns, then the price right-aligned in 12; quantity and
                // price digits follow the Q and P settings.
                txDescs = row.getAdunmis1() + "  " + UtilityClass.format(row.getAdqtamov(), UtilityClass.getDigits("Q")).trim();
                txDescs = txDescs + formatText(row.getAdcodiva(), 8, ' ', UtilityClass.Alignment.Right);

                txImporto = UtilityClass.format(row.getAdprezzo(), UtilityClass.getDigits("P")).trim();
                txDescs = txDescs + formatText(txImporto, 12, ' ', UtilityClass.Alignment.Right);

                this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txDescs.trim().getBytes()));

                // Each row discount passes through manageSconti, so with noMaggiorazioniIsEnabled
                // a 5 is printed as a negative value.
                String sconto1 = manageSconti(UtilityClass.fromStringToDouble(row.getAdscont1()));
                String sconto2 = manageSconti(UtilityClass.fromStringToDouble(row.getAdscont2()));
                String sconto3 = manageSconti(UtilityClass.fromStringToDouble(row.getAdscont3()));
                String sconto4 = manageSconti(UtilityClass.fromStringToDouble(row.getAdscont4()));

                // The first discount is unpadded while the next three take 8 columns each, so the
                // columns shift with the width of the first.
                txDescs = UtilityClass.format(sconto1, UtilityClass.getDigits("S")).trim();
                txDescs = txDescs + formatText(UtilityClass.format(sconto2, UtilityClass.getDigits("S")).trim(), 8, ' ', UtilityClass.Alignment.Right);
                txDescs = txDescs + formatText(UtilityClass.format(sconto3, UtilityClass.getDigits("S")).trim(), 8, ' ', UtilityClass.Alignment.Right);
                txDescs = txDescs + formatText(UtilityClass.format(sconto4, UtilityClass.getDigits("S")).trim(), 8, ' ', UtilityClass.Alignment.Right);

                String adflomag = row.getAdflomag();

                if ((adflomag == null) || (adflomag.isEmpty()) || (adflomag.equalsIgnoreCase("N"))) {
                    txImporto = UtilityClass.format(row.getNetriga(), UtilityClass.getDigits("V")).trim();
                    txDescs += formatText(txImporto, 12, ' ', UtilityClass.Alignment.Right);
                } else {
                    if ((adflomag.equalsIgnoreCase("S")) || (adflomag.equalsIgnoreCase("I")) || (adflomag.equalsIgnoreCase("E"))) {
                        txGift = mContext.getString(R.string.gift_label, "").toUpperCase();
                        txDescs += formatText(txGift, 12, ' ', UtilityClass.Alignment.Right);
                    }
                }

                this.mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txDescs.trim().getBytes()));
            }
        }
    }

    /**
     * Prints the per-VAT table when printTotals is set, then taxable, VAT, optional collection
     * charge and document totals, optional notes and reason lines, and the two signature areas. It
     * relies on getAlpha having set printTotals and the extra lines, and on tipdoc holding the
     * reason code used to select the rows.
     */
    private void addDocumentFooter() {
        StringBuilder txCodIvaDesc, txTotImponibile, txAliquota, txTotDoc, txTotIva, txFirma;
        String txCodIva, txImponibile;

        String note1 = null, spesainc = null;
        // tipdoc is passed as the reason code; each cursor row is one VAT code with its discounted
        // sums.
        Cursor rows = getDocumentTotals(this.tipdoc);

        double totImponibile = 0;
        double totImiposta = 0;

        // The note and collection charge are read from the first VAT group only.
        if ((rows != null) && (rows.moveToFirst())) {
            note1 = rows.getString(rows.getColumnIndex("adnote_1"));
            spesainc = rows.getString(rows.getColumnIndex("adspeinc"));

            if (printTotals) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, emptyRow.getBytes()));

                // Caption widths 12, 10 and 12 line up with the per-VAT lines built in the loop
                // below.
                txCodIvaDesc = new StringBuilder("Cod. Iva  ");
                txCodIvaDesc.append(formatText("Imponibile", 12, ' ', UtilityClass.Alignment.Right)).append(formatText("Aliquota", 10, ' ', UtilityClass.Alignment.Right)).append(formatText("IVA", 12, ' ', UtilityClass.Alignment.Right));

                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txCodIvaDesc.toString().trim().getBytes()));
            }

            // Totals add each group's values after rounding to the V digit count, so they match
            // the printed lines; e.g. with 2 digits, taxable 10.004 and 5.004 become 10.00 and
            // 5.00 and sum to 15.00, not 15.01.
            while (!rows.isAfterLast()) {
                txCodIva = rows.getString(rows.getColumnIndex("adcodiva"));
                txImponibile = rows.getString(rows.getColumnIndex("netriga"));
                String txAliquotaTemp = rows.getString(rows.getColumnIndex("adperiva"));
                rows.getString(rows.getColumnIndex("adflomag"));
                String txImpos = rows.getString(rows.getColumnIndex("adimpiva"));
                String txImpo = rows.getString(rows.getColumnIndex("totriga"));

                double imponibileDaSommare = 0, impostaDaSommare = 0, totaleDaSommare = 0;

                if (txImponibile != null && !txImponibile.isEmpty()) {
                    imponibileDaSommare = UtilityClass.fromStringToDouble(txImponibile);
                }

                if (this.paymentDiscount != null && !this.paymentDiscount.isEmpty()) {
                    UtilityClass.fromStringToDouble(this.paymentDiscount);
                }

                if (this.headerDiscount1 != null && !this.headerDiscount1.isEmpty()) {
                    UtilityClass.fromStringToDouble(this.headerDiscount1);
                }
                if (this.headerDiscount2 != null && !this.headerDiscount2.isEmpty()) {
                    UtilityClass.fromStringToDouble(this.headerDiscount2);
                }

                imponibileDaSommare = UtilityClass.round(imponibileDaSommare, UtilityClass.getDigits("V"));

                if (txImpos != null && !txImpos.isEmpty()) {
                    impostaDaSommare = UtilityClass.fromStringToDouble(txImpos);
                }

                impostaDaSommare = UtilityClass.round(impostaDaSommare, UtilityClass.getDigits("V"));

                if (txImpo != null && !txImpo.isEmpty()) {
                    totaleDaSommare = UtilityClass.fromStringToDouble(txImpo);
                }

                UtilityClass.round(totaleDaSommare, UtilityClass.getDigits("V"));

                totImponibile += imponibileDaSommare;
                totImiposta += impostaDaSommare;

                if (printTotals) {
                    // One line per VAT code: code, taxable in 12 columns, rate in 10 and VAT in
                    // 12, matching the caption widths.
                    txCodIvaDesc = new StringBuilder(txCodIva + "  ");
                    txCodIvaDesc.append(formatText(UtilityClass.format(String.valueOf(imponibileDaSommare), UtilityClass.getDigits("V")).trim(), 12, ' ', UtilityClass.Alignment.Right));
                    txCodIvaDesc.append(formatText(txAliquotaTemp, 10, ' ', UtilityClass.Alignment.Right));
                    txCodIvaDesc.append(formatText(UtilityClass.format(String.valueOf(impostaDaSommare), UtilityClass.getDigits("V")).trim(), 12, ' ', UtilityClass.Alignment.Right));

                    mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                            (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txCodIvaDesc.toString().trim().getBytes()));
                }

                rows.moveToNext();
            }
        }

        if (rows != null) {
            rows.close();
        }

        txTotImponibile = new StringBuilder("\n");
        txAliquota = new StringBuilder();
        txTotIva = new StringBuilder();
        txTotDoc = new StringBuilder();
        txFirma = new StringBuilder();

        txAliquota.append(UtilityClass.format(String.valueOf(totImponibile), UtilityClass.getDigits("V")).trim());

        txTotIva.append(UtilityClass.format(String.valueOf(totImiposta), UtilityClass.getDigits("V")).trim());

        // The document total is taxable plus VAT; the collection charge printed below is not added
        // to it.
        txTotDoc.append(UtilityClass.format(String.valueOf(totImponibile + totImiposta), UtilityClass.getDigits("V")).trim());

        mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, (emptyRow + "\n").getBytes()));

        txTotImponibile.append(mContext.getString(R.string.txTermicaTotImp)).append(formatText(txAliquota.toString(), 12, ' ', UtilityClass.Alignment.Right));

        if (this.mPrintArray != null) {
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txTotImponibile.toString().trim().getBytes()));
        }

        StringBuilder txTotIvaRow = new StringBuilder().append(mContext.getString(R.string.txTermicaTotIva)).append(formatText(txTotIva.toString(), 12, ' ', UtilityClass.Alignment.Right));

        if (this.mPrintArray != null) {
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txTotIvaRow.toString().trim().getBytes()));
        }

        // The charge is printed only when it parses to a positive number, and it is printed in its
        // stored text form rather than reformatted.
        if (spesainc != null && !spesainc.isEmpty() && UtilityClass.fromStringToDouble(spesainc) > 0) {
            StringBuilder spesaIncasso = new StringBuilder("\n");

            spesaIncasso.append(mContext.getString(R.string.collection_charge_label))
                    .append(formatText(spesainc, 12, ' ', UtilityClass.Alignment.Right));

            if (this.mPrintArray != null) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, spesaIncasso.toString().getBytes()));
            }
        }

        StringBuilder txTotDocRow = new StringBuilder().append(mContext.getString(R.string.txTermicaTotDoc)).append(formatText(txTotDoc.toString(), 12, ' ', UtilityClass.Alignment.Right));

        if (this.mPrintArray != null) {
            // Only the document total line is bold.
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Right, txTotDocRow.toString().getBytes()));
        }

        mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, emptyRow.getBytes()));


        // Printing note1 needs both the per-profile preference notepiede set to "S" and a
        // non-empty note.
        String notepiede = UtilityClass.getPreferenceSel(mContext, "notepiede" + UtilityClass.getIDProfilo(mContext));

        if ((notepiede != null) && (notepiede.equalsIgnoreCase("S")) && (note1 != null) && (!note1.isEmpty())) {
            if (this.mPrintArray != null) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Center, note1.getBytes()));
            }
        }

        if ((this.otherInfo1 != null) && (!this.otherInfo1.isEmpty())) {
            if (this.mPrintArray != null) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Center, this.otherInfo1.getBytes()));
            }
        }

        if ((this.otherInfo2 != null) && (!this.otherInfo2.isEmpty())) {
            if (this.mPrintArray != null) {
                mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, true, false, false,
                        (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Center, this.otherInfo2.getBytes()));
            }
        }

        // The label is padded or cut to 32 characters; the 35-dash strings below are likewise cut
        // to 32 dashes.
        String signSeller = this.formatText(mContext.getString(R.string.account_sign_label), 32, ' ', UtilityClass.Alignment.Left);

        txFirma.append("\n").append(signSeller);
        txFirma.append("\n\n");

        if (this.mPrintArray != null) {
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, txFirma.toString().getBytes()));
        }
        txFirma = new StringBuilder();

        String docVers = UtilityClass.getPreferenceSel(this.mContext, UtilityClass.KEYMODVERSIONE);
        double mVersione = UtilityClass.getDoubleFromString(docVers);

        // An image signature is tried only when the stored version setting parses to at least
        // 200.019; otherwise, and whenever decoding fails, a dashed line is printed for a
        // handwritten signature.
        if (mVersione >= 200.019 && this.document != null) {
            String docSign = getDocSign();

            if (docSign != null && !docSign.isEmpty()) {
                try {
                    // The stored signature is hex text decoded to image bytes; a null bitmap means
                    // the bytes could not be decoded as an image.
                    byte[] imgBytes = Hex.decodeHex(docSign.toCharArray());
                    Bitmap sourceBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

                    if (sourceBitmap != null) {
                        // Scaled to 250 by 100 without filtering, then printed over white with a
                        // width of 850.
                        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, 250, 100, false);

                        if (this.mPrintArray != null) {
                            mPrintArray.addAll(PrintBitmap(sourceBitmap, 850, false, false, true));
                        }
                    } else {
                        txFirma.append(this.formatText("-----------------------------------", 32, ' ', UtilityClass.Alignment.Left));
                        txFirma.append("\n\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    txFirma.append(this.formatText("-----------------------------------", 32, ' ', UtilityClass.Alignment.Left));
                    txFirma.append("\n\n");
                }
            } else {
                txFirma.append(this.formatText("-----------------------------------", 32, ' ', UtilityClass.Alignment.Left));
                txFirma.append("\n\n");
            }
        } else {
            txFirma.append(this.formatText("-----------------------------------", 32, ' ', UtilityClass.Alignment.Left));
            txFirma.append("\n\n");
        }

        // The agent signature area is always a dashed line after three blank lines, followed by
        // four line feeds that end the footer.
        String signAgent = this.formatText(mContext.getString(R.string.agent_sign_label), 32, ' ', UtilityClass.Alignment.Left);

        txFirma.append(signAgent);
        txFirma.append("\n\n\n");
        txFirma.append(this.formatText("-----------------------------------", 32, ' ', UtilityClass.Alignment.Left));
        txFirma.append("\n\n\n\n");

        if (this.mPrintArray != null) {
            mPrintArray.addAll(PrintText(mContext, mPortName, mPortSetting, false, false, false, false,
                    (byte) 0, (byte) 0, 0, UtilityClass.Alignment.Left, txFirma.toString().getBytes()));
        }
    }

    /**
     * Pads or cuts text to exactly requiredLength using ch. Left keeps the start: "abc" to 5 gives
     * "abc  ", "abcdef" to 4 gives "abcd". Right keeps the end: "abc" to 5 gives "  abc", "abcdef"
     * to 4 gives "cdef". Any other alignment, such as Center, returns an empty string.
     */
    private String formatText(String text, int requiredLength, char ch, UtilityClass.Alignment align) {
        StringBuilder res = new StringBuilder();
        StringBuilder filler = new StringBuilder();
        int numChars = requiredLength;

        for (int i = 0; i < numChars; ++i) {
            filler.append(ch);
        }

        switch (align) {
            case Left:
                res.append(text).append(filler.toString());
                return res.substring(0, requiredLength);
            case Right:
                res.append(filler.toString()).append(text);
                int start = res.length() - requiredLength;
                int end = res.length();
                return res.substring(start, end);
            default:
                return "";
        }
    }

    /**
     * Reads the reason record for codcau and returns its alpha suffix, falling back to the
     * profile's alfadoc when the suffix is empty or no record exists. It also sets documentReason,
     * noMaggiorazioniIsEnabled, otherInfo1, otherInfo2 and printTotals, which later parts of the
     * job read.
     */
    private String getAlpha(String codcau) {
        String alfa = null;
        Cursor cursor = null;

        try {
            cursor = dBase.execQuery(dBase.getCloudCauTable(), new String[]{"caalfdoc", "idnomagg", "idnomagu", "iddescri", "idtxtli1g", "idtxtli2g", "idtxtli1u", "idtxtli2u", "idsttgen", "idsttute"},
                    "idcodcau = ?", new String[]{codcau}, null, null, null, UtilityClass.getIDProfilo(mContext));

            if (cursor.moveToFirst()) {
                alfa = cursor.getString(cursor.getColumnIndex("caalfdoc"));
                this.documentReason = cursor.getString(cursor.getColumnIndex("iddescri"));
                String idnomagg = cursor.getString(cursor.getColumnIndex("idnomagg"));
                String idnomagu = cursor.getString(cursor.getColumnIndex("idnomagu"));
                // The general and user flags are combined by manageFlagWithGeneralValue; the
                // result drives the discount sign in manageSconti.
                this.noMaggiorazioniIsEnabled = UtilityClass.manageFlagWithGeneralValue(idnomagg, idnomagu);

                alfa = (alfa != null) && (!alfa.isEmpty()) ? alfa : UtilityClass.getProfilePreferences(mContext).get("alfadoc");

                // For both extra lines the u column wins when non-empty; otherwise the g column is
                // used as it stands.
                if ((cursor.getString(cursor.getColumnIndex("idtxtli1u")) != null) && (!cursor.getString(cursor.getColumnIndex("idtxtli1u")).isEmpty())) {
                    this.otherInfo1 = cursor.getString(cursor.getColumnIndex("idtxtli1u"));
                } else {
                    this.otherInfo1 = cursor.getString(cursor.getColumnIndex("idtxtli1g"));
                }

                if ((cursor.getString(cursor.getColumnIndex("idtxtli2u")) != null) && (!cursor.getString(cursor.getColumnIndex("idtxtli2u")).isEmpty())) {
                    this.otherInfo2 = cursor.getString(cursor.getColumnIndex("idtxtli2u"));
                } else {
                    this.otherInfo2 = cursor.getString(cursor.getColumnIndex("idtxtli2g"));
                }

                String flgsttute = cursor.getString(cursor.getColumnIndex("idsttute"));
                String flgsttgen = cursor.getString(cursor.getColumnIndex("idsttgen"));

                // idsttute takes precedence over idsttgen: "S" turns the totals table off, any
                // other non-empty value turns it on, and with both empty printTotals keeps its
                // previous value.
                if ((flgsttute != null) && (!flgsttute.isEmpty())) {
                    printTotals = !flgsttute.equalsIgnoreCase("S");
                } else if ((flgsttgen != null) && (!flgsttgen.isEmpty())) {
                    printTotals = !flgsttgen.equalsIgnoreCase("S");
                }
            } else {
                // With no reason record, documentReason and the other reason fields keep their
                // previous values.
                alfa = UtilityClass.getProfilePreferences(mContext).get("alfadoc");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return alfa;
    }

    /**
     * Fetches the stored signature for this document's user, number, year key and reason; an SQL
     * or null-pointer failure yields null and the footer then prints the dashed line.
     */
    private String getDocSign() {
        String sign = null;

        try {
            sign = SignatureDB.INSTANCE.getSign(dBase, UtilityClass.getIDProfilo(mContext), document.getAdcodute(),
                    document.getAddocdev(), this.document.getAdcodese(), this.document.getAdcodcau());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return sign;
    }

    /**
     * Looks up the description by payment code, falling back to the description carried on the
     * document when no row is found or the query fails.
     */
    private String getPaymentDescription(String payCode) {
        String description = null;
        Cursor cursor = null;

        try {
            cursor = dBase.execQuery(dBase.getPagamentiTable(), PagamentiTable.COLUMNS, "pacodice = ?",
                    new String[]{payCode}, null, null, "pacodice", UtilityClass.getIDProfilo(mContext));

            if (cursor.moveToFirst()) {
                description = cursor.getString(cursor.getColumnIndex("padescri"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (description == null) {
            description = this.document.getPadescri();
        }

        return description;
    }

    /**
     * Builds one query grouping the current document's rows by VAT code. Net sums count only
     * adflomag N rows, tax sums skip S and E rows, and each sum is multiplied by (1 + d/100) for
     * the two header discounts and the payment discount. Every value is quoted with
     * DatabaseUtils.sqlEscapeString. Returns null when no document is set; the caller closes the
     * cursor.
     */
    private Cursor getDocumentTotals(String codcau) {
        StringBuilder SQL = new StringBuilder();

        if (document != null) {
            String docdev = this.document.getAddocdev();
            String codese = this.document.getAdcodese();

            String sql = "Select SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END) * (1 + adscocl1/100) * (1 + adscocl2/100) * (1 + adscopag/100) as netriga,SUM(CASE adflomag WHEN 'S' THEN 0 ELSE CASE adflomag WHEN 'E' THEN 0 ELSE adimpiva END END) * (1+ adscocl1/100) * (1 + adscocl2/100) * (1 + adscopag/100) as adimpiva, SUM(CASE adflomag WHEN 'N' THEN netriga ELSE 0 END) * (1 + adscocl1/100) * (1 + adscocl2/100) * (1 + adscopag/100) + SUM(CASE adflomag WHEN 'S' THEN 0 ELSE CASE adflomag WHEN 'E' THEN 0 ELSE adimpiva END END) * (1 + adscocl1/100) * (1 + adscocl2/100) * (1 + adscopag/100) as totriga, adnote_1, adspeinc, adivainc, adcodiva, adperiva, adflomag, adnote_1, adspeinc\n" +
                    "From doc_local\n" +
                    "Where adcodcau = " + DatabaseUtils.sqlEscapeString(codcau) + " AND addocdev = " + DatabaseUtils.sqlEscapeString(docdev) + " AND adcodese = " + DatabaseUtils.sqlEscapeString(codese) + " AND itprofilo = " + DatabaseUtils.sqlEscapeString(UtilityClass.getIDProfilo(mContext)) + "\n" +
                    "Group by adcodiva";
            SQL.append(sql);
        }

        return (!SQL.toString().isEmpty()) ? dBase.execQuery(SQL.toString()) : null;
    }

    /**
     * Returns the discount as text; when noMaggiorazioniIsEnabled is set any non-zero value is
     * forced negative, so 5 and -5 both give "-5.0", otherwise 5 gives "5.0"; zero always gives
     * "0.0".
     */
    private String manageSconti(double sconto) {
        if (sconto != 0) {
            return String.valueOf(noMaggiorazioniIsEnabled ? Math.abs(sconto) * -1 : sconto);
        } else {
            return String.valueOf(sconto);
        }
    }

    /**
     * Writes the whole buffer inside a checked block: status is read before writing and again
     * after, and an offline, cover-open or paper-empty condition becomes a StarIOPortException.
     * Returns "OK" when every check passes.
     */
    private static String sendCommands(Context context, StarIOPort port, ArrayList<Byte> commands) throws StarIOPortException {
        if (port == null) {
            throw new StarIOPortException(context.getString(R.string.print_lack_of_connection_error));
        }

        StarPrinterStatus status = port.beginCheckedBlock();

        // An offline printer is rejected before any bytes are written.
        if (status.offline) {
            throw new StarIOPortException("Printer is offline");
        }

        byte[] commandsArray = convertFromListByteArrayTobyteArray(commands);

        port.writePort(commandsArray, 0, commandsArray.length);


        // endCheckedBlock gives the status after the job; the first matching condition, in the
        // order cover, paper, offline, is thrown.
        status = port.endCheckedBlock();

        if (status.coverOpen) {
            throw new StarIOPortException("Printer cover is open");
        } else if (status.receiptPaperEmpty) {
            throw new StarIOPortException("Receipt paper is empty");
        } else if (status.offline) {
            throw new StarIOPortException("Printer is offline");
        }

        return "OK";
    }

    /**
     * Wraps one text block: it always starts with the initialization command so styles from
     * earlier blocks never carry over, then sets each style, the margin and alignment, then the
     * text and a single line feed. Text bytes are copied unchanged, so the caller's getBytes
     * encoding is what the printer receives.
     */
    public static ArrayList<Byte> PrintText(Context context, String mPortName, String mPortSetting,
                                            boolean underLine, boolean emphasis, boolean inverse, boolean invertedWhiteBlack, byte widthMagnification, byte heightMagnification, int leftMargin,
                                            UtilityClass.Alignment alignment,
                                            byte[] source) {
        Byte[] cmd_init = new Byte[]{0x1b, 0x40}; //Initialization
        ArrayList<Byte> PrintByte = new ArrayList<>(Arrays.asList(cmd_init));
        Byte[] cmd_underLine = new Byte[]{0x1b, 0x2d, 0x00}; //UnderLine OFF
        if (underLine) {
            cmd_underLine[2] = 0x31; //UnderLine ON
        } else {
            cmd_underLine[2] = 0x30; //UnderLine OFF
        }
        PrintByte.addAll(Arrays.asList(cmd_underLine));
        Byte[] cmd_emphasis = new Byte[]{0x1b, 0x45, 0x00}; //Emphasis OFF
        if (emphasis) {
            cmd_emphasis[2] = 0x01; //Emphasis ON
        } else {
            cmd_emphasis[2] = 0x00; //Emphasis OFF
        }
        PrintByte.addAll(Arrays.asList(cmd_emphasis));
        Byte[] cmd_reverse = new Byte[]{0x1b, 0x7b, 0x00}; //Reverse OFF
        if (inverse) {
            cmd_reverse[2] = 0x01; //Reverse ON
        } else {
            cmd_reverse[2] = 0x00; //Reverse OFF
        }
        PrintByte.addAll(Arrays.asList(cmd_reverse));
        Byte[] cmd_invertedWhiteBlack = new Byte[]{0x1d, 0x42, 0x00}; //Inverted WhiteBlack OFF
        if (invertedWhiteBlack) {
            cmd_invertedWhiteBlack[2] = 0x01; //Inverted WhiteBlack ON
        } else {
            cmd_invertedWhiteBlack[2] = 0x00; //Inverted WhiteBlack OFF
        }
        PrintByte.addAll(Arrays.asList(cmd_invertedWhiteBlack));

        Byte[] cmd_widthMagnification = new Byte[]{0x1d, 0x21, 0x00}; //Magnification OFF
        // Width goes in the low four bits and height in the high four, e.g. width 1 and height 2
        // give 0x21; both 0 mean normal size, which every caller here uses.
        cmd_widthMagnification[2] = (byte) (widthMagnification | (heightMagnification << 4));
        PrintByte.addAll(Arrays.asList(cmd_widthMagnification));

        Byte[] cmd_leftMargin = new Byte[]{0x1d, 0x4c, 0x00, 0x00}; //LeftMargin == 0
        // The margin is sent as low byte then high byte, e.g. 300 gives 44 and 1.
        cmd_leftMargin[2] = (byte) (leftMargin % 256);
        cmd_leftMargin[3] = (byte) (leftMargin / 256);
        PrintByte.addAll(Arrays.asList(cmd_leftMargin));

        Byte[] cmd_alignLeft = new Byte[]{0x1b, 0x61, 0x00}; //Alignment(left)
        // Left, Center and Right select 0x30, 0x31 and 0x32 as the alignment value.
        switch (alignment) {
            case Left:
                cmd_alignLeft[2] = 0x30;
                break;
            case Center:
                cmd_alignLeft[2] = 0x31;
                break;
            case Right:
                cmd_alignLeft[2] = 0x32;
                break;
        }
        PrintByte.addAll(Arrays.asList(cmd_alignLeft));

        for (byte sourceByte : source) {
            PrintByte.add(sourceByte);
        }

        PrintByte.add((byte) 0x0a);

        return PrintByte;
    }
}
