// Stand-in for Cloud Firestore's @DocumentId (not served here): marks the model field that
// DocumentSnapshot.toObject fills with the document's id.
package com.google.firebase.firestore

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentId
