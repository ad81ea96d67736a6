/*
 * Uploads each active task in turn and turns the results into a WorkManager outcome: one failed
 * upload marks the whole run failed, but the loop still tries the remaining tasks.
 */
package com.meldador.sss.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.lastUploadTimestamp
import com.meldador.sss.utils.prefs

class WorkerUploadTasks(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.i("Worker", "Doing work")
        val objTaskDao = AppDatabase.getInstance(applicationContext)
            .getObjTaskDao()
        val allPreviousActiveTasks = objTaskDao.getActiveTasks()
        var success = true
        for (task in allPreviousActiveTasks) {
            Log.w("Worker", "In here")
            if (!task.upload(applicationContext)) {
                success = false
            }
        }

        // This is written even when some uploads failed, so it records the last attempt rather
        // than the last full success.
        applicationContext.prefs.lastUploadTimestamp = System.currentTimeMillis()

        return if (success) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
