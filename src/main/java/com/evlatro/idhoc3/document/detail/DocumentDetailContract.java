/*
 * Defines the contract between the document detail screen and its presenter. It holds the bundle
 * keys that identify one document, the callbacks the view receives after a load or a report, and
 * the two requests the presenter serves.
 */
package com.evlatro.idhoc3.document.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.enums.DocumentSection;
import com.evlatro.idhoc3.enums.GiftType;

import java.util.ArrayList;

public class DocumentDetailContract {

    /**
     * Keys under which createDocumentReportRequest reads the document number, category, reason
     * code and exercise from its extras bundle.
     */
    public static final String DOCUMENT_NUMBER_KEY = "document_number_key";
    public static final String DOCUMENT_CATEGORY_KEY = "document_category_key";
    public static final String DOCUMENT_REASON_CODE_KEY = "document_reason_code_key";
    public static final String DOCUMENT_EXERCISE_KEY = "document_exercise_key";

    public interface View {
        void loadDocumentResponse(ArrayList<DocumentLocalModel> rowsDocument, DocumentLocalModel document);
        void createDocumentReportResponse();
        void loadingAnimation(Boolean loading);
    }
    public interface Presenter {
        void loadDocumentRequest(String addocdev, String adcodcau, String adcodese, String itprofilo, DocumentSection section, String customkey, GiftType tipoRegalo);
        void createDocumentReportRequest(String action, Context context, Uri documentUri, DocumentLocalModel document, ArrayList<DocumentLocalModel> rowsDocument, Bundle extras);
    }

}
