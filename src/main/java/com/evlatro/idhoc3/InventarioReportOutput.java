/*
 * Builds a one-page-or-more inventory PDF for the profile held in the Record, on a fixed 992x1403
 * iText page. printInventario reads the profile id and year from the Record and writes either to a
 * content URI given earlier through setDocumentUri or to a file in the app's external Downloads
 * folder. addDatiInventario then draws each cursor row as absolute text over a background image,
 * 35 rows per page, and stamps the date and a page number on each page. The paging counters
 * mCurrentIndex and page live in fields and are not reset when printInventario starts.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

public class InventarioReportOutput {

    Context mContext;
    DatabaseHelper mDbase;
    private Uri documentUri;
    Record mRec;
    String mProfilo;
    String mData;

    String mFile;
    PdfWriter mWriter;
    /**
     * Static, so shared by every instance; creaFont reassigns the two base fonts on each print,
     * and only those two are used for drawing.
     */
    private static Font rowFont;
    private static BaseFont headerFontTitle;
    private static BaseFont headerFontTitleBold;

    Cursor mInventario;
    Document mDocument;
    AssetManager mAsset;

    String mTipdoc;
    String mCodese;

    /**
     * Counts rows drawn on the current page; it is reset to 0 each time a new page starts.
     */
    int mRowIndex;
    String mCatdoc;

    String mNumdoc;

    String mDescri;

    /**
     * Layout offsets: getX adds addx, and getY subtracts addy after flipping the vertical axis.
     */
    int margineleft = 10;
    int addx = 20;
    int addy = 35;
    String titleRiep = "INVENTARIO";

    /**
     * Cursor position of the next row to draw, kept in a field so the nested addDatiInventario
     * call for the next page resumes where the previous page stopped.
     */
    int mCurrentIndex = 0;
    int mRowPerPage = 35;
    int page = 0;

    public InventarioReportOutput(Context context,DatabaseHelper dbase, Record rec){
        mContext = context;
        mDbase = dbase;
        mRec = rec;
        mDocument = null;
        mFile = "";
        mWriter = null;
        mAsset = context.getAssets();

        mInventario = null;
    }

    public void setDocumentUri(Uri uri) {
        this.documentUri = uri;
    }

    private void creaFont() {
        try {
            headerFontTitle = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            headerFontTitleBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the URI string or file path written, or an empty string when the inventory has no
     * rows or the output file cannot be opened.
     */
    public String printInventario(Context context, DatabaseHelper dbase) {
        mDocument = creaDocumento();
        mProfilo = mRec.get("_id");
        mCodese = mRec.get("esercizio");
        mData = UtilityClass.initDatDoc(mContext);

        // CREO FONT
        creaFont();

        // SFONDO
        addBackground(mDocument);

        mInventario = UtilityClass.getDatiInventario(mDbase,mProfilo);
        // An empty cursor makes moveToFirst false, so no writer is created and mFile stays empty.
        if (mInventario.moveToFirst()) {
            // Scrivo il file solo se l'inventario contiene righe,
            // in caso contrario non faccio nulla
            if (documentUri != null) {
                mFile = documentUri.toString();
            } else {
                mFile = creaNomeFile();
            }
            try {

                if (documentUri != null) {
                    OutputStream out = mContext.getContentResolver().openOutputStream(documentUri);
                    // The writer must be bound before open() and before any drawing, because
                    // absText draws through mWriter.getDirectContent().
                    mWriter = PdfWriter.getInstance(mDocument, out);
                } else {
                    mWriter = PdfWriter.getInstance(mDocument, new FileOutputStream(mFile));
                }
                mDocument.open();
                // SFONDO
                addBackground(mDocument);

                addDatiInventario(mInventario);
                // Closing the document flushes the pages to the output stream.
                mDocument.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                // Clearing mFile tells the caller that nothing was written.
                mFile = "";
            } catch (DocumentException e1) {
                e1.printStackTrace();
            }
        }
        if (mInventario!=null){
            mInventario.close();
        }
        if (mWriter!=null){
            mWriter.close();
        }
        return mFile;
    }

    /**
     * The height 1403 must match the one hard-coded in getY, or every row shifts vertically.
     */
    public Document creaDocumento() {
        // Crea il dimensionamento del documento
        Rectangle pageSize = new Rectangle(992, 1403);
        return new Document(pageSize, margineleft, 0, 0, 0 );
    }

    /**
     * Each call is one page: it increments page, writes the profile header, and draws rows from
     * mCurrentIndex onward. When a page is full it calls itself for the next page. For example, 80
     * rows give three nested calls drawing 35, 35 and 10 rows. When the inner call returns, the
     * cursor is already past the end, so the outer loop stops.
     */
    public void addDatiInventario(Cursor inventario) {
        page++;

        absText("relativa al profilo: "+mRec.get("profilename"), getX(590), getY(130), headerFontTitle, 22, 0, Element.ALIGN_LEFT);

        if (inventario.moveToPosition(mCurrentIndex)) {
            // Rows start 210 units from the top and step 30, so the 35th row sits at
            // 210+34*30=1230.
            int y = 210;

            while (!inventario.isAfterLast()){
                // Reaching 35 rows closes the page: the date and page number are stamped, a new
                // page with its background is started, and the remaining rows are handed to a
                // nested call.
                if (mRowIndex < mRowPerPage){
                    String codart = inventario.getString(inventario.getColumnIndex("adcodart"));
                    absText(codart,getX(15),getY(y),headerFontTitle,14,0,Element.ALIGN_LEFT);
                    String desart= inventario.getString(inventario.getColumnIndex("ardesart"));
                    absText(desart,getX(175),getY(y),headerFontTitle,14,0,Element.ALIGN_LEFT);


                    String um = inventario.getString(inventario.getColumnIndex("adunmis1"));
                    absText(um,getX(615),getY(y),headerFontTitle,14,0,Element.ALIGN_LEFT);

                    String qtamov = inventario.getString(inventario.getColumnIndex("adqtamov"));
                    absText(qtamov,getX(870),getY(y),headerFontTitle,14,0,Element.ALIGN_LEFT);


                    mRowIndex += 1;
                    y+=30;
                    inventario.moveToNext();
                    mCurrentIndex += 1;

                }else{
                    absText(mData, getX(390), getY(130), headerFontTitle, 22, 0, Element.ALIGN_LEFT);
                    absText("Pag. "+String.valueOf(page), getX(870), getY(1330), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
                    mDocument.newPage();

                    // Reinizializzo le variabili di iterazione
                    mRowIndex = 0;

                    // Metto lo sfondo della pagina
                    addBackground(mDocument);
                    addDatiInventario(mInventario);
                }
            }

            absText(mData, getX(390), getY(130), headerFontTitle, 22, 0, Element.ALIGN_LEFT);
            absText("Pag. "+String.valueOf(page), getX(870), getY(1330), headerFontTitle, 14, 0, Element.ALIGN_LEFT);
        }
    }


    /**
     * The name is always INVENTARIO.pdf, so each print overwrites the previous report; the folder
     * is created first so FileOutputStream can open the path.
     */
    public String creaNomeFile(){
        // Verifico se la directory in cui salvare il report esiste altrimenti la creo
        File dir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report"  );
        if(!dir.isDirectory()) dir.mkdirs();
        return mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report" + File.separator + titleRiep + ".pdf";
    }

    /**
     * Copies inventario.png from the assets into the report folder only when that file is missing,
     * then adds it as a page element scaled to fit the page.
     */
    private void addBackground(Document document) {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        String imgfile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report" + File.separator + "inventario.png";
        File f = new File(imgfile);
        // Copio l'immagine di sfondo dagli asset se non e' gia' presente
        if(!f.isFile()){
            try {
                // The parent folder must exist before createNewFile, which is why mkdirs comes
                // first.
                if (!f.getParentFile().isDirectory()) f.getParentFile().mkdirs();
                f.createNewFile();
                fileOutputStream = new FileOutputStream(f);
                bufferedInputStream = new BufferedInputStream((mAsset.open("inventario.png")));
                int read;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte blocks until read returns -1 at the end of the asset.
                while((read = bufferedInputStream.read(buffer, 0, 1024)) != -1){
                    fileOutputStream.write(buffer, 0, read);
                }
            }catch(Exception e){
            }finally{
                if(bufferedInputStream != null){
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(fileOutputStream != null){
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Image img = null;
        try {
            img = Image.getInstance(imgfile);
            // scaleToFit keeps the image's aspect ratio while fitting it within the page width and
            // height.
            img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
            document.add(img);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    private float getX(final float x) {
        return x + addx;
    }

    /**
     * Turns a distance from the top into PDF's bottom-up coordinate, for example y=130 gives
     * 1403-130-35=1238.
     */
    private float getY(final float y) {
        float height = 1403;
        return height  - y - addy;
    }

    /**
     * Every caller passes formatWidth 0, so text is placed with moveText at its left edge.
     * saveState and restoreState keep the font change from leaking into later drawing.
     */
    private void absText(String chunk, float xPos, float yPos, BaseFont font, int size, float formatWidth, int align) {
        PdfContentByte cb = mWriter.getDirectContent();
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, size);
        if (formatWidth > 0)
            cb.showTextAligned(align, chunk, xPos+formatWidth, yPos, 0);
        else {
            cb.moveText(xPos, yPos);
            cb.showText(chunk);
        }
        cb.endText();
        cb.restoreState();
    }

}
