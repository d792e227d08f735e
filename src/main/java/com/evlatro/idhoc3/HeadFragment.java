/*
 * Fragment that shows the header of one document. It fills about twenty text views from the first
 * parser record, or from the last one when there are several. Records come from a GenericXMLParser
 * held in a static field. newInstance can supply that parser, or retrieveData can download the
 * header from the configured server in AR mode. When the download finishes, the callback installs
 * the new parser and refreshes the views. Configuration lives in static fields, so all instances
 * share the values of the latest newInstance call.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HeadFragment extends Fragment {

	/**
	 * newInstance writes these static fields rather than fragment arguments, so they are shared by
	 * every HeadFragment.
	 */
	static String mTitle;
	static String mBckText;
	static String mFlveac;
	static String mTipcon;
	static String mCodcon;
	static String mCodnot;
	static String mCatdoc;
	static String mTipdoc;
	static String mSerial;

	Button btnFoot;
	Button btnRow;
	Button btnHead;

	static DatabaseHelper mDbase;

	Context mContext;
	Record mRec;
	Resources mRes;

	private View mContentView;

	boolean mCloseDetail = true;

	GenericXMLParser parser;

	private ExecuteParseHandler HeadHandler;
	/**
	 * The parser whose records popolaData displays; set by newInstance or when a retrieveData
	 * download finishes.
	 */
	private static GenericXMLParser headParser;

	TextView txTitle;
	TextView txDatDoc;
	TextView txStatoDoc;
	TextView txCliente;
	TextView txIndiri;
	TextView txLocali;
	TextView txCap;
	TextView txProvin;
	TextView txNazio;
	TextView txSede;
	TextView txIndSede;
	TextView txLocSede;
	TextView txCapSede;
	TextView txProvSede;
	TextView txNazSede;
	TextView txValuta;
	TextView txListino;
	TextView txMagaz;
	TextView txMagColl;
	TextView txPagamen;
	TextView txAgente;

	public static HeadFragment newInstance(String theFlveac,String theTipc,String theCodc,String theCode,String theCat,String theTipodoc,String theSerial,
			String theTitle,String theBckText,DatabaseHelper c,GenericXMLParser theParser) {

		HeadFragment f = new HeadFragment();

		mTitle = theTitle;
		mBckText = theBckText;
		mDbase = c;

		mCatdoc = theCat;
		mTipdoc = theTipodoc;

		mCodcon = theCodc;
		mTipcon = theTipc;

		mFlveac = theFlveac;

		mCodnot = theCode;

		mSerial = theSerial;

		headParser = theParser;

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container the fragment is not placed in a layout, so no view is built and
		// popolaData is not called.
		if (container == null) {
			return null;
		}

		mContext = getActivity();

		mContentView = inflater.inflate(R.layout.head_fragment,null);

		// mRec must be loaded before retrieveData runs, since the server address and credentials
		// come from it.
		mRec = UtilityClass.getProfilePreferences(mContext);
		mRes = mContext.getResources();

		// Shows whatever headParser already holds; when it is null or empty the views keep their
		// layout defaults.
		popolaData();

		return mContentView;
	}

	public void retrieveData () {

		// If encoding throws, url stays empty and the request is still sent with it.
		String url = "";
		try {
			// Each query value is URL-encoded so that characters such as spaces or & in
			// credentials or the serial don't break the query string.
			url = mRec.get("serverurl")+"/servlet/getdochead?Ute="+URLEncoder.encode(mRec.get("utente"),UtilityClass.ENCODING_UP)+"&Pwd="+URLEncoder.encode(mRec.get("password"),UtilityClass.ENCODING_UP)+"&CodAzi="+
					URLEncoder.encode(mRec.get("azienda"),UtilityClass.ENCODING_UP)+"&CodEse="+URLEncoder.encode(mRec.get("esercizio"),UtilityClass.ENCODING_UP)+"&SerDoc="+URLEncoder.encode(mSerial,UtilityClass.ENCODING_UP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// exec is called from onPostExecute on the UI thread, so popolaData can safely touch
		// views; headParser is switched to the new parser first so the fresh records are shown.
		HeadHandler = new ExecuteParseHandler() {

			@Override
			public void exec(String status,String id) {

				headParser = parser;
				popolaData();
			}
		};

		// AR mode keeps the records in memory, so the update type 2 and delete-first flag go
		// unused. A null title and message give the dialog its default texts.
		parser = new GenericXMLParser(getActivity(), "AR",2,true,true,HeadHandler, null, null, null, null);

		// The AR path uses neither the table nor the databases, so nulls are passed.
		parser.parse(url, null, mContext, null, null, null);

	}

	public void popolaData() {

		txTitle = (TextView) mContentView.findViewById(R.id.txHeadTitle);
		txDatDoc = (TextView) mContentView.findViewById(R.id.txHeadDatDoc);
		txStatoDoc = (TextView) mContentView.findViewById(R.id.txHeadStatoDoc);
		txCliente = (TextView) mContentView.findViewById(R.id.txHeadCliente);
		txIndiri = (TextView) mContentView.findViewById(R.id.txHeadIndiri);
		txLocali = (TextView) mContentView.findViewById(R.id.txHeadLocali);
		txCap = (TextView) mContentView.findViewById(R.id.txHeadCap);
		txProvin = (TextView) mContentView.findViewById(R.id.txHeadProv);
		txNazio = (TextView) mContentView.findViewById(R.id.txHeadNazion);
		txSede = (TextView) mContentView.findViewById(R.id.txHeadSede);
		txIndSede = (TextView) mContentView.findViewById(R.id.txHeadSedeIndiri);
		txLocSede = (TextView) mContentView.findViewById(R.id.txHeadSedeLocali);
		txCapSede = (TextView) mContentView.findViewById(R.id.txHeadSedeCap);
		txProvSede = (TextView) mContentView.findViewById(R.id.txHeadSedeProv);
		txNazSede = (TextView) mContentView.findViewById(R.id.txHeadSedeNazion);
		txValuta = (TextView) mContentView.findViewById(R.id.txHeadValuta);
		txListino = (TextView) mContentView.findViewById(R.id.txHeadListino);
		txMagaz = (TextView) mContentView.findViewById(R.id.txHeadMagaz);
		txMagColl = (TextView) mContentView.findViewById(R.id.txHeadMagCol);
		txPagamen = (TextView) mContentView.findViewById(R.id.txHeadPagamen);
		txAgente = (TextView) mContentView.findViewById(R.id.txHeadAgen);

		// Every record writes to the same views, so with several records the last one's values
		// remain.
		if (headParser != null && !headParser.getTotalParsed().isEmpty()) {

			for (int i = 0; i < headParser.getTotalParsed().size(); i++) {

				// For example mvnumdoc "15" with mvalfdoc "A" gives "15/A" as the second format
				// argument, while an empty mvalfdoc gives just "15".
				if (!headParser.getParsedData(i).get("mvalfdoc").equalsIgnoreCase("")) {

					txTitle.setText(getString(R.string.txHeadtitle, mTipdoc, headParser.getParsedData(i).get("mvnumdoc") + "/" + headParser.getParsedData(i).get("mvalfdoc")));

				} else {

					txTitle.setText(getString(R.string.txHeadtitle, mTipdoc, headParser.getParsedData(i).get("mvnumdoc")));

				}

				txDatDoc.setText(headParser.getParsedData(i).get("mvdatdoc").replace("/", "-"));
				// Only the letters P, C, Z and E set a label and color; any other value leaves the
				// status view as it was.
				if (headParser.getParsedData(i).get("mvflprov").equalsIgnoreCase("P")) {

					txStatoDoc.setText("Provvisorio");
					txStatoDoc.setTextColor(mRes.getColor(R.color.it_red));
				}
				if (headParser.getParsedData(i).get("mvflprov").equalsIgnoreCase("C")) {

					txStatoDoc.setText("Confermato");
					txStatoDoc.setTextColor(mRes.getColor(R.color.mnt_green));
				}
				if (headParser.getParsedData(i).get("mvflprov").equalsIgnoreCase("Z")) {

					txStatoDoc.setText("Parz. Evaso");
					txStatoDoc.setTextColor(mRes.getColor(R.color.arancione));
				}
				if (headParser.getParsedData(i).get("mvflprov").equalsIgnoreCase("E")) {

					txStatoDoc.setText("Evaso");
					txStatoDoc.setTextColor(mRes.getColor(R.color.blueb));
				}
				txCliente.setText(headParser.getParsedData(i).get("andescri"));
				txIndiri.setText(headParser.getParsedData(i).get("anindiri"));
				txLocali.setText(headParser.getParsedData(i).get("anlocali"));
				txCap.setText(headParser.getParsedData(i).get("an___cap"));
				txProvin.setText(headParser.getParsedData(i).get("anprovin"));
				txNazio.setText(headParser.getParsedData(i).get("annazion"));
				txSede.setText(headParser.getParsedData(i).get("ddnomdes"));
				txIndSede.setText(headParser.getParsedData(i).get("ddindiri"));
				txLocSede.setText(headParser.getParsedData(i).get("ddlocali"));
				txCapSede.setText(headParser.getParsedData(i).get("dd___cap"));
				txProvSede.setText(headParser.getParsedData(i).get("ddprovin"));
				txNazSede.setText(headParser.getParsedData(i).get("ddcodnaz"));
				txValuta.setText(headParser.getParsedData(i).get("mvcodval"));
				txListino.setText(headParser.getParsedData(i).get("mvtcolis"));
				txMagaz.setText(headParser.getParsedData(i).get("mvtcomag"));
				txMagColl.setText(headParser.getParsedData(i).get("mvtcomat"));
				txPagamen.setText(headParser.getParsedData(i).get("padescri"));
				txAgente.setText(headParser.getParsedData(i).get("agdesage"));
			}
		}
	}
}
