/*
 * Sends Firebase Analytics events that always carry the operator, subscriber and domain read from
 * app preferences. A caller passes an event name, such as one of the ANALYTICS_TOPIC_ strings, and
 * a Bundle of event-specific values; uploadAnalytics merges the basic bundle into it and logs it.
 * Prefs are read at send time, so the values reflect whoever is logged in when the event fires.
 */
package com.meldador.sss.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberName

class Analytics {
    companion object {

        /**
         * Builds a new Bundle on each call, so a prefs change between two events shows up in the
         * second one.
         */
        private fun Context.getBasicAnalyticsBundle(): Bundle {
            val out = Bundle()
            out.putString(ANALYTICS_PROPERTY_OPERATOR, prefs.operatorName)
            out.putString(ANALYTICS_PROPERTY_SUBSCRIBER, prefs.subscriberName)
            out.putString(ANALYTICS_PROPERTY_DOMAIN, prefs.domain)

            return out
        }

        /**
         * putAll mutates the caller's Bundle in place, and any caller value under Operator,
         * Subscriber or Domain is overwritten by the prefs value.
         */
        fun Context.uploadAnalytics(event: String, data: Bundle) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            data.putAll(getBasicAnalyticsBundle())
            firebaseAnalytics.logEvent(event, data)
        }


        const val ANALYTICS_TOPIC_IMAGE_TAKEN = "PhotoTaken"
        const val ANALYTICS_TOPIC_SCAN_CONTAINER = "ScanContainer"
        const val ANALYTICS_TOPIC_SCAN_BARCODE = "ScanBarcode"
        const val ANALYTICS_TOPIC_SCAN_OCR = "Scan_OCR"

        const val ANALYTICS_TOPIC_LOADING_CUSTOMERS = "LoadingCustomers"
        const val ANALYTICS_TOPIC_LOADING_TEMPLATES = "LoadingTemplates"
        const val ANALYTICS_TOPIC_TASK_CREATED = "TaskCreated"
        const val ANALYTICS_TOPIC_TASK_DETAILS = "TaskDetails"
        const val ANALYTICS_TOPIC_NEW_TASK = "NewTask"
        const val ANALYTICS_TOPIC_TASK_ADDED = "TaskAdded"

        const val ANALYTICS_TOPIC_REGISTER = "Register"
        const val ANALYTICS_TOPIC_LOGIN = "Login"

        const val ANALYTICS_PROPERTY_TASK_UNIQUE_ID = "TaskUniqueID"
        const val ANALYTICS_PROPERTY_IMAGE_UNIQUE_ID = "ImageUniqueID"
        const val ANALYTICS_PROPERTY_TASK_TEMPLATE_NAME = "TemplateName"
        const val ANALYTICS_PROPERTY_TASK_NUM_IMAGES = "NumImages"
        const val ANALYTICS_PROPERTY_REG_EXP = "RegExp"
        const val ANALYTICS_PROPERTY_SUCCESSFUL = "Successful"
        const val ANALYTICS_PROPERTY_PRE_TASK = "PreTask"

        /**
         * The first three keys are filled automatically by getBasicAnalyticsBundle rather than by
         * callers.
         */
        const val ANALYTICS_PROPERTY_OPERATOR = "Operator"
        const val ANALYTICS_PROPERTY_SUBSCRIBER = "Subscriber"
        const val ANALYTICS_PROPERTY_DOMAIN = "Domain"
        const val ANALYTICS_PROPERTY_TEAM = "Team"

    }
}
