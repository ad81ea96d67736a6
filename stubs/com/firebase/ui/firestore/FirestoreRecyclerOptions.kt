// Stand-in for FirebaseUI's FirestoreRecyclerOptions (firebase-ui-firestore is not served here,
// nor is Firestore): the query a FirestoreRecyclerAdapter lists and the class each document maps to.
package com.firebase.ui.firestore

import com.google.firebase.firestore.Query

class FirestoreRecyclerOptions<T> private constructor(
    internal val query: Query,
    internal val modelClass: Class<T>,
) {

    class Builder<T> {
        private var query: Query? = null
        private var modelClass: Class<T>? = null

        fun setQuery(query: Query, modelClass: Class<T>): Builder<T> {
            this.query = query
            this.modelClass = modelClass
            return this
        }

        fun build(): FirestoreRecyclerOptions<T> = FirestoreRecyclerOptions(
            checkNotNull(query) { "setQuery must be called before build" },
            checkNotNull(modelClass),
        )
    }
}
