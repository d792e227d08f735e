/*
 * Prepares a PDF account statement. creaEstrattoConto loads Helvetica base fonts, creates a
 * custom-size iText Document, moves an econto.png background image into the report folder, and
 * returns the target PDF path. Every path is under the app's external Downloads files directory at
 * idhoc/report. mCodcon must be set before calling creaEstrattoConto, because the file name is
 * built from it. getDatiEstrattoConto returns null.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EcontoPdfOutput {

    Context mContext;
    Document mDocument;
    Record mRec;
    DatabaseHelper mDbase;
    PdfWriter mWriter;
    /**
     * Left margin passed to the Document in creaDocumento; the other three margins are zero.
     */
    int margineleft = 10;
    // costanti per lo spostamento sul rettangolo
    int addx = 20;
    int addy = 35;

    /**
     * Static, so the fonts are shared by every instance and replaced on each creaFont call.
     */
    private static BaseFont headerFontTitle;
 	private static BaseFont headerFontTitleBold;

 	private static Font rowFont;

 	String titleRiep = "ESTRATTO_CONTO_";
 	public String mCodcon,mTipcon;
 	String mFile;
    // indici per riga e colonne
    int mCurrentIndex = 0;

    int mRowPerPage = 25;
	int mRowIndex;
    AssetManager mAsset;
	public  EcontoPdfOutput (Context context, DatabaseHelper dbase, Record rec)
	{
		mContext = context;
		mDbase = dbase;
		mRec = rec;
		mDocument = null;
		mFile = "";
		mWriter = null;
        mAsset = context.getAssets();
	}
	/**
	 * Uses CP1252 encoding without embedding the fonts. Errors are only printed, leaving the fonts
	 * null or at their previous values.
	 */
	private void creaFont()
	{

        try
        {
            headerFontTitle = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,false);
            headerFontTitleBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252,false);

        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
	}
	public Document creaDocumento()
	{
        // Page size in iText points, which are units of 1/72 inch.
        Rectangle pagesize = new Rectangle(992, 1403);
        return (new Document(pagesize,margineleft,0,0,0));
	}
    public String creaEstrattoConto()
    {
        creaFont();
		// creo il doc
        mDocument = creaDocumento();
        checkBackground();
        // il file
        mFile = creaNomeFile();
        return mFile;

    }
	/**
	 * Creates the report folder if it is missing and returns the PDF path. For example, mCodcon
	 * "C01" gives .../idhoc/report/ESTRATTO_CONTO_C01.pdf.
	 */
	public String creaNomeFile ()
	{
        File file = new File (mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) + File.separator+ "idhoc"+File.separator+"report");
        if ( !file.isDirectory() )
        {
            file.mkdirs();
        }

		return mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) + File.separator+ "idhoc"+File.separator+"report"+File.separator + titleRiep + mCodcon + ".pdf";			
				
	}
    /**
     * Looks for econto.png first under file/personali, then under file/aziendali. If neither
     * exists, nothing changes. If one exists, it is copied to report/econto.png, overwriting any
     * earlier copy.
     */
    public void checkBackground()
    {

        File path = new File ( mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) + "/idhoc/report");
        if ( !path.isDirectory() )
        {
            path.mkdirs();
        }
        File newfile = new File(mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) +"/idhoc/report/econto.png");
        File file = new File(mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) +"/idhoc/file/personali/econto.png");
        boolean exist = false;
        if ( file.isFile() )
        {
            exist = true;
        }
        else
        {
            file = new File(mContext.getExternalFilesDir( Environment.DIRECTORY_DOWNLOADS ) +"/idhoc/file/aziendali/econto.png");
            if ( file.isFile() )
            {
                exist = true;
            }

        }
        if ( exist )
        {

            InputStream in = null;
            OutputStream out = null;
            try
            {
                in = new FileInputStream(file);
                out = new FileOutputStream(newfile);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // Deleting the source makes this a move, so a later call finds no source unless a
                // new image has been placed there.
                file.delete();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The finally block closes the streams again, so they are released when the copy
                // fails midway.
                try
                {
                    if (in != null) in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (out != null) out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
    }

    public Cursor getDatiEstrattoConto()
    {
        return null;
    }
}
