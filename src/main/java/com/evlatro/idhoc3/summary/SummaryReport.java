/*
 * Builds a one-page PDF cash summary for one profile up to an end date, using iText. createReport
 * loads four record lists and a cash total through SummaryModelDB, then createPdf prepares fonts
 * and the background, opens a fixed-size page, adds the background image and draws the header and
 * body text at absolute coordinates through absText. checkBackground may first move a custom
 * background PNG from a personal or company folder into the report folder, where addBackground
 * prefers it over a copy of the bundled asset. The PDF goes to documentUri through the content
 * resolver when one is set, otherwise to a timestamped file in the app's Downloads report folder,
 * and getReportFileName returns that URI or path string.
 */
package com.evlatro.idhoc3.summary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SummaryReport {
    private String fileName;
    private Font rowFont;
    private BaseFont headerFontTitle;
    private BaseFont headerFontTitleBold;
    private PdfWriter mWriter;
    private Context mContext;
    /**
     * Static, so it is shared by every instance and replaced by each constructor call.
     */
    private static DatabaseHelper mDbase;
    private String date;
    private int mCurrentIndex = 0;
    private int mRowPerPage = 25;
    private int mNumberRows = 0;
    private int mRowIndex;
    private Image img;
    private Uri documentUri;
    /**
     * Left margin passed to the Document; it only affects content added through document.add, such
     * as the background image, not the text placed by absText.
     */
    private int margineleft = 10;
    /**
     * addx and addy are fixed offsets applied by getX and getY to every coordinate that goes
     * through them.
     */
    private int addx = 20;
    private int addy = 35;
    /**
     * Base name shared by the bundled asset, the cached PNG and the custom background files, which
     * are named with a custom prefix.
     */
    private String reportAssetName = "reportCassa";
    private File tempReport;
    private List<Record> bill_book;
    private List<Record> collections;
    private List<Record> payments;
    private List<Record> documents;
    private String itprofilo;
    private double total = 0;

    /**
     * datafine is the end date used in the queries, in the report title and in the generated file
     * name; fileName stays empty until createReport runs.
     */
    public SummaryReport(String itprofilo, String datafine, Context context, DatabaseHelper dbase){
        fileName = "";
        mContext = context;
        mDbase = dbase;
        this.itprofilo = itprofilo;
        this.date = datafine;
    }

    /**
     * Only has an effect if called before createReport; the URI string then becomes the report
     * file name.
     */
    public void setDocumentUri(Uri documentUri) {
        this.documentUri = documentUri;
    }

    public void createReport() {
        // The total is static state in SummaryModelDB. It is zeroed before the four queries and
        // read only after them, so these lines must keep this order.
        SummaryModelDB.total = 0d;
        bill_book = SummaryModelDB.getDueRegister(this.date, this.itprofilo, this.mDbase);
        collections = SummaryModelDB.getDueRegisterCollections(this.date, this.itprofilo, this.mDbase);
        payments = SummaryModelDB.getDownPayment(this.date, this.itprofilo, this.mDbase);
        documents = SummaryModelDB.getSummaryDocument(this.date, this.itprofilo, this.mDbase);
        total = SummaryModelDB.total;

        // Holds an empty string when there is no data or writing fails.
        fileName = createPdf();
    }

    public String getReportFileName() {
        return fileName;
    }

    /**
     * Expects bill_book to be non-null with at least one record, because the overdue and to-expire
     * amounts are read only from its first record.
     */
    private void addRigheEstratto(){
        String description = "";
        mRowIndex = 0;
        mNumberRows = 0;
        float posiz = 220;

        description = mContext.getString(R.string.card_due_register_title);
        // absText adds 200 to x, so this title starts at x 115, and getY(220) gives 1403 - 220 -
        // 35 = 1148.
        absText(description, -85, getY(posiz), headerFontTitleBold, 14, 200, Element.ALIGN_LEFT);

        description = mContext.getString(R.string.card_due_register_header_expired_title);
        absText(description, getX(-180), getY(250), headerFontTitle, 12, 200, Element.ALIGN_LEFT);

        description = UtilityClass.format(bill_book.get(0).get("SCADUTO"), 2).trim();
        absText(description, getX(75), getY(250), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.card_due_register_header_to_expire_title);
        absText(description, getX(-180), getY(270), headerFontTitle, 12, 200, Element.ALIGN_LEFT);

        description = UtilityClass.format(bill_book.get(0).get("SCADERE"), 2).trim();
        absText(description, getX(75), getY(270), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.card_due_register_collections_title);
        absText(description, 190, getY(220), headerFontTitleBold, 14, 200, Element.ALIGN_LEFT);

        if(collections != null) {
            // Each row sits 20 points below the previous one: y 250 maps to 1118, the next to
            // 1098.
            float y = 250;
            for (Record row : collections) {
                description = row.get("midescri");
                // Description column starts at getX(110) + 200 = 330; the amount on the next call
                // is right-aligned at getX(400) + 200 = 620.
                absText(description, getX(110), getY(y), headerFontTitle, 12, 200, Element.ALIGN_LEFT);

                description = UtilityClass.format(row.get("INCASSO"), 2).trim();
                absText(description, getX(400), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                y += 20;
            }
        }

        description = mContext.getString(R.string.card_down_payment_title);
        absText(description, 520, getY(220), headerFontTitleBold, 14, 200, Element.ALIGN_LEFT);

        if(payments != null) {
            float y = 250;
            for (Record row : payments) {
                description = row.get("midescri");
                absText(description, getX(440), getY(y), headerFontTitle, 12, 200, Element.ALIGN_LEFT);

                description = UtilityClass.format(row.get("ACCONTO"), 2).trim();
                absText(description, getX(720), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                y += 20;
            }
        }

        // The cash total is formatted to two decimals and inserted into the summary_total_cash
        // string resource.
        description = mContext.getString(R.string.summary_total_cash, UtilityClass.format(String.valueOf(total), 2).trim());
        // Centred at getX(260) + 200 = 480, close to the middle of the 992-point-wide page.
        absText(description, getX(260), getY(557), headerFontTitleBold, 14, 200, Element.ALIGN_CENTER);

        description = mContext.getString(R.string.card_document_title).toUpperCase();
        absText(description, getX(260), getY(600), headerFontTitleBold, 14, 200, Element.ALIGN_CENTER);

        description = mContext.getString(R.string.document_reason_label).toUpperCase();
        // These column headers use the same x values as the document rows below, so headers and
        // values share their left or right edges.
        absText(description, getX(-170), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_LEFT);

        description = mContext.getString(R.string.taxable_label).toUpperCase();
        absText(description, getX(240), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.vat_label).toUpperCase();
        absText(description, getX(360), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.discounts_label).toUpperCase();
        absText(description, getX(480), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.gifts_label).toUpperCase();
        absText(description, getX(600), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        description = mContext.getString(R.string.total_label).toUpperCase();
        absText(description, getX(720), getY(650), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

        if(documents != null) {
            // Document rows begin 40 points below the header row at 650 and move down 20 points
            // per record.
            float y = 690;
            for (Record row : documents) {
                description = row.get("iddescri");
                absText(description, getX(-170), getY(y), headerFontTitle, 12, 200, Element.ALIGN_LEFT);

                description = UtilityClass.format(row.get("IMPONIBILE"), 2);
                absText(description, getX(240), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                description = UtilityClass.format(row.get("IVA"), 2);
                absText(description, getX(360), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                description = UtilityClass.format(row.get("SCONTI"), 2);
                absText(description, getX(480), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                description = UtilityClass.format(row.get("OMAGGIO"), 2);
                absText(description, getX(600), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                description = UtilityClass.format(row.get("TOTALE"), 2);
                absText(description, getX(720), getY(y), headerFontTitle, 12, 200, Element.ALIGN_RIGHT);

                y += 20;
            }
        }

    }

    /**
     * Draws the title and one header row built from four stored preferences, the time of
     * generation and a page number.
     */
    private void addIntestazione(){
        String description = "";
        float posiz;
        String profile = UtilityClass.getPreferenceSel(mContext, "profilename");
        String utente = UtilityClass.getPreferenceSel(mContext, "utente");
        String targa = UtilityClass.getPreferenceSel(mContext, "id_targa");
        String azienda = UtilityClass.getPreferenceSel(mContext, "azienda");

        // Uses the default locale's date-time style, so the printed timestamp depends on the
        // device settings.
        DateFormat df = DateFormat.getDateTimeInstance();
        df.setCalendar(Calendar.getInstance(Locale.getDefault()));
        String formattedDate = df.format(new Date());

        posiz=30;
        // Right-aligned at 730 + 200 = 930, near the right edge, at getY(30) = 1338.
        description = mContext.getString(R.string.summary_format_label, " al " + date).toUpperCase();
        absText(description, 730, getY(posiz), headerFontTitleBold, 16, 200, Element.ALIGN_RIGHT);

        float posizfilascend = 167;
        posiz = posizfilascend;
        // A missing or empty preference is drawn as an empty string, so the other header fields
        // keep their fixed x positions.
        if (profile != null && !profile.equals("")) {
            description = profile;
        } else {
            description = "";
        }
        absText(description, -162, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);

        if (utente != null && !utente.equals("")) {
            description = utente;
        } else {
            description = "";
        }
        absText(description, -25, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);

        if (targa != null && !targa.equals("")) {
            description = targa;
        } else {
            description = "";
        }
        absText(description, 142, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);

        if (azienda != null && !azienda.equals("")) {
            description = azienda;
        } else {
            description = "";
        }
        absText(description, 240, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);

        description = formattedDate;
        absText(description, 370, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);

        description = "1";
        // The page number is always "1", because everything is drawn on one page.
        absText(description, 700, getY(posiz), headerFontTitle, 14, 200, Element.ALIGN_LEFT);
    }


    /**
     * Fonts are created and the custom background is moved into place before the document opens,
     * because absText and addBackground need both.
     */
    private String createPdf(){
        String dest = "";
        creaFont();
        checkBackground();

        // An empty string is returned when all four lists are null, or when the PDF fails with an
        // exception, after the error is printed.
        if((bill_book == null) && (collections == null) && (payments == null) && (documents == null)) {
            return "";
        }else{
            // dest is what the caller receives later: the URI string when set, otherwise a new
            // file path.
            if(documentUri != null) {
                dest = this.documentUri.toString();
            }else {
                dest = creaNomeFile(this.date);
            }
            try {
                // 1403 is also the height that getY subtracts from, so the page size and getY must
                // change together.
                Rectangle pageSize = new Rectangle(992f, 1403f);
                Document document =  new Document(pageSize, margineleft, 0f, 0f, 0f);
                if(documentUri != null) {
                    mWriter = PdfWriter.getInstance(document, mContext.getContentResolver().openOutputStream(this.documentUri));
                }else{
                    mWriter = PdfWriter.getInstance(document, new FileOutputStream(dest));
                }

                // The document must be open before direct content is drawn or images are added.
                document.open();
                try {
                    addBackground(document);
                    addIntestazione();
                    addRigheEstratto();
                } finally {
                    // Closing in finally finishes the PDF even if drawing throws a runtime
                    // exception.
                    document.close();
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                dest = "";
            } catch (IOException e) {
                e.printStackTrace();
                dest = "";
            }
            return dest;
        }
    }

    private void addBackground(Document document) {
        // A custom background moved in by checkBackground wins. Otherwise the background is
        // extracted from the app assets only the first time, and after that the saved PNG in the
        // report folder is reused.
        tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportAssetName + ".png");
        File customReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportAssetName + ".png");
        if (!tempReport.isFile() && !customReport.isFile()) {
            File imgFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportAssetName + ".png");
            try {
                if (!imgFile.isFile()) {
                    // Copy the bundled background asset to the report folder
                    InputStream assetIn = mContext.getAssets().open(reportAssetName + ".png");
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(assetIn);
                    } finally {
                        assetIn.close();
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The decoded asset is encoded again as PNG before it is written to the report
                    // folder, so later runs can load it from there.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    tempReport.createNewFile();
                    FileOutputStream fo = new FileOutputStream(tempReport);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }
                }
                BaseFont.createFont("Helvetica", BaseFont.CP1252, true);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportAssetName + ".png");
                // scaleToFit keeps the aspect ratio while fitting the image inside the 992 x 1403
                // page.
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                BaseFont.createFont("Helvetica", BaseFont.CP1252, true);
                // A custom background wins whenever both files exist.
                img = Image.getInstance((customReport.isFile() ? customReport : tempReport).getPath());
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Ensures the report folder exists, then moves a custom background from the personal folder
     * or, failing that, the company folder into the report folder. Because the source is deleted
     * after copying, a later call only acts when a new custom file has been dropped in, which then
     * overwrites the previous custom copy.
     */
    public void checkBackground(){
        File praticaSource;
        boolean isImageAviable = true;
        File idhocReportDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report");
        if (!idhocReportDir.isDirectory()) {
            idhocReportDir.mkdirs();
        }
        praticaSource = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportAssetName + ".png");
        File idhocImgPersonalDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/personali/custom" + reportAssetName + ".png");
        if(!idhocImgPersonalDir.isFile()){
            File idhocImgAziendaliDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/custom" + reportAssetName + ".png");
            if(!idhocImgAziendaliDir.isFile()){
                isImageAviable = false;
            }else{
                idhocImgPersonalDir = idhocImgAziendaliDir;
            }
        }

        if(isImageAviable) {
            // Move the custom background into the report folder
            try {
                InputStream in = new FileInputStream(idhocImgPersonalDir);
                OutputStream out = new FileOutputStream(praticaSource);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written as read.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // The source is removed only after the copy loop completes without an exception.
                idhocImgPersonalDir.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shifts x right by addx, for example getX(110) = 130.
     */
    private float getX(float x){
        return x + addx;
    }

    /**
     * Turns a top-down offset into iText's bottom-up y on the 1403-point page, minus addy:
     * getY(250) = 1403 - 250 - 35 = 1118.
     */
    private float getY(float y){
        return 1403f - y - addy;
    }


    /**
     * With a positive lenght the anchor is x + lenght and the alignment applies to that point;
     * every caller passes 200, so each x is moved 200 points right. Otherwise the text starts at
     * x, y with no alignment. saveState and restoreState keep the font setting from leaking into
     * later drawing.
     */
    private void absText(String text, float x, float y, BaseFont font, int size, float lenght, int align){
        PdfContentByte cb = mWriter.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, size);
        if(lenght>0) {
            cb.showTextAligned(align, text, x + lenght, y, 0);
        }else{
            cb.moveText(x, y);
            cb.showText(text);
        }
        cb.endText();
        cb.restoreState();
    }

    /**
     * Uses the standard Helvetica and Helvetica-Bold fonts with CP1252 encoding, not embedded; if
     * creation fails the font fields keep their earlier values.
     */
    private void creaFont(){
        try {
            headerFontTitle = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
            headerFontTitleBold = BaseFont.createFont("Helvetica-Bold", BaseFont.CP1252, false);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds riepilogo_<date>_<millis>.pdf in the report folder, creating the folder if needed;
     * the millisecond timestamp keeps repeated runs for the same date from reusing a name.
     */
    private String creaNomeFile(String date){
        String tmpdate = date;
        File idhocReportDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+ File.separator+ "idhoc" + File.separator + "report");
        if (!idhocReportDir.isDirectory())
            idhocReportDir.mkdirs();
        return mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+ File.separator+ "idhoc" + File.separator + "report" + File.separator + "riepilogo_" + tmpdate + "_" + System.currentTimeMillis() + ".pdf";
    }
}
