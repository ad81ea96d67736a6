/*
 * Builds an ObjTemplate from a Gson JSON object. Several keys are accepted in two spellings, such
 * as fieldList or fields and key or templateKey, and defaults fill in when optional keys are
 * absent. Gson calls deserialize once this class is registered as the adapter for ObjTemplate, and
 * typeOfT and context are never used. Top-level values are read first. Watermark and field entries
 * are then appended in array order to the template's lists, and the offline plan is built last.
 * Keys read without a has check are required: a missing one gives get a null result, and reading
 * it throws, so the whole parse fails.
 */
package com.meldador.sss.data

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class ObjTemplateDeserializer : JsonDeserializer<ObjTemplate> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ObjTemplate {
        // A null or non-object element fails this cast with an exception rather than producing an
        // empty template.
        val jsonObject = json as JsonObject
        val template = ObjTemplate()

        // The newer key wins when present. If neither spelling exists the array is null, and
        // iterating it further down throws.
        val fieldJsonArray = if (jsonObject.has("fieldList")) jsonObject.getAsJsonArray("fieldList")
        else jsonObject.getAsJsonArray("fields")

        val watermarkJsonArray = if (jsonObject.has("watermarkList")) jsonObject.getAsJsonArray("watermarkList")
        else jsonObject.getAsJsonArray("watermarks")

        template.templateKey = if (jsonObject.has("key")) jsonObject.get("key").asString else jsonObject.get("templateKey").asString
        template.templateName = if (jsonObject.has("name")) jsonObject.get("name").asString else jsonObject.get("templateName").asString

        // When id_name is absent the template keeps its own initial value, while id_type has no
        // fallback and must be present.
        if (jsonObject.has("id_name")) template.id_name = jsonObject.get("id_name").asString
        template.id_type = jsonObject.get("id_type").asString

        // Values are added to the template's existing list rather than replacing it.
        if (jsonObject.has("id_values")) {
            jsonObject.getAsJsonArray("id_values").forEach {
                template.id_values.add(it.asString)
            }
        }

        template.megapixel = jsonObject.get("megapixel").asInt
        template.quality = jsonObject.get("quality").asInt

        template.needsBeaconLocation = if (jsonObject.has("needsBeaconLocation")) jsonObject.get("needsBeaconLocation").asBoolean else jsonObject.get("beaconLocation").asBoolean
        // needLocation falls back to forceLocation and becomes false when both are missing,
        // whereas needsBeaconLocation requires one of its two keys.
        template.needLocation = if (jsonObject.has("needLocation")) jsonObject.get("needLocation").asBoolean else jsonObject.has("forceLocation") && jsonObject.get("forceLocation").asBoolean

        // A missing image bound becomes -1 for both minImages and maxImages.
        template.minImages = if (jsonObject.has("minImages")) jsonObject.get("minImages").asInt else -1
        template.maxImages = if (jsonObject.has("maxImages")) jsonObject.get("maxImages").asInt else -1

        template.wifiOnly = if (jsonObject.has("wifiOnly")) jsonObject.get("wifiOnly").asBoolean else false
        template.keepTaskOnPhoneFor = if (jsonObject.has("keepTaskOnPhoneFor")) jsonObject.get("keepTaskOnPhoneFor").asInt else 24

        template.team = if (jsonObject.has("team")) jsonObject.get("team").asString else ""

        // Gson converts the array into Array<String>, which becomes a read-only list replacing the
        // template's previous labels.
        if (jsonObject.has("imageLabels")) {
            val gson = Gson()
            val stringArray = gson.fromJson(jsonObject.getAsJsonArray("imageLabels"), Array<String>::class.java)
            template.imageLabels = stringArray.toList()
        }

        // Each config value is read with asString, and entries go into the template's existing
        // map, so a repeated key overwrites the earlier value.
        if (jsonObject.has("config")) {
            val config = jsonObject.get("config").asJsonObject
            config.keySet().forEach {
                template.config[it] = config.get(it).asString
            }
        }
        Log.d("config", template.config.toString())

        // Every watermark entry must carry color, content, position and size, and each must be an
        // object, or the cast or the read throws.
        watermarkJsonArray.forEach {
            val jsonWatermark = it as JsonObject
            val watermark = ObjTemplate.ObjTemplateWatermark()

            watermark.color = jsonWatermark.get("color").asString
            watermark.content = jsonWatermark.get("content").asString
            watermark.position = jsonWatermark.get("position").asString
            watermark.size = jsonWatermark.get("size").asInt

            template.watermarkList.add(watermark)
        }

        fieldJsonArray.forEach {
            val jsonField = it as JsonObject
            val field = ObjTemplate.ObjTemplateField()

            field.name = jsonField.get("name").asString
            // isRequired is preferred, with required as the fallback; one of them must exist.
            field.isRequired = jsonField.get(if (jsonField.has("isRequired")) "isRequired" else "required").asBoolean
            field.type = jsonField.get("type").asString

            // values has no has check, so a field without a values array makes the forEach throw.
            val valuesArray = jsonField.getAsJsonArray("values")
            valuesArray.forEach {
                field.values.add(it.asString)
            }

            if (jsonField.has("config")) {
                val config = jsonField.get("config").asJsonObject
                config.keySet().forEach {
                    field.config[it] = config.get(it).asString
                }
            }

            template.fieldList.add(field)
        }

        // There are three outcomes. A missing offlinePlan gives the no-argument ObjOfflinePlan. An
        // offlinePlan whose plan is false gives empty strings and false. An offlinePlan whose plan
        // is true requires all eight keys. In the last two cases plan itself must be present.
        template.offlinePlan = if (jsonObject.has("offlinePlan")) {
            val offlinePlan = jsonObject.get("offlinePlan") as JsonObject
            if (offlinePlan.get("plan").asBoolean) {
                ObjTemplate.ObjOfflinePlan(
                offlinePlan.get("key").asString,
                offlinePlan.get("name").asString,
                offlinePlan.get("server").asString,
                offlinePlan.get("port").asString,
                offlinePlan.get("protocol").asString,
                offlinePlan.get("tasksEndpoint").asString,
                offlinePlan.get("imagesEndpoint").asString,
                offlinePlan.get("plan").asBoolean
            )} else {
                ObjTemplate.ObjOfflinePlan("", "",
                    "", "", "", "", "", false)
            }
        } else ObjTemplate.ObjOfflinePlan()

        // Missing export, gallery and draft flags all default to false.
        template.exportToUSB = if (jsonObject.has("exportToUSB")) jsonObject.get("exportToUSB").asBoolean else false

        template.footerText = if (jsonObject.has("footerText")) jsonObject.get("footerText").asString else ""
        // Footer defaults are size 18 and colour "#FF0000", used when those keys are absent.
        template.footerSize = if (jsonObject.has("footerSize")) jsonObject.get("footerSize").asInt else 18
        template.footerColor = if (jsonObject.has("footerColor")) jsonObject.get("footerColor").asString else "#FF0000"

        template.allowGallery = if (jsonObject.has("allowGallery")) jsonObject.get("allowGallery").asBoolean else false

        template.saveDraftOnline = if (jsonObject.has("saveDraftOnline")) jsonObject.get("saveDraftOnline").asBoolean else false

        return template
    }
}
