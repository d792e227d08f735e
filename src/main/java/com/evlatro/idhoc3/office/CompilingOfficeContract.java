/*
 * Declares the callback pair between a form screen and its presenter. The Presenter takes load and
 * save requests, and the View receives the nation list, two numeric serials, the loaded records
 * and the save outcome.
 */
package com.evlatro.idhoc3.office;

import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.nation.NationModel;

import java.util.List;

public class CompilingOfficeContract {
    public interface View {
        void updateNationsMenu(List<NationModel> nations);
        void updateAccountSerial(int serial);
        void updateOfficeSerial(int serial);
        void updateContent(List<Record> content);
        void afterSaveCompleted(boolean success);
    }

    public interface Presenter{
        void loadContentRequest(String id, String ddcodice, String notipcon, String notipnom, String itprofilo, boolean fromNew);
        void saveContentRequest(Record nominativeRecord, Record officeRecord);
    }
}
