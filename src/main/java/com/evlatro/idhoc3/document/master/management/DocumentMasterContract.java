/*
 * Pairs the calls the presenter makes on the screen with the two loading requests a screen can
 * issue. The presenter turns the wait animation on before a parameter load and off just before it
 * pushes the classes or reasons lists to the view.
 */
package com.evlatro.idhoc3.document.master.management;

import android.content.Context;

import com.evlatro.idhoc3.enums.DocumentParameters;

import java.util.List;

/**
 * Model-View-Presenter relationship
 */

public class DocumentMasterContract {

    public interface View {

        void waitWebCallAnimationManagement(boolean start);

        void loadDataAnimationManagement(boolean start);

        void refreshDocumentsView(List<DocumentManagementModel> documents);

        void refreshClassesView(List<DocumentManagementClassesModel> classesList);

        /**
         * The first list comes from the database helper query and the second from the download;
         * either may be null.
         */
        void refreshReasonsView(List<DocumentManagementReasonsModel> primaryReasonsList, List<DocumentManagementReasonsModel> secondaryReasonsList);
    }

    public interface Presenter {

        void loadManagementDocumentRequest(Context context, final String requestedSection, final String tdtipcon, final String tdcodcon, final String tdcodpnt, final String tdcoddes, final String tdtipdoc, final String tddesdoc, final String tdcoddoc, final String createflag, final int numrowsperpage);

        void loadManagementDocumentParametersRequest(Context context, final String createflag, final String tdtipcon, final String tdcoddes, final String tdcodcon, final String tdcodpnt, final String tdcoddocw, final String itprofilo, final DocumentParameters parameter);
    }
}
