// Stand-in for Cloud Firestore's CollectionReference (Firestore is not served here).
package com.google.firebase.firestore

class CollectionReference internal constructor(path: String) : Query(path, null) {

    fun document(documentPath: String): DocumentReference =
        DocumentReference(FirebaseFirestore.checkPath("$collectionPath/$documentPath", document = true))

    override fun toString(): String = "CollectionReference($collectionPath)"
}
