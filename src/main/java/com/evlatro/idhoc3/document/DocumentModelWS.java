/*
 * Builds query URLs for the document servlets from the stored profile (server URL, utente,
 * password, azienda, plus esercizio for the three getdoc lookups). It then either calls the server
 * directly or hands the URL to a GenericXMLParser. Every query value is URL-encoded with
 * UtilityClass.ENCODING_UP, and an encoding failure is printed and ends the call before any
 * request starts. updateStatusOnLine runs a synchronous GET through connectionResponse and returns
 * its text. The download methods start a parse with the caller's ExecuteParseHandler and cast
 * context to main_activity, so that context must be that activity.
 */
package com.evlatro.idhoc3.document;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.hc.client5.http.ClientProtocolException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.Timeout;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Specific model class for the customised functions relative to the management of the WebServices.
 */
public class DocumentModelWS {

	/**
	 * The request config reads this as milliseconds, so 10000 gives a ten-second connect timeout.
	 */
	private static final int TIME_OUT_CONN = 10000;
	private static final int TIME_OUT_DATA =0;

	public enum  DetailType {HEAD, ROW, FOOT};
	
	/**
	 * Sends the state statoDoc for the document identified by adSerial to updatestatus_doc_dev and
	 * returns what connectionResponse yields. A null result means a value could not be encoded.
	 */
	public static String updateStatusOnLine(Context context, String statoDoc, String adSerial) {
		Record profileRecord = UtilityClass.getProfilePreferences(context);

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_CONN);
		HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_DATA);

		StringBuilder strUrl = new StringBuilder();
		try {
			strUrl.append(profileRecord.get("serverurl")).append("/servlet/updatestatus_doc_dev?")
				  .append("Ute=").append(URLEncoder.encode(profileRecord.get("utente"),UtilityClass.ENCODING_UP))
				  .append("&Pwd=").append(URLEncoder.encode(profileRecord.get("password"),UtilityClass.ENCODING_UP))
				  .append("&CodAzi=").append(URLEncoder.encode(profileRecord.get("azienda"),UtilityClass.ENCODING_UP))
				  .append("&AdSerial=").append(URLEncoder.encode(adSerial,UtilityClass.ENCODING_UP))
				  .append("&Stato=").append(URLEncoder.encode(statoDoc,UtilityClass.ENCODING_UP));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		return connectionResponse(httpParameters, strUrl.toString());
	}
	
	/**
	 * Runs one GET with a fresh client, which the try-with-resources closes afterwards. A 2xx
	 * status returns the body text, or null if there is no body. Any other status or transport
	 * failure returns UtilityClass.RESPONSESINCROKO, because ClientProtocolException is an
	 * IOException and lands in the same catch. For example, a 404 throws inside the handler, and
	 * the caller receives RESPONSESINCROKO rather than an exception.
	 */
	private static String connectionResponse(HttpParams httpParameters, String url) {
		try (final CloseableHttpClient httpClient = HttpClients.createDefault()) {
			final HttpGet httpget = new HttpGet(url);
			RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(Timeout.ofSeconds(TIME_OUT_DATA))
													.setConnectTimeout(Timeout.ofMilliseconds(TIME_OUT_CONN))
													.build();
			httpget.setConfig(requestConfig);

			// The response handler runs while the response is still open, so the entity is read
			// into a string before execute returns and releases it.
			return httpClient.execute(httpget, response -> {
				final int status = response.getCode();
				if (status >= HttpStatus.SC_SUCCESS && status < HttpStatus.SC_REDIRECTION) {
					final HttpEntity entity = response.getEntity();
					try {
						return entity != null ? EntityUtils.toString(entity) : null;
					} catch (final ParseException ex) {
						throw new ClientProtocolException(ex);
					}
				} else {
					throw new ClientProtocolException("Unexpected response status: " + status);
				}
			});

		} catch (IOException e) {
			return UtilityClass.RESPONSESINCROKO;
		}
	}

	/**
	 * Fetches signature data from getdocsign and gives a "DB" parser the doc_sign table, a
	 * writable database from dbHelper and the profile's _id. CodCau and DatAgg are always sent
	 * empty. An encoding failure prints the stack trace and starts no download.
	 */
	public static void downloadDocumentSigns(Context context, ExecuteParseHandler handler, DatabaseHelper dbHelper) {
		Record profileRecord = UtilityClass.getProfilePreferences(context);
		try {
			final String serverUrl =
			profileRecord.get("serverurl") + "/servlet/getdocsign?" + 
			"Ute=" + URLEncoder.encode(profileRecord.get("utente"), UtilityClass.ENCODING_UP) + "&" + 
			"Pwd=" + URLEncoder.encode(profileRecord.get("password"), UtilityClass.ENCODING_UP) + "&" +
			"CodAzi=" + URLEncoder.encode(profileRecord.get("azienda"),UtilityClass.ENCODING_UP) + "&" +
			"CodCau=" + URLEncoder.encode("",UtilityClass.ENCODING_UP) + "&" +			
			"DatAgg=" + URLEncoder.encode("",UtilityClass.ENCODING_UP);
		
			GenericXMLParser parzer = new GenericXMLParser((main_activity) context, "DB", 2, false, true, 
														   handler,
														   context.getString(R.string.download_signatures_msg),
														   "Attendere download dati in corso...",
														   null, null);
			parzer.parse(serverUrl, profileRecord.get("_id"),
						 context, dbHelper.getDoc_signTable(), dbHelper, dbHelper.getWritableDatabase());				
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Lists documents from getdocfortype. A non-empty nrTracking makes the query send FTracking
	 * alone and drop the type, account and article filters, while a null or empty one sends all of
	 * them. Returns the started parser, or null if encoding failed before it was created.
	 */
	public static GenericXMLParser downloadManagementDocument(Context context, ExecuteParseHandler handler,
														 		String nrTracking, String stato, String flagVenAcq, 
														 		String classeDoc, String tipoDoc, String tipoConto, 
														 		String cliFor, String codArt,
																String search, int top) {
		Record profileRecord = UtilityClass.getProfilePreferences(context);
		GenericXMLParser parzer=null;
		try {
			String subUrl = "/servlet/getdocfortype?";
			final String serverUrl =
			profileRecord.get("serverurl") + subUrl + 
			"Ute=" + URLEncoder.encode(profileRecord.get("utente"),UtilityClass.ENCODING_UP) + "&" + 
			"Pwd=" + URLEncoder.encode(profileRecord.get("password"),UtilityClass.ENCODING_UP) + "&" +
			"CodAzi=" + URLEncoder.encode(profileRecord.get("azienda"),UtilityClass.ENCODING_UP) + "&" +
			"CodEse=" + URLEncoder.encode(profileRecord.get("esercizio"),UtilityClass.ENCODING_UP) + "&" +			
			"Stato=" + URLEncoder.encode(stato,UtilityClass.ENCODING_UP);
			StringBuilder sb = new StringBuilder();
			if (nrTracking != null && !nrTracking.isEmpty()) {
				sb.append(serverUrl)
				  .append("&FTracking=").append(URLEncoder.encode(nrTracking, UtilityClass.ENCODING_UP));
			} else {
				sb.append(serverUrl)
				  .append("&Flveac=").append(URLEncoder.encode(flagVenAcq, UtilityClass.ENCODING_UP))
				  .append("&Cladoc=").append(URLEncoder.encode(classeDoc, UtilityClass.ENCODING_UP))
				  .append("&Tipdoc=").append(URLEncoder.encode(tipoDoc != null && tipoDoc.equalsIgnoreCase("Tutti") ? "" : tipoDoc, UtilityClass.ENCODING_UP))
				  .append("&TipCon=").append(URLEncoder.encode(tipoConto, UtilityClass.ENCODING_UP))
				  .append("&CodCon=").append(URLEncoder.encode(cliFor, UtilityClass.ENCODING_UP))
				  .append("&CodArt=").append(URLEncoder.encode(codArt, UtilityClass.ENCODING_UP));
				// Top and the optional Ricerca are added only when the stored version preference
				// parses to at least 200.002, so a value of 200.001 sends neither. A preference
				// that is not a number throws NumberFormatException, which the encoding catch does
				// not handle.
				if (Double.parseDouble(UtilityClass.getPreferenceSel(context,UtilityClass.KEYMODVERSIONE)) >= 200.002) {
					sb.append("&Top=").append(URLEncoder.encode(top + "", UtilityClass.ENCODING_UP));
					if (search != null && !search.isEmpty()) {
						// The search text is trimmed before encoding, so a value of only spaces
						// still sends an empty Ricerca parameter.
						sb.append("&Ricerca=").append(URLEncoder.encode(search.trim(), UtilityClass.ENCODING_UP));
					}
				}
			}	
			
			parzer = new GenericXMLParser((main_activity) context, "AR", 2, false, true, 
										  handler,
										  null, null,
 										  null, null );
			// Unlike the signature download, this parse gets no profile id, table or database.
			parzer.parse(sb.toString(),null,context,null,null,null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return parzer;
	}		
	
	/**
	 * Queries getdocclass for document classes matching VenAcq, tipoConto, cliFor and codArt, with
	 * filterClasse sent as CodNot. Returns the started parser, or null when a value could not be
	 * encoded.
	 */
	public static GenericXMLParser downloadManagementDocumentClasses(Context context, String VenAcq, String tipoConto, String cliFor, 
																			String codArt, String filterClasse, ExecuteParseHandler handler) {
		Record profileRecord = UtilityClass.getProfilePreferences(context);
		GenericXMLParser parzer=null;
		try {
			String subUrl = "/servlet/getdocclass?";
			final String serverUrl =
			profileRecord.get("serverurl") + subUrl + 
			"Ute=" + URLEncoder.encode(profileRecord.get("utente"),UtilityClass.ENCODING_UP) + "&" + 
			"Pwd=" + URLEncoder.encode(profileRecord.get("password"),UtilityClass.ENCODING_UP) + "&" +
			"CodAzi=" + URLEncoder.encode(profileRecord.get("azienda"),UtilityClass.ENCODING_UP) + "&" +
			"CodEse=" + URLEncoder.encode(profileRecord.get("esercizio"),UtilityClass.ENCODING_UP) + "&" +
			"Flveac=" + URLEncoder.encode(VenAcq,UtilityClass.ENCODING_UP) + "&" +
			"TipCon=" + URLEncoder.encode(tipoConto,UtilityClass.ENCODING_UP) + "&" +
			"CodCon=" + URLEncoder.encode(cliFor,UtilityClass.ENCODING_UP) + "&" +			
			"CodArt=" + URLEncoder.encode(codArt,UtilityClass.ENCODING_UP) + "&" +
			"CodNot=" + URLEncoder.encode(filterClasse,UtilityClass.ENCODING_UP);
		
			// This parser and the one for reasons pass true, false as the fourth and fifth
			// arguments, the reverse of the document list download.
			parzer = new GenericXMLParser((main_activity) context, "AR", 2, true, false, 
										  handler, 
										  null, null,
 										  null, null);
			parzer.parse(serverUrl, null , context,null,null,null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return parzer;
	}		

	/**
	 * Queries getdoctype for document types within classeDoc, with filterCausale sent as CodNot.
	 * The parameters list cliFor before tipoConto, the reverse of
	 * downloadManagementDocumentClasses, so callers must pass them in this order.
	 */
	public static GenericXMLParser downloadManagementDocumentReasons(Context context, String VenAcq, String classeDoc, String cliFor, String tipoConto, 
																			String codArt, String filterCausale, ExecuteParseHandler handler) {
		Record profileRecord = UtilityClass.getProfilePreferences(context);
		GenericXMLParser parzer=null;
		try {
			String subUrl = "/servlet/getdoctype?";
			final String serverUrl =
			profileRecord.get("serverurl") + subUrl + 
			"Ute=" + URLEncoder.encode(profileRecord.get("utente"),UtilityClass.ENCODING_UP) + "&" + 
			"Pwd=" + URLEncoder.encode(profileRecord.get("password"),UtilityClass.ENCODING_UP) + "&" +
			"CodAzi=" + URLEncoder.encode(profileRecord.get("azienda"),UtilityClass.ENCODING_UP) + "&" +
			"CodEse=" + URLEncoder.encode(profileRecord.get("esercizio"),UtilityClass.ENCODING_UP) + "&" +
			"Flveac=" + URLEncoder.encode(VenAcq,UtilityClass.ENCODING_UP) + "&" +
			"Cladoc=" + URLEncoder.encode(classeDoc,UtilityClass.ENCODING_UP) + "&" +
			"TipCon=" + URLEncoder.encode(tipoConto,UtilityClass.ENCODING_UP) + "&" +
			"CodCon=" + URLEncoder.encode(cliFor,UtilityClass.ENCODING_UP) + "&" +			
			"CodArt=" + URLEncoder.encode(codArt,UtilityClass.ENCODING_UP) + "&" +
			"CodNot=" + URLEncoder.encode(filterCausale,UtilityClass.ENCODING_UP);
		
			parzer = new GenericXMLParser((main_activity) context, "AR", 2, true, false, 
										  handler, 
										  null, null,
 										  null, null);
			parzer.parse(serverUrl, null , context,null,null,null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null here means encoding failed before the parser was built.
		return parzer;
	}	
	
}
