/*
 * Builds a PDF report of collection rows read through CollectionModelDB for one set of keys and
 * writes it either to a content Uri given beforehand or to a timestamped file under the app's
 * external Downloads/idhoc/report folder. createReport loads the rows and calls createPdf, which
 * prepares the fonts and the background, then lets addRigheEstratto place every row by absolute
 * coordinates, up to 25 per page. Each page gets a background image and a header block built from
 * the matching account record. All drawing goes through absText, which writes straight onto the
 * writer's direct content, so mWriter must be set before any text is placed. setDocumentUri must
 * be called before createReport to take effect, and getReportFileName returns the result
 * afterwards.
 */
package com.evlatro.idhoc3.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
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
import java.util.List;

@SuppressLint("SdCardPath")
public class CollectionReport {

    private int mCurrentIndex = 0;
    /**
     * Row capacity of one page; with rows 20 units apart starting at y 200, the 25th row lands at
     * y 680.
     */
    private int mRowPerPage = 25;
    private int mNumberRows = 0;
    /**
     * Rows drawn on the current page; reset to zero on each page break.
     */
    private int mRowIndex;
    private List<CollectionModel> collectionList;
    private Context mContext;
    private BaseFont headerFontTitle;
    private BaseFont headerFontTitleBold;
    private Font rowFont;
    private File tempReport;
    private static DatabaseHelper mDbase;
    private PdfWriter mWriter;
    /**
     * Left margin handed to the iText Document; text placed by absText uses absolute coordinates
     * and is not shifted by it.
     */
    private int margineleft = 10;
    /**
     * Offsets applied by getX and getY to every layout coordinate.
     */
    private int addx = 20;
    private int addy = 35;
    private String titleFile = "Incassi report";
    private String fileName = "";
    /**
     * Base name shared by the bundled asset, the cached background and the custom background
     * files.
     */
    private String reportAssetName = "reportIncassi";
    private Image img;
    /**
     * When set, the PDF is streamed to this Uri instead of a file under Downloads.
     */
    private Uri documentUri;

    public void setDocumentUri(Uri documentUri) {
        this.documentUri = documentUri;
    }

    /**
     * The helper is kept in a static field, so every instance uses the most recently passed
     * DatabaseHelper.
     */
    public CollectionReport(Context context,DatabaseHelper dbase) {
        mContext = context;
        mDbase = dbase;
    }

    /**
     * Loads the rows matching the five keys, then renders them; fileName stays an empty string
     * when no rows come back.
     */
    public void createReport(String ptnumdev, String ptcoddit, String ptcodcon, String ptnumdoc, String ptnumpar) {
        collectionList = CollectionModelDB.getCollectionDetail(ptnumdev, ptcoddit, ptcodcon, ptnumdoc, ptnumpar,mDbase);
        fileName = createPdf();
    }

    public String getReportFileName() {
        return fileName;
    }

    /**
     * Returns the path or Uri string of the written report, or an empty string when there are no
     * rows, in which case nothing is written. IO and document errors are only printed, and the
     * path is still returned.
     */
    public String createPdf() {
        creaFont();
        String filePathName = "";
        // Runs before the row check, so a pending custom background is moved into place even when
        // no report is produced.
        checkBackground();
        if (collectionList != null && collectionList.size() > 0) {
            if(documentUri!=null){
                filePathName = documentUri.toString();
            }else{
                // The file name uses the ptnumdev of the first row, e.g. ptnumdev "7" gives
                // .../idhoc/report/incasso_7_<millis>.pdf.
                filePathName = creaNomeFile(collectionList.get(0).getPtnumdev());
            }
            Document document;
            try {
                // Page size in points; getY flips coordinates against this height of 1403, so both
                // must change together.
                Rectangle pageSize = new Rectangle(992, 1403);
                document = new Document(pageSize, margineleft, 0, 0, 0);
                if(documentUri!=null){
                    // mWriter must be assigned before addBackground and addIntestazione, because
                    // absText draws through its direct content.
                    mWriter = PdfWriter.getInstance(document, mContext.getContentResolver().openOutputStream(documentUri));
                }else{
                    mWriter = PdfWriter.getInstance(document, new FileOutputStream(filePathName));
                }
                document.open();
                // Background first, then the header; the same order is repeated on every new page
                // in addRigheEstratto.
                addBackground(document);
                addIntestazione(collectionList.get(0).getPttipcon(), collectionList.get(0).getPtcodcon());
                addRigheEstratto(document);
                document.close();
            } catch (DocumentException de) {
                de.printStackTrace();
            } catch (IOException de) {
                de.printStackTrace();
            }
        }
        return filePathName;
    }

    /**
     * Draws one line per row and then the column totals at a fixed y near the bottom of the last
     * page.
     */
    private void addRigheEstratto(Document document) {
        // Counters are reset so a second call on the same instance starts at the top of the first
        // page.
        mRowIndex = 0;
        mNumberRows = 0;
        if (collectionList != null && collectionList.size() > 0) {
            Double collection_tot = 0.00;
            String ptnumdoc = "";
            String ptdatdoc = "";
            String ptdatsca = "";
            String ptnumpar = "";
            String pt_segno = "";
            // The account type of the first row decides the column layout for the whole report.
            String ptipcon = collectionList.get(0).getPttipcon();
            String ptalfdoc = "";
            String ptdespag = "";
            String ptimpdoc = "";
            String pttotimp = "";
            String documento = "";
            String importototale = "";
            // Starting y of the first row, measured from the top; getY(200) gives 1403 - 200 - 35
            // = 1168.
            int riga_y = 200;
            Double totaleDebitoGenerale = 0.00;
            Double totaleCreditoGenerale = 0.00;
            Double totaleGenerale = 0.00;
            Double riferimentoImpDoc = 0.0;
            for (CollectionModel collectionModel : collectionList) {
                // After 25 rows the page is full: a new page gets its background and header again,
                // and the 26th row is drawn at y 200 of page two.
                if (mRowIndex >= mRowPerPage) {
                    document.newPage();
                    addBackground(document);
                    addIntestazione(collectionList.get(0).getPttipcon(), collectionList.get(0).getPtcodcon());
                    mRowIndex = 0;
                    riga_y = 200;
                }
                if (mRowIndex < mRowPerPage) {

                    ptnumdoc = collectionModel.getPtnumdoc();
                    ptdatdoc = collectionModel.getPtdatdoc();
                    ptdatsca = collectionModel.getPtdatsca();
                    ptnumpar = collectionModel.getPtnumpar();
                    pt_segno = collectionModel.getPt_segno();
                    ptalfdoc = collectionModel.getPtalfdoc();
                    ptdespag = collectionModel.getPtdespag();
                    ptimpdoc = collectionModel.getPtimpdoc();
                    pttotimp = collectionModel.getPttotimp();

                    // A non-empty ptalfdoc is joined with a slash, e.g. ptnumdoc "12" and ptalfdoc
                    // "B" give "12/B" plus two tabs before the document date; otherwise four tabs
                    // follow the number.
                    if (ptalfdoc != null && !ptalfdoc.isEmpty()) {
                        documento = ptnumdoc + "/" + ptalfdoc + "\t\t";
                    } else {
                        documento = ptnumdoc + "\t\t\t\t";
                    }
// RIGA DESCRIZIONE
                    absText(ptnumpar, getX(30), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
                    // Columns sit at getX values of 50, 160, 250 and 400; absText is called with
                    // textwidth 0, so every string starts at its x.
                    absText(ptdatsca, getX(140), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
                    absText(documento + ptdatdoc, getX(230), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
                    absText(ptdespag, getX(380), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_LEFT);

// IMPORTO PAGAMENTO

                    riferimentoImpDoc = ptimpdoc != null ? UtilityClass.fromStringToDouble(ptimpdoc) : 0.0;

                    // An empty or null pttotimp counts as 0.0, while ptimpdoc only needs to be
                    // non-null to be parsed.
                    collection_tot = pttotimp != null && !pttotimp.isEmpty() ? UtilityClass.fromStringToDouble(pttotimp) : 0.0;

                    // Rows with sign D are shown negative in the total column, e.g. a parsed 150.0
                    // becomes "-150.0".
                    if (pt_segno != null && pt_segno.equalsIgnoreCase("D")) {
                        importototale = String.valueOf(collection_tot.doubleValue() * -1);
                    } else {
                        importototale = String.valueOf(collection_tot.doubleValue());
                    }

                    // For type C, D amounts are drawn negated at x 740 and A amounts at x 640;
                    // type F swaps the two columns. Rows with any other sign add nothing to either
                    // running total.
                    if (ptipcon != null && ptipcon.equalsIgnoreCase("C")) {
                        if (pt_segno != null && pt_segno.equalsIgnoreCase("D")) {
                            totaleDebitoGenerale += riferimentoImpDoc;
                            absText(UtilityClass.format(String.valueOf(riferimentoImpDoc.doubleValue() * -1), 2).trim(), getX(720), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                        } else if (pt_segno != null && pt_segno.equalsIgnoreCase("A")) {
                            totaleCreditoGenerale += riferimentoImpDoc;
                            absText(UtilityClass.format(String.valueOf(riferimentoImpDoc), 2).trim(), getX(620), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                        }
                    } else if (ptipcon != null && ptipcon.equalsIgnoreCase("F")) {
                        if (pt_segno != null && pt_segno.equalsIgnoreCase("D")) {
                            totaleDebitoGenerale += riferimentoImpDoc;
                            absText(UtilityClass.format(String.valueOf(riferimentoImpDoc.doubleValue() * -1), 2).trim(), getX(620), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                        } else if (pt_segno != null && pt_segno.equalsIgnoreCase("A")) {
                            totaleCreditoGenerale += riferimentoImpDoc;
                            absText(UtilityClass.format(String.valueOf(riferimentoImpDoc), 2).trim(), getX(720), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                        }
                    }

// IMPORTO TOTALE
                    absText(UtilityClass.format(importototale, 2), getX(825), getY(riga_y), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                    // The grand total sums the signed row totals, so D rows subtract.
                    totaleGenerale += UtilityClass.fromStringToDouble(importototale);


                    mCurrentIndex = mCurrentIndex + 1;
                    mRowIndex = mRowIndex + 1;
                    // Each row moves 20 units down the page.
                    riga_y = riga_y+20;

                }
            }

            // For type C the debit total is shown as a positive number at x 720 and the credit
            // total at x 620.
            if (ptipcon != null && ptipcon.equalsIgnoreCase("C")) {
                if (totaleDebitoGenerale < 0.0) {
                    totaleDebitoGenerale = -1 * totaleDebitoGenerale;
                }
                absText(UtilityClass.format(String.valueOf(totaleDebitoGenerale), 2).trim(), getX(700), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                absText(UtilityClass.format(String.valueOf(totaleCreditoGenerale), 2).trim(), getX(600), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
            }

            // For type F the credit total is shown as a positive number at x 720 and the debit
            // total at x 620.
            if (ptipcon != null && ptipcon.equalsIgnoreCase("F")) {
                if (totaleCreditoGenerale < 0.0) {
                    totaleCreditoGenerale = -1 * totaleCreditoGenerale;
                }
                absText(UtilityClass.format(String.valueOf(totaleCreditoGenerale), 2).trim(), getX(700), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
                absText(UtilityClass.format(String.valueOf(totaleDebitoGenerale), 2).trim(), getX(600), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
            }

            // The grand total is printed under the row total column; getY(1210) gives 1403 - 1210
            // - 35 = 158.
            absText(UtilityClass.format(String.valueOf(totaleGenerale), 2).trim(), getX(825), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
        }
    }

    /**
     * Draws the header from the first account whose antipcon and ancodice match the given values,
     * filtered by the current profile; when none matches, no header text is drawn.
     */
    private void addIntestazione(String antipcon, String ancodice) {

        String where = "antipcon = ? AND ancodice = ?";
        String[] params = {antipcon, ancodice};

        List<AccountModel> accountList = AccountModelDB.getAccountsList(where, params, UtilityClass.getIDProfilo(mContext), mDbase);
        if (accountList != null && accountList.size() > 0) {
            // These lines use x 730 with textwidth 200, so absText right-aligns them at x 930; the
            // first line stands at getY(30) = 1338 and each following line is 20 units lower.
            absText("Distinta n° " + collectionList.get(0).getPtnumdev() + " del " + collectionList.get(0).getPtdatinc(), 730, getY(30), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
            absText(accountList.get(0).getAndescri(), 730, getY(50), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
            absText(accountList.get(0).getAnindiri(), 730, getY(70), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
            absText(accountList.get(0).getAn___cap() + " " + accountList.get(0).getAnlocali() + " " + accountList.get(0).getAnprovin(), 730, getY(90), headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
        }
    }

    /**
     * A custom background moved in by checkBackground wins. Otherwise the background PNG is cached
     * in the app's external Downloads folder. If the cache is missing, the bundled asset is
     * decoded, re-encoded as PNG, written there, and then loaded.
     */
    @SuppressLint("SdCardPath")
    private void addBackground(Document document) {

        // This path is where checkBackground moves a custom image.
        tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportAssetName + ".png");
        if(tempReport.isFile()){
            try {
                BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.EMBEDDED);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportAssetName + ".png");
                // Scaled to fit the full page of 992 by 1403.
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            tempReport = new File( mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportAssetName + ".png");
            try {
                // The bundled asset is copied to disk only once; later reports reuse the cached
                // file.
                if (!tempReport.isFile()) {
                    InputStream assetStream = mContext.getAssets().open(reportAssetName + ".png");
                    Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
                    assetStream.close();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The asset is decoded and then re-encoded as PNG at quality 100 before being
                    // written.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    tempReport.createNewFile();
                    FileOutputStream fo = new FileOutputStream(tempReport);
                    fo.write(stream.toByteArray());
                    fo.close();
                }
                BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.EMBEDDED);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportAssetName + ".png");
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves a custom background into the report folder, looking first in the personali folder and
     * then in the aziendali one. The source is deleted after copying, so each custom file is moved
     * once and then reused from the report folder.
     */
    public void checkBackground() {
        // The report folder is created here because the background copy writes into it.
        final File folder = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        File destinations = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportAssetName + ".png");
        File from = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/personali/custom" + reportAssetName + ".png");
        boolean exists = from.isFile();
        if(!exists) {
            from = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/custom" + reportAssetName + ".png");
            exists = from.isFile();
        }
        if(exists){
            try {
                InputStream in = new FileInputStream(from);
                OutputStream out = new FileOutputStream(destinations);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // The source is deleted only if the whole copy finished without an exception.
                from.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shifts x right by addx, e.g. getX(30) = 50.
     */
    private float getX(float x) {
        return x + addx;
    }

    /**
     * Converts a top-down y into PDF coordinates, whose origin is at the bottom of the page: 1403
     * - y - 35.
     */
    private float getY(float y) {
        return 1403 - y - addy;
    }

    /**
     * With a positive textwidth the text is aligned by alignType at x + textwidth; otherwise it
     * starts at (x, y) and alignType is not used. The graphics state is saved and restored around
     * each call.
     */
    private void absText(String text, float x, float y, BaseFont font, int fontSize, float textwidth, int alignType) {
        PdfContentByte cb = mWriter.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, fontSize);
        if (textwidth > 0)
            cb.showTextAligned(alignType, text, x + textwidth, y, 0f);
        else {
            cb.moveText(x, y);
            cb.showText(text);
        }
        cb.endText();
        cb.restoreState();
    }

    /**
     * Both fonts are standard Helvetica with CP1252 encoding and are not embedded; if creation
     * fails, the error is printed and the fields keep their previous values.
     */
    private void creaFont() {
        try {
            headerFontTitle = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            headerFontTitleBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private String creaNomeFile(String nomeFile) {
        String nomeFilecompleto = "";
        final File folder = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        // The millisecond timestamp keeps repeated reports for the same number from overwriting
        // one another.
        nomeFilecompleto = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc"+ File.separator + "report" + File.separator + "incasso_" + nomeFile + "_" + System.currentTimeMillis() + ".pdf";
        return nomeFilecompleto;
    }
}
