/*
 * Recounts the images stored for the current task. When the task has a pretask key, it writes a
 * draft status line and the operator name to that pretask document.
 */
package com.meldador.sss

import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.prefs

suspend fun saveDraftOnBack(task: ActAddTask) {
    task.run {
        numImages = mAppDatabase.getObjImageDao().getImageCount(currentTask.taskUniqueID).toInt()
        if (currentTask.pretaskKey.isNotBlank()) {
            firebasePretask
                    .document(currentTask.pretaskKey)
                    .update("status", "Saved as draft by %s ($numImages images)",
                            "currentOperatorName", task.prefs.operatorName)
        }
    }
}
