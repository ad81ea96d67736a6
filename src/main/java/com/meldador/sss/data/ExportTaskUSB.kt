/*
 * Passes the image and its own index straight to uploadSaveImage, together with the task, DAO and
 * context.
 */
package com.meldador.sss.data

import android.content.Context

import com.meldador.sss.data.database.ObjImageDao

suspend fun exportTaskUSB(
    image: ObjImage,
    task: ObjTask,
    dao: ObjImageDao,
    context: Context
) {
    uploadSaveImage(task, dao, context, image, image.index)
}
