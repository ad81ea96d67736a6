/*
 * Customer record built from JSON by a Gson deserializer that needs name and key and treats team
 * as optional; toString returns only the name, so anything that displays it through toString shows
 * just that.
 */
package com.meldador.sss.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ObjCustomer(
    val customerName: String,
    val customerKey: String,
    val team: String
) {
    class ObjCustomerDeserializer : JsonDeserializer<ObjCustomer> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ObjCustomer {
            // A null or non-object element makes this cast throw.
            json as JsonObject

            val customerName = json.get("name").asString
            val customerKey = json.get("key").asString
            // A missing name or key makes get return null and the asString call fail, but a
            // missing team becomes an empty string.
            val team = if (json.has("team")) json.get("team").asString else ""

            return ObjCustomer(customerName, customerKey, team)
        }
    }

    override fun toString(): String {
        return customerName
    }
}
