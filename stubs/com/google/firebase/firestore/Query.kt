// Stand-in for Cloud Firestore's Query (Firestore is not served here): the documents of one
// collection, optionally ordered ascending by a field. As in Firestore, ordering by a field leaves
// out the documents that lack it, and equal values keep document-id order.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

open class Query internal constructor(
    internal val collectionPath: String,
    private val orderField: String?,
) {

    fun orderBy(field: String): Query = Query(collectionPath, field)

    internal fun documents(): List<DocumentSnapshot> {
        val all = FirestoreStore.list(collectionPath).sortedBy { it.first }
        val field = orderField ?: return all.map { snapshot(it) }
        return all.filter { it.second.containsKey(field) }
            .sortedWith { a, b -> compareFieldValues(a.second[field], b.second[field]) }
            .map { snapshot(it) }
    }

    /** Calls [onChange] whenever a document of this collection changes, until the result runs. */
    internal fun listen(onChange: () -> Unit): () -> Unit =
        FirestoreStore.addListener { path ->
            if (path.substringBeforeLast('/', "") == collectionPath) onChange()
        }

    private fun snapshot(entry: Pair<String, Map<String, Any?>>) =
        DocumentSnapshot(entry.first, entry.second)

    override fun toString(): String =
        "Query($collectionPath${orderField?.let { " orderBy $it" } ?: ""})"

    private companion object {
        /** Values of different kinds order as null, booleans, numbers, timestamps, strings, others. */
        fun rank(value: Any?): Int = when (value) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            else -> 5
        }

        fun compareFieldValues(a: Any?, b: Any?): Int = when {
            rank(a) != rank(b) -> rank(a) - rank(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is Timestamp && b is Timestamp ->
                compareValuesBy(a, b, Timestamp::seconds, Timestamp::nanoseconds)
            else -> a.toString().compareTo(b.toString())
        }
    }
}
