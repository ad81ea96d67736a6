// Stand-in for Cloud Firestore's FirebaseFirestore (Firestore is not served here): the entry point
// to the in-memory FirestoreStore.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(checkPath(collectionPath, document = false))

    companion object {
        private val shared = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        /**
         * Checks that no segment of [path] is empty and that it names a document (an even count
         * of segments) or a collection (an odd count).
         */
        internal fun checkPath(path: String, document: Boolean): String {
            val segments = path.split('/')
            require(segments.none { it.isEmpty() }) { "Invalid path \"$path\": a path segment is empty" }
            require((segments.size % 2 == 0) == document) {
                "Invalid ${if (document) "document" else "collection"} path \"$path\": " +
                    "it has ${segments.size} segments"
            }
            return path
        }
    }
}
