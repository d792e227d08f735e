/*
 * Reads task rows from the job-order/task table through DatabaseHelper.execQuery and turns them
 * into TaskModel lists. The three public lookups differ only in the query they build. Each one
 * hands its cursor to getTasksFromCursor, which closes the cursor and gives null when there is no
 * cursor or no row. Callers must therefore handle a null list as well as a list.
 */
package com.evlatro.idhoc3.task

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.CommesseAttivitaTable
import java.sql.SQLException

object TaskDB {


    /**
     * A null dBase gives a null cursor and so a null result. The blank leading TaskModel is added
     * only to a non-empty list, so a caller never gets a list holding only the blank row.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getAllTasks(dBase: DatabaseHelper?, profileID: String, addEmptyRow: Boolean = false): MutableList<TaskModel>? {

        val taskCursor = dBase?.execQuery(dBase.getCommesseAttivitaTable(), profileID)
        val arrayList = getTasksFromCursor(taskCursor)

        if(arrayList?.isNotEmpty() == true && addEmptyRow) {
            arrayList.add(0, TaskModel())
        }
        return arrayList
    }





    /**
     * Matches the tasks of one job order for the given account type. Binding both accountCode and
     * an empty string lets rows stored with no account code apply to every account: accountCode
     * "C1" matches cncodcon "C1" or "".
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getTasksFromJobOrder(dBase: DatabaseHelper?, profileID: String, accountCode: String, accountType: String, jobOrderCode: String, addEmptyRow: Boolean = false): MutableList<TaskModel>? {
        val taskCursor = dBase?.execQuery(
                dBase.getCommesseAttivitaTable(),
                CommesseAttivitaTable.COLUMNS,
                "(cncodcon = ? or cncodcon = ?) and cntipcon = ? and cncodcan = ? ",
                arrayOf(accountCode, "", accountType, jobOrderCode),
                "atcodatt, attipatt",
                null,
                "cncodcon desc, cncodcan asc ",
                profileID)

        val arrayList = getTasksFromCursor(taskCursor)
        if(arrayList?.isNotEmpty() == true && addEmptyRow) {
            // This placeholder's code is the label text and it has no description, so
            // getGenericLabel shows the text alone.
            arrayList.add(0, TaskModel("Senza attività"))
        }

        return arrayList

    }

    /**
     * Returns the first matching row, or null when nothing matches. get(0) cannot fail, because a
     * non-null list always holds at least one row.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getTask(dBase: DatabaseHelper?, profileID: String, taskCode: String, taskType: String): TaskModel? {

        val taskCursor = dBase?.execQuery(
                dBase.getCommesseAttivitaTable(),
                CommesseAttivitaTable.COLUMNS,
                "atcodatt = ? and attipatt = ?",
                arrayOf(taskCode, taskType),
                null,
                null,
                null,
                profileID)
        return getTasksFromCursor(taskCursor)?.get(0)

    }


    /**
     * use closes the cursor even if reading throws. Rows are read until isAfterLast, advancing
     * with moveToNext. A cursor with no rows makes moveToFirst false and gives null, not an empty
     * list.
     */
    @Throws(SQLException::class, NullPointerException::class)
    private fun getTasksFromCursor(cursor:Cursor?): MutableList<TaskModel>? {
        return cursor?.use { cursor ->
            if(cursor.moveToFirst()) {
                val taskModels = mutableListOf<TaskModel>()
                while (!cursor.isAfterLast) {
                    val taskModel = TaskModel(
                            atcodatt = DatabaseHelper.getFieldValue(cursor.getColumnIndex("atcodatt"), cursor),
                            attipatt = DatabaseHelper.getFieldValue(cursor.getColumnIndex("attipatt"), cursor)
                    )


                    // atdescri is assigned after construction because it is not a constructor
                    // property, so it takes no part in the data class's equals and hashCode.
                    taskModel.atdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("atdescri"), cursor)

                    taskModels.add(taskModel)
                    cursor.moveToNext()
                }
                taskModels
            } else null
        }

    }




}
