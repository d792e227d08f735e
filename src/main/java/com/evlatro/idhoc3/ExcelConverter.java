/*
 * Builds a one-sheet .xls workbook with Apache POI from two Android cursors, writes it to a
 * content URI, and then offers to open it. Callers pass the title and target URI to the
 * constructor, then call setHeaders and setDataSource, and only after that createExcel, which
 * reads all of them. Row 0 holds the bold title and row 1 the bold column headers. From row 2
 * there is one row per record of the main cursor, then an optional bold total row built from the
 * first record of the totals cursor. Column widths are set at the end from the longest text seen
 * in each column.
 */
package com.evlatro.idhoc3;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelConverter {
    private Context context;
    private String title;
    private Uri documentUri;
    /**
     * Column captions for row 1. Its size also sets how many column widths createExcel tracks and
     * applies.
     */
    private List<String> columnsHeader;
    private List<String> rowsHeader;
    private String totalRowHeader;
    private Cursor dataSource;
    /**
     * Cursor column names for each sheet column. Entries 0 and 1 are read as text and later ones
     * as doubles; a name equal to "empty" in any case gives a blank cell in both data and total
     * rows.
     */
    private String[] dataSourceColumn;
    /**
     * Only the first record of this cursor is used, for the total row.
     */
    private Cursor dataSourceTotal;
    /**
     * Widest content seen per column, in characters. It is rebuilt on each createExcel call and
     * starts at 12 for every header column.
     */
    private List<Integer> columnsMaxLength;

    public ExcelConverter(){}

    public ExcelConverter(Context context, String title, Uri documentUri) {
        this.context = context;
        this.title = title;
        this.documentUri = documentUri;
    }

    public void setHeaders(List<String> columnsHeader, List<String> rowsHeader, String totalRowHeader) {
        this.columnsHeader = columnsHeader;
        this.rowsHeader = rowsHeader;
        this.totalRowHeader = totalRowHeader;
    }

    public void setDataSource(Cursor dataSource, String[] dataSourceColumn, Cursor dataSourceTotal) {
        this.dataSource = dataSource;
        this.dataSourceColumn = dataSourceColumn;
        this.dataSourceTotal = dataSourceTotal;
    }

    /**
     * setHeaders and setDataSource must be called first. columnsHeader is read before documentUri
     * is checked, and with a null URI nothing is built or written.
     */
    public void createExcel() {
        columnsMaxLength = new ArrayList<>();
        for(int i = 0; i < columnsHeader.size(); i++) {
            columnsMaxLength.add(12);
        }
        if(documentUri != null) {
            Workbook wb = new HSSFWorkbook();
            wb.getCreationHelper();
            Sheet stats1 = wb.createSheet("Stats1");
            Row rowTitle;
            Cell cellTitle;
            // The local font is named title, which is why the title cell below reads this.title
            // for its text.
            HSSFFont title = (HSSFFont) wb.createFont();
            title.setFontHeightInPoints((short) 10);
            title.setFontName("Arial");
            title.setColor(IndexedColors.BLACK.getIndex());
            title.setBold(true);
            title.setItalic(false);
            HSSFCellStyle styleTitle = (HSSFCellStyle) wb.createCellStyle();
            styleTitle.setFont(title);
            rowTitle = stats1.createRow(0);
            cellTitle = rowTitle.createCell(0);
            cellTitle.setCellValue(this.title);
            cellTitle.setCellStyle(styleTitle);

            Cell cellHeader;
            Row rowHeader = stats1.createRow(1);
            String valueHeader;
            for(int i = 0; i < columnsHeader.size(); i++) {
                valueHeader = columnsHeader.get(i);
                cellHeader = rowHeader.createCell(i);
                cellHeader.setCellValue(valueHeader);
                cellHeader.setCellStyle(styleTitle);
                if(valueHeader.length() > columnsMaxLength.get(i)) {
                    columnsMaxLength.set(i, valueHeader.length());
                }
            }

            Row rowData;
            String rec_1;
            String rec_2;
            double value;
            // Starts at 2 so that, with a null or empty main cursor, the total row lands right
            // under the headers. After 3 data records (rows 2 to 4) it ends at 5, and the total
            // goes in row 5.
            int rowCount = 2;
            if(dataSource != null) {
                if(dataSource.moveToFirst()) {
                    // The loop sets rowCount back to 2 and walks the cursor until it is past the
                    // last record; each record takes the next row.
                    for(rowCount = 2; !dataSource.isAfterLast(); dataSource.moveToNext()) {
                        rowData = stats1.createRow(rowCount++);
                        rec_1 = dataSource.getString(dataSource.getColumnIndex(dataSourceColumn[0]));
                        rec_2 = dataSource.getString(dataSource.getColumnIndex(dataSourceColumn[1]));
                        rowData.createCell(0).setCellValue(rec_1);
                        rowData.createCell(1).setCellValue(rec_2);
                        if (rec_1.length() > columnsMaxLength.get(0)) {
                            columnsMaxLength.set(0, rec_1.length());
                        }
                        if (rec_2.length() > columnsMaxLength.get(1)) {
                            columnsMaxLength.set(1, rec_2.length());
                        }
                        for(int i = 2; i < dataSourceColumn.length; i++) {
                            if (dataSourceColumn[i].equalsIgnoreCase("empty")) {
                                rowData.createCell(i).setCellValue(" ");
                            } else {
                                // Width is measured on the Java text form of the double. For
                                // example, 1234.5 counts as 6 characters, so the default of 12
                                // stays.
                                value = dataSource.getDouble(dataSource.getColumnIndex(dataSourceColumn[i]));
                                rowData.createCell(i).setCellValue(value);
                                if (String.valueOf(value).length() > columnsMaxLength.get(i)) {
                                    columnsMaxLength.set(i, String.valueOf(value).length());
                                }
                            }
                        }
                    }
                }
            }
            if(dataSourceTotal != null) {
                if(dataSourceTotal.moveToFirst()) {
                    rowData = stats1.createRow(rowCount);
                    cellHeader = rowData.createCell(0);
                    cellHeader.setCellValue(totalRowHeader);
                    cellHeader.setCellStyle(styleTitle);
                    // Only the total label can widen a column here. Total values are written as
                    // numbers and never change the widths.
                    if (totalRowHeader.length() > columnsMaxLength.get(0)) {
                        columnsMaxLength.set(0, totalRowHeader.length());
                    }
                    // Column 1 gets an empty text cell without the bold style, while each numeric
                    // column from 2 on gets the bold style.
                    rowData.createCell(1).setCellValue("");
                    for(int i = 2; i < dataSourceColumn.length; i++) {
                        cellHeader = rowData.createCell(i);
                        if (dataSourceColumn[i].equalsIgnoreCase("empty")) {
                            cellHeader.setCellValue("");
                        } else {
                            cellHeader.setCellValue(dataSourceTotal.getDouble(dataSourceTotal.getColumnIndex(dataSourceColumn[i])));
                        }
                        cellHeader.setCellStyle(styleTitle);
                    }
                }
            }

            // POI measures widths in 1/256 of a character. A widest value of 12 characters plus 6
            // of padding gives (12 + 6) * 256 = 4608 units.
            for(int i = 0; i < columnsMaxLength.size(); i++) {
                stats1.setColumnWidth(i ,(columnsMaxLength.get(i) + 6) * 256);
            }

            ContentResolver resolver = this.context.getContentResolver();
            try {
                // try-with-resources closes the stream before the toast, so the bytes are written
                // out before a viewer is offered.
                try (OutputStream fileOut = resolver.openOutputStream(documentUri)) {
                    wb.write(fileOut);
                }
                Toast.makeText(context, context.getString(R.string.document_exported), Toast.LENGTH_SHORT).show();

                // Reached only after a successful write. The chooser lists apps for the Excel MIME
                // type and grants them read access to the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(documentUri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.txSendMessageTitle)));
            }
            catch (FileNotFoundException e) {
                // Both failures, including a URI that cannot be opened, show the same error toast
                // and skip the viewer.
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.document_exported_error), Toast.LENGTH_SHORT).show();
            }
            catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.document_exported_error), Toast.LENGTH_SHORT).show();
            }
            finally {
                // Runs on success or failure so the workbook is closed either way; an error while
                // closing is only logged.
                try {
                    wb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
