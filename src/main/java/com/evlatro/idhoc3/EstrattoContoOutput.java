/*
 * Builds a PDF account statement for one customer or supplier account from the partite table,
 * writing it either to a caller-supplied content Uri or to a file under the app's downloads
 * folder. createPdfEstrattoconto drives the run: it loads the fonts, moves any user-supplied
 * background image into the report folder, queries the entries, then draws background, heading and
 * rows on fixed-size pages. All text is placed at absolute coordinates through absText, which
 * relies on the mWriter that createPdfEstrattoconto creates. The cursor position, per-page row
 * count and running balance are fields shared by the recursive row painter, and the totals line is
 * drawn after the last entry.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.evlatro.idhoc3.interfaces.CliForTable;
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

public class EstrattoContoOutput {
	PdfWriter mWriter;
	/**
	 * Index of the next cursor row to print, carried across pages and nested calls; nothing in
	 * this class resets it, so it starts from zero only once per instance.
	 */
	int mCurrentIndex = 0;
	/**
	 * Rows drawn on the current page; reset at the start of every addRigheEstratto call, that is,
	 * on every page.
	 */
	int mRowIndex;
	/**
	 * With the first row at offset 200 and 20 per row, the 25th row lands at offset 680.
	 */
	int mRowPerPage = 25;
	int mNumberRows = 0;
	int margineleft = 10;
	private Uri documentUri;
	private BaseFont headerFontTitle;
	private BaseFont headerFontTitleBold;
	private Font rowFont;
	Image img;
	File tempReport;
	/**
	 * addx is added to every x by getX, and addy is subtracted from every y by getY.
	 */
	int addx = 20;
	int addy = 35;
	Context mContext;
    String titleFile = "estratto_conto_";
	/**
	 * Entry cursor opened by createPdfEstrattoconto, read page by page in addRigheEstratto, and
	 * closed only after the whole document is drawn.
	 */
	Cursor mEstconto;
	Cursor mEsttotale;
	DatabaseHelper mDbase;
	String mCodcon;
	String mTipcon;
	Record mRec;
	/**
	 * Running balance: the signed sum of ptimpdoc over every row printed so far, whichever column
	 * the amount was shown in.
	 */
	double saldoProgressivo = 0;


	/**
	 * Only stores its arguments; nothing is queried until createPdfEstrattoconto runs, and rec's
	 * "_id" later filters every query by profile.
	 */
	public EstrattoContoOutput(Context context, DatabaseHelper dbase, String codcon, String tipcon, Record rec) {
		mContext = context;
		mDbase = dbase;
		mCodcon = codcon;
		mTipcon = tipcon;
		mRec = rec;

	}

	/**
	 * When set, the PDF goes to this Uri and its string form is returned instead of a file path.
	 */
	public void setDocumentUri(Uri uri) {
		documentUri = uri;
	}

	/**
	 * Crea
	 */
	public String createPdfEstrattoconto() {
		// Returns the Uri string or file path of the written PDF, or an empty string when there
		// are no entries or writing fails.
		String destFile = "";


		// Fonts must exist before any absText call, which uses them directly.
		creaFont();

		// Runs before addBackground so a newly supplied background image is already in the report
		// folder for the first page.
		checkBackground();

		mEstconto = getElencoPartite(mDbase,mTipcon,mCodcon);
		// With no entries, no file is created: the user gets an alert and the empty string is
		// returned.
		if (mEstconto.moveToFirst()) {
			if (documentUri != null) {
				destFile = documentUri.toString();
			} else {
				destFile = creaNomeFile();
			}
			try {
				Rectangle rectpag;
				// 992 by 1403 points gives ISO A proportions (1403 / 992 ≈ 1.414); getY hard-codes
				// 1403, so a change here must be matched there.
				rectpag = new Rectangle(992, 1403);
				Document document = new Document(rectpag, margineleft, 0, 0, 0);
				if (documentUri != null) {
					OutputStream docOutputStream = mContext.getContentResolver().openOutputStream(documentUri);
					mWriter = PdfWriter.getInstance(document, docOutputStream);
									} else {
					OutputStream docOutputStream = new FileOutputStream(destFile);
					mWriter = PdfWriter.getInstance(document, docOutputStream);
				}

				// The document must be open before images are added or the writer's direct content
				// is drawn on.
				document.open();

				// These calls fill the first page; later pages are started from inside
				// addRigheEstratto.
				addBackground(document);
				addIntestazione(document,mTipcon,mCodcon,mDbase);
				addRigheEstratto(document);

				// we close the document
				document.close();
			} catch (DocumentException de) {
				de.printStackTrace();
				// Any PDF or I/O failure is reported to the caller as an empty path.
				destFile = "";
			} catch (IOException ex) {
				ex.printStackTrace();
				destFile = "";
			}
		} else {
			UtilityClass.callAlertSnackbarNoAction(null, "Nessuna scadenza trovata",mContext);
			destFile = "";
		}
		mEstconto.close();
		return destFile;
	}

	/**
	 * Joins each entry with its clifor row for the description, matching on code, type and
	 * profile, and keeps only entries of this profile, type and code. The parameters shadow the
	 * fields of the same name, while the profile id comes from the mRec field.
	 */
	private Cursor getElencoPartite(DatabaseHelper mDbase, String mTipcon, String mCodcon){
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT ptnumpar as _id,ptalfdoc,ptcodcon,ptdatagg,ptdatdoc, date('' || ");
		// ptorddat rebuilds ptdatdoc, assumed to be dd/mm/yyyy text, as yyyy-mm-dd by taking the
		// year from positions 7-10, the month from 4-5 and the day from 1-2.
		builder.append("substr(ptdatdoc,7,4)|| '-' || substr(ptdatdoc,4,2)|| '-' || substr(ptdatdoc,1,2) ||'') as ptorddat,");
		builder.append("ptdatsca,ptmodpag,ptimpdoc,ptnumdoc,ptnumpar,ptdespag,pttipcon,andescri from partite ");
		builder.append("left outer join clifor on ptcodcon=ancodice AND pttipcon=antipcon AND ");
		builder.append(DatabaseHelper.tableDotField("partite", "itprofilo"));
		builder.append(" = ");
		builder.append(DatabaseHelper.tableDotField("clifor", "itprofilo"));
		builder.append(" where ");
		builder.append("partite");
		builder.append(".");
		builder.append("itprofilo");
		builder.append(" = ");
		// Every value goes through sqlString, so embedded quotes are escaped rather than ending
		// the literal.
		builder.append(sqlString(mRec.get("_id")));
		builder.append(" AND ");
		builder.append("partite");
		builder.append(".");
		builder.append("pttipcon");
		builder.append(" = ");
		builder.append(sqlString(mTipcon));
		builder.append(" AND ");
		builder.append("partite");
		builder.append(".");
		builder.append("ptcodcon");
		builder.append(" = ");
		builder.append(sqlString(mCodcon));
		// Sorting on year, then month, then day of the dd/mm/yyyy due date makes plain string
		// order chronological; ptnumpar breaks ties.
		builder.append(" order by substr(");
		builder.append("partite");
		builder.append(".");
		builder.append("ptdatsca");
		builder.append(",7,4) || substr(");
		builder.append("partite");
		builder.append(".");
		builder.append("ptdatsca");
		builder.append(",4,2) || substr(");
		builder.append("partite");
		builder.append(".");
		builder.append("ptdatsca");
		builder.append(",1,2)" + " " + " asc, ");
		builder.append("partite");
		builder.append(".");
		builder.append("ptnumpar");
		builder.append(" asc");
		String sql = builder.toString();

		return mDbase.execQuery(sql);
	}

	/**
	 * Draws entries from mCurrentIndex downward. After 25 rows it starts a new page with
	 * background and heading and calls itself, so each extra page is one nested call. The nested
	 * call runs to the end of the cursor, so when it returns, the caller's loop finds isAfterLast
	 * and stops.
	 */
	private void addRigheEstratto(Document document) {
		mRowIndex = 0;
		mNumberRows = 0;
		if (mEstconto.moveToPosition(mCurrentIndex)) {
			// Offset from the top of the page: getY(200) = 1403 - 200 - 35 = 1168 points from the
			// bottom.
			int incrementi = 200;
			while (!mEstconto.isAfterLast()) {
				if (mRowIndex < mRowPerPage) {
					absText(mEstconto.getString(mEstconto.getColumnIndex("ptnumpar")), getX(10), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
					absText(mEstconto.getString(mEstconto.getColumnIndex("ptdatsca")), getX(140), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
					absText(mEstconto.getString(mEstconto.getColumnIndex("ptnumdoc")), getX(230), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
					absText(mEstconto.getString(mEstconto.getColumnIndex("ptdatdoc")), getX(275), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_LEFT);
					absText(mEstconto.getString(mEstconto.getColumnIndex("ptmodpag")), getX(380), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_LEFT);

					// For a customer, amounts of 100 and -30 show 100 in the column at getX(600)
					// and 30 in the one at getX(700), and the balance goes 100, then 70. Suppliers
					// swap the two columns.
					if (mTipcon.equalsIgnoreCase("C")) {
						if (mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc")) < 0){
						absText(UtilityClass.format(String.valueOf(mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc") ) * -1.0F ),2), getX(700), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
							this.saldoProgressivo += mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"));
						} else {
							absText(UtilityClass.format(String.valueOf(mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"))),2), getX(600), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
							this.saldoProgressivo += mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"));
						}
					}
					if (mTipcon.equalsIgnoreCase("F")) {
						if (mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc")) < 0){
							absText(UtilityClass.format(String.valueOf(mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc")) * -1.0F ),2), getX(600), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
							this.saldoProgressivo += mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"));
						} else {
							absText(UtilityClass.format(String.valueOf(mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"))),2), getX(700), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
							this.saldoProgressivo += mEstconto.getFloat(mEstconto.getColumnIndex("ptimpdoc"));
						}
					}

					// The balance is drawn after each row at getX(810) = 830, showing the total up
					// to and including that row.
					absText(UtilityClass.format(String.valueOf(this.saldoProgressivo),2), getX(810), getY(incrementi), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);



					// The cursor and mCurrentIndex advance together, so
					// moveToPosition(mCurrentIndex) in the nested call resumes at the first
					// unprinted row.
					mEstconto.moveToNext();
					mCurrentIndex++;
					mRowIndex++;
					incrementi = incrementi + 20;
				} else {
					// The page is full: the new page gets the same background and heading before
					// the remaining rows.
					document.newPage();
					addBackground(document);
					addIntestazione(document, mTipcon, mCodcon, mDbase);


					addRigheEstratto(document);
				}
			}

		}
		//Apertura totaliazzatore solo a fine stampa
		if (mCurrentIndex >= mEstconto.getCount()) {
			// The totals line sits at offset 1210, which getY turns into 158 points from the
			// bottom, below the 25 row slots.
			mEsttotale = calcolaTotale(mDbase,mTipcon,mCodcon);
			if(mEsttotale.moveToFirst()){
				// Debit and credit totals go in the same columns used for each type's row amounts.
				if (mTipcon.equalsIgnoreCase("C")) {
					absText(UtilityClass.format(String.valueOf(mEsttotale.getFloat(mEsttotale.getColumnIndex("ptimpdare"))),2), getX(600), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
					absText(UtilityClass.format(String.valueOf(mEsttotale.getFloat(mEsttotale.getColumnIndex("ptimpavere"))),2), getX(700), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
				}
				if(mTipcon.equalsIgnoreCase("F")) {
					absText(UtilityClass.format(String.valueOf(mEsttotale.getFloat(mEsttotale.getColumnIndex("ptimpdare"))),2), getX(700), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
					absText(UtilityClass.format(String.valueOf(mEsttotale.getFloat(mEsttotale.getColumnIndex("ptimpavere"))),2), getX(600), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);
				}
			}
			mEsttotale.close();
			// The closing balance equals the signed sum of all printed rows.
			absText(UtilityClass.format(String.valueOf(this.saldoProgressivo),2), getX(810), getY(1210), headerFontTitle, 12, 0, Element.ALIGN_RIGHT);


		}

	}


	/**
	 *  Get Totali Tabella Partite
	 */

	private Cursor calcolaTotale(DatabaseHelper mDbase,String mTipcon,String mCodcon){
		Cursor c;
		// Builds the single-row totals query for the current type and runs it; columns are totale,
		// ptimpdare and ptimpavere.
		String sql = composeSqlTotale(mTipcon,mCodcon);
		c = mDbase.execQuery(sql);
		return c;
	}

	/**
	 * UNION ALL of three subqueries summing all amounts, the non-negative ones and the negative
	 * ones; the outer SUM folds them into one row. Amounts of 100 and -30 give totale 70,
	 * ptimpdare 100 and ptimpavere 30. Types other than C and F yield an empty string.
	 */
	private String composeSqlTotale(String mTipcon,String mCodcon) {
		StringBuilder builder = new StringBuilder();
		if(mTipcon.equalsIgnoreCase("C")){
 			// 9.99-9.99 evaluates to 0 and fills the columns a subquery does not compute. The
 			// negative sum is multiplied by -1 so the credit total prints as a positive number.
 			builder.append("SELECT SUM(totale) as totale,SUM(ptimpdare) as ptimpdare,SUM(ptimpavere)* -1.00 as ptimpavere ");
			builder.append("from (SELECT SUM(");
			builder.append("ptimpdoc");
			builder.append(") as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(mTipcon));
			// The code filter is added only when mCodcon is neither empty nor the literal text
			// "null"; otherwise the totals cover every account of this type in the profile.
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(" UNION ALL Select 9.99-9.99 as totale,SUM(");
			builder.append("ptimpdoc");
			builder.append(") as ptimpdare,9.99-9.99 as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("ptimpdoc");
			// Zero amounts fall on the debit side, like the >= 0 test the rows use.
			builder.append(" >= 0 AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(mTipcon));
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(");
			builder.append("ptimpdoc");
			builder.append(") as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("ptimpdoc");
			builder.append(" < 0 AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(this.mTipcon));
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(")");
		}
		// This builds the same query text as the customer branch; only the column placement in
		// addRigheEstratto differs by type.
		if(mTipcon.equalsIgnoreCase("F")){
			builder.append("SELECT SUM(totale) as totale,SUM(ptimpdare) as ptimpdare,SUM(ptimpavere) * -1.00 as ptimpavere ");

			builder.append("from (SELECT SUM(");
			builder.append("ptimpdoc");
			builder.append(") as totale, 9.99-9.99 as ptimpdare,9.99-9.99 as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(mTipcon));
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(" UNION ALL Select 9.99-9.99 as totale,SUM(");
			builder.append("ptimpdoc");
			builder.append(") as ptimpdare,9.99-9.99 as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("ptimpdoc");
			builder.append(" >= 0 AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(mTipcon));
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(" UNION ALL Select 9.99-9.99 as totale,9.99-9.99 as ptimpdare,SUM(");
			builder.append("ptimpdoc");
			builder.append(") as ptimpavere from ");
			builder.append("partite");
			builder.append(" where ");
			builder.append("ptimpdoc");
			builder.append(" < 0 AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("itprofilo");
			builder.append(" = ");
			builder.append(sqlString(mRec.get("_id")));
			builder.append(" AND ");
			builder.append("partite");
			builder.append(".");
			builder.append("pttipcon");
			builder.append(" = ");
			builder.append(sqlString(this.mTipcon));
			if(!mCodcon.equalsIgnoreCase("") && mCodcon != null && !mCodcon.equalsIgnoreCase("null") ){
				builder.append(" AND ");
				builder.append("partite");
				builder.append(".");
				builder.append("ptcodcon");
				builder.append(" = ");
				builder.append(sqlString(mCodcon));
			}
			builder.append(")");
		}
		return builder.toString();
	}

	private static String sqlString(Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any inner quotes;
		// String.valueOf turns a null into the text null.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Reads the account's clifor row for this profile and draws name, address and postcode with
	 * locality and province as three bold lines. Width 200 makes absText right-align them at x
	 * 930.
	 */
	private void addIntestazione(Document document,String tipocon, String codicecon,DatabaseHelper dbase) {
		Cursor c = dbase.execQuery(dbase.getCliforTable(), CliForTable.COLUMNS,
                "antipcon = ? AND ancodice = ?",
                new String[]{tipocon,codicecon }, null, null, null, mRec.get("_id"));
			if(c.moveToFirst()) {

						absText(c.getString(c.getColumnIndex("andescri")), 730, getY(30),headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
						absText(c.getString(c.getColumnIndex("anindiri")), 730, getY(50),headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);
						absText(c.getString(c.getColumnIndex("an___cap")) + " " + c.getString(c.getColumnIndex("anlocali")) + " " + c.getString(c.getColumnIndex("anprovin")), 730, getY(70),headerFontTitleBold, 14, 200, Element.ALIGN_RIGHT);

					}
			c.close();
			}

	/**
	 * Prefers customeconto.png in the report folder. Otherwise it uses econto.png there,
	 * extracting it from the app assets on first use. The image is scaled to the page and added as
	 * flowed content. On failure the stack trace is printed and the page has no background.
	 */
	private void addBackground(Document document) {
        tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/customeconto.png");
        if (tempReport.isFile()) {
            try {
                BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, true);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/customeconto.png");

                // scaleToFit keeps the aspect ratio, so the image fills the page only when its
                // proportions match 992 by 1403.
                img.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            tempReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/econto.png");
            try {

                if (!tempReport.isFile()) {
                    // The asset is decoded and re-encoded as PNG before being written, so the
                    // stored copy is always a PNG.
                    InputStream assetStream = mContext.getAssets().open("econto.png");
                    Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
                    assetStream.close();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    tempReport.createNewFile();
                    FileOutputStream fo = new FileOutputStream(tempReport);
                    fo.write(stream.toByteArray());
                    fo.close();
                }
                BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, true);
                img = Image.getInstance(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/econto.png");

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
	 * Makes sure the report folder exists, then looks for a supplied background. The search order
	 * is: personali/customeconto.png, then aziendali/customeconto.png, then aziendali/econto.png.
	 * The first one found is moved into the report folder as customeconto.png.
	 */
	public void checkBackground(){

        File dirReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report" );

        if (!dirReport.isDirectory()) {
            dirReport.mkdirs();
        }


        File nuovoReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/report/customeconto.png");

        File reportPersonali = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/personali/customeconto.png");
        boolean isNuovoReportPersonale = true;
        if (!reportPersonali.isFile()) {
            reportPersonali = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/customeconto.png");
            if (!reportPersonali.isFile()) {
                isNuovoReportPersonale = false;
                // A company econto.png is also copied under the customeconto name, so
                // addBackground picks it up as the custom image.
                reportPersonali = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/file/aziendali/econto.png");
                if (reportPersonali.isFile()) {
                    isNuovoReportPersonale = true;
                }

            }
        }


        // move the found background into the report folder
        if (isNuovoReportPersonale) {
            File file = nuovoReport;
            InputStream in;
            OutputStream out;
            try {

                in = new FileInputStream(reportPersonali);
                out = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();

                out.close();

                // The source is deleted after copying, so later runs find nothing new and keep
                // using the copy in the report folder.
                reportPersonali.delete();

            } catch (FileNotFoundException fnfe1) {
                fnfe1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

	private float getX(float x) {

		// For example, getX(10) = 30.
		return (x += addx);
	}

	private float getY(float y) {
		// PDF coordinates start at the bottom left, so this turns an offset from the top into a y
		// from the bottom: getY(200) = 1403 - 200 - 35 = 1168.
		return (1403 - y - addy);
	}

	private void absText(String value, float x, float y, BaseFont font, int size, float width, int typealign) {
		// mWriter must already exist, so this works only during createPdfEstrattoconto.
		PdfContentByte cb = mWriter.getDirectContent();
		// Font changes stay inside a save/restore pair, so each call leaves the graphics state as
		// it found it.
		cb.saveState();
		cb.beginText();
		cb.setFontAndSize(font, size);
		// typealign applies only when width is positive; calls passing width 0 start their text at
		// x whatever alignment they give.
		if (width > 0) {
			cb.showTextAligned(typealign, value, x + width, y, 0);
		} else {
			cb.moveText(x, y);
			cb.showText(value);
		}
		cb.endText();
		cb.restoreState();
	}

	/**
	 * Helvetica and Helvetica-Bold in CP1252, not embedded; on failure the fields stay null.
	 */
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
	 * Ensures the report folder exists and returns
	 * <downloads>/idhoc/report/estratto_conto_<code>.pdf. The name depends only on the code, so a
	 * new statement for the same account overwrites the previous file.
	 */
	public String creaNomeFile() {
        File dirFileReport = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "idhoc" + File.separator + "report");
		if (!dirFileReport.isDirectory()) {
			dirFileReport.mkdirs();
		}

		StringBuilder builder = new StringBuilder();
		builder.append(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
		builder.append(File.separator);
		builder.append("idhoc");
		builder.append(File.separator);
		builder.append("report");
		builder.append(File.separator);
		builder.append(titleFile);
		builder.append(mCodcon);
		builder.append(".pdf");
		return builder.toString();
	}

}
