/*
 * Renders one document from the local doc_local table as a 992×1403-point PDF with iText, either
 * to a file under the app's external Downloads folder or to a caller-supplied URI. createPdf loads
 * the settings of the document's causale (mTipdoc) and profile, opens a cursor over the document
 * rows, then draws a background image, an absolutely positioned header and a PdfPTable of rows.
 * addRigheReport fills up to mRowPerPage slots, writes the table at a fixed spot and, while rows
 * remain, starts a new page and calls itself again; on the last page addPiedeReport draws the VAT
 * summary, totals, weights, times and an optional signature. The methods share state through
 * fields: the causale flags set by getCausaleDescri, mAnprebol and the currency digits set by the
 * header, and the cursor mCursordoc with mCurrentIndex marking the next row to print. Positioned
 * text goes through getX/getY, which turn top-left page coordinates into PDF coordinates.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.evlatro.idhoc3.currency.CurrencyDB;
import com.evlatro.idhoc3.currency.CurrencyModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.interfaces.ArticoliTable;
import com.evlatro.idhoc3.interfaces.CliForTable;
import com.evlatro.idhoc3.interfaces.LottiArtTable;
import com.evlatro.idhoc3.signature.SignatureDB;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Fonts are static and shared by every instance; everything else is per-instance state that
 * createPdf and the drawing methods read and overwrite. mCurrentIndex is only ever incremented, so
 * printing starts from the first row only on a fresh instance.
 */
public class PdfOutput {

    /**
     * Assigned in createPdf and also used by drawSign, which adds the signature image to whatever
     * page is current when the footer is drawn.
     */
    private Document document ;
    private static Font rowFont;
    /**
     * When non-null, createPdf writes through the ContentResolver to this URI and returns its
     * string form instead of building a file name.
     */
    private Uri documentUri;
    /**
     * Fonts for the header
     */
    private static BaseFont headerFontTitle;
    /**
     * Both header fonts are created by creaFont at every createPdf call as non-embedded Helvetica
     * in CP1252, and absText uses them for all positioned text.
     */
    private static BaseFont headerFontTitleBold;
    /**
     * Keys of the document being printed, copied from createPdf's arguments; with mProfilo they
     * filter doc_local, and mTipdoc is matched against idcodcau to read the causale settings.
     */
    String mNumdoc;
    String mCatdoc;
    String mTipdoc;
    String mProfilo;
    String mCodese;
    /**
     * Value returned by createPdf: the output path or URI string, or an empty string once a
     * DocumentException or IOException has been caught.
     */
    String mFile;
    DatabaseHelper mDbase;
    /**
     * The writer's direct content is where absText, the row table and every ColumnText draw with
     * absolute coordinates, independent of the document's flow.
     */
    PdfWriter mWriter;
    PdfContentByte under;
    PdfContentByte over;
    /**
     * Cursor over all rows of the document ordered by cprownum. The header reads its first row,
     * and addRigheReport walks it; the shared position is what ends the loops of earlier pages
     * after a recursive page break.
     */
    Cursor mCursordoc;
    Context mContext;
    /**
     * mCurrentIndex is the cursor position of the next row to print and survives page breaks;
     * mRowPerPage caps the row slots of one page; mNumberRows counts slots used over the whole
     * run.
     */
    int mCurrentIndex = 0,mRowPerPage=25,mNumberRows=0;
    /**
     * Slots used on the current page: reset to 0 at each addRigheReport call, raised by rows,
     * notes, lot and job lines, and pushed above mRowPerPage to force a page break.
     */
    int mRowIndex;
    String mDescri;
    /**
     * Print-total mode from getStampaTot. Compared against UtilityClass.STAMPATOTYES and
     * STAMPATOTCLI everywhere, it decides whether prices, discounts, row totals and the grand
     * total are shown.
     */
    String mStampatot;
    String mTarga;
    String mAlfadoc;
    private Record mRec;
    /**
     * "S" or "N" from the profile: whether line notes (adnote_2) and the footer note (adnote_1)
     * are printed.
     */
    String mPrintnoteriga;
    String mPrintnotepiede;
    String mFlcasc;
    File tempReport;
    Image img;
    /**
     * Taken from the anprebol field of the header party in addIntestazioneReport. In STAMPATOTCLI
     * mode, amounts are printed only when it equals STAMPATOTYES, so the header has to be drawn
     * before the rows and the footer of each page.
     */
    String mAnprebol;
    /**
     * addx and addy shift every getX/getY coordinate; margineleft is the left margin given to the
     * Document.
     */
    int margineleft = 10,
    addx = 20, addy = 35;
    /**
     * Article lookup cursor used for lot lines; each row that has a lot opens it and closes it
     * again.
     */
    Cursor codice;
    String mAppgen;
    /**
     * Footer note text from adnote_1 of the first row; okPiede records that it was set, which only
     * happens when notepiede is S and the text is non-empty.
     */
    StringBuilder mNotepiede;
    boolean okPiede = false;
    /**
     * Extra downward offset set by the header: 55 + 80 = 135 points for technical reports, 0
     * otherwise. It moves the second header line and the top of the row table together.
     */
    private float yIncrementer;
    private boolean printInfoAgent = false;
    private boolean showDiscount5 = false;
    /**
     * -1 means unset: row prices then fall back to UtilityClass.getDigits("P") and row totals to
     * getDigits("V").
     */
    private int decimalPriceDigits, decimalTotalRowDigits;
    private String currencyCode;
    /**
     * Starts as GOODS_DISCOUNT, is replaced by the causale setting in getCausaleDescri and by each
     * gift row's code in addRigheReport; the footer query receives whichever value was set last.
     */
    private GiftType giftType;
    /**
     * Collection-charge amount, VAT and rate strings; addPiedeReport overwrites them from the
     * footer cursor.
     */
    private String adspeinc = "0.0";
    private String adivainc = "0.0";
    private String adaliinc = "0.0";
    private boolean collectionChargesGenActive = false; //Se abilitato il sistema aggiunge la voce delle spese di incasso
    /**
     * Set by getCausaleDescri from idflgrap and idflgnov; together they choose the background
     * image, the 6- or 8-column table and which header and footer fields are drawn.
     */
    private boolean techReportActive = false;
    private boolean hideImportActive = false;
    /**
     * adivaese of the first document row, passed on to UtilityClass.getDatiPiede for the footer
     * query.
     */
    private String accountVatCode;
    /**
     * Symbol of the document currency, filled by the header from CurrencyDB; the footer draws it
     * next to the total only when non-empty.
     */
    private String currencySymbol;
    private String portDescription;
    /**
     * Set from the causale's idattpor; with a non-empty port description it adds a port line under
     * the destination block.
     */
    private boolean portOn;
    /**
     * Set from the causale's idrifest; enables the "Rif doc" line built from the external number,
     * suffix and date.
     */
    private boolean enabledExternalReference = false;

    /**
     * Both digit fields start at -1 so that, until a currency is known, formatting uses the
     * UtilityClass defaults.
     */
    public PdfOutput(){
        decimalPriceDigits = -1;
        decimalTotalRowDigits = -1;
        giftType = GiftType.GOODS_DISCOUNT;
    }

    public void setDocumentUri(Uri mDocumentUri) {
        this.documentUri = mDocumentUri;
    }

    /**
     * Builds the whole PDF and returns where it went. The order matters: getCausaleDescri sets the
     * flags that checkBackground and the layout read, and the cursor must sit on its first row
     * before creaFileName and the footer-note lookup. When the query returns no row nothing is
     * written and mFile comes back unchanged, which is null on a new instance without a URI.
     */
    public String createPdf(Context context, String profilo, String numdoc, String catdoc,
                            String tipdoc, String codese, DatabaseHelper mDbase) {
        mContext = context;
        mProfilo = profilo;
        mNumdoc = numdoc;
        mCatdoc = catdoc;
        mTipdoc = tipdoc;
        this.mDbase = mDbase;
        mCodese = codese;

        // Missing profile keys default to N, so line notes and the footer note print only when the
        // profile explicitly holds S.
        mRec = UtilityClass.getProfilePreferences(context);
        if(mRec.get("noteriga")!=null) {
            mPrintnoteriga = mRec.get("noteriga");
        }else{
            mPrintnoteriga = "N";
        }
        if(mRec.get("notepiede")!=null){
            mPrintnotepiede = mRec.get("notepiede");
        }else{
            mPrintnotepiede = "N";
        }

        // Fonts are rebuilt on every call; all absText calls below depend on them.
        creaFont();
        // Besides the title, this call sets printInfoAgent, collectionChargesGenActive,
        // techReportActive, hideImportActive, showDiscount5, giftType, portOn and
        // enabledExternalReference.
        mDescri = getCausaleDescri();
        mStampatot = getStampaTot();
        mAlfadoc = getAlfaDoc();
        // Vehicle plate from preferences; the header prints it only outside category OR and
        // outside technical reports.
        mTarga = UtilityClass.getPreferenceSel(mContext,"id_targa");

        // Must run after getCausaleDescri, because the custom background file name depends on
        // techReportActive and hideImportActive.
        checkBackground();

        mCursordoc = getDatiDocumento();

        // With no document rows the method skips all drawing and just closes the cursor.
        if(mCursordoc.moveToFirst()) {
            // Read from the first row only; the footer query uses it for every VAT group.
            accountVatCode = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adivaese"), mCursordoc);
            if (documentUri != null) {
                mFile = documentUri.toString();
            } else {
                mFile = creaFileName();
            }
            // The footer note is taken once from the first row's adnote_1; it is printed later,
            // after the last row, if it fits.
            if (mPrintnotepiede.equalsIgnoreCase("S")) {
                if ((mCursordoc.getString(mCursordoc.getColumnIndex("adnote_1")) != null) && (!mCursordoc.getString(mCursordoc.getColumnIndex("adnote_1")).equalsIgnoreCase(""))) {
                    mNotepiede = new StringBuilder();
                    mNotepiede.append(mCursordoc.getString(mCursordoc.getColumnIndex("adnote_1")));
                    okPiede = true;
                }
            }

            try {
                /**
                 * Carico dimensioni del documento
                 */

                Rectangle layout = new Rectangle(992f,1403f);
                // Custom page of 992×1403 points with only a 10-point left margin; getY flips
                // coordinates using the same 1403 height.
                document = new Document(layout, margineleft, 0f, 0f, 0f);
                if (documentUri != null) {
                    // The output stream comes from the ContentResolver for the URI; otherwise a
                    // FileOutputStream is opened on the path from creaFileName.
                    mWriter = PdfWriter.getInstance(document,context.getContentResolver().openOutputStream(documentUri));
                }else{
                    mWriter = PdfWriter.getInstance(document, new FileOutputStream(mFile));
                }

                // step 3
                document.open();
                // step 4
                addBackground(document);
                // The header comes before the rows because it sets mAnprebol, the currency digits
                // and yIncrementer, which the rows use; addRigheReport then adds any further pages
                // and the footer itself.
                addIntestazioneReport(document);
                addRigheReport(document);
                // DocumentException and IOException are printed and make this call return
                // an empty string.
                document.close();

            } catch (DocumentException de) {
                de.printStackTrace();
                mFile = "";
            } catch (IOException ioe) {
                ioe.printStackTrace();
                mFile = "";
            }
        }
        // Closed on every path, including an empty result.
        mCursordoc.close();

        return mFile;
    }

    /**
     * On failure the exception is printed and the static fonts keep their previous values, null if
     * they were never created before.
     */
    private void creaFont(){
        try {
            headerFontTitle = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);
            headerFontTitleBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD,BaseFont.CP1252,false);
        } catch (DocumentException de) {
            de.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Stores the currency code and its price and row-total digit counts; -1 in either count
     * selects the UtilityClass default.
     */
    public void setCurrencyInfo(String value, int currencyUnitDigits, int currencyRowTotalDigits) {
        currencyCode = value;
        decimalPriceDigits = currencyUnitDigits;
        decimalTotalRowDigits = currencyRowTotalDigits;
    }

    /**
     * Cell fonts come from FontFactory, while the overload without arguments builds the BaseFonts
     * used for absolute text.
     */
    private Font creaFont(String family, float size,int style){
        return FontFactory.getFont(family, size,style);
    }

    /**
     * Scales every width by 11/length. PdfPTable treats widths as relative, so only the ratios
     * count: with the 8-column set (sum 1120) and a 920-point table, the first column gets
     * 920×205/1120 ≈ 168.4 points.
     */
    private float[] calculateWidths(float length, float[] widths){
        float[] totalWidth = new float[widths.length];
        for(int i=0;i<widths.length;i++){
            totalWidth[i] = (widths[i]/length)*11;
        }
        return totalWidth;
    }

    /**
     * Fixed 24-point height, the unit that the row-slot counting in addRigheReport is based on.
     */
    private PdfPCell creaCella(Phrase phrase, int align){
        PdfPCell cell = new PdfPCell (phrase);
        cell.setFixedHeight(24f);
        cell.setHorizontalAlignment(align);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * No fixed height, so the cell grows with wrapped text; that is what lets a note's height be
     * measured.
     */
    private PdfPCell creaCellaNote(Phrase phrase, int align){
        PdfPCell cell = new PdfPCell (phrase);
        cell.setHorizontalAlignment(align);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }

    /**
     * Fills the table for one page from mCursordoc starting at mCurrentIndex, counting slots in
     * mRowIndex. When the page is full it writes the table, prints the continuation label, starts
     * a new page and recurses; the inner call reaches the cursor end, so the outer loop finishes
     * right after it. Only the call that finishes the rows writes the last table and the footer.
     */
    private void addRigheReport(Document document){

        Font rowFont;

        PdfContentByte directContent = mWriter.getDirectContent();

        //Avvio la PdfPTable
        mRowIndex = 0;
        mNumberRows = 0;
        // Eight columns normally (code, description, unit, quantity, price, discounts, total,
        // VAT); six when prices are hidden (code, description, adcodcom, adcodatt, unit,
        // quantity).
        int elementonumber = hideImportActive ? 6 : 8;
        PdfPTable table = new PdfPTable(elementonumber);
        table.setTotalWidth(920);
        // Width sets match the column counts; both are passed through calculateWidths, so only
        // their ratios matter.
        float[] originalWidths = hideImportActive ?
                new float[]{110,170,155,105,30,45} : new float[]{205,300,65,90,100,225,85,50};
        float[] columnWidths = calculateWidths(992f,originalWidths);
        // A width array of the wrong length makes setWidths fail; the exception is printed and
        // default widths stay.
        try {
            table.setWidths(columnWidths);
        }catch(DocumentException de){
            de.printStackTrace();
        }

        // false se le righe sono proseguite su una pagina successiva
        boolean lastPage = true;

        //Carica prima riga
        if(mCursordoc.moveToPosition(mCurrentIndex)){
            // Cleared when a row's note does not fit in the page's remaining slots; from then on
            // each pass only forces a page break, and the new call starts with a fresh true value.
            boolean rowFits = true;
            boolean nestedNoteExist = false;
            // One iteration prints one document row plus its optional job, lot and note lines, or
            // triggers the page break.
            while (!mCursordoc.isAfterLast()) {
                if(mRowIndex < mRowPerPage) {
                    float noteRowHeight;
                    PdfPCell nestedNoteCell;
                    // A line note is handled only when noteriga is S and adnote_2 is non-empty.
                    if (mPrintnoteriga.equalsIgnoreCase("S") && (mCursordoc.getString(mCursordoc.getColumnIndex("adnote_2")) != null) && (!mCursordoc.getString(mCursordoc.getColumnIndex("adnote_2")).equalsIgnoreCase(""))) {
                        String nota = ("" + mCursordoc.getString(mCursordoc.getColumnIndex("adnote_2"))).trim();
                        rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                        nestedNoteCell = creaCellaNote(new Phrase(nota, rowFont), Element.ALIGN_LEFT);
                        nestedNoteCell.setColspan(11);
                        // La nota viene aggiunta solo per misurarne l'altezza, poi viene stampata dopo la riga
                        table.addCell(nestedNoteCell);
                        // The note is measured in slots two ways. For a 40-point-high note:
                        // noteRows = round(40/24) = 2, noteLines = (int)(40/14) = 2.
                        double noteRows = UtilityClass.round(table.getRowHeight(table.size() - 1) / 24f, 0);
                        noteRowHeight = table.getRowHeight(table.size() - 1);
                        int noteLines = (int) (table.getRowHeight(table.size() - 1) / 14f);
                        // The measuring row is removed at once, so the note never appears before
                        // its own row.
                        table.deleteLastRow();
                        // Fit test uses noteLines: with mRowIndex 23 and a 2-line note, 25 is not
                        // below 25, so the row moves to the next page. When it fits, the 40-point
                        // example adds 2 + 2 − 1 = 3 slots here, and the row itself adds one more
                        // below.
                        if (mRowIndex + noteLines < mRowPerPage) {
                            mRowIndex = (int) (mRowIndex + noteRows + noteLines - 1.0);
                            mNumberRows = mNumberRows + 1 + noteLines;
                            nestedNoteExist = true;
                        } else {
                            rowFits = false;
                        }
                    } else {
                        nestedNoteCell = null;
                        noteRowHeight = 0f;
                        nestedNoteExist = false;
                    }

                    // A row whose note did not fit is not printed; the cursor stays put so the
                    // next page starts with it.
                    if (rowFits) {
                        //codice PdfPCell
                        rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                        String codice = mCursordoc.getString(mCursordoc.getColumnIndex("adcodice"));
                        table.addCell(creaCella(new Phrase(codice, rowFont), Element.ALIGN_LEFT));

                        //descrizione
                        String descri = mCursordoc.getString(mCursordoc.getColumnIndex("addesart"));
                        // Descriptions longer than 28 characters use a 10-point font so they stay
                        // inside the fixed-height cell; a null description becomes an empty cell.
                        float fontSize = (descri != null && descri.length() > 28) ? 10f : 12f;
                        rowFont = creaFont("Helvetica", fontSize, Font.NORMAL);
                        descri = descri != null ? descri : "";
                        table.addCell(creaCella(new Phrase(descri, rowFont), Element.ALIGN_LEFT));

                        // Shown layout: unit and quantity here. With prices hidden these two
                        // columns carry adcodcom and adcodatt, and unit and quantity move to the
                        // end of the row.
                        if(!hideImportActive) {
                            //unm.disp
                            String mUnmdisp = mCursordoc.getString(mCursordoc.getColumnIndex("adunmis1"));
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(mUnmdisp, rowFont), Element.ALIGN_RIGHT));

                            //quantità
                            String qta = mCursordoc.getString(mCursordoc.getColumnIndex("adqtamov"));
                            // Quantity uses the "Q" digit count and is trimmed so the
                            // right-aligned text ends at the cell edge.
                            qta = UtilityClass.format(qta,UtilityClass.getDigits("Q")).trim();
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(qta,rowFont), Element.ALIGN_RIGHT));
                        }else{

                            String adcodcom = mCursordoc.getString(mCursordoc.getColumnIndex("adcodcom"));
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(adcodcom, rowFont), Element.ALIGN_LEFT));

                            String adcodatt = mCursordoc.getString(mCursordoc.getColumnIndex("adcodatt"));
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(adcodatt, rowFont), Element.ALIGN_LEFT));
                        }

                        // Three print modes: any mode other than YES or CLI prints the price; CLI
                        // prints it only when the header party's anprebol is YES, otherwise an
                        // empty cell; YES prints an empty cell. Hidden-price layouts add no cell
                        // at all.
                        if((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive){
                            //prezzo
                            String adprezzo = mCursordoc.getString(mCursordoc.getColumnIndex("adprezzo"));
                            // Currency digits from the header win; -1 falls back to
                            // UtilityClass.getDigits("P").
                            adprezzo = UtilityClass.format(adprezzo,decimalPriceDigits !=-1 ? decimalPriceDigits : UtilityClass.getDigits("P")).trim();
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(adprezzo, rowFont), Element.ALIGN_RIGHT));
                        }else if(mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive){
                            //prezzo
                            if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                                String adprezzo = mCursordoc.getString(mCursordoc.getColumnIndex("adprezzo"));
                                adprezzo = UtilityClass.format(adprezzo,decimalPriceDigits !=-1 ? decimalPriceDigits : UtilityClass.getDigits("P")).trim();
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase(adprezzo, rowFont), Element.ALIGN_RIGHT));
                            }else{
                                rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                                table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                            }
                        }else if(!hideImportActive){
                            rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                            table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                        }

                        //Recupro le percentuali di sconto e gli importi
                        String adscont1 = mCursordoc.getString(mCursordoc.getColumnIndex("adscont1"));
                        String adscont2 = mCursordoc.getString(mCursordoc.getColumnIndex("adscont2"));
                        String adscont3 = mCursordoc.getString(mCursordoc.getColumnIndex("adscont3"));
                        String adscont4 = mCursordoc.getString(mCursordoc.getColumnIndex("adscont4"));
                        String adscont5 = mCursordoc.getString(mCursordoc.getColumnIndex("adscont5"));

                        // Parsed values decide whether each discount is shown; a zero discount
                        // prints as an empty cell rather than 0.
                        double scont1 = UtilityClass.fromStringToDouble(adscont1);
                        double scont2 = UtilityClass.fromStringToDouble(adscont2);
                        double scont3 = UtilityClass.fromStringToDouble(adscont3);
                        double scont4 = UtilityClass.fromStringToDouble(adscont4);
                        double scont5 = UtilityClass.fromStringToDouble(adscont5);
                        // The fifth column appears only when the causale enables it and this row
                        // actually has a fifth discount; then all five values use a 10-point font
                        // to fit in one cell.
                        boolean disc5Activated = showDiscount5 && scont5 != 0;
                        int discElements = disc5Activated? 5 : 4;

                        /*
                           adscont1,adscont2,adscont3,adscont4(,adscont5)
                         */
                        PdfPTable discounts = new PdfPTable(discElements);

                        //discount1
                        if(scont1 != 0) {
                            // Discounts are formatted with the "S" digit count only when non-zero.
                            adscont1 = UtilityClass.format(adscont1, UtilityClass.getDigits("S")).trim();
                        }else {
                            adscont1 = "";
                        }
                        float discFontSize = disc5Activated? 10f : 12f;
                        rowFont = creaFont("Helvetica", discFontSize, Font.NORMAL);
                        discounts.addCell(creaCella(new Phrase(adscont1, rowFont),Element.ALIGN_RIGHT));

                        //discount2
                        if(scont2 != 0) {
                            adscont2 = UtilityClass.format(adscont2, UtilityClass.getDigits("S")).trim();
                        }else {
                            adscont2 = "";
                        }
                        discFontSize = disc5Activated? 10f : 12f;
                        rowFont = creaFont("Helvetica", discFontSize, Font.NORMAL);
                        discounts.addCell(creaCella(new Phrase(adscont2, rowFont),Element.ALIGN_RIGHT));

                        //discount3
                        if(scont3 != 0) {
                            adscont3 = UtilityClass.format(adscont3, UtilityClass.getDigits("S")).trim();
                        }else {
                            adscont3 = "";
                        }
                        discFontSize = disc5Activated? 10f : 12f;
                        rowFont = creaFont("Helvetica", discFontSize, Font.NORMAL);
                        discounts.addCell(creaCella(new Phrase(adscont3, rowFont),Element.ALIGN_RIGHT));

                        //discount4
                        if(scont4 != 0) {
                            adscont4 = UtilityClass.format(adscont4, UtilityClass.getDigits("S")).trim();
                        }else {
                            adscont4 = "";
                        }
                        discFontSize = disc5Activated? 10f : 12f;
                        rowFont = creaFont("Helvetica", discFontSize, Font.NORMAL);
                        discounts.addCell(creaCella(new Phrase(adscont4, rowFont),Element.ALIGN_RIGHT));

                        //discount (optionally) 5
                        if(disc5Activated) {
                            if (scont5 != 0) {
                                adscont5 = UtilityClass.format(adscont5, UtilityClass.getDigits("S")).trim();
                            } else {
                                adscont5 = "";
                            }
                            discFontSize = disc5Activated ? 10f : 12f;
                            rowFont = creaFont("Helvetica", discFontSize, Font.NORMAL);
                            discounts.addCell(creaCella(new Phrase(adscont5, rowFont), Element.ALIGN_RIGHT));
                        }
                        // completeRow fills any missing cells, so the nested table always has a
                        // full row of 4 or 5 cells.
                        discounts.completeRow();
                        // The discounts sit in one 24-point cell of the outer table; left padding
                        // shrinks from 24 to 8 points to make room when five values are shown.
                        PdfPCell cellDisc = new PdfPCell(discounts);
                        cellDisc.setFixedHeight(24f);
                        cellDisc.setBorder(PdfPCell.NO_BORDER);
                        cellDisc.setPaddingLeft(disc5Activated? 8f : 24f);
                        cellDisc.setPaddingRight(8f);

                        // Same mode rule as the price column: the discount cell is shown, blanked
                        // or left out exactly as the price was.
                        if((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive){
                            table.addCell(cellDisc);
                        }else if(mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive){
                            //prezzo
                            if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                                table.addCell(cellDisc);
                            }else{
                                rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                                table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                            }
                        }else if(!hideImportActive){
                            rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                            table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                        }

                        //importo totale
                        if((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
                            // adflomag other than N marks a gift row; its code then replaces the
                            // giftType field, which stays set for later rows and for the footer
                            // query.
                            boolean hasGiftStatus = !mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("N");
                            String giftStatusCode = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adflomag"),mCursordoc);
                            giftType = (giftStatusCode !=null && !giftStatusCode.equalsIgnoreCase("N")) ?
                                    GiftType.Companion.getTypeFromCode(giftStatusCode) : giftType;
                            // A normal row prints its net total with the currency's row-total
                            // digits, or getDigits("V") when none are set; gift rows print a label
                            // chosen by giftType instead of an amount.
                            if (mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("N")) {
                                String netriga = mCursordoc.getString(mCursordoc.getColumnIndex("netriga"));
                                netriga = UtilityClass.format(netriga, decimalTotalRowDigits != -1 ? decimalTotalRowDigits :
                                        UtilityClass.getDigits("V")).trim();
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase(netriga, rowFont), Element.ALIGN_RIGHT));
                            } else if (hasGiftStatus && giftType == GiftType.GOODS_DISCOUNT) {
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase("Sc.Merce", rowFont), Element.ALIGN_RIGHT));
                            } else if (hasGiftStatus && giftType == GiftType.TAXABLE_ONLY) {
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase("Om.Impo.", rowFont), Element.ALIGN_RIGHT));
                            } else if (hasGiftStatus && giftType == GiftType.TAXABLE_TAX) {
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase("Omaggio", rowFont), Element.ALIGN_RIGHT));
                            }

                            //aliquota iva
                            String aliquota = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adivaese"),mCursordoc);
                            // VAT column shows adivaese, or adcodiva when that is null or empty,
                            // or nothing when both are null.
                            String altIva = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adcodiva"),mCursordoc);
                            aliquota = aliquota !=null && !aliquota.isEmpty() ? aliquota : altIva;
                            aliquota = aliquota != null ? aliquota : "";
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(aliquota, rowFont), Element.ALIGN_RIGHT));

                            // completeRow closes the outer row, padding with empty cells if a
                            // branch added fewer than eight.
                            table.completeRow();
                        }else if(mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive){
                            boolean hasGiftStatus = !mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("N");
                            if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                                if(mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("N")) {
                                    String netriga = mCursordoc.getString(mCursordoc.getColumnIndex("netriga"));
                                    netriga = UtilityClass.format(netriga,decimalTotalRowDigits !=-1 ? decimalTotalRowDigits :
                                            UtilityClass.getDigits("V")).trim();
                                    rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                    table.addCell(creaCella(new Phrase(netriga, rowFont), Element.ALIGN_RIGHT));
                                }else if(mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("S") ||
                                        (hasGiftStatus && giftType == GiftType.GOODS_DISCOUNT)) {
                                    rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                    table.addCell(creaCella(new Phrase("Sc.Merce", rowFont), Element.ALIGN_RIGHT));
                                }else if(mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("I") ||
                                        (hasGiftStatus && giftType == GiftType.TAXABLE_ONLY)){
                                    rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                    table.addCell(creaCella(new Phrase("Om.Impo.", rowFont), Element.ALIGN_RIGHT));
                                }else if(mCursordoc.getString(mCursordoc.getColumnIndex("adflomag")).equalsIgnoreCase("E") ||
                                        (hasGiftStatus && giftType == GiftType.TAXABLE_TAX)){
                                    rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                    table.addCell(creaCella(new Phrase("Omaggio", rowFont), Element.ALIGN_RIGHT));
                                }
                                //aliquota iva
                                String aliquota = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adivaese"),mCursordoc);
                                String altIva = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adcodiva"),mCursordoc);
                                aliquota = aliquota !=null && !aliquota.isEmpty() ? aliquota : altIva;
                                aliquota = aliquota != null ? aliquota : "";
                                rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                                table.addCell(creaCella(new Phrase(aliquota, rowFont), Element.ALIGN_RIGHT));

                                table.completeRow();
                            }else{
                                // Amounts suppressed for this party: two empty cells take the
                                // total and VAT columns.
                                rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                                table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                                rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                                table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                                table.completeRow();
                            }
                        }else if(hideImportActive){
                            // Hidden-price layout ends each row with unit (left-aligned) and
                            // quantity; here the quantity is not trimmed.
                            String mUnmdisp = mCursordoc.getString(mCursordoc.getColumnIndex("adunmis1"));
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(mUnmdisp, rowFont), Element.ALIGN_LEFT));
                            String qta = mCursordoc.getString(mCursordoc.getColumnIndex("adqtamov"));
                            qta = UtilityClass.format(qta,UtilityClass.getDigits("Q"));
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            table.addCell(creaCella(new Phrase(qta,rowFont), Element.ALIGN_RIGHT));
                            table.completeRow();
                        }else{
                            // YES mode: total and VAT columns stay empty, keeping the eight-column
                            // grid.
                            rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                            table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                            rowFont = creaFont("Helvetica", 12, Font.ITALIC);
                            table.addCell(creaCella(new Phrase("", rowFont), Element.ALIGN_RIGHT));
                            table.completeRow();
                        }

                        // The main row always takes one slot, on top of the slots counted for its
                        // note.
                        mRowIndex++;
                        mNumberRows++;

                        // Technical reports without hidden prices add a bold line naming the job
                        // code, and the activity when present; it takes a slot of its own.
                        if(techReportActive && !hideImportActive){
                            if(mCursordoc!=null){
                                String commessa = mCursordoc.getString(mCursordoc.getColumnIndex("adcodcom"));
                                String attivita = mCursordoc.getString(mCursordoc.getColumnIndex("adcodatt"));
                                if (commessa != null && !commessa.isEmpty()) {
                                    commessa = "COMMESSA: " + commessa;
                                    commessa += attivita != null && !attivita.isEmpty() ? " - "+"ATTIVITA': " + attivita : "";

                                    // Create a cell with the text and span 8 columns (to occupy the entire row)
                                    rowFont = creaFont("Helvetica", 12, Font.BOLD);
                                    PdfPCell cell = creaCella(new Phrase(commessa, rowFont), Element.ALIGN_LEFT);
                                    cell.setColspan(8); // Merge 8 columns into one
                                    table.addCell(cell);
                                    table.completeRow(); // Complete the row so it doesn't wrap columns

                                    mRowIndex++;
                                    mNumberRows++;
                                }
                            }
                        }

                        //lotto
                        if (mCursordoc.getString(mCursordoc.getColumnIndex("adcodlot")) != null && !mCursordoc.getString(mCursordoc.getColumnIndex("adcodlot")).equalsIgnoreCase("")) {
                            // A non-empty lot code adds a full-width line; with idappgen R the raw
                            // code is printed, otherwise the article is looked up and getLottoArt
                            // supplies the lot description.
                            mAppgen =  UtilityClass.getPreferenceSel(mContext,"idappgen");

                            String adcodlot = mCursordoc.getString(mCursordoc.getColumnIndex("adcodlot"));
                            String lottoArt;
                            if (mAppgen !=null && mAppgen.equalsIgnoreCase("R")) {
                                lottoArt = "Lotto: "+adcodlot;
                            } else {
                                String adcodart = mCursordoc.getString(mCursordoc.getColumnIndex("adcodart"));
                                // The article is looked up by cacodice = adcodart; when it is not
                                // found the lot text is empty and only "Lotto: " is printed.
                                this.codice = mDbase.execQuery(mDbase.getArticoliTable(), ArticoliTable.COLUMNS,
                                        "cacodice=?", new String[]{adcodart}, null, null, null, mProfilo);
                                String lotto = this.codice.moveToFirst() ?
                                        getLottoArt(adcodlot, this.codice.getString(this.codice.getColumnIndex("arcodart"))) : "";
                                this.codice.close();
                                lottoArt = "Lotto: "+lotto;
                            }
                            // Cut to 115 characters so the line fits the fixed 24-point cell.
                            if(lottoArt.length()>115){
                                lottoArt = lottoArt.substring(0,115);
                            }
                            rowFont = creaFont("Helvetica", 12, Font.NORMAL);
                            PdfPCell cell = creaCella(new Phrase(lottoArt, rowFont), Element.ALIGN_LEFT);
                            cell.setColspan(8);
                            table.addCell(cell);
                            table.completeRow();
                            mRowIndex++;
                            mNumberRows++;
                        }

                        // The note measured earlier is now added below the row (and below any job
                        // or lot line), after an empty leading cell.
                        if (nestedNoteExist) {
                            // Six points over the measured height keep the vertically centred text
                            // off the cell edges.
                            nestedNoteCell.setMinimumHeight((noteRowHeight + 6f));
                            nestedNoteCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            rowFont = creaFont("Helvetica", 12, Font.BOLD);
                            table.addCell(creaCellaNote(new Phrase("", rowFont), Element.ALIGN_LEFT));
                            table.addCell(nestedNoteCell);
                            table.completeRow();
                            // Cast binds to getRowHeight before the division: a 60-point row gives
                            // 60/24 = 2, so one more slot is used and mNumberRows grows by 2;
                            // heights under 48 add nothing.
                            int noteRowIndex = (int) table.getRowHeight(mRowIndex) / 24;
                            if(noteRowIndex > 1) {
                                mRowIndex++;
                                mNumberRows += noteRowIndex;
                            }
                            nestedNoteExist = false;
                        }

                        // The cursor and mCurrentIndex advance together; the recursive call for
                        // the next page restarts from mCurrentIndex.
                        mCursordoc.moveToNext();
                        mCurrentIndex++;
                    }else{
                        // Setting mRowIndex past the limit sends the next pass into the page-break
                        // branch without moving the cursor.
                        mRowIndex = mRowPerPage + 1;
                    }
                }else{
                    // Pagina piena: scrivo la tabella e proseguo su una nuova pagina
                    table.writeSelectedRows(0,-1,getX(5),getY(400 + yIncrementer),directContent);
                    table.flushContent();
                    // The continuation label is right-aligned at getX(820) = 840, getY(1085) =
                    // 283, the same spot where the last page shows the grand total.
                    absText(mContext.getString(R.string.txReportSegue),getX(820),
                            getY(1085),headerFontTitleBold,18,0,Element.ALIGN_RIGHT);
                    document.newPage();
                    addBackground(document);
                    addIntestazioneReport(document);
                    // The next page repeats background and header, then continues rows from
                    // mCurrentIndex.
                    addRigheReport(document);
                    // This call's page is finished; only the deepest call writes the final table
                    // and footer.
                    lastPage = false;
                }
            }
        }

        // Reached both after the rows end and when the cursor started beyond the last row.
        if(lastPage){
            if(okPiede){
                // The footer note is added as a last table row and measured in 24-point slots.
                String nota = "Note: "+mNotepiede.toString();
                rowFont = creaFont("Helvetica", 12, Font.BOLD);
                PdfPCell cell = creaCellaNote(new Phrase(nota, rowFont), Element.ALIGN_LEFT);
                cell.setColspan(11);
                table.addCell(cell);
                int numperighe = (int)UtilityClass.round(table.getRowHeight(table.size() - 1) / 24f, 0);
                int restanti = numperighe + mRowIndex ;
                // Example: a 50-point note gives round(50/24) = 2 slots; with mRowIndex 20 that is
                // 22 < 25, so the table, note and footer go on this page.
                if((restanti) < mRowPerPage){
                    table.writeSelectedRows(0,-1,getX(5),getY(400 + yIncrementer),directContent);
                    table.flushContent();
                    addPiedeReport(document);
                }else{
                    // The note does not fit, so it is removed, the rows are written and a new page
                    // is started; the recursive call finds no row at mCurrentIndex and prints only
                    // the note and the footer.
                    table.deleteLastRow();
                    table.writeSelectedRows(0,-1,getX(5),getY(400 + yIncrementer),directContent);
                    table.flushContent();
                    absText(mContext.getString(R.string.txReportSegue),getX(820),
                            getY(1085),headerFontTitleBold,18,0,Element.ALIGN_RIGHT);
                    document.newPage();
                    addBackground(document);
                    addIntestazioneReport(document);
                    addRigheReport(document);
                }
            }else {
                // Without a footer note, the last table and the footer are written only once every
                // cursor row has been printed.
                if(mCurrentIndex >= mCursordoc.getCount()) {
                    table.writeSelectedRows(0, -1, getX(5), getY(400 + yIncrementer), directContent);
                    table.flushContent();
                    addPiedeReport(document);
                }
            }
        }
    }

    /**
     * Draws the footer on the last page: optional signature, one line per row of the footer
     * cursor, collection, transport and gift lines, then the grand total, currency symbol,
     * weights, deposit and technical-report times. Everything after the signature is drawn only
     * when the footer cursor has at least one row.
     */
    private void addPiedeReport(Document document){
        // giftType and accountVatCode travel into the footer query, so both must have their final
        // values before this call.
        Cursor dturti = UtilityClass.getDatiPiede(mTipdoc, mNumdoc, mCodese, mProfilo,mDbase,giftType,accountVatCode);

        float rowAdvance = 15;
        double total = 0;

        //versione android folder
        double cloudVersion = UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext,UtilityClass.KEYMODVERSIONE));
        // The stored signature is drawn only when the profile's version preference is at least
        // 200.019; lookup errors are printed and simply leave no signature.
        if(cloudVersion >= 200.019) {
            String signCode = null;
            try {
                String database_id = UtilityClass.getIDProfilo(mContext);
                String mCodute = UtilityClass.getPreferenceSel(mContext, "utente");
                signCode = SignatureDB.INSTANCE.getSign(mDbase, database_id, mCodute, mNumdoc, mCodese, mTipdoc);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (NullPointerException ne){
                ne.printStackTrace();
            }
            drawSign(signCode);
        }

        // Document-level fields (transport, collection charges, discounts, deposit, times) are
        // read from the first footer row only.
        double v_spese_trasporto = 0;
        if(dturti.moveToFirst()) {

            String spese_trasporto = dturti.getString(dturti.getColumnIndex("adspetra"));
            if(spese_trasporto !=null && !spese_trasporto.isEmpty()) {
                v_spese_trasporto = UtilityClass.fromStringToDouble(spese_trasporto);
            }

            // Transport VAT rate comes from the idalitra preference, not from the document.
            String aliquota_trasporto = UtilityClass.getPreferenceSel(mContext,"idalitra");
            double v_aliquota_trasporto = 0.0;
            if(aliquota_trasporto !=null && !aliquota_trasporto.isEmpty()) {
                v_aliquota_trasporto = UtilityClass.fromStringToDouble(aliquota_trasporto);
            }

            // Collection charges parsed from the row; the rate for their VAT column comes from the
            // idaliinc preference.
            String speseIncasso = dturti.getString(dturti.getColumnIndex("adspeinc"));
            double v_adspeinc = 0.0;
            if(speseIncasso != null && !speseIncasso.isEmpty()) {
                v_adspeinc = UtilityClass.fromStringToDouble(speseIncasso);
            }

            // This rate is read from the "idaliinc" preference and is only used for the
            // collection-charge rate column.
            double v_aliquota_incasso = 0.0;
            String aliquota_incasso = UtilityClass.getPreferenceSel(mContext,"idaliinc");
            if(aliquota_incasso !=null && !aliquota_incasso.isEmpty()) {
                v_aliquota_incasso = UtilityClass.fromStringToDouble(aliquota_incasso);
            }

            double v_adscocl1 = UtilityClass.getDoubleFromString(dturti.getString(dturti.getColumnIndex("adscocl1")));
            double v_adscocl2 = UtilityClass.getDoubleFromString(dturti.getString(dturti.getColumnIndex("adscocl2")));
            double v_adscopag = UtilityClass.getDoubleFromString(dturti.getString(dturti.getColumnIndex("adscopag")));
            double v_adaccont = UtilityClass.getDoubleFromString(dturti.getString(dturti.getColumnIndex("adaccont")));

            //Carico valori generali dal piede documento
            adspeinc = dturti.getString(dturti.getColumnIndex("adspeinc"));
            adivainc = dturti.getString(dturti.getColumnIndex("adivainc"));
            adaliinc = dturti.getString(dturti.getColumnIndex("adaliinc"));

            // Start and end of the job and of the pause, plus the resolving flag; used only in
            // technical reports.
            String adintini = dturti.getString(dturti.getColumnIndex("adintini"));
            String adintfin = dturti.getString(dturti.getColumnIndex("adintfin"));
            String adpauini = dturti.getString(dturti.getColumnIndex("adpauini"));
            String adpaufin = dturti.getString(dturti.getColumnIndex("adpaufin"));

            String adintris = dturti.getString(dturti.getColumnIndex("adintris"));

            // Column header for the VAT-rate column of the summary lines below.
            if(!hideImportActive) {
                absText("Aliquota", getX(350), getY(1070), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
            }
            // Summary lines start at top coordinate 1090 and move down 15 points for each printed
            // line.
            float coord = 1090;
            double mNetriga=0;
            for (; !dturti.isAfterLast(); dturti.moveToNext()) {
                //imponibile
                mNetriga = UtilityClass.getDoubleFromString(dturti.getString(dturti.getColumnIndex("netriga")));
                int totalDigits = decimalTotalRowDigits !=-1 ? decimalTotalRowDigits : UtilityClass.getDigits("V");
                mNetriga = UtilityClass.round(mNetriga, totalDigits);

                //Arrotondiamo mvariabile1
                String mimpiva = dturti.getString(dturti.getColumnIndex("adimpiva"));
                double mvariabile1 = UtilityClass.getDoubleFromString(mimpiva);
                mvariabile1 = UtilityClass.round(mvariabile1, UtilityClass.getDigits("V"));

                // Only groups with a positive taxable amount get a line; the mode rules decide
                // whether it shows amounts or stays empty.
                if (mNetriga > 0) {
                    if ((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
                        String netRiga = String.valueOf(mNetriga);
                        netRiga = UtilityClass.format(netRiga, UtilityClass.getDigits("V"));
                        String aliqIva = dturti.getString(dturti.getColumnIndex("adperiva"));
                        aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("C"));
                        String mvarfin = String.valueOf(mvariabile1);
                        mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V"));
                        absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    } else if (mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive) {
                        //prezzo
                        if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                        String netRiga = String.valueOf(mNetriga);
                        netRiga = UtilityClass.format(netRiga, UtilityClass.getDigits("V"));
                        String aliqIva = dturti.getString(dturti.getColumnIndex("adperiva"));
                        aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("C"));
                        String mvarfin = String.valueOf(mvariabile1);
                        mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V"));
                        absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        }else {
                            absText("", getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                            absText("", getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                            absText("", getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        }
                    } else {
                        absText("", getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText("", getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText("", getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    }
                    coord = coord + rowAdvance;
                }

                // Every group adds taxable plus VAT to the grand total, whether or not its line
                // was printed.
                total += mNetriga+mvariabile1;

            }

            // Collection charges need the causale flag and visible prices.
            boolean speseIncassoA = collectionChargesGenActive && !hideImportActive;

            //spesa di incasso
            if(speseIncassoA) {
                // VAT on collection charges is amount × idaliinc / 100: 5.00 at 22 gives 1.10.
                double mvariabile1 = v_adspeinc * UtilityClass.fromStringToDouble(
                        UtilityClass.getPreferenceSel(mContext, "idaliinc")) / 100;

                String riga = mContext.getString(R.string.collection_charges_label,"");
                absText(riga, getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

                // The printed amount is the raw adspeinc string formatted with "V" digits.
                String netRiga = UtilityClass.format(adspeinc, UtilityClass.getDigits("V")).trim();
                String aliqIva = String.valueOf(v_aliquota_incasso);
                aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("V")).trim();
                String mvarfin = String.valueOf(mvariabile1);
                mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V")).trim();
                absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                coord = coord + rowAdvance;
            }

            //spese trasporto
            if (v_spese_trasporto != 0) {
                double imp_trasporto = v_spese_trasporto;
                double iva_trasporto = (UtilityClass.fromStringToDouble(UtilityClass.getPreferenceSel(mContext, "idalitra")) * v_spese_trasporto) / 100;
                String riga = "";
                if ((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
                    riga = mContext.getString(R.string.report_transport_costs_label);

                    absText(riga, getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

                    String netRiga = String.valueOf(imp_trasporto);
                    netRiga = UtilityClass.format(netRiga, UtilityClass.getDigits("V"));
                    String aliqIva = String.valueOf(v_aliquota_trasporto);
                    aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("V"));
                    String mvarfin = String.valueOf(iva_trasporto);
                    mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V"));
                    absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                } else if (mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) {
                    //prezzo
                    if ((mAnprebol != null) && (mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && !hideImportActive) {
                        riga = mContext.getString(R.string.report_transport_costs_label);

                        absText(riga, getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

                        String netRiga = String.valueOf(imp_trasporto);
                        netRiga = UtilityClass.format(netRiga, UtilityClass.getDigits("V"));
                        String aliqIva = String.valueOf(v_aliquota_trasporto);
                        aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("V"));
                        String mvarfin = String.valueOf(iva_trasporto);
                        mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V"));
                        absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    }
                }

                total = total + imp_trasporto + iva_trasporto;
                coord = coord +rowAdvance;
            }

            //righe articoli omaggio
            Cursor omaggi = getDatiOmaggioPiede(mTipdoc,mNumdoc,mCodese);
            // With no gift groups the loop below does not run.
            omaggi.moveToFirst();
            for (; !omaggi.isAfterLast(); omaggi.moveToNext()) {
                // Gift amounts come pre-scaled by the document discount factors from
                // getDatiOmaggioPiede; they are printed but not added to the grand total.
                double imponibImp = UtilityClass.getDoubleFromString(omaggi.getString(omaggi.getColumnIndex("IMPOMAGIMP")));
                double mvariabile1 = UtilityClass.getDoubleFromString(omaggi.getString(omaggi.getColumnIndex("IVAOMIMPO")));

                if(imponibImp > 0){
                    String riga = "";
                    if((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES))&&(!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI))&& !hideImportActive) {
                        riga = mContext.getString(R.string.report_gift_label);

                        absText(riga , getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

                        String netRiga = String.valueOf(imponibImp);
                        netRiga = UtilityClass.format(netRiga,UtilityClass.getDigits("V"));
                        String aliqIva = omaggi.getString(omaggi.getColumnIndex("adperiva"));
                        aliqIva = UtilityClass.format(aliqIva,UtilityClass.getDigits("C"));
                        String mvarfin = String.valueOf(mvariabile1);
                        mvarfin = UtilityClass.format(mvarfin,UtilityClass.getDigits("V"));
                        absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    }else if (mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) {
                        //prezzo
                        if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && !hideImportActive){
                            riga = mContext.getString(R.string.report_gift_label);

                            absText(riga, getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

                        String netRiga = String.valueOf(imponibImp);
                        netRiga = UtilityClass.format(netRiga, UtilityClass.getDigits("V"));
                        String aliqIva = omaggi.getString(omaggi.getColumnIndex("adperiva"));
                        aliqIva = UtilityClass.format(aliqIva, UtilityClass.getDigits("C"));
                        String mvarfin = String.valueOf(mvariabile1);
                        mvarfin = UtilityClass.format(mvarfin, UtilityClass.getDigits("V"));
                        absText(netRiga, getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(aliqIva, getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText(mvarfin, getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        }else{
                            absText("", getX(25), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
                            absText("", getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                            absText("", getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                            absText("", getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        }
                    }else{
                        absText("", getX(80), getY(coord), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
                        absText("", getX(150), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText("", getX(350), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                        absText("", getX(487), getY(coord), headerFontTitle, 14, 100, Element.ALIGN_RIGHT);
                    }
                    coord = coord + rowAdvance;
                }
            }

            omaggi.close();

            //simbolo valuta sul totale
            String currSymbol = this.currencySymbol;
            // The symbol is laid out with ColumnText inside the 25-point box from x 760 to 785, y
            // 280 to 305, next to the total.
            if(currSymbol != null && !currSymbol.isEmpty()){
                Rectangle rect = new Rectangle(760,305,785,280);
                rect.setBackgroundColor(BaseColor.WHITE);

                PdfContentByte cb = mWriter.getDirectContent();
                cb.rectangle(rect);
                cb.setColorFill(BaseColor.BLACK);
                cb.fill();
                ColumnText ct = new ColumnText(cb);
                ct.setSimpleColumn(rect);
                ct.addText(new Phrase(" "+this.currencySymbol, new Font(Font.FontFamily.HELVETICA, 14)));
                try {
                    ct.go();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }


        // Grand total at the continuation-label position, bold, shown only where the mode rules
        // allow amounts.
        if ((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
            absText(UtilityClass.format(String.valueOf(total),UtilityClass.getDigits("V")),
                    getX(820), getY(1085), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
        }else if (mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive) {
            //prezzo
            if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                absText(UtilityClass.format(String.valueOf(total),UtilityClass.getDigits("V")),
                        getX(820), getY(1085), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
            }else{
                absText("", getX(820), getY(1085), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
            }
        }else{
            absText("", getX(820), getY(1085), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
        }

        // Weights and package count come from one aggregate query; the loop keeps the values of
        // its last row.
        Cursor pesco = getPesoPiede(mTipdoc, mNumdoc, mCodese);
        pesco.moveToFirst();
        double peso = 0, pesto = 0, colli = 0;
        for (; !pesco.isAfterLast(); pesco.moveToNext()) {

            peso = UtilityClass.getDoubleFromString(pesco.getString(pesco.getColumnIndex("PESONETTO")));
            pesto = UtilityClass.getDoubleFromString(pesco.getString(pesco.getColumnIndex("PESOLORDO")));
            colli = UtilityClass.getDoubleFromString(pesco.getString(pesco.getColumnIndex("COLLI")));
        }
        pesco.close();

        // Weights and packages are printed unless prices are hidden or the report is technical.
        if(!hideImportActive && !techReportActive && !"original".equalsIgnoreCase("withu")) {
            absText("Peso netto (kg)", getX(25), getY(1215), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            absText(UtilityClass.format(String.valueOf(peso),
                    UtilityClass.getDigits("V")), getX(100), getY(1215), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
            absText("Peso lordo (kg)", getX(25), getY(1235), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            absText(UtilityClass.format(String.valueOf(pesto),
                    UtilityClass.getDigits("V")), getX(100), getY(1235), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
            absText("Colli", getX(25), getY(1255), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            // The package count is formatted with zero decimals.
            absText(UtilityClass.format(String.valueOf(colli), 0),
                    getX(100), getY(1255), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
        }
        //Utilizzeremo acconto confermato
            if(v_adaccont > 0) {
                // The deposit label and amount appear only for a positive adaccont and follow the
                // same mode rules as the total.
                if ((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
                    absText("Acconto contestuale", getX(640), getY(1120), headerFontTitle, 13, 0, Element.ALIGN_RIGHT);
                }
                if ((!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTYES)) && (!mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI)) && !hideImportActive) {
                    absText(UtilityClass.format(String.valueOf(v_adaccont),UtilityClass.getDigits("V")), getX(820),
                            getY(1120), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
                }else if (mStampatot.equalsIgnoreCase(UtilityClass.STAMPATOTCLI) && !hideImportActive) {
                    //prezzo
                    if((mAnprebol!=null)&&(mAnprebol.equalsIgnoreCase(UtilityClass.STAMPATOTYES))){
                        absText("Acconto contestuale", getX(640), getY(1120), headerFontTitle, 13, 0, Element.ALIGN_RIGHT);
                        absText(UtilityClass.format(String.valueOf(v_adaccont),UtilityClass.getDigits("V")), getX(820),
                                getY(1120), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
                    }else{
                        absText("", getX(640), getY(1120), headerFontTitle, 13, 0, Element.ALIGN_RIGHT);
                        absText("", getX(820), getY(1120), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
                    }
                }else{
                    absText("", getX(640), getY(1120), headerFontTitle, 13, 0, Element.ALIGN_RIGHT);
                    absText("", getX(820), getY(1120), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
                }
            }

            //mostra tempi intervento
            if(techReportActive) {
                // getHourDifference returns -1 for missing or unparseable times, so only a
                // positive duration is printed.
                double elapsed_time = 0.0;
                elapsed_time = getHourDifference(adintini, adintfin);
                double pause_time = 0.0;
                pause_time = getHourDifference(adpauini, adpaufin);

                String start_time = "";
                String end_time = "";
                // Timestamps of at least 19 characters in the day-month-year hour:minute:second
                // layout keep characters 11 to 15, the HH:mm part.
                start_time = adintini != null && adintini.length() >= 19 ? adintini.substring(11, 16) : "";
                end_time = adintfin != null && adintfin.length() >= 19 ? adintfin.substring(11, 16) : "";
                String paus_time_s = "";
                String paus_end_time = "";
                paus_time_s = adpauini != null && adpauini.length() >= 19 ? adpauini.substring(11, 16) : "";
                paus_end_time = adpaufin != null && adpaufin.length() >= 19 ? adpaufin.substring(11, 16) : "";

                absText(start_time, getX(155), getY(1160), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
                absText(end_time, getX(245), getY(1160), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
                // Hours are printed with two decimals: a 90-minute job shows 1.50.
                absText((elapsed_time > 0 ? String.format("%.2f", elapsed_time) : ""), getX(345), getY(1160), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);

                absText(paus_time_s, getX(155), getY(1190), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
                absText(paus_end_time, getX(245), getY(1190), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
                absText((pause_time > 0 ? String.format("%.2f", pause_time) : ""), getX(345), getY(1190), headerFontTitle, 14,  0, Element.ALIGN_RIGHT);

                // The resolving label is printed only when adintris is S.
                String risolutivo = adintris != null && adintris.equalsIgnoreCase("S") ? "INTERVENTO RISOLUTIVO" : "";
                absText(risolutivo, getX(117), getY(1215), headerFontTitleBold, 14, 0, Element.ALIGN_RIGHT);
            }
        }
        // The footer cursor is closed only here, after every use of it.
        dturti.close();
    }

    /**
     * Returns end minus start in hours, or -1 when either value is null, empty or unparseable in
     * both accepted layouts.
     */
    private double getHourDifference(String startDate, String endDate){

        double elapsed_time = -1.0;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        if(startDate != null && !startDate.isEmpty() && endDate != null && !endDate.isEmpty()) {

            Date date1;
            Date date2;
            try {
                date1 = format.parse(startDate);
                date2 = format.parse(endDate);

                // Milliseconds divided by 3,600,000 give hours: a 90-minute span gives 5,400,000 /
                // 3,600,000 = 1.5.
                elapsed_time = ((date2.getTime() - date1.getTime()) / 3600000.0);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("DATA_CHECK",""+e.getMessage());
                // Second attempt with slash separators, including one between date and time,
                // before giving up with -1.
                format = new SimpleDateFormat("dd/MM/yyyy/HH:mm:ss");

                try {
                    date1 = format.parse(startDate);
                    date2 = format.parse(endDate);

                    elapsed_time = ((date2.getTime() - date1.getTime()) / 3600000.0);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

        }


        return elapsed_time;
    }

    /**
     * Draws the page header from the first document row, and also sets mAnprebol, yIncrementer,
     * currencyCode, currencySymbol and the currency digit counts that the rows and footer use. It
     * runs once per page, so each page recomputes the same values.
     */
    private void addIntestazioneReport(Document document){
        // Header fields always come from the first document row, whatever row the page starts
        // from.
        mCursordoc.moveToFirst();

        //Titolo Stampa
        absText(mDescri.toUpperCase(), 730f, getY(5), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        // Title: getY(5) = 1363 and x 730 + 200 = 930, right-aligned. The plate follows only when
        // it is set, the category is not OR and the report is not technical.
        if (mTarga!=null && !mTarga.equalsIgnoreCase("")){
            if (!mCatdoc.equalsIgnoreCase("OR") && !techReportActive && !"original".equalsIgnoreCase("withu")) {
                absText("Targa automezzo:",getX(5),getY(1160),headerFontTitle,14,200,Element.ALIGN_RIGHT);
                absText(mTarga.toUpperCase(),getX(130),getY(1160),headerFontTitleBold,14,200,Element.ALIGN_RIGHT);
            }
        }

        // The second free-text line is drawn only when the first is non-null; it goes under the
        // first, or in its place when the first is empty.
        String[] causalenote = getTestoLiberoCausale();
        if (causalenote[0] != null) {

            absText(causalenote[0], getX(5),getY(1025), headerFontTitle,14, 0, Element.ALIGN_LEFT);
            if(causalenote[0].length()>0) {
                absText(causalenote[1], getX(5),getY(1040), headerFontTitle,14, 0, Element.ALIGN_LEFT);
            }else{
                absText(causalenote[1], getX(5),getY(1025), headerFontTitle,14, 0, Element.ALIGN_LEFT);
            }
        }

        String adnumest = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adnumest"),mCursordoc);
        String adalfest = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("adalfest"),mCursordoc);
        String addatest = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("addatest"),mCursordoc);

        float rifDocYCor = 1240;
        float rifDocx = 940;
        String addTextRifDocumento = null;

        // The external reference is shown only when enabled and adnumest parses above zero, e.g.
        // "Rif doc: 15/A del " plus addatest.
        if(enabledExternalReference && UtilityClass.fromStringToDouble(adnumest) > 0){
            String rif = "Rif doc: ";
            rif += adnumest;
            if(adalfest !=null && !adalfest.isEmpty()){
                rif = rif + "/" + adalfest;
            }
            if(addatest !=null && !addatest.isEmpty()){
                rif = rif + " del " + addatest;
            }
            addTextRifDocumento = rif;
        }

        if(addTextRifDocumento != null && !addTextRifDocumento.isEmpty()){
            // Raw PDF coordinates here, not getX/getY: the text ends right-aligned at x 940 in a
            // 400×20 area whose top is 1240 from the page bottom.
            wrapTextIntoArea(addTextRifDocumento,rifDocx,rifDocYCor,400,20,Element.ALIGN_RIGHT);
        }

        String adtipint="";
        String adcodcon="";
        String adflgsed="";
        String adnomdev="";

        if (mCursordoc != null) {
            adtipint =  mCursordoc.getString(mCursordoc.getColumnIndex("adtipint"));
            adflgsed =  mCursordoc.getString(mCursordoc.getColumnIndex("adflgsed"));
            adcodcon =  mCursordoc.getString(mCursordoc.getColumnIndex("adcodcon"));
            adnomdev =  mCursordoc.getString(mCursordoc.getColumnIndex("adnomdev"));
        }

        boolean treport = techReportActive;

        // Technical reports push the second header line and the table down by 135 points.
        yIncrementer = treport ? 55f + 80f: 0f;

        /**
         * Recupero riferimenti cliente
         */
        Cursor dtel = null;
        String andescri = null;
        String anindiri = null;
        String an___cap = null;
        String anlocali = null;
        String anprovin = null;
        try {
            if(mCursordoc !=null) {
                // For adtipint N the header party is looked up by adnomdev as a named contact;
                // otherwise by adcodcon as an account of type adtipcon.
                String codiceIntesta = adtipint != null && adtipint.equalsIgnoreCase("N") ? adnomdev : adcodcon;
                dtel = getDatiIntesta(codiceIntesta,adtipint,mCursordoc.getString(mCursordoc.getColumnIndex("adtipcon")));
            }
            // Party lines start at top coordinate 155 and move down 15 points for each non-empty
            // field printed at getX(480) = 500.
            float startLine = 155f;
            if (dtel.moveToFirst()) {
                // Stored for the CLI print mode used by rows and footer.
                mAnprebol = dtel.getString(dtel.getColumnIndex("anprebol"));
                absText(dtel.getString(dtel.getColumnIndex("ancodice")),getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                startLine+=15;

                andescri = dtel.getString(dtel.getColumnIndex("andescri"));
                if(andescri !=null && !andescri.isEmpty()){
                    absText(andescri,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    startLine+=15;
                }

                String andescr2 = dtel.getString(dtel.getColumnIndex("andescr2"));
                if(andescr2 !=null && !andescr2.isEmpty()){
                    absText(andescr2,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    startLine+=15;
                }

                anindiri = dtel.getString(dtel.getColumnIndex("anindiri"));
                if(anindiri !=null && !anindiri.isEmpty()){
                    absText(anindiri,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    startLine+=15;
                }

                String anindir2 = dtel.getString(dtel.getColumnIndex("anindir2"));
                if(anindir2 !=null && !anindir2.isEmpty()){
                    absText(anindir2,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    startLine+=15;
                }

                an___cap = dtel.getString(dtel.getColumnIndex("an___cap"));
                if(an___cap !=null && !an___cap.isEmpty()){
                    absText(an___cap,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    anprovin = dtel.getString(dtel.getColumnIndex("anprovin"));
                    anlocali = dtel.getString(dtel.getColumnIndex("anlocali"));
                    if(anlocali !=null && !anlocali.isEmpty()){
                        // Locality is printed on the same line as the postcode, 50 points to the
                        // right, with the province in brackets when present.
                        absText(anlocali + (anprovin !=null && !anprovin.isEmpty() ? "(" + anprovin +")" : ""),getX(530),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    }
                    startLine+=15;
                }

                String an_email = dtel.getString(dtel.getColumnIndex("an_email"));
                if(an_email !=null && !an_email.isEmpty()){
                    absText(an_email,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    startLine+=15;
                }

                // Agent names are added below the party block only when the causale asks for agent
                // info.
                if(printInfoAgent){
                    String andesag1 = dtel.getString(dtel.getColumnIndex("andesag1"));
                    String andesag2 = dtel.getString(dtel.getColumnIndex("andesag2"));
                    if(andesag1 !=null && !andesag1.isEmpty()){
                        absText(andesag1,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                        startLine+=15;
                    }
                    if(andesag2 !=null && !andesag2.isEmpty()){
                        absText(andesag2,getX(480),getY(startLine),headerFontTitle,14,0,Element.ALIGN_LEFT);
                        startLine+=15;
                    }
                }

                // Second header line at getY(310 + yIncrementer): party code, then VAT number, or
                // fiscal code when the VAT number is empty.
                absText(dtel.getString(dtel.getColumnIndex("ancodice")),getX(5),getY(310 + yIncrementer),headerFontTitle,14,0,Element.ALIGN_LEFT);

                if(!dtel.getString(dtel.getColumnIndex("anpariva")).equalsIgnoreCase("")){
                    absText(dtel.getString(dtel.getColumnIndex("anpariva")),getX(180),getY(310 + yIncrementer),headerFontTitle,14,0,Element.ALIGN_LEFT);
                }else{
                    absText(dtel.getString(dtel.getColumnIndex("ancodfis")),getX(180),getY(310 + yIncrementer),headerFontTitle,14,0,Element.ALIGN_LEFT);
                }

                absText(dtel.getString(dtel.getColumnIndex("antelefo")),getX(5),getY(355 + yIncrementer),headerFontTitle,14,0,Element.ALIGN_LEFT);
            }
        }catch(android.database.SQLException sqlException){
            sqlException.printStackTrace();
        }finally {
            if(dtel != null){
                dtel.close();
            }
        }

        //Valuta del documento
        currencyCode = "EUR";
        // EUR with 3 price digits and 2 total digits is the default; a currency found for adcodval
        // replaces all three values.
        decimalPriceDigits = 3;
        decimalTotalRowDigits = 2;
        if(mCursordoc != null && mCursordoc.getCount() > 0){
            String mCodval = mCursordoc.getString(mCursordoc.getColumnIndex("adcodval"));
            if(mCodval != null && !mCodval.isEmpty()) {
                try {
                    CurrencyModel gfxCurrency = CurrencyDB.INSTANCE.getCurrency(
                        mDbase, UtilityClass.getIDProfilo(mContext), mCodval);
                    if (gfxCurrency !=null){
                        currencyCode = mCodval;
                        currencySymbol = gfxCurrency.getVasimval();
                        try {
                            // Price digits are parsed first, so if only the total digits fail to
                            // parse, the new price digits stay and the total digits keep the
                            // default.
                            decimalPriceDigits = Integer.parseInt(gfxCurrency.getVadecuni());
                            decimalTotalRowDigits = Integer.parseInt(gfxCurrency.getVadectot());
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }catch(NullPointerException npe){
                            npe.printStackTrace();
                        }
                    }
                }catch (SQLException sqe){
                    sqe.printStackTrace();
                }catch(NullPointerException npe){
                    npe.printStackTrace();
                }
            }
        }
        absText(currencyCode,getX(375),getY(310 + yIncrementer),headerFontTitle,14,0,Element.ALIGN_LEFT);

        if(!hideImportActive) {
            // With visible prices the line carries the two customer discounts, the payment
            // description and the payment discount; with hidden prices it shows adtcodco and
            // adtcodat instead.
            absText(UtilityClass.format(mCursordoc.getString(mCursordoc.getColumnIndex("adscocl1")),
                    UtilityClass.getDigits("S")), getX(420), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
            absText(UtilityClass.format(mCursordoc.getString(mCursordoc.getColumnIndex("adscocl2")),
                    UtilityClass.getDigits("S")), getX(470), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
            absText(mCursordoc.getString(mCursordoc.getColumnIndex("padescri")), getX(580), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            absText(UtilityClass.format(mCursordoc.getString(mCursordoc.getColumnIndex("adscopag")),
                    UtilityClass.getDigits("S")), getX(850), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_RIGHT);
        }else{
            String codeCommessa = mCursordoc.getString(mCursordoc.getColumnIndex("adtcodco"));
            String codeAttivita = mCursordoc.getString(mCursordoc.getColumnIndex("adtcodat"));
            codeCommessa = codeCommessa !=null ? codeCommessa : "";
            codeAttivita = codeAttivita !=null ? codeAttivita : "";
            absText(codeCommessa, getX(430), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            absText(codeAttivita, getX(660), getY(310 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
        }
        // addatins is printed at the start of the third header line.
        absText(mCursordoc.getString(mCursordoc.getColumnIndex("addatins")), getX(550), getY(355 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);

        // The bank name goes in the rectangle from x 207 to 397, y 1010 to 1030; beyond 25
        // characters it switches to the smaller font and the taller area.
        wrapTextIntoArea(mCursordoc.getString(mCursordoc.getColumnIndex("addesban")),getAreaOfText(207f,1010f,190f,20f),25);

        // Transport date and time are printed outside category OR, hidden prices and technical
        // reports.
        if (!mCatdoc.equalsIgnoreCase("OR") && !hideImportActive && !techReportActive && !"original".equalsIgnoreCase("withu")) {
            absText("Data/ora trasporto", getX(25),getY(1195),headerFontTitle,14, 0, Element.ALIGN_LEFT);
            absText(mCursordoc.getString(mCursordoc.getColumnIndex("addatins")), getX(155),getY(1195),headerFontTitle,14, 0, Element.ALIGN_LEFT);
        }

        if(!hideImportActive) {
            //data prevista evasioni
            String tevasioni = mCursordoc.getString(mCursordoc.getColumnIndex("addateva")).replace("/", "");
            if (!tevasioni.equalsIgnoreCase("")) {
                absText("Data prevista evasione", getX(370), getY(335 + yIncrementer), headerFontTitle, 13, 0, Element.ALIGN_LEFT);
                absText(mCursordoc.getString(mCursordoc.getColumnIndex("addateva")), getX(370), getY(355 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
            }
        }

        // With a document suffix the number prints as number/suffix at getX(730); without one at
        // getX(700).
        if (mAlfadoc !=null && !mAlfadoc.equalsIgnoreCase("")){
            absText(mCursordoc.getString(mCursordoc.getColumnIndex("addocdev"))+"/"+ mAlfadoc,
                    getX(730), getY(355 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
        }else {
            absText(mCursordoc.getString(mCursordoc.getColumnIndex("addocdev")),
                    getX(700), getY(355 + yIncrementer), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
        }

        // Page number from the writer, left-aligned from x 850 + 80 = 930.
        absText(String.valueOf(mWriter.getPageNumber()),getX(830),getY(355 + yIncrementer),headerFontTitle,14,80, Element.ALIGN_LEFT);

        Cursor mDesdive = null;
        try {
            String adtipcon= mCursordoc.getString(mCursordoc.getColumnIndex("adtipcon"));
            String ccoddes = mCursordoc.getString(mCursordoc.getColumnIndex("adcoddes"));
            String snome   = mCursordoc.getString(mCursordoc.getColumnIndex("adsednom"));

            // The destination comes from the party table for named contacts or head-office
            // documents, otherwise from the destinations table.
            mDesdive = getDatiDestinazione(adcodcon, adtipcon, ccoddes, adflgsed, adtipint, adnomdev,snome);
            float txtY = 155;
            if (mDesdive!=null && mDesdive.moveToFirst()) {
                absText(mDesdive.getString(mDesdive.getColumnIndex("DESDESCRI")),getX(5),getY(155),headerFontTitle,14,0,Element.ALIGN_LEFT);
                absText(mDesdive.getString(mDesdive.getColumnIndex("DESINDIRI")),getX(5),getY(180),headerFontTitle,14,0,Element.ALIGN_LEFT);
                absText(mDesdive.getString(mDesdive.getColumnIndex("DESCAP")),getX(5),getY(205),headerFontTitle,14,0,Element.ALIGN_LEFT);
                if(!mDesdive.getString(mDesdive.getColumnIndex("DESPROVIN")).equalsIgnoreCase("")){
                    absText(mDesdive.getString(mDesdive.getColumnIndex("DESLOCALI"))+" ("+mDesdive.getString(mDesdive.getColumnIndex("DESPROVIN"))+")",getX(55),getY(205),headerFontTitle,14,0,Element.ALIGN_LEFT);
                }else{
                    absText(mDesdive.getString(mDesdive.getColumnIndex("DESLOCALI")),getX(55),getY(205),headerFontTitle,14,0,Element.ALIGN_LEFT);
                }
                txtY = 205;
            }else if (dtel != null && dtel.moveToFirst()){
                // Nessuna destinazione: uso i dati del cliente
                if (andescri !=null && !andescri.isEmpty()) {
                    // With no destination, the party's own name, address and postcode read earlier
                    // fill the block, 25 points apart.
                    absText(andescri, getX(5), getY(txtY), headerFontTitle, 14,0,Element.ALIGN_LEFT);
                }
                if(anindiri !=null && !anindiri.isEmpty()) {
                    txtY+=25;
                    absText(anindiri, getX(5), getY(txtY), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
                }
                if(an___cap !=null && !an___cap.isEmpty()) {
                    txtY+=25;
                    absText(an___cap, getX(5), getY(txtY), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
                    if(anlocali !=null && !anlocali.isEmpty()) {
                        absText(anlocali + (anprovin != null && !anprovin.isEmpty() ? "(" + anprovin + ")" : ""),
                                getX(55), getY(txtY), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
                    }
                }
            }
            // podespor comes from the joined porti table and is null when the document has no
            // matching port.
            portDescription = DatabaseHelper.getFieldValue(mCursordoc.getColumnIndex("podespor"),mCursordoc);
            if(portOn && portDescription != null && !portDescription.isEmpty()) {
                // The port label text depends on whether the current custom key is VPITALIA_KEY.
                boolean showVpitaLabel = CustomKey.Companion.currentCustomKeyIs(
                    CustomKey.VPITALIA_KEY,mContext);
                String startLabel = showVpitaLabel ?
                    mContext.getString(R.string.generic_port_label_vpita_format,": ") :
                    mContext.getString(R.string.generic_port_label_format,": ");
                startLabel+=portDescription;
                // The port line sits 25 points below the last destination line.
                absText(startLabel, getX(5), getY(txtY + 25), headerFontTitle, 14, 0,
                    Element.ALIGN_LEFT);
            }
        }catch (android.database.SQLException sqlException){
            sqlException.printStackTrace();
        }finally {
            if(mDesdive != null){
                mDesdive.close();
            }
        }

        if (techReportActive) {
            String admotint = mCursordoc.getString(mCursordoc.getColumnIndex("admotint"));
            String adrismot = mCursordoc.getString(mCursordoc.getColumnIndex("adrismot"));
            String adlavese = mCursordoc.getString(mCursordoc.getColumnIndex("adlavese"));
            // Technical reports show three free-text boxes side by side between y 970 and 1070,
            // each cut to 290 characters.
            wrapTextIntoArea(admotint, new Rectangle(30f, 1070f, 310f, 970f));
            wrapTextIntoArea(adrismot, new Rectangle(342f, 1070f, 622f, 970f));
            wrapTextIntoArea(adlavese, new Rectangle(660f, 1070f, 940f, 970f));

            // Agent details from preferences go at the top right in bold, 20 points apart,
            // skipping blank values; the plate line is always drawn, empty if no plate is set.
            if(printInfoAgent) {
                String agentBusinessName = UtilityClass.getPreferenceSel(mContext,"idnomcog");
                String agentVatCode = UtilityClass.getPreferenceSel(mContext,"idpariva");
                String agentPhone = UtilityClass.getPreferenceSel(mContext,"idtelefo");
                //Stampa informazione agente in alto in grassetto
                String targa = "";
                float yCoordinateA = (float)30;
                if(agentBusinessName != null && !agentBusinessName.replaceAll(" ","").isEmpty()){
                    absText(agentBusinessName, getX(480), getY(yCoordinateA), headerFontTitleBold, 14,0, Element.ALIGN_LEFT);
                    yCoordinateA += 20;
                }
                if(agentVatCode != null && !agentVatCode.replaceAll(" ","").isEmpty()){
                    absText("Codice fiscale o partita iva: "+ agentVatCode, getX(480), getY(yCoordinateA),headerFontTitleBold, 14,0, Element.ALIGN_LEFT);
                    yCoordinateA += 20;
                }
                if(agentPhone != null && !agentPhone.replaceAll(" ","").isEmpty()){
                    absText("Telefono: "+agentPhone, getX(480), getY(yCoordinateA),headerFontTitleBold, 14,0, Element.ALIGN_LEFT);
                    yCoordinateA += 20;
                }
                if( mTarga != null && !mTarga.replaceAll(" ","").isEmpty() ){
                    targa = "Targa: "+mTarga;
                }
                absText(targa, getX(480), getY(yCoordinateA) ,headerFontTitleBold, 14,0, Element.ALIGN_LEFT);
            }
        }
    }


    /**
     * Builds a rectangle in raw PDF coordinates whose lower edge is topY and upper edge topY +
     * height.
     */
    private Rectangle getAreaOfText(float leftX, float topY,float width,float height){
        return new Rectangle(leftX,topY,leftX+width,topY+height);
    }


    /**
     * Fills a rectangle of the given colour on the direct content and returns it.
     */
    private Rectangle testingRectangleOnPDF(float leftX, float topY,
												 float width,float height,
												 BaseColor color) {
        Rectangle r = new Rectangle(leftX, topY, leftX+width, topY+height);
        r.setBackgroundColor(color);
        PdfContentByte cb = mWriter.getDirectContent();
        cb.rectangle(r);
        cb.fill();
        return r;
    }

    /**
     * Short text (up to maxLength characters) goes in the exact area at 14 points. Null or longer
     * text uses 12 points with 11-point leading, and the area grows 10 points down and 2 up.
     */
    private void wrapTextIntoArea(String text, Rectangle insideArea, int maxLength){
        PdfContentByte cb = mWriter.getDirectContent();
        ColumnText tableAddriessCol = new ColumnText(cb);

        if(text == null || text.length() > maxLength) {
            tableAddriessCol.setSimpleColumn(insideArea.getLeft(), insideArea.getBottom() - 10f,
                insideArea.getRight(), insideArea.getTop() + 2f, 11, Element.ALIGN_LEFT);
            tableAddriessCol.addText(new Phrase(text, new Font(Font.FontFamily.HELVETICA, 12)));
        }else{
            tableAddriessCol.setSimpleColumn(insideArea.getLeft(), insideArea.getBottom(),
                    insideArea.getRight(), insideArea.getTop());
            tableAddriessCol.addText(new Phrase(text, new Font(Font.FontFamily.HELVETICA, 14)));
        }

        try {
            tableAddriessCol.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * footposition ALIGN_RIGHT makes leftX the right edge, so the area extends leftwards; the area
     * spans from topY down to topY − height.
     */
    private void wrapTextIntoArea(String text,float leftX, float topY,
                                 float width,float height,int footposition){
        PdfContentByte cb = mWriter.getDirectContent();
        ColumnText tableAddriessCol = new ColumnText(cb);
        Rectangle insideArea;
        if (footposition==Element.ALIGN_RIGHT) {
            insideArea = new Rectangle(leftX - width, topY, leftX, topY - height);
        }else{
            insideArea = new Rectangle(leftX, topY, leftX + width, topY - height);
        }

        tableAddriessCol.setSimpleColumn(insideArea.getLeft(), insideArea.getBottom(),
                insideArea.getRight(), insideArea.getTop(), 1, footposition);
        tableAddriessCol.addText(new Phrase(text,creaFont("Helvetica", 14, Font.BOLD)));
        try {
            tableAddriessCol.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text longer than 290 characters is cut to 290 and ends with "...", then laid out in the area
     * with the default font.
     */
    private void wrapTextIntoArea(String text,Rectangle insideArea){
        PdfContentByte cb = mWriter.getDirectContent();
        ColumnText tableAddriessCol = new ColumnText(cb);
        tableAddriessCol.setSimpleColumn(insideArea);
        if(text!=null && text.length()>290){
            text = text.substring(0,290)+"...";
        }
        tableAddriessCol.addText(new Phrase(text));
        try {
            tableAddriessCol.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the background by mode: report.png, report_int.png or report_int_noprice.png, with
     * custom<tipdoc> variants. A custom file in the report folder wins. Otherwise the key-specific
     * or default file is used, extracted from assets on first use. Load or asset errors are
     * printed and the page has no background.
     */
    private void addBackground(Document document){
        String mFileReport_1 = "report.png";
        String mFilename = "custom"+mTipdoc+".png";
        if(techReportActive){
            mFileReport_1 = "report_int.png";
            mFilename = "custom"+mTipdoc+"_int.png";
            if(hideImportActive) {
                mFileReport_1 = "report_int_noprice.png";
                mFilename = "custom"+mTipdoc+"_int_noprice.png";
            }
        }

        // The custom name follows the same technical and no-price suffix rule as checkBackground,
        // so a file imported there is found here.
        tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+mFilename);
        if(tempReport.isFile()) {
            try {
                BaseFont.createFont("Helvetica", "Cp1252", true);

                //Sfondo in png personalizzato
                String mPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+mFilename;
                img = Image.getInstance(mPath);
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());

                document.add(img);
            } catch (DocumentException de) {
                de.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }else{
            // With custom key "emsib" the file is always custom<tipdoc>.png, whatever the
            // technical flags are.
            String customKey = UtilityClass.getPreferenceSel(mContext,"customkey");
            if(customKey !=null && customKey.equalsIgnoreCase("emsib")){
                tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/custom"+mTipdoc+".png");
            }else{
                tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+mFileReport_1);
            }

            try {
                // Missing file: the asset is decoded to a Bitmap, re-encoded as PNG and written to
                // the report folder, so later runs read it from disk.
                if (!tempReport.isFile()) {

                    InputStream assetStream = customKey != null && customKey.equalsIgnoreCase("emsib") ?
                            mContext.getAssets().open("custom"+mTipdoc+".png") :
                            mContext.getAssets().open(mFileReport_1);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(assetStream);
                    } finally {
                        assetStream.close();
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    tempReport.createNewFile();
                    //write the bytes in file
                    FileOutputStream fos = new FileOutputStream(tempReport);
                    try {
                        fos.write(stream.toByteArray());
                    } finally {
                        fos.close();
                    }
                }
                BaseFont.createFont("Helvetica", "Cp1252", true);

                if(customKey!=null && customKey.equalsIgnoreCase("emsib")){
                    img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom"+mTipdoc+".png");
                }else {
                    img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + mFileReport_1);
                }
                // The image is scaled to fit the page before it is added.
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);

            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (DocumentException de) {
                de.printStackTrace();
            }
        }
    }


    /**
     * Horizontal page coordinate plus the addx offset: getX(5) = 25.
     */
    private float getX(float x){
        return x + addx;
    }

    /**
     * Turns a top-down coordinate into PDF's bottom-up one using the 1403-point page height and
     * the addy offset: getY(400) = 1403 − 400 − 35 = 968.
     */
    private float getY(float y){
        return 1403 - y - addy;
    }

    /**
     * A positive position shifts the anchor right by that amount and uses method as the alignment
     * (title: 730 + 200 = 930, right-aligned); zero or less starts the text at x, left-aligned,
     * ignoring method. saveState/restoreState keep font changes from leaking to other drawing.
     */
    private void absText(String text, float x,float y, BaseFont font,int fontsize,float position,int method){
        PdfContentByte cb = mWriter.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font,fontsize);
        if (position>0) {
            cb.showTextAligned(method, text, x + position, y, 0);
        }else {
            cb.moveText(x, y);
            cb.showText(text);
        }
        cb.endText();
        cb.restoreState();
    }

    // Valore SQL letterale con apici e caratteri speciali protetti
    private static String sqlValue(String value){
        // Quotes the value and doubles any single quote inside it; null becomes the literal NULL,
        // which makes an equality test match no row.
        return value != null ? DatabaseUtils.sqlEscapeString(value) : "NULL";
    }

    /**
     * One aggregate row: net and gross weight summed over rows with positive quantity, each
     * weighted by the article weight for the row's unit; COLLI is the largest adtnucol. Example: 3
     * units in the second unit with arpesne2 0.5 add 1.5 to PESONETTO.
     */
    public Cursor getPesoPiede(String mCodeCausale,String mCodeDoc, String mCodeEsercizio){
        StringBuilder s = null;

        // The CASE picks the weight that matches the unit on the row; a unit matching none of the
        // three contributes 0.
        s = new StringBuilder("SELECT SUM(adqtamov* (CASE WHEN adunmis1=arunmis1 THEN arpesnet WHEN adunmis1=arunmis2 THEN arpesne2 ")
                .append("WHEN adunmis1=caunimis THEN capesne3 ELSE 0 END)) ")
                .append("AS PESONETTO, SUM(adqtamov* (CASE WHEN adunmis1=arunmis1 THEN arpeslor WHEN adunmis1=arunmis2 THEN arpeslo2 WHEN adunmis1=caunimis THEN capeslo3 ELSE 0 END)) ")
                .append("AS PESOLORDO, MAX(adtnucol) AS COLLI from doc_local join art_icol on adcodart=cacodice and doc_local.itprofilo = art_icol.itprofilo WHERE addocdev=").append(sqlValue(mCodeDoc))
                .append(" AND adqtamov>0 ").append("AND adcodcau= ").append(sqlValue(mCodeCausale))
                .append(" AND adcodese= ").append(sqlValue(mCodeEsercizio))
                .append(" AND doc_local.itprofilo= ").append(sqlValue(mProfilo));

        return mDbase.execQuery(s.toString());
    }

    /**
     * One row per VAT rate: gift (adflomag S) totals and VAT, each multiplied by (1 +
     * discount/100) for both customer discounts and the payment discount. With adscocl1 at -10 and
     * the others 0, 100.00 of gifts gives 90.00.
     */
    public Cursor getDatiOmaggioPiede(String mCodeCausale,String mCodeDoc, String mCodeEsercizio){
        StringBuilder s = null;
        s = new StringBuilder("SELECT SUM(CASE adflomag WHEN 'S' THEN netriga ELSE 0 END) ")
                .append("*(1+adscocl1/100)*(1+adscocl2/100)*(1+adscopag/100) as IMPOMAGIMP,SUM(CASE adflomag WHEN 'S' THEN ")
                .append("netriga ELSE 0 END) *(1+adscocl1/100)*(1+adscocl2/100)*(1+adscopag/100) as IMPOMAGGI, ROUND(SUM(CASE adflomag WHEN 'S' THEN adimpiva ELSE 0 END ),2)*(1+adscocl1/100)*(1+adscocl2/100)*(1+adscopag/100) as IVAOMAGGI, ")
                .append("ROUND(SUM(CASE adflomag WHEN 'S' THEN adimpiva ELSE 0 END ),2)*(1+adscocl1/100)*(1+adscocl2/100)*(1+adscopag/100) as IVAOMIMPO,")
                .append("MAX(adscocl1) as adscocl1,MAX(adscocl2) as adscocl2,MAX(adscopag) as adscopag,MAX(adaccont) as adaccont,adperiva from doc_local ")
                .append("WHERE addocdev=").append(sqlValue(mCodeDoc)).append(" AND adcodcau= ").append(sqlValue(mCodeCausale))
                .append(" AND adcodese= ").append(sqlValue(mCodeEsercizio))
                .append(" AND itprofilo= ").append(sqlValue(mProfilo)).append(" group by adperiva");
        // The full query text is written to the log under the PDF_report tag.
        Log.i("PDF_report",""+s.toString());
        return mDbase.execQuery(s.toString());
    }

    /**
     * Named contacts (tipocliente N) match ancodice with antipcon N and notipnom equal to ptipCon;
     * otherwise ancodice and antipcon equal to tipocliente. Returns null when there is no database
     * helper.
     */
    private Cursor getDatiIntesta(String valore, String tipocliente, String ptipCon){
        Cursor cursor = null;

        StringBuilder ancheck = new StringBuilder("ancodice = ?")
                .append(tipocliente != null && tipocliente.equalsIgnoreCase("N") ? " and (antipcon = ? and notipnom = ?)":" and (antipcon = ? )");

        String[] params = tipocliente != null && tipocliente.equalsIgnoreCase("N") ?
                new String[] {valore,"N",ptipCon} : new String[] {valore,tipocliente};

        if (mDbase != null){
            cursor = mDbase.execQuery(mDbase.getCliforTable(),CliForTable.COLUMNS, ancheck.toString(),params,null,null,null,mProfilo );
        }
        return cursor;
    }

    private Cursor getDatiDestinazione(String codCon, String tipCon, String codDes, String flgSed,String tipoInt, String nomDev,String sedNom){

        Cursor cursor = null;
        Tabella table;

        String[] columns = null;
        String ancheck = "";
        String[] params = null;

        // Named contacts and head-office documents read the party table with notipnom and
        // ancodice; others read the destinations table by account type, account, destination code
        // and noflgsed.
        if((tipoInt != null && tipoInt.equalsIgnoreCase("N")) || (flgSed != null && flgSed.equalsIgnoreCase("S"))){
            table = mDbase.getCliforTable();

            columns = new String[]{"ancodice as DESCODICE, andescri as DESDESCRI, anindiri as DESINDIRI, an___cap as DESCAP, anprovin as DESPROVIN, anlocali as DESLOCALI"};

            ancheck = "notipnom = ? and ancodice = ?";
            params = new String[] {tipCon,nomDev};
        }else{
            // Both branches alias their columns to the same DES names so the caller reads either
            // table with the same code.
            table = mDbase.getDesdiveTable();

            columns = new String[]{"ddcodice as DESCODICE, ddnomdes as DESDESCRI, ddindiri as DESINDIRI, dd___cap as DESCAP, ddprovin as DESPROVIN, ddlocali as DESLOCALI"};

            ancheck = "ddtipcon = ? and ddcodice = ? and ddcoddes = ? and noflgsed = ?";
            params = new String[] {tipCon,codCon,codDes,flgSed};
        }

        if (mDbase != null){
            cursor = mDbase.execQuery(table,columns,ancheck,params,null,null,null,mProfilo);
        }

        return cursor;
    }

    /**
     * Reads the causale row for mTipdoc and returns its description, or an empty string when there
     * is none. As a side effect it sets the layout flags; each flag is on only for an explicit S
     * and stays at its previous value when the causale row is missing.
     */
    public String getCausaleDescri(){

        Cursor cursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"iddescri","idstaage",
                    "idflspin","idflgrap","idflgnov","idscon5u",
                    "idscon5g","idtipomg","idtipomu","idattpor","idrifest"},
                "idcodcau =?", new String[]{mTipdoc},null,null,null,mProfilo);
        String toReturn = "";

        if(cursor.moveToFirst()){
            toReturn = cursor.getString(cursor.getColumnIndex("iddescri"));
            String printInfo = cursor.getString(cursor.getColumnIndex("idstaage"));
            printInfoAgent = printInfo !=null && printInfo.equalsIgnoreCase("S");

            String collectionCharges = cursor.getString(cursor.getColumnIndex("idflspin"));
            collectionChargesGenActive = collectionCharges !=null && collectionCharges.equalsIgnoreCase("S");

            String techReport = cursor.getString(cursor.getColumnIndex("idflgrap"));
            techReportActive = techReport != null && techReport.equalsIgnoreCase("S");

            String hidePrice = cursor.getString(cursor.getColumnIndex("idflgnov"));
            hideImportActive = hidePrice != null && hidePrice.equalsIgnoreCase("S");

            String dS5U = cursor.getString(cursor.getColumnIndex("idscon5u"));
            String dS5G = cursor.getString(cursor.getColumnIndex("idscon5g"));

            // S in idscon5u turns on the fifth discount; otherwise idscon5g decides.
            showDiscount5 = dS5U != null && dS5U.equalsIgnoreCase("S") ? !"original".equalsIgnoreCase("with") :
                !"original".equalsIgnoreCase("with") && dS5G != null && dS5G.equalsIgnoreCase("S");

            String gType = cursor.getString(cursor.getColumnIndex("idtipomu"));
            // idtipomu wins over idtipomg when non-empty; S is the fallback code.
            gType = gType != null && !gType.equalsIgnoreCase("") ? gType :
                    cursor.getString(cursor.getColumnIndex("idtipomg"));
            gType = gType != null && !gType.equalsIgnoreCase("") ? gType : "S";
            giftType = GiftType.Companion.getTypeFromCode(gType);

            portOn = DatabaseHelper.getFieldValue(cursor.getColumnIndex("idattpor"),cursor)
                    .equalsIgnoreCase("S");

            String externalReference = DatabaseHelper.getFieldValue(cursor.getColumnIndex("idrifest"),cursor);
            enabledExternalReference = externalReference != null && externalReference
                    .equalsIgnoreCase("S");
        }
        cursor.close();

        return toReturn;
    }

    /**
     * idsttute overrides idsttgen when non-empty, and STAMPATOTNO is used when both are empty;
     * with no causale row the result is an empty string, which matches neither YES nor CLI and so
     * prints amounts.
     */
    public String getStampaTot(){

        Cursor cursor = mDbase.execQuery(mDbase.getCloudCauTable(), new String[]{"idsttgen","idsttute"},
                "idcodcau =?", new String[]{mTipdoc},null,null,null,mProfilo);
        String toReturn = "";

        if(cursor.moveToFirst()){
            toReturn = cursor.getString(cursor.getColumnIndex("idsttute"));
            if(toReturn ==null || toReturn.equalsIgnoreCase("")){
                String specifictr = cursor.getString(cursor.getColumnIndex("idsttgen"));
                if(specifictr != null && !specifictr.equalsIgnoreCase("")){
                    toReturn = specifictr;
                }else{
                    toReturn = UtilityClass.STAMPATOTNO;
                }
            }
        }
        cursor.close();

        return toReturn;
    }


    /**
     * For each of the two lines the ...u column wins over the ...g column when non-empty; without
     * a causale row both entries stay null and the header prints nothing.
     */
    public String[] getTestoLiberoCausale(){
        String[] toToReturn = new String[2];

        Cursor cursor = mDbase.execQuery(mDbase.getCloudCauTable(),
                new String[]{"idtxtli1g", "idtxtli2g","idtxtli1u", "idtxtli2u"},
                "idcodcau =?", new String[]{mTipdoc}, null, null, null,mProfilo);

        if(cursor.moveToFirst()){

            if (cursor.getString(cursor.getColumnIndex("idtxtli1u")) != null && cursor.getString(cursor.getColumnIndex("idtxtli1u")).length()>0) {
                toToReturn[0] = cursor.getString(cursor.getColumnIndex("idtxtli1u"));
            }else{
                toToReturn[0] = cursor.getString(cursor.getColumnIndex("idtxtli1g"));
            }
            if (cursor.getString(cursor.getColumnIndex("idtxtli2u")) != null && cursor.getString(cursor.getColumnIndex("idtxtli2u")).length()>0) {
                toToReturn[1] = cursor.getString(cursor.getColumnIndex("idtxtli2u"));
            }else{
                toToReturn[1] = cursor.getString(cursor.getColumnIndex("idtxtli2g"));
            }
        }
        cursor.close();

        return toToReturn;
    }

    /**
     * Causale suffix caalfdoc, or the profile's alfadoc when it is empty or the causale is
     * missing.
     */
    public String getAlfaDoc(){
        String toReturn = "";

        Cursor cursor = mDbase.execQuery(mDbase.getCloudCauTable(),
                new String[]{"caalfdoc"},
                "idcodcau =?", new String[]{mTipdoc}, null, null, null,mProfilo);

        if(cursor.moveToFirst()){

            toReturn = cursor.getString(cursor.getColumnIndex("caalfdoc"));
            if(toReturn ==null || toReturn.equalsIgnoreCase("")){
                toReturn = UtilityClass.getProfilePreferences(mContext).get("alfadoc");
            }
        }else{
            toReturn = UtilityClass.getProfilePreferences(mContext).get("alfadoc");
        }
        cursor.close();

        return toReturn;
    }

    /**
     * Every row of the document for number, category, causale, year and profile, with its port
     * joined through a left outer join so rows without a port are kept; rows come in cprownum
     * order.
     */
    public Cursor getDatiDocumento() {
        StringBuilder queryBuilder = new StringBuilder()
            .append("Select *")
            .append("\nFrom ").append("doc_local")
            .append(" left outer join ")
            .append("porti").append(" on ")
            .append(DatabaseHelper.tableDotField("doc_local","adcodpor"))
            .append(" = ")
            .append(DatabaseHelper.tableDotField("porti","pocodpor"))
            .append(" and ")
            .append(DatabaseHelper.tableDotField("doc_local","itprofilo"))
            .append(" = ")
            .append(DatabaseHelper.tableDotField("porti","itprofilo"))
            .append("\nWhere ")
            .append(DatabaseHelper.tableDotField("doc_local","addocdev"))
            .append(" = ").append(DatabaseUtils.sqlEscapeString(mNumdoc)).append(" and ")
            .append(DatabaseHelper.tableDotField("doc_local","adcatdoc"))
            .append(" = ").append(DatabaseUtils.sqlEscapeString(mCatdoc)).append(" and ")
            .append(DatabaseHelper.tableDotField("doc_local","adcodcau"))
            .append(" = ").append(DatabaseUtils.sqlEscapeString(mTipdoc)).append(" and ")
            .append(DatabaseHelper.tableDotField("doc_local","adcodese"))
            .append(" = ").append(DatabaseUtils.sqlEscapeString(mCodese)).append(" and ")
            .append(DatabaseHelper.tableDotField("doc_local","itprofilo"))
            .append(" = ").append(DatabaseUtils.sqlEscapeString(mProfilo))
            .append("\nOrder by ")
            .append(DatabaseHelper.tableDotField("doc_local","cprownum"));

        return mDbase.execQuery(queryBuilder.toString());
    }

    /**
     * Returns lottoart of the first lot matching code and article, or an empty string.
     */
    public String getLottoArt(String codicelot, String adcodart){
        Cursor cursor = mDbase.execQuery(mDbase.getLottiArtTable(), LottiArtTable.COLUMNS,
                "locodice=? AND locodart=? ",new String[]{codicelot,adcodart},null,null,null,mProfilo);
        String toReturn = "";

        if(cursor.moveToFirst()){
            toReturn = cursor.getString(cursor.getColumnIndex("lottoart"));
        }
        cursor.close();

        return toReturn;
    }

    /**
     * Name is profile name, causale description with spaces as underscores, document number and
     * "_del_" plus the insertion date with slashes as dashes; e.g. profile "prof", description
     * "Doc vendita", number 12 gives "prof_Doc_vendita_12_del_" + date + ".pdf". Needs mCursordoc
     * on a row and creates the report folder if missing.
     */
    public String creaFileName() {
        String itdesfis = UtilityClass.getProfilePreferences(mContext).get("profilename");
        String itdessoc = mDescri !=null && !mDescri.isEmpty() ? mDescri.replaceAll(" ","_"): "";
        String namefile = (itdesfis==null ? "" : itdesfis)+"_"+
            (itdessoc)+"_"+mCursordoc.getString(mCursordoc.getColumnIndex("addocdev"))+
                "_del_"+mCursordoc.getString(mCursordoc.getColumnIndex("addatins")).replace("/","-")+".pdf";

        File create = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report");
        if(!create.isDirectory()){create.mkdirs();};

        return create+"/"+namefile;
    }

    /**
     * Imports a custom background from the personali folder, or else from aziendali, into the
     * report folder under the name addBackground looks for, then deletes the source, so each
     * imported file is copied only once.
     */
    public void checkBackground() {
        File create = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report");
        if(!create.isDirectory()){create.mkdirs();};
        String mFilename = "custom"+mTipdoc+".png";
        if(techReportActive && hideImportActive){
            mFilename = "custom"+mTipdoc+"_int_noprice.png";
        }else if(techReportActive){
            mFilename = "custom"+mTipdoc+"_int.png";
        }
        File mFileD = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/report/"+mFilename);
        File mFileS = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/idhoc/file/personali/"+mFilename);
        boolean exists = false;
        // The personali folder is checked first; aziendali is used only when no personal file
        // exists.
        if(mFileS.isFile()){exists = true;}else{
            mFileS = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/"+mFilename);
            if(mFileS.isFile()){exists = true;}else{exists = false;}
        }
        if(exists) {
            try {
                InputStream in = new FileInputStream(mFileS);
                OutputStream out = new FileOutputStream(mFileD);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                mFileS.delete();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stored signature is a hex string decoded to image bytes; it is placed at raw PDF
     * position (140, 25) near the page bottom and scaled to fit 250×100. Any decode or image error
     * is printed and no signature is drawn.
     */
    private void drawSign(String sign) {
        if(sign!=null && !sign.isEmpty()) {
            try {
                byte[] byteArray = Hex.decodeHex(sign.toCharArray());

                Image signImage = Image.getInstance(byteArray);
                signImage.setAbsolutePosition(140f,25f);
                signImage.scaleToFit(250f,100f);
                document.add(signImage);
            }catch (BadElementException e){
                e.printStackTrace();
            }catch (MalformedURLException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }catch (DocumentException e){
                e.printStackTrace();
            } catch (DecoderException e) {
                e.printStackTrace();
            }
        }
    }
}
