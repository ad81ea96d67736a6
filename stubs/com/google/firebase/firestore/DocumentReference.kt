// Stand-in for Cloud Firestore's DocumentReference (Firestore is not served here): reads and
// updates one document of the in-memory FirestoreStore. The returned Tasks are already complete;
// their listeners run on the main thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val path: String) {

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(FirebaseFirestore.checkPath("$path/$collectionPath", document = false))

    /** A snapshot of the document as it is now; one for a missing document holds no fields. */
    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(path.substringAfterLast('/'), FirestoreStore.read(path)))

    /**
     * Sets the given fields, passed as field and value pairs, on the existing document. The task
     * fails when there is no such document.
     */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "Fields and values must come in pairs" }
        val changes = linkedMapOf(field to value)
        for (i in moreFieldsAndValues.indices step 2) {
            val name = moreFieldsAndValues[i]
            require(name is String) { "Field names must be strings, not $name" }
            changes[name] = moreFieldsAndValues[i + 1]
        }
        return if (FirestoreStore.update(path, changes)) {
            Tasks.forResult(null)
        } else {
            Tasks.forException(IllegalStateException("No document to update: $path"))
        }
    }

    override fun toString(): String = "DocumentReference($path)"
}
