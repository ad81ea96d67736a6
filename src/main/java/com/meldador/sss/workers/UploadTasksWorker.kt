/*
 * Uploads every task the DAO reports as active, one at a time, each on the IO dispatcher, with a
 * toast before and after. It reports success once the loop ends, whatever each upload call
 * returns, and stores the finish time in the lastUploadTimestamp preference that WorkerUploadTasks
 * also writes.
 */
package com.meldador.sss.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.lastUploadTimestamp
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadTasksWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val objTaskDao = AppDatabase.getInstance(context).getObjTaskDao()

        context.toast("Uploading tasks")
        // This first query only feeds the count log below; the loop uses the fresh list from the
        // second query.
        val allPreviousActiveTasks = objTaskDao.getActiveTasks()

        Log.i("Active", allPreviousActiveTasks.size.toString())
        val activeTasks = objTaskDao.getActiveTasks()

        for (task in activeTasks) {
            Log.i("Uploading in worker", task.orderID)
            withContext(Dispatchers.IO) {
                task.upload(context)
            }
        }
        context.toast("Done")
        context.prefs.lastUploadTimestamp = System.currentTimeMillis()
        return Result.success()
    }

}
