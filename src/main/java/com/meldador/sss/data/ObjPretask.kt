/*
 * Firestore model of a pretask document, whose id is filled from the document ID through
 * @DocumentId. @Keep keeps the class and its members through code shrinking so Firestore can map
 * fields by reflection. The no-argument constructor gives empty strings and the current time for
 * created.
 */
package com.meldador.sss.data

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

@Keep
data class ObjPretask(@DocumentId
                      val id: String,            // firestore pretask id
                      val customerName: String,
                      val customerKey: String,
                      val templateName: String,
                      val templateKey: String,
                      val operatorName: String,
                      val operatorKey: String,
                      val currentOperatorName: String,
                      val status: String,
                      val remarks: String,
                      val created: Timestamp,
) {
    // empty constructor needed for firestore
    constructor() : this("", "", "", "", "", "", "",
        "", "", "", Timestamp.now())
}
