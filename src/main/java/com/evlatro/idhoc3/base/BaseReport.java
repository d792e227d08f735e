/*
 * Builds a PDF report file on external storage. createPdf loads Helvetica fonts and moves any
 * custom background into the report folder. Only when the subclass's documentCanCreate allows it
 * does it open a 992 by 1403 point page, add the background image, and let the subclass add the
 * header and rows. Subclasses supply the gate, the name part, the header and the rows, and set
 * reportBackground and prefixFileName to choose the image and the file-name prefix. The background
 * is a custom PNG in the report folder when present, otherwise an asset of the same name cached
 * there on first use.
 */
package com.evlatro.idhoc3.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evlatro.idhoc3.DatabaseHelper;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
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

public abstract class BaseReport {
    /**
     * struttura:
     * 1.	Nome = Numero e data invio
     * 2.	Logo aziendale
     * 3.	Informazioni generali = dati cliente, dati spedizione, note
     * 4.	Lista di righe = prodotto, descrizione, quantita’, prezzo, totale
     * 5.	Sconto merce
     * 6.	Totale documento
     * 7.	Footer: valuta, impostazione requisiti fiscali, e.g. (TVA)
     */

    private Context mContext;
    private int mCurrentIndex = 0;
    private int mRowPerPage = 25; //righe per singola pagina
    private int mNumberRows = 0; //numero totale righe elencate sull'estratto conto
    private int mRowIndex; //indice riga per riga
    private Font rowFont;	//font righe elenco
    private BaseFont headerFontTitle, headerFontTitleBold;
    private PdfWriter mWriter;
    /**
     * Left page margin in points, passed to the Document in createPdf; the top, right and bottom
     * margins are zero.
     */
    private int margineleft = 10;
    /**
     * Horizontal offset added by getX; getX(100) returns 120.
     */
    private int addx = 20;
    /**
     * Vertical offset subtracted by getY, together with the 1403-point page height.
     */
    private int addy = 35;
    private String titleFile = "";
    private String fileName = ""; //variabile per descrizione file
    /**
     * Static, so each new BaseReport replaces the helper seen by every instance, not only its own.
     */
    private static DatabaseHelper mDbase;
    /**
     * Last background file checked by addBackground; reassigned on every call.
     */
    private File tempReport;
    private Image img;
    /**
     * Base name of the background PNG without extension: it forms custom<name>.png in the report
     * folder, and <name>.png for both the asset and its cached copy.
     */
    protected String reportBackground = "";
    /**
     * Prepended to the name part in creaNomeFile; empty by default.
     */
    protected String prefixFileName = "";

    /**
     * The context must be non-null, because every path is built from its external Downloads folder
     * and the default background comes from its assets.
     */
    public BaseReport(Context context, DatabaseHelper dbase){
        this.mContext = context;
        mDbase = dbase;
    }

    /**
     * Gate checked by createPdf; when it returns false, no file is created and createPdf returns
     * an empty string.
     */
    protected abstract boolean documentCanCreate();
    /**
     * Text placed in the file name between prefixFileName and the timestamp.
     */
    protected abstract String getReportNameComponents();
    public abstract void createReport(String orderId, String orderDate, String customerId,
                                      String orderStatus, String shipperDate);
    /**
     * Called after the background is added and before addRigheEstratto, while the document is
     * open.
     */
    protected abstract void addIntestazione();
    protected abstract void addRigheEstratto(Document document);

    //per visualizzazione del file
    public String getReportFileName() {
        return fileName;
    }

    public String createPdf() {
        String reportFileName = "";
        // Fonts and the background copy are prepared even when documentCanCreate then returns
        // false.
        creaFont();
        checkBackground();
        if (documentCanCreate()) {
            reportFileName = creaNomeFile(getReportNameComponents());
            try {
                // Page size in points, taller than wide; getY uses the same 1403 height, so the
                // two must change together.
                Rectangle rectpage = new Rectangle(992, 1403);
                Document document = new Document(rectpage, margineleft, 0, 0, 0);
                // The writer must be bound before document.open(); it is kept in mWriter so
                // absText draws on this same document.
                mWriter = PdfWriter.getInstance(document, new FileOutputStream(reportFileName));

                document.open(); //open file
                // The background image is the first element added, before any header or row
                // content.
                addBackground(document);
                addIntestazione(); //+info generali = dati cliente, dati spedizione, note
                addRigheEstratto(document); //+lista di righe
                // Closing finishes the PDF; if an exception is thrown earlier, this is skipped and
                // the file at the returned path may be incomplete.
                document.close();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Empty when documentCanCreate returned false; otherwise it is the built path, even if
        // writing failed.
        return reportFileName;
    }


    private void addBackground(Document document) {
        // sfondo personalizzato se presente, altrimenti quello predefinito preso dagli asset
        tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportBackground + ".png");
        // A custom background in the report folder, put there by checkBackground, takes precedence
        // over the default asset.
        if(tempReport.isFile()) {
            try {
                BaseFont.createFont("Helvetica", BaseFont.CP1252, BaseFont.EMBEDDED);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportBackground + ".png");
                // scaleToFit keeps the aspect ratio: a 496 by 1000 image scales by min(992/496,
                // 1403/1000) = 1.403 to about 696 by 1403.
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());

                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportBackground + ".png");

            try {
                // The asset is decoded and re-encoded into the report folder only once; later
                // calls reuse the cached file.
                if(!tempReport.isFile()) {
                    // If the asset is missing, the IOException is caught below and no background
                    // is added.
                    InputStream assetStream = mContext.getAssets().open(reportBackground + ".png");
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(assetStream);
                    } finally {
                        // The asset stream is closed even when decoding throws.
                        assetStream.close();
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    tempReport.createNewFile();
                    FileOutputStream fo = new FileOutputStream(tempReport);
                    fo.write(stream.toByteArray());
                    fo.close();
                }

                BaseFont.createFont("Helvetica", BaseFont.CP1252, BaseFont.EMBEDDED);

                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/" + reportBackground + ".png");
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());

                document.add(img);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void checkBackground() {
        // The report folder is created here because the copy below writes into it.
        File destidhoc = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report");
        if (!destidhoc.isDirectory()) {
            destidhoc.mkdirs();
        }

        boolean fileExist = false;
        File destFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/custom" + reportBackground + ".png");
        File sourceFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/personali/custom" + reportBackground + ".png");
        fileExist = sourceFile.isFile();
        // The personali folder is tried first; with both files present, it is moved first, and a
        // later call then finds the aziendali file and overwrites the copy.
        if(!fileExist) {
            sourceFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/custom" + reportBackground + ".png");
            fileExist = sourceFile.isFile();
        }
        if(fileExist) {
            FileInputStream fis;
            FileOutputStream fos;

            try {
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while ((length = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fis.close();
                fos.close();
                // After the source is deleted, addBackground finds the copy in the report folder
                // from then on.
                sourceFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private float getX(float x) {
        return x + addx;
    }

    /**
     * Converts a top-down y into PDF's bottom-up coordinates on the 1403-point page, less addy:
     * getY(100) gives 1403 - 100 - 35 = 1268.
     */
    private float getY(float y) {
        return 1403 - y - addy;
    }

    /**
     * Draws one string at an absolute position on the page's direct content, so it is only usable
     * after createPdf has set mWriter. With thirdTabLen above zero, the text is anchored at x +
     * thirdTabLen and placed by alignment: for x 120, thirdTabLen 50 and right alignment, the text
     * ends at 170. Otherwise it starts at x.
     */
    private void absText(String value, float x, float y, BaseFont font, int fontSize, float thirdTabLen, int alignment) {
        PdfContentByte cb = mWriter.getDirectContent();
        // saveState and restoreState keep the font change from carrying over into later drawing.
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, fontSize);
        if(thirdTabLen > 0) {
            //se maggiore di 0 -> testo allineato secondo alignment, spostato di thirdTabLen
            cb.showTextAligned(alignment, value, (x + thirdTabLen), y, 0);
        } else {
            cb.moveText(x, y);
            cb.showText(value);
        }
        cb.endText();
        cb.restoreState();
    }

    /**
     * Uses the built-in Helvetica faces with CP1252 encoding, not embedded; on failure the fields
     * keep their previous values, which are null on the first call.
     */
    private void creaFont() {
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
     * Builds <Downloads>/idhoc/report/<prefixFileName><detailsFile>_<millis>.pdf and creates the
     * folder if needed; prefix "ORD_" and details "42" at 1234567890 ms give
     * ORD_42_1234567890.pdf, so calls made in different milliseconds get distinct names.
     */
    protected String creaNomeFile(String detailsFile) {
        File destidhoc = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report");
        String fullName;
        if (!destidhoc.isDirectory()) {
            destidhoc.mkdirs();
        }

        fullName = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report" + File.separator + prefixFileName + detailsFile + "_" + System.currentTimeMillis() + ".pdf";

        return fullName;
    }



}
