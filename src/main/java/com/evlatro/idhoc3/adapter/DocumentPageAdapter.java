/*
 * Supplies the three pages of a document detail screen: position 0 is the head, 1 the rows and 2
 * the foot. One of the two setParameters overloads must run before pages are created. The
 * management overload sets isLocal to false and stores lists of DocumentManagementModel, while the
 * local one sets isLocal to true and stores DocumentLocalModel data plus hide flags. getItem then
 * builds a local or management detail fragment for the requested section from those stored fields.
 */
package com.evlatro.idhoc3.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.document.detail.DocumentLocalDetailContentFragment;
import com.evlatro.idhoc3.document.detail.DocumentManagementDetailContentFragment;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.management.DocumentManagementModel;
import com.evlatro.idhoc3.enums.DocumentSection;

import java.util.ArrayList;

public class DocumentPageAdapter extends FragmentPagerAdapter {

    /**
     * Static, so the helper from the latest setParameters call is shared by every instance.
     */
    private static DatabaseHelper dBase = null;
    private String documentType;
    private String companyCode;
    private String yearCode;
    private String branchCode;
    private ArrayList<DocumentManagementModel> headManagementDocument = null;
    private ArrayList<DocumentManagementModel> rowsManagementDocument = null;
    private ArrayList<DocumentManagementModel> footManagementDocument = null;
    private ArrayList<DocumentLocalModel> rowsLocalDocument = null;
    private DocumentLocalModel headLocalDocument = null;
    private DocumentLocalModel footLocalDocument = null;
    private boolean isLocal;
    private boolean hideImports;
    private boolean hideTotals;
    private boolean hideTaxable;
    private boolean hideFooter;
    private String customKey;
    private String dealersAgent;

    public DocumentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * serialHeadDocument is stored as branchCode and passed to each management page; the local
     * overload does not set it.
     */
    public void setParameters(String docType,
                              String company, String year, String serialHeadDocument,
                              String customKey, String dealersAgent,
                              DatabaseHelper database,
                              ArrayList<DocumentManagementModel> headManagement,
                              ArrayList<DocumentManagementModel> rowsManagement,
                              ArrayList<DocumentManagementModel> footManagement
    ) {
        this.documentType = docType;
        this.companyCode = company;
        this.yearCode = year;
        this.branchCode = serialHeadDocument;
        this.customKey = customKey;
        this.dealersAgent = dealersAgent;
        this.isLocal = false;
        this.headManagementDocument = headManagement;
        this.rowsManagementDocument = rowsManagement;
        this.footManagementDocument = footManagement;
        dBase = database;

    }

    /**
     * The management lists are not cleared here; isLocal alone decides which stored data getItem
     * uses.
     */
    public void setParameters(String docType,
                              String company, String year,
                              String customKey, String dealersAgent,
                              DatabaseHelper database,
                              ArrayList<DocumentLocalModel> rows, DocumentLocalModel head, DocumentLocalModel foot,
                              boolean hideTaxable, boolean hideTotals, boolean hideImports, boolean hideFooter
    ) {
        this.headLocalDocument = head;
        this.rowsLocalDocument = rows;
        this.footLocalDocument = foot;
        this.documentType = docType;
        this.companyCode = company;
        this.yearCode = year;
        this.customKey = customKey;
        this.dealersAgent = dealersAgent;
        this.isLocal = true;
        this.hideTaxable = hideTaxable;
        this.hideTotals = hideTotals;
        this.hideImports = hideImports;
        this.hideFooter = hideFooter;
        dBase = database;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The management head page receives documentType as its first argument, while the
                // rows and foot pages receive yearCode in that position.
                return isLocal ? DocumentLocalDetailContentFragment.newInstance(headLocalDocument, dBase, DocumentSection.HEAD, customKey, dealersAgent, hideTaxable, hideTotals, hideImports, hideFooter) : DocumentManagementDetailContentFragment.newInstance(documentType, branchCode, companyCode, DocumentSection.HEAD, headManagementDocument, dBase);
            case 1:
                // The rows page uses the shorter local newInstance, without hideImports and
                // hideFooter.
                return isLocal ? DocumentLocalDetailContentFragment.newInstance(rowsLocalDocument,dBase, DocumentSection.ROWS, customKey, dealersAgent,hideTaxable, hideTotals)
                        : DocumentManagementDetailContentFragment.newInstance(yearCode, branchCode,companyCode, DocumentSection.ROWS, rowsManagementDocument, dBase);
            case 2:
                return isLocal ? DocumentLocalDetailContentFragment.newInstance(footLocalDocument,dBase, DocumentSection.FOOT, customKey, dealersAgent, hideTaxable, hideTotals, hideImports, hideFooter) : DocumentManagementDetailContentFragment.newInstance(yearCode, branchCode, companyCode, DocumentSection.FOOT, footManagementDocument, dBase);
        }
        // Reached only for positions outside 0 to 2, which a getCount of 3 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
