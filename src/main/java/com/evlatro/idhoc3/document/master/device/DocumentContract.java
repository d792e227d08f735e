/*
 * Declares the two sides of a presenter–view pair: the presenter takes requests to load documents
 * or agents, and the view receives the resulting Cursor or list of names.
 */
package com.evlatro.idhoc3.document.master.device;

import android.database.Cursor;

import java.util.List;

public class DocumentContract {

    public interface Presenter {
        void loadDocumentByAgentRequest(String agentCode, String documentType, String stato, String searchText, String customKey);

        void loadAgentsRequest(String type, String agentType);
    }

    public interface View {
        void updateListView(Cursor list);

        void updateAgentListView(List<String> names);
    }
}
