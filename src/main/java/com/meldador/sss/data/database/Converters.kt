/*
 * Lets Room store two kinds of list in single text columns: string lists as comma-joined text and
 * UploadedTaskImage lists as Gson JSON. Each has a reverse converter that Room calls when it reads
 * rows back.
 */
package com.meldador.sss.data.database

import android.util.Log
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldador.sss.data.UploadedTaskImage

class Converters {
    @TypeConverter
    fun listToString(mList: MutableList<String>): String {
        return mList.joinToString(separator = ",")
    }

    @TypeConverter
    fun stringToList(mString: String): MutableList<String> {
        // Empty pieces are filtered out, so text such as "a,,b" reads back as [a, b].
        return mString.split(",").filter { it != "" }.toMutableList()
    }

    @TypeConverter
    fun uploadedTaskImagesToString(imageList: List<UploadedTaskImage>): String {
        val json = Gson().toJson(imageList)
        Log.d("json", json)
        return json
    }

    @TypeConverter
    fun stringToUploadedTaskImages(imageListString: String): List<UploadedTaskImage> {
        Log.d("jsonString", imageListString)
        try {
            val imageListType = object: TypeToken<List<UploadedTaskImage>>() {}.type
            return Gson().fromJson<Any>(imageListString, imageListType) as List<UploadedTaskImage>
        } catch (ex: Exception) {
            return listOf()
        }
    }
}
