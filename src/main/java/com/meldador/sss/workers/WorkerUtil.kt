/*
 * Schedules one WorkerUploadTasks run under the unique name upload, held until a network is
 * connected and tagged with TAG_WORKER_UPLOAD for lookup by tag.
 */
package com.meldador.sss.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

const val TAG_WORKER_UPLOAD = "upload_worker_upload"

fun startUpload(mContext: Context) {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val uploadWorkRequest = OneTimeWorkRequestBuilder<WorkerUploadTasks>()
        .setConstraints(constraints)
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            0,
            TimeUnit.SECONDS
        )
        .addTag(TAG_WORKER_UPLOAD)
        .build()
    val workManager = WorkManager.getInstance(mContext)
    // APPEND_OR_REPLACE queues this run behind pending upload work; if that chain already failed
    // or was cancelled, a new chain starts instead of inheriting the failure.
    workManager.beginUniqueWork(
        "upload",
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        uploadWorkRequest
    ).enqueue()
}
