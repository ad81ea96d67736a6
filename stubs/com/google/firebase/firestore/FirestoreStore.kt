// Part of the Cloud Firestore stand-in (Firestore is not served here): the in-memory document
// store behind FirebaseFirestore. It starts from the "firestore" object of the classpath resource
// seed.json, which maps document paths to their fields, for example
//   "accessCodes/ABC123": {"domain": "acme"}
//   "acme/SUB1/pretasks/P1": {"id": "ORD-1", "status": "Pending", ...,
//                             "created": {"seconds": 1700000000, "nanoseconds": 0}}
// An object holding only "seconds" (and "nanoseconds") becomes a Timestamp, whole numbers become
// Long, other numbers Double. Updates change the store and are reported to the listeners.
package com.google.firebase.firestore

import android.util.Log
import com.google.firebase.Timestamp
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.InputStreamReader

internal object FirestoreStore {
    private const val SEED_RESOURCE = "seed.json"

    private val documents = LinkedHashMap<String, Map<String, Any?>>()
    private val listeners = mutableListOf<(String) -> Unit>()

    init {
        val stream = FirestoreStore::class.java.classLoader?.getResourceAsStream(SEED_RESOURCE)
        if (stream == null) {
            Log.w("Firestore", "No $SEED_RESOURCE on the classpath; the store starts empty")
        } else {
            val root = InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it) }
            root.asJsonObject.getAsJsonObject("firestore")?.entrySet()?.forEach { (path, fields) ->
                @Suppress("UNCHECKED_CAST")
                documents[path.trim('/')] = toValue(fields) as Map<String, Any?>
            }
        }
    }

    private fun toValue(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { toValue(it) }
        element.isJsonObject -> {
            val obj = element.asJsonObject
            if (obj.has("seconds") && obj.keySet().all { it == "seconds" || it == "nanoseconds" }) {
                Timestamp(obj.get("seconds").asLong, obj.get("nanoseconds")?.asInt ?: 0)
            } else {
                obj.entrySet().associate { (key, value) -> key to toValue(value) }
            }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asString.toLongOrNull() ?: element.asDouble
        else -> element.asString
    }

    @Synchronized
    fun read(path: String): Map<String, Any?>? = documents[path]

    /** The documents directly inside [collectionPath], as id to fields. */
    @Synchronized
    fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.filterKeys { it.substringBeforeLast('/', "") == collectionPath }
            .map { (path, fields) -> path.substringAfterLast('/') to fields }

    /** Merges [changes] into an existing document; false when there is no document at [path]. */
    fun update(path: String, changes: Map<String, Any?>): Boolean {
        val toNotify = synchronized(this) {
            val current = documents[path] ?: return false
            documents[path] = current + changes
            listeners.toList()
        }
        toNotify.forEach { it(path) }
        return true
    }

    /** Calls [listener] with the path of each changed document until the returned function runs. */
    fun addListener(listener: (String) -> Unit): () -> Unit {
        synchronized(this) { listeners.add(listener) }
        return { synchronized(this) { listeners.remove(listener) } }
    }
}
