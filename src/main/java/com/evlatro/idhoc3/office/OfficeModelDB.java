/*
 * Reads destination rows from the des_dive table through DatabaseHelper and copies them into
 * OfficeModel objects. Each method builds its own filter, runs one query, maps columns to setters
 * by name and closes the cursor in a finally block. getOfficeAddresses hands its cursor to
 * getOfficesFromCursor, which tolerates projections that omit columns. Most query failures are
 * printed and swallowed, so callers see an empty list, a null list or a serial of 1 rather than an
 * exception.
 */
package com.evlatro.idhoc3.office;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.interfaces.DesDiveTable;

import java.util.ArrayList;
import java.util.List;

/**
 * COLUMNS, used by getOffice, is not declared here, so it is inherited from the implemented
 * DesDiveTable interface.
 */
public class OfficeModelDB implements DesDiveTable {
	
	/**
	 * Alias given to the computed maximum so the single result column can be looked up by name.
	 */
	private static final String SERIAL_ALIAS =  "progressivo";

	// Returns the highest numeric destination code of the account plus one
	public static int getNextOfficeSerial(String ddcodice, String noCodcon,
										  String ddtipcon, String notipnom, String itProfilo, DatabaseHelper dBase){
		// Stays 0 when the query fails or yields no row, which makes the method return 1.
		int resultSerialNum = 0;
		Cursor cursor = null;
		
		try{
		
			// Placeholders bind in order to ddcodice, noCodcon, ddtipcon, the literal "N" and
			// notipnom. Rows match on either code column combined with either the given type or an
			// N type with a matching notipnom, so the code and type tests are not paired.
			String selectClause = "( ddcodice = ? or nocodcon = ? ) and ( ddtipcon = ? or ( ddtipcon = ? and notipnom = ? ) )";
			String[] selectArgs = new String[]{ddcodice, noCodcon, ddtipcon, "N", notipnom };
			// The cast to int makes the maximum numeric, so codes "2" and "10" give 10, and the
			// result is 11. The coalesce turns the NULL maximum of an empty match into 0, so the
			// result is 1.
			String[] columns = new String[]{ "coalesce( max( cast( ddcoddes as int ) ), 0 ) as " + SERIAL_ALIAS };
			
			cursor = dBase.execQuery(dBase.getDesdiveTable(), columns, selectClause, selectArgs, null, null, null, itProfilo);
				
				if(cursor.moveToFirst())
					resultSerialNum = Integer.parseInt(cursor.getString(cursor.getColumnIndex(SERIAL_ALIAS)));
			
		} catch(NumberFormatException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(cursor != null)
				cursor.close();
		}
		
		// The increment is applied even after a caught exception, so a failed query still yields
		// 1.
		return resultSerialNum + 1;
	}
	
	public static List<OfficeModel> getOfficesByAccount(DatabaseHelper dBase, String itProfilo, String ancodice, String antipcon, String noFlgsed, boolean addEmpty)
	{
		// When addEmpty is true, a placeholder OfficeModel built from "xxx" sits at index 0, ahead
		// of all queried rows.
		List<OfficeModel> result = new ArrayList<>();
		Cursor cursor = null;
		
		if(addEmpty)
			result.add(new OfficeModel("xxx"));
		
		// The inner join keeps only destinations whose account exists in clifor with the same
		// code, type and profile. Select * also brings the clifor columns, which is why the
		// columns are read back by name.
		String sqlQuery = "Select *\nFrom des_dive inner join clifor on des_dive.ddcodice = clifor.ancodice and des_dive.ddtipcon = clifor.antipcon and des_dive.itprofilo = clifor.itprofilo\n";
		// Rows match either by direct ownership (ddcodice plus ddtipcon) or as type N linked
		// through nocodcon and notipnom, always restricted to ddtiprif 'CO'. String values are
		// quoted with sqlEscapeString, and a null antipcon becomes the text 'null'. itProfilo is
		// appended unquoted as a bare SQL literal. Only noFlgsed "N", in any case, drops rows
		// flagged 'S'. Any other value, null included, adds no filter.
		sqlQuery +=		  "Where "
						+ "((" +
						"ddcodice = " + DatabaseUtils.sqlEscapeString(ancodice) + " and ddtipcon = " + DatabaseUtils.sqlEscapeString(String.valueOf(antipcon)) + ") or" +
						" (" +
						"des_dive.nocodcon = " + DatabaseUtils.sqlEscapeString(ancodice) + " and ddtipcon = 'N'" +
													" and des_dive.notipnom = " + DatabaseUtils.sqlEscapeString(String.valueOf(antipcon)) + "))" +
						" and ddtiprif = 'CO'" +
						" and des_dive.itprofilo = " + itProfilo +
						((noFlgsed != null && noFlgsed.equalsIgnoreCase("N")) ? " and des_dive.noflgsed <> 'S' " : "") +
						"\n" +
						"Order by ddtipcon, ddfldefa desc, no_stato, ddcoddes";
		
		try {
			cursor = dBase.execQuery(sqlQuery);
			
			// When moveToFirst fails the list holds only the optional placeholder. Otherwise the
			// do/while visits each row once until isAfterLast.
			if (cursor.moveToFirst()) {
				do {
					OfficeModel model = new OfficeModel();
					
					model.setDdtipcon(cursor.getString(cursor.getColumnIndex("ddtipcon")));
					model.setDdcodice(cursor.getString(cursor.getColumnIndex("ddcodice")));
					model.setDdcoddes(cursor.getString(cursor.getColumnIndex("ddcoddes")));
					model.setDdtiprif(cursor.getString(cursor.getColumnIndex("ddtiprif")));
					model.setDdnomdes(cursor.getString(cursor.getColumnIndex("ddnomdes")));
					
					model.setDdindiri(cursor.getString(cursor.getColumnIndex("ddindiri")));
					model.setDd___cap(cursor.getString(cursor.getColumnIndex("dd___cap")));
					model.setDdlocali(cursor.getString(cursor.getColumnIndex("ddlocali")));
					model.setDdprovin(cursor.getString(cursor.getColumnIndex("ddprovin")));
					model.setDdcodnaz(cursor.getString(cursor.getColumnIndex("ddcodnaz")));

					model.setDdperson(cursor.getString(cursor.getColumnIndex("ddperson")));
					model.setDdtelefo(cursor.getString(cursor.getColumnIndex("ddtelefo")));
					model.setDd_email(cursor.getString(cursor.getColumnIndex("dd_email")));
					model.setDd__note(cursor.getString(cursor.getColumnIndex("dd__note")));
					model.setDdfldefa(cursor.getString(cursor.getColumnIndex("ddfldefa")));
					
					model.setDdtelfax(cursor.getString(cursor.getColumnIndex("ddtelfax")));

                    model.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    model.setElabcoord(cursor.getString(cursor.getColumnIndex("elabcoord")));

                    model.setNotipnom(cursor.getString(cursor.getColumnIndex("notipnom")));
					model.setNoflgsed(cursor.getString(cursor.getColumnIndex("noflgsed")));
					model.setNocodcon(cursor.getString(cursor.getColumnIndex("nocodcon")));
					model.setDn___pec(cursor.getString(cursor.getColumnIndex("dn___pec")));


					// Only no_stato is looked up defensively. A missing column stores "" instead
					// of being read at index -1.
					int indexStato = cursor.getColumnIndex("no_stato");
					model.setNo_stato( indexStato != -1 ? cursor.getString( indexStato ) : "" );

					result.add(model);
					
		    	 	cursor.moveToNext();
		    	 }
		        while (cursor.isAfterLast() == false);
			}
		} catch (SQLException e) {
			// Rows mapped before the exception remain in the returned list.
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		finally {
			if(cursor != null)
				cursor.close();
		}
		
		return result;
	}
	
	/**
	 * The caller supplies the where clause and arguments, and rows are sorted by ddfldefa
	 * descending. Only the first row is mapped, so the list holds at most one model, the one with
	 * the highest ddfldefa when several match. A null dBase gives an empty list.
	 */
	public static List<OfficeModel> getOffice(String pSelectClause, String[] pWhereArgs,
											 String itProfilo, DatabaseHelper dBase) {

		List<OfficeModel> result = new ArrayList<OfficeModel>();
		Cursor cursor = null;

		try {

			if (dBase != null){

				cursor = dBase.execQuery(dBase.getDesdiveTable(),
                        COLUMNS, pSelectClause, pWhereArgs, null, null,
                        "ddfldefa desc ", itProfilo);

            }

			// The null check covers the case where dBase was null and no query ran.
			if (cursor != null && cursor.moveToFirst()){
					OfficeModel model = new OfficeModel();

					model.setDdtipcon(cursor.getString(cursor.getColumnIndex("ddtipcon")));
					model.setDdcodice(cursor.getString(cursor.getColumnIndex("ddcodice")));
					model.setDdcoddes(cursor.getString(cursor.getColumnIndex("ddcoddes")));
					model.setDdtiprif(cursor.getString(cursor.getColumnIndex("ddtiprif")));
					model.setDdnomdes(cursor.getString(cursor.getColumnIndex("ddnomdes")));

					model.setDdindiri(cursor.getString(cursor.getColumnIndex("ddindiri")));
					model.setDd___cap(cursor.getString(cursor.getColumnIndex("dd___cap")));
					model.setDdlocali(cursor.getString(cursor.getColumnIndex("ddlocali")));
					model.setDdprovin(cursor.getString(cursor.getColumnIndex("ddprovin")));
					model.setDdcodnaz(cursor.getString(cursor.getColumnIndex("ddcodnaz")));

					model.setDdperson(cursor.getString(cursor.getColumnIndex("ddperson")));
					model.setDdtelefo(cursor.getString(cursor.getColumnIndex("ddtelefo")));
					model.setDd_email(cursor.getString(cursor.getColumnIndex("dd_email")));
					model.setDd__note(cursor.getString(cursor.getColumnIndex("dd__note")));
					model.setDdfldefa(cursor.getString(cursor.getColumnIndex("ddfldefa")));

					model.setDdtelfax(cursor.getString(cursor.getColumnIndex("ddtelfax")));

					model.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					model.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					model.setElabcoord(cursor.getString(cursor.getColumnIndex("elabcoord")));

					model.setNotipnom(cursor.getString(cursor.getColumnIndex("notipnom")));
					model.setNoflgsed(cursor.getString(cursor.getColumnIndex("noflgsed")));
					model.setNocodcon(cursor.getString(cursor.getColumnIndex("nocodcon")));
					model.setDn___pec(cursor.getString(cursor.getColumnIndex("dn___pec")));

					// No loop follows, so further matching rows are ignored.
					result.add(model);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	public static List<OfficeModel> getOfficeAddresses(DatabaseHelper dBase, String itProfilo, String deTipcon, boolean fastVers)
	{
		List<OfficeModel> result = null;
		Cursor cursor = null;
		String wClause = null;
		String[] arrWhereClause = null;
		
		// Four filters are possible. With fastVers true, rows are filtered by type or, for a null
		// or empty type, not filtered at all. With fastVers false, rows must also have elabcoord
		// equal to the empty string. A NULL elabcoord does not satisfy = '' in SQL, so such rows
		// are excluded.
		if(deTipcon != null && ! deTipcon.isEmpty())
		{
			if(fastVers)
			{
				wClause = "ddtipcon =? ";
				arrWhereClause = new String[]{ deTipcon };
			}
			else
			{
				wClause = "ddtipcon =? AND elabcoord =? ";
				arrWhereClause = new String[]{ deTipcon, "" };
			}
		}
		else
		{
			if(fastVers)
			{
				wClause = null;
				arrWhereClause = null;
			}
			else
			{
				wClause = "elabcoord = ? ";
				arrWhereClause = new String[]{ "" };
			}
		}

		try {
					
	   		// Only these seven columns are fetched, ordered by ddcodice. getOfficesFromCursor
	   		// fills every other field with "".
	   		cursor = dBase.execQuery(dBase.getDesdiveTable(),
	   				new String[] { "ddcodice", "ddtipcon", "ddcoddes", "ddindiri", 
	   		    			   "ddlocali", "ddprovin", "dd___cap" }, 
	   				wClause,
	   				arrWhereClause, 
	   				null, 
	   				null, 
	   				"ddcodice",
	   				itProfilo);

			// The result is null when the cursor has no rows or an exception is caught before this
			// assignment completes.
			result = getOfficesFromCursor(cursor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		finally {
	   		if(cursor != null)
	   			cursor.close();
		}
		
		return result;
	}

	/**
	 * Returns null rather than an empty list when the cursor is null or empty. Each column is
	 * located by name, and an absent one is stored as "", so any projection of des_dive can be
	 * mapped.
	 */
	private static List<OfficeModel> getOfficesFromCursor(Cursor cursor)
	{
		List<OfficeModel> result = null;

		if (cursor != null && cursor.moveToFirst()) {
			result = new ArrayList<OfficeModel>();
			do {
				OfficeModel model = new OfficeModel();

				int indexTipcon = cursor.getColumnIndex("ddtipcon");
				model.setDdtipcon(indexTipcon != -1 ? cursor.getString(indexTipcon) : "");

				int indexCodice = cursor.getColumnIndex("ddcodice");
				model.setDdcodice(indexCodice != -1 ? cursor.getString(indexCodice) : "");

				int indexCoddes = cursor.getColumnIndex("ddcoddes");
				model.setDdcoddes(indexCoddes != -1 ? cursor.getString(indexCoddes) : "");

				int indexTiprif = cursor.getColumnIndex("ddtiprif");
				model.setDdtiprif(indexTiprif != -1 ? cursor.getString(indexTiprif) : "");

				int indexNomdes = cursor.getColumnIndex("ddnomdes");
				model.setDdnomdes(indexNomdes != -1 ? cursor.getString(indexNomdes) : "");

				int indexIndiri = cursor.getColumnIndex("ddindiri");
				model.setDdindiri(indexIndiri != -1 ? cursor.getString(indexIndiri) : "");

				int index_Cap = cursor.getColumnIndex("dd___cap");
				model.setDd___cap(index_Cap != -1 ? cursor.getString(index_Cap) : "");

				int indexLocali = cursor.getColumnIndex("ddlocali");
				model.setDdlocali(indexLocali != -1 ? cursor.getString(indexLocali) : "");

				int indexProvin = cursor.getColumnIndex("ddprovin");
				model.setDdprovin(indexProvin != -1 ? cursor.getString(indexProvin) : "");

				int indexCodnaz = cursor.getColumnIndex("ddcodnaz");
				model.setDdcodnaz(indexCodnaz != -1 ? cursor.getString(indexCodnaz) : "");

				int indexPerson = cursor.getColumnIndex("ddperson"); 
				model.setDdperson(indexPerson != -1 ? cursor.getString(indexPerson) : "");
					
				int indexTelefo = cursor.getColumnIndex("ddtelefo");
				model.setDdtelefo(indexTelefo != -1 ? cursor.getString(indexTelefo) : "");

				int indexEmail = cursor.getColumnIndex("dd_email");
				model.setDd_email(indexEmail != -1 ? cursor.getString(indexEmail) : "");

				int index_Note = cursor.getColumnIndex("dd__note");
				model.setDd__note(index_Note != -1 ? cursor.getString(index_Note) : "");

				int indexFldefa = cursor.getColumnIndex("ddfldefa");
				model.setDdfldefa(indexFldefa != -1 ? cursor.getString(indexFldefa) : "");

				int indexTelfax = cursor.getColumnIndex("ddtelfax");
				model.setDdtelfax(indexTelfax != -1 ? cursor.getString(indexTelfax) : "");

				int indexLatitude = cursor.getColumnIndex("latitude");
				model.setLatitude(indexLatitude != -1 ? cursor.getString(indexLatitude) : "");

				int indexLongitude = cursor.getColumnIndex("longitude");
				model.setLongitude(indexLongitude != -1 ? cursor.getString(indexLongitude) : "");

				int indexElabcoord = cursor.getColumnIndex("elabcoord");
				model.setElabcoord(indexElabcoord != -1 ? cursor.getString(indexElabcoord) : "");

				int indexNotipnom = cursor.getColumnIndex("notipnom");
				model.setNotipnom(indexNotipnom != -1 ? cursor.getString(indexNotipnom) : "");

				int indexNoflgsed = cursor.getColumnIndex("noflgsed");
				model.setNoflgsed(indexNoflgsed != -1 ? cursor.getString(indexNoflgsed) : "");

				int indexNocodcon = cursor.getColumnIndex("nocodcon");
				model.setNocodcon(indexNocodcon != -1 ? cursor.getString(indexNocodcon) : "");

				int indexNoCampoPec = cursor.getColumnIndex( "dn___pec" );
				model.setDn___pec( indexNoCampoPec != -1 ? cursor.getString( indexNoCampoPec ) : "" );

				result.add(model);

				// Advancing before the isAfterLast check ends the loop right after the last row
				// has been added.
				cursor.moveToNext();
			} while (cursor.isAfterLast() == false);
		}

		return result;
	}
}
