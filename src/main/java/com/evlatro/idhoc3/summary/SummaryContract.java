/*
 * Contracts for the summary screen: the view shows a total cash string and four cards, each fed
 * its own adapter, and the presenter declares nothing.
 */
package com.evlatro.idhoc3.summary;

import com.evlatro.idhoc3.adapter.SummaryRecyclerViewAdapter;

public class SummaryContract {
    public interface View{
        void updateTotalCash(String amount);
        void updateCardOne(SummaryRecyclerViewAdapter adapter);
        void updateCardTwo(SummaryRecyclerViewAdapter adapter);
        void updateCardThree(SummaryRecyclerViewAdapter adapter);
        void updateCardFour(SummaryRecyclerViewAdapter adapter);
    }

    public interface Presenter{

    }
}
