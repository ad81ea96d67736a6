// Stand-in for FirebaseUI's snapshot array (firebase-ui-firestore is not served here): the
// documents a FirestoreRecyclerAdapter currently shows, with their mapped models.
package com.firebase.ui.firestore

import com.google.firebase.firestore.DocumentSnapshot

class ObservableSnapshotArray<T> internal constructor(private val modelClass: Class<T>) {
    private var snapshots: List<DocumentSnapshot> = emptyList()
    private var models: List<T> = emptyList()

    internal val size: Int get() = snapshots.size

    fun getSnapshot(index: Int): DocumentSnapshot = snapshots[index]

    internal operator fun get(index: Int): T = models[index]

    internal fun replaceAll(documents: List<DocumentSnapshot>) {
        models = documents.map { checkNotNull(it.toObject(modelClass)) }
        snapshots = documents
    }
}
