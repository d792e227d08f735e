/*
 * Computes the warehouse balance of one article for the selected profile by running one aggregate
 * SQL query over the article, document and causal tables, then turns its row into either a
 * WareHouseDataModel or a string Record. A lazily created shared instance holds the article code,
 * context and database helper, so setParameter must be called before getBalanceData or
 * getBalanceRecord. Both readers call extractBalance, read the first row, derive current existence
 * and availability, and close the cursor in a finally block. If the code is missing or the query
 * fails, getBalanceData returns null and getBalanceRecord returns an empty Record.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.evlatro.idhoc3.item.detail.warehouse_balance.WareHouseDataModel;

public class SaldiMagazzino {

	/**
	 * Created on the first getInstance call and then shared by all callers, so parameters set by
	 * one caller stay in place for the next.
	 */
	private static SaldiMagazzino saldo = null;
	/**
	 * The four constants serve both as SQL column aliases in extractBalance and as the names
	 * looked up in the cursor, so any change must keep both uses in step.
	 */
	private final String CARICATO = "CARICATO";
	private final String ORDINATO = "ORDINATO";
	private final String SCARICATO = "SCARICATO";
	private final String IMPEGNATO = "IMPEGNATO";
	/**
	 * Static, so every call uses the helper most recently passed to setParameter.
	 */
	private static DatabaseHelper mDbase;
	private String mCacodice = null;
	private Context mContext = null;

	private SaldiMagazzino() {
	}

	public static SaldiMagazzino getInstance() {
	      if (saldo == null) {
	    	  saldo = new SaldiMagazzino();
	      }
	      return saldo;
	}
	
	/**
	 * Must run before either balance reader. A null or empty code makes both readers return early
	 * without querying, and pContext is used by extractBalance to read the selected profile.
	 */
	public void setParameter(String cacodice,DatabaseHelper dbase,Context pContext) {
	      mCacodice = cacodice;
	      mContext = pContext;
	      mDbase = dbase;
	}

	/**
	 * Returns null when no code is set, the query fails or no row comes back; otherwise returns a
	 * model filled from the first row, which is the only possible row because the query filters on
	 * one cacodice and groups by it.
	 */
	public WareHouseDataModel getBalanceData() {
		Cursor cursor = null;
		WareHouseDataModel model = null;
		String valueToDisplay = "", monovaluta = "";

		if(mCacodice == null || mCacodice.equalsIgnoreCase(""))
			return null;

		cursor = extractBalance(mCacodice,mDbase);
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {

					model = new WareHouseDataModel();
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex("datasaldo"), cursor);
					// The balance date text is parsed with the day/month/year pattern.
					model.setBalanceDate(UtilityClass2.INSTANCE.getDateFromString(valueToDisplay, "dd/MM/yyyy"));
	                valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex("saldo"), cursor);
					model.setBalanceValue(UtilityClass.fromStringToDouble(valueToDisplay));
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtaper"), cursor);
					model.setOnlineMovements(UtilityClass.fromStringToDouble(valueToDisplay));
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex(CARICATO), cursor);
					model.setLoads(UtilityClass.fromStringToDouble(valueToDisplay));
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex(SCARICATO), cursor);
					model.setUnloads(UtilityClass.fromStringToDouble(valueToDisplay));
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex(IMPEGNATO), cursor);
					model.setBackOrder(UtilityClass.fromStringToDouble(valueToDisplay));
					valueToDisplay = DatabaseHelper.getFieldValue(cursor.getColumnIndex(ORDINATO), cursor);
					model.setOnOrder(UtilityClass.fromStringToDouble(valueToDisplay));

					Double rowVal = 0.0, total = 0.0, total1 = 0.0;

					// Existence is slqtaper plus loads minus unloads, and a null or empty slqtaper
					// counts as zero. Example: slqtaper 10, CARICATO 5 and SCARICATO 3 give 10 + 5
					// - 3 = 12.
					if (cursor.getString(cursor.getColumnIndex("slqtaper"))== null || cursor.getString(cursor.getColumnIndex("slqtaper")).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex("slqtaper")).trim();
					rowVal = Double.valueOf(monovaluta);

					if (cursor.getString(cursor.getColumnIndex(CARICATO)).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex(CARICATO)).trim();
					total = rowVal + Double.valueOf(monovaluta); //Carico

					if (cursor.getString(cursor.getColumnIndex(SCARICATO)).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex(SCARICATO)).trim();
					total = total - Double.valueOf(monovaluta); //Scarico

					//Disponibilita' = saldo + caricato - scaricato - impegnato + ordinato
					String s1 = cursor.getString(cursor.getColumnIndex("saldo"));
					String s2 = cursor.getString(cursor.getColumnIndex(CARICATO));
					String s3 = cursor.getString(cursor.getColumnIndex(SCARICATO));
					String s4 = cursor.getString(cursor.getColumnIndex(IMPEGNATO));
					String s5 = cursor.getString(cursor.getColumnIndex(ORDINATO));
					// Each of the five columns counts as zero when null or empty. Example: saldo
					// 100, loads 5, unloads 3, back order 4 and on order 2 give 100 + 5 - 3 - 4 +
					// 2 = 100.
					total1 = Double.valueOf((s1 == null || s1.isEmpty()) ? "0" : s1.trim()) +
							Double.valueOf((s2 == null || s2.isEmpty()) ? "0" : s2.trim()) -
							Double.valueOf((s3 == null || s3.isEmpty()) ? "0" : s3.trim()) -
							Double.valueOf((s4 == null || s4.isEmpty()) ? "0" : s4.trim()) +
							Double.valueOf((s5 == null || s5.isEmpty()) ? "0" : s5.trim());

					model.setCurrentExistence(total);
					model.setCurrentAvailability(total1);


				}
			}finally {
				// Closes the cursor even when reading or parsing a value throws; the later check
				// then finds it closed and does nothing.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return model;
	}
	
	/**
	 * Runs the same query and arithmetic as getBalanceData, but stores the values in a Record
	 * under lowercase keys, with the two totals as text from String.valueOf (existence 12 becomes
	 * "12.0"). Returns an empty Record, never null, when the code is missing, the query fails or
	 * no row is found.
	 */
	public Record getBalanceRecord() {
		Cursor cursor = null;
		Record record = new Record();
		String monovaluta = "";

		if(mCacodice == null || mCacodice.equalsIgnoreCase(""))
			return record;

		cursor = extractBalance(mCacodice,mDbase);
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {


					record.put("datasaldo",cursor.getString(cursor.getColumnIndex("datasaldo")));
					record.put("saldo",cursor.getString(cursor.getColumnIndex("saldo")));
					if(cursor.getString(cursor.getColumnIndex("slqtaper")) == null || cursor.getString(cursor.getColumnIndex("slqtaper")).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex("slqtaper")).trim();
					// Only slqtaper is normalized to "0". The other columns are stored exactly as
					// the cursor returns them, which can be null.
					record.put("slqtaper",monovaluta);
					record.put("caricato",cursor.getString(cursor.getColumnIndex(CARICATO)));
					record.put("scaricato",cursor.getString(cursor.getColumnIndex(SCARICATO)));
					record.put("impegnato",cursor.getString(cursor.getColumnIndex(IMPEGNATO)));
					record.put("ordinato",cursor.getString(cursor.getColumnIndex(ORDINATO)));

					Double rowVal = 0.0, total = 0.0, total1 = 0.0;

					if (cursor.getString(cursor.getColumnIndex("slqtaper"))== null || cursor.getString(cursor.getColumnIndex("slqtaper")).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex("slqtaper")).trim();
					rowVal = Double.valueOf(monovaluta);

					if (cursor.getString(cursor.getColumnIndex(CARICATO)).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex(CARICATO)).trim();
					total = rowVal + Double.valueOf(monovaluta); //Carico

					if (cursor.getString(cursor.getColumnIndex(SCARICATO)).isEmpty())
						monovaluta = "0";
					else
						monovaluta = cursor.getString(cursor.getColumnIndex(SCARICATO)).trim();
					total = total - Double.valueOf(monovaluta); //Scarico

					//Disponibilita' = saldo + caricato - scaricato - impegnato + ordinato
					String s0 = cursor.getString(cursor.getColumnIndex("saldo"));
					String s1 = cursor.getString(cursor.getColumnIndex(CARICATO));
					String s2 = cursor.getString(cursor.getColumnIndex(SCARICATO));
					String s3 = cursor.getString(cursor.getColumnIndex(IMPEGNATO));
					String s4 = cursor.getString(cursor.getColumnIndex(ORDINATO));
					total1 = Double.valueOf((s0 == null || s0.isEmpty()) ? "0" : s0.trim()) +
							Double.valueOf((s1 == null || s1.isEmpty()) ? "0" : s1.trim()) -
							Double.valueOf((s2 == null || s2.isEmpty()) ? "0" : s2.trim()) -
							Double.valueOf((s3 == null || s3.isEmpty()) ? "0" : s3.trim()) +
							Double.valueOf((s4 == null || s4.isEmpty()) ? "0" : s4.trim());

					record.put("currentExistence", String.valueOf(total));
					record.put("currentAvailability", String.valueOf(total1));

				}
			}finally{
				if(cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}

		if(cursor != null && !cursor.isClosed())
			cursor.close();

		return record;
	}

	/**
	 * Builds and runs the aggregate query for one article. Returns null if the helper throws
	 * SQLException or NullPointerException, and both readers treat that as no data.
	 */
	private Cursor extractBalance(String pCacodice, DatabaseHelper pDbase) {
		Cursor cursor = null;
		// The profile's _id goes into the where clause inside quotes, and the code is passed
		// through sqlEscapeString. Only documents in state D, B or P are joined. The left outer
		// joins keep the article row when it has no such document, and every sum is then 0 because
		// each CASE falls to its ELSE branch.
		Record profileSelected = UtilityClass.getProfilePreferences(mContext);


		// Each sum converts the movement quantity adqtamov to the article's first unit. The
		// quantity is kept as is when its unit matches arunmis1. When the unit matches arunmis2,
		// or failing that caunimis, it is multiplied by armoltip (camoltip) if the operator is '/'
		// and divided by it otherwise. Any other unit counts as 0. Example: 2 in arunmis2 with '/'
		// and armoltip 12 gives 24. A null multiplier becomes 0 when multiplying and 1 when
		// dividing.
		String query = "Select art_icol.datasaldo, "
				+ "slqtaper, "
				+ "saldo, \n"

				//Carico
				+ "sum (" +
				"CASE WHEN idflcasc = '+' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" ELSE " +
				"0 " +
				"END) AS " + CARICATO + ", \n"

				//Scarico
				+ "sum (" +
				"CASE WHEN idflcasc = '-' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" ELSE " +
				"0 " +
				"END) AS " + SCARICATO + ", \n"

				//Impegnato
				+ "sum (" +
				"CASE WHEN idflimpe = '+' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" ELSE " +
				"CASE WHEN idflimpe = '-' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" *-1 ELSE " +
				"0 " +
				"END " +
				"END) AS " + IMPEGNATO + ", \n"

				//Ordinato
				+ "sum (" +
				"CASE WHEN idflordi = '+' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" ELSE " +
				"CASE WHEN idflordi = '-' " +
				" THEN " +
				"CASE WHEN adunmis1 = arunmis1 THEN " + "coalesce(adqtamov,0) " +
				"ELSE " +
				"CASE WHEN adunmis1 = arunmis2 THEN " +
				"CASE WHEN aroperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(armoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(armoltip,1) " +
				"END " +
				"ELSE " +
				"CASE WHEN adunmis1 = caunimis THEN " +
				"CASE WHEN caoperat = '/' THEN " + "coalesce(adqtamov,0) * " + "coalesce(camoltip,0) " +
				"ELSE " + "coalesce(adqtamov,0) / " + "coalesce(camoltip,1) " +
				"END " +
				"ELSE " +
				"0 " +
				"END " +
				"END " +
				"END " +
				" *-1 ELSE " +
				"0 " +
				"END " +
				"END) AS " + ORDINATO + "\n"


				+ "from (art_icol left outer join doc_local on art_icol.cacodice = doc_local.adcodice and art_icol.itprofilo = doc_local.itprofilo and (ad_stato = 'D' OR ad_stato = 'B' OR ad_stato = 'P'))"

				+ "\n\t left outer join cloudcau on doc_local.itprofilo = cloudcau.itprofilo and doc_local.adcodcau = cloudcau.idcodcau\n"

				+ "where art_icol.itprofilo = " + "'" + profileSelected.get("_id") + "'" + " and cacodice = " + DatabaseUtils.sqlEscapeString(pCacodice) + "\n"
				+ "group by cacodice" + "\norder by cacodice";

		try {
			// Loads sum only the '+' rows of idflcasc and unloads only its '-' rows, while back
			// order and on order add '+' rows and subtract '-' rows through the *-1. Either caught
			// exception leaves cursor null.
			cursor = pDbase.execQuery(query);
		}catch(SQLException e) {
			e.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
