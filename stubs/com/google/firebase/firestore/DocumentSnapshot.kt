// Stand-in for Cloud Firestore's DocumentSnapshot (Firestore is not served here): the fields of
// one document at the time it was read (null data for a missing document).
package com.google.firebase.firestore

import com.google.gson.Gson

class DocumentSnapshot internal constructor(
    val id: String,
    private val data: Map<String, Any?>?,
) {

    fun getString(field: String): String? = data?.get(field) as? String

    /**
     * Maps the fields onto [valueType] through Gson (Timestamps keep their seconds and
     * nanoseconds). A field marked @DocumentId gets the document id unless the document holds a
     * field of that name itself. Null for a missing document.
     */
    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val tree = gson.toJsonTree(fields).asJsonObject
        var type: Class<*>? = valueType
        while (type != null && type != Any::class.java) {
            type.declaredFields
                .filter { it.isAnnotationPresent(DocumentId::class.java) && !tree.has(it.name) }
                .forEach { tree.addProperty(it.name, id) }
            type = type.superclass
        }
        return gson.fromJson(tree, valueType)
    }

    private companion object {
        val gson = Gson()
    }
}
