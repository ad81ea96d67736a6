/*
 * Holds a template response as read-only values: a status, two allow flags, a hash and a list of
 * templates, each nesting one offline plan and a list of watermarks. Nothing here acts on the
 * data; callers read the properties.
 */
package com.meldador.sss.data.api

/**
 * Generated equality compares the templates list, whose Template elements compare by reference, so
 * two separately built responses with equal content are not equal.
 */
data class TemplateResponse(
        val status: String,
        val allowEmptyTemplate: Boolean,
        val allowInternalCustomer: Boolean,
        val templates: List<Template>,
        val templateHash: String
) {
    /**
     * A plain class, so it has no generated equals, copy or toString.
     */
    class Template(
            val uploadLocation: Int,
            val forceLocation: Boolean,
            val operatorAllowView: Int,
            val minImages: Int,
            val name: String,
            val watermark: Boolean,
            val fields: List<Any>,
            val config: Map<String, Any>,
            val ftpProfileKey: String,
            val wifiOnly: Boolean,
            val megapixel: Int,
            val id_name: String,
            val cameraGroups: List<Any>,
            val watermarks: List<Watermark>,
            val id_type: String,
            val id_values: List<String>,
            val key: String,
            val beaconLocation: Boolean,
            val maxImages: Int,
            val quality: Int,
            val offlinePlan: OfflinePlan,
            val operatorAllowEdit: Int,
            val keepTaskOnPhoneFor: Int,
            val imageLabels: List<String>,
            val exportToUSB: Boolean,
            val team: String,
            val footerText: String,
            val footerSize: Int,
            val footerColor: String,
            val allowGallery: Boolean,
            val saveDraftOnline: Boolean
    ) {
        /**
         * Port is kept as a String, not a number.
         */
        class OfflinePlan(
                val name: String,
                val server: String,
                val port: String,
                val key: String,
                val apiKey: String,
                val plan: Boolean,
                val protocol: String,
                val imagesEndpoint: String,
                val tasksEndpoint: String
        )

        /**
         * Also a plain class with reference equality.
         */
        class Watermark(
                val content: String,
                val position: String,
                val color: String,
                val size: Int
        )
    }
}
