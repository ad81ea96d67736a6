/*
 * Describes a capture template as a mutable data record. The top-level class holds its settings
 * alongside lists of nested watermark, camera-group and field records, plus one offline-plan
 * record. Each class except the camera group has a no-argument constructor that sets every
 * property to a fixed default, so an instance can be created empty and filled in afterwards. As
 * data classes, they all get value-based equality and copy over their primary-constructor
 * properties.
 */
package com.meldador.sss.data

data class ObjTemplate(
    var templateKey: String,
    var templateName: String,
    var id_name: String,
    var id_type: String,
    var megapixel: Int,
    var quality: Int,
    var needsBeaconLocation: Boolean,
    var needLocation: Boolean,
    var watermarkList: MutableList<ObjTemplateWatermark>,
    var remoteCameraGroups: MutableList<ObjCameraGroup>,
    var fieldList: MutableList<ObjTemplateField>,
    var uploadLocation: Int,
    var ftpProfileKey: String,
    var allowGallery: Boolean,
    var offlinePlan: ObjOfflinePlan,
    var keepTaskOnPhoneFor: Int,
    var minImages: Int,
    var maxImages: Int,
    var wifiOnly: Boolean,
    var config: MutableMap<String, Any>,
    var id_values: MutableList<String>,
    var imageLabels: List<String> = emptyList(),
    var exportToUSB: Boolean,
    var team: String,
    var footerText: String,
    var footerSize: Int,
    var footerColor: String,
    var saveDraftOnline: Boolean
) {
    /**
     * Arguments are positional and follow the primary constructor's order; the two mutableListOf()
     * calls after mutableMapOf() fill id_values and imageLabels, so adding or reordering a
     * parameter shifts every later default.
     */
    constructor() : this(
        "", "None", "ID", "textbox",
        0, 70, false, false,
        mutableListOf(), mutableListOf(), mutableListOf(),
        2, "", false, ObjOfflinePlan(), 12, -1, -1,
        false, mutableMapOf(), mutableListOf(), mutableListOf(), false,
        "", "", 18, "#FF0000", false
    )

    /**
     * Returns only the name, so anything that renders the object through toString shows
     * templateName instead of the generated data-class text.
     */
    override fun toString(): String {
        return templateName
    }

    data class ObjTemplateField(var name: String, var type: String, var values: MutableList<String>, var isRequired: Boolean, var config: MutableMap<String, Any>) {
        constructor(): this("test", "text", mutableListOf(), false, mutableMapOf())
    }

    data class ObjCameraGroup(
        var key: String,
        var name: String,
        val cameraIDs: MutableList<String>,
    ) {
        /**
         * Uses the same display rule as the template: only the group name is shown.
         */
        override fun toString(): String {
            return name
        }
    }

    data class ObjTemplateWatermark(var position: String, var color: String, var size: Int, var content: String) {
        constructor(): this("top_left", "#FF0000", 18, "test")
    }

    data class ObjOfflinePlan(var key: String, var name: String, var server: String, var port: String, var protocol: String, var tasksEndpoint: String, var imagesEndpoint: String, var plan: Boolean) {
        constructor() : this("sss", "SSS", "...", "80", "http", "tasks", "images", false)
    }

    companion object {
        const val FIELD_SEPARATOR = "field_separator"
        const val FIELD_APPEND = "field_append"
        const val FIELD_CAPITALIZE = "fields_capitalize"
        const val FIELD_EDITABLE = "field_editable"
        const val FIELD_REMOVE_SPACES = "field_remove_spaces"
        const val FIELD_SORT = "field_sort"
    }
}
