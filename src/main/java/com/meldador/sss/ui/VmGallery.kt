/*
 * Exposes gallery data from the app database as LiveData, keyed by a task's unique ID. It returns
 * the images of one task and the task itself.
 */
package com.meldador.sss.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.database.AppDatabase

class VmGallery(application: Application) : AndroidViewModel(application) {
    /**
     * The database is fetched with the application context, so it does not hold an activity.
     */
    private var appDatabase = AppDatabase.getInstance(this.getApplication())


    fun getListByTaskUniqueID(uniqueTaskID: String): LiveData<List<ObjImage>> {
        return appDatabase.getObjImageDao().loadByTaskUniqueID(uniqueTaskID)
    }

    /**
     * The value is null when no task matches the ID.
     */
    fun getTask(uniqueTaskID: String): LiveData<ObjTask?> {
        return appDatabase.getObjTaskDao().getLiveTask(uniqueTaskID)
    }
}
