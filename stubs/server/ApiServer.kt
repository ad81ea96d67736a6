// Stand-in for the subscriber's API server (every call in SSSApi), which can't be had here. It
// answers from the "api" part of seed.json and from what the app sends (tasks, history, locations,
// image files), and listens on 127.0.0.1 only.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.file.Files
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts serving on construction. port 0 takes any free port; the seed is read from seedFile, else
 * from the file named by the system property sss.seed, else from the classpath resource seed.json.
 * Uploaded files go under filesDir/<subscriberKey>/<taskUniqueID>/.
 */
class ApiServer @JvmOverloads constructor(
    port: Int = 0,
    seedFile: File? = null,
    val filesDir: File = System.getProperty("sss.files")?.let(::File)
        ?: Files.createTempDirectory("api-files").toFile()
) {
    private val gson = Gson()
    private val api: JsonObject = readSeed(seedFile ?: System.getProperty("sss.seed")?.let(::File))
        .getAsJsonObject("api")
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    private val taskStore = ConcurrentHashMap<String, JsonObject>()
    private val historyStore = ConcurrentHashMap<String, String>()
    private val locationStore = CopyOnWriteArrayList<JsonObject>()
    private val appVersionStore = ConcurrentHashMap<String, String>()

    /** Bodies received by store_tasks, by taskUniqueID, each with "receivedAt" (ms) added. */
    val tasks: Map<String, JsonObject> get() = taskStore

    /** taskHistory received by update_history, by taskUniqueID. */
    val histories: Map<String, String> get() = historyStore

    /** Bodies received by update_location, each with subscriberKey and operatorKey added. */
    val locations: List<JsonObject> get() = locationStore

    /** The appVersion (the app's version code) sent with check_image_status, by taskUniqueID. */
    val appVersions: Map<String, String> get() = appVersionStore

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/mobile_3/"

    init {
        http.createContext("/mobile_3/") { ex ->
            try {
                val reply = try {
                    route(ex.requestURI.path.removePrefix("/mobile_3/"), query(ex.requestURI.rawQuery), ex)
                } catch (e: Exception) {
                    json(500, error(e.toString()))
                }
                ex.responseHeaders.add("Content-Type", reply.type)
                ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
                ex.responseBody.write(reply.bytes)
            } finally {
                ex.close()
            }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    /** The files rf_upload_files stored for a task. */
    fun files(subscriberKey: String, taskUniqueID: String): List<File> =
        File(filesDir, "$subscriberKey/$taskUniqueID").listFiles()?.filter { it.isFile }?.sortedBy { it.name }
            ?: emptyList()

    private class Reply(val code: Int, val bytes: ByteArray, val type: String = "application/json; charset=utf-8")

    private fun route(call: String, q: Map<String, String>, ex: HttpExchange): Reply {
        when {
            call.startsWith("files/") -> return serveFile(call.removePrefix("files/"))
            call.startsWith("operators/") -> {
                val sub = subscriber(call.removePrefix("operators/")) ?: return unknownSubscriber()
                return json(200, mapOf("status" to "ok", "operators" to sub.list("operators").map {
                    mapOf("name" to it.str("name"), "key" to it.str("key"), "team" to it.str("team"))
                }))
            }
            call == "check_access_code" -> return checkAccessCode(q["accessCode"].orEmpty())
            call == "auth_operator" -> return authOperator(q["operatorKey"].orEmpty(), q["pin"].orEmpty())
            call == "store_tasks" -> return storeTask(JsonParser.parseString(body(ex)).asJsonObject)
        }
        val sub = subscriber(q["subscriberKey"]) ?: return unknownSubscriber()
        val subKey = sub.str("key")
        return when (call) {
            "get_templates" -> json(200, mapOf(
                "status" to "ok",
                "allowEmptyTemplate" to sub.get("allowEmptyTemplate").asBoolean,
                "allowInternalCustomer" to sub.get("allowInternalCustomer").asBoolean,
                "templates" to templates(sub),
                "templateHash" to sha1(templates(sub))
            ))
            "get_customers" -> json(200, mapOf(
                "status" to "ok", "customers" to sub.getAsJsonArray("customers"),
                "customerHash" to sha1(sub.getAsJsonArray("customers"))
            ))
            "check_space" -> {
                val used = File(filesDir, subKey).walk().filter { it.isFile }.sumOf { it.length() }
                val total = sub.get("planBytes").asLong
                json(200, mapOf(
                    "percentage" to used.toFloat() / total, "bytesUsed" to used, "bytesTotal" to total,
                    "stringUsed" to readableSize(used), "stringTotal" to readableSize(total)
                ))
            }
            "check_operator" -> {
                val known = sub.list("operators").any { it.str("key") == q["operatorKey"] }
                json(200, mapOf(
                    "status" to if (known) "ok" else "error",
                    "error" to if (known) "" else "Operator not found",
                    "templateHash" to sha1(templates(sub)),
                    "customerHash" to sha1(sub.getAsJsonArray("customers")),
                    "minVersion" to api.get("minVersion").asInt
                ))
            }
            "update_location" -> {
                locationStore.add(JsonParser.parseString(body(ex)).asJsonObject.apply {
                    addProperty("subscriberKey", subKey)
                    addProperty("operatorKey", q["operatorKey"].orEmpty())
                })
                ok()
            }
            "update_history" -> {
                historyStore[q["taskUniqueID"].orEmpty()] = q["taskHistory"].orEmpty()
                ok()
            }
            "receive_feedback" -> ok()
            "rf_upload_files" -> uploadFiles(subKey, q["taskUniqueID"].orEmpty(), ex)
            "check_image_status" -> {
                appVersionStore[q["taskUniqueID"].orEmpty()] = q["appVersion"].orEmpty()
                val list = q["imageIDList"].orEmpty().trim()
                val ids = if (list.startsWith("[")) gson.fromJson(list, Array<String>::class.java).toList()
                else list.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                val held = files(subKey, q["taskUniqueID"].orEmpty()).map { it.nameWithoutExtension }.toSet()
                json(200, mapOf("status" to "ok", "error" to "", "imageList" to ids.map {
                    mapOf("image" to it, "uploaded" to (File(it).nameWithoutExtension in held))
                }))
            }
            "get_recent_tasks" -> json(200, mapOf("status" to "ok", "tasks" to taskStore.values
                .filter { it.str("subscriberKey") == subKey && it.str("operatorKey") == q["operatorKey"] }
                .sortedByDescending { it.long("receivedAt") }
                .map { uploadedTask(subKey, it) }))
            else -> json(404, error("Unknown call $call"))
        }
    }

    private fun checkAccessCode(code: String): Reply {
        // The app sends the access code without its first six characters, which name the domain.
        val sub = api.list("subscribers").firstOrNull { it.str("accessCode").drop(6) == code }
        return json(if (sub == null) 404 else 200, mapOf(
            "status" to if (sub == null) "error" else "ok",
            "subscriberName" to sub?.str("name").orEmpty(),
            "subscriberKey" to sub?.str("key").orEmpty()
        ))
    }

    private fun authOperator(operatorKey: String, pin: String): Reply {
        val op = api.list("subscribers").flatMap { it.list("operators") }.firstOrNull { it.str("key") == operatorKey }
        val ok = op != null && op.str("pin") == pin
        return json(200, mapOf(
            "status" to if (ok) "ok" else "error",
            "error" to if (ok) "" else if (op == null) "Unknown operator" else "Wrong pin",
            "teamName" to if (ok) op!!.str("team") else "",
            "operatorName" to if (ok) op!!.str("name") else "",
            "operatorKey" to if (ok) operatorKey else "",
            "isAdmin" to (ok && op!!.get("isAdmin")?.asBoolean == true)
        ))
    }

    private fun storeTask(task: JsonObject): Reply {
        if (subscriber(task.str("subscriberKey")) == null) return unknownSubscriber()
        if (task.str("taskUniqueID").isEmpty()) return json(400, error("No taskUniqueID"))
        task.addProperty("receivedAt", System.currentTimeMillis())
        taskStore[task.str("taskUniqueID")] = task
        return ok()
    }

    private fun uploadFiles(subKey: String, taskUniqueID: String, ex: HttpExchange): Reply {
        val boundary = Regex("boundary=\"?([^\";]+)").find(ex.requestHeaders.getFirst("Content-Type").orEmpty())
            ?.groupValues?.get(1) ?: return json(400, error("Not multipart"))
        val dir = File(filesDir, "$subKey/${File(taskUniqueID).name}").apply { mkdirs() }
        val saved = mutableListOf<String>()
        MultipartReader(ex.requestBody.source().buffer(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                // Parts without a filename (imageData) are skipped by the next nextPart call.
                val filename = Regex("filename=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())
                    ?.groupValues?.get(1) ?: continue
                val file = File(dir, File(filename).name)
                file.outputStream().use { part.body.inputStream().copyTo(it) }
                saved.add(file.nameWithoutExtension)
            }
        }
        return json(200, mapOf("status" to "ok", "successfulImages" to saved))
    }

    private fun uploadedTask(subKey: String, task: JsonObject): Map<String, Any> {
        val id = task.str("taskUniqueID")
        val files = files(subKey, id)
        return mapOf(
            "uniqueID" to id,
            "orderid" to task.str("orderID"),
            "imageSize" to files.sumOf { it.length() },
            "created" to time(task.long("createdTS").takeIf { it > 0 } ?: task.long("timestamp")),
            "images" to files.map {
                mapOf(
                    "key" to it.nameWithoutExtension,
                    "url" to baseUrl + "files/" + listOf(subKey, id, it.name).joinToString("/") { s ->
                        URLEncoder.encode(s, "UTF-8").replace("+", "%20")
                    },
                    "pictureTakenAt" to time(it.lastModified())
                )
            },
            "location" to task.str("lat") + "," + task.str("lng"),
            "template" to task.str("templateName"),
            "timestamp" to task.long("timestamp"),
            "operator" to task.str("operatorName"),
            "customer" to task.str("customerName"),
            "finalizedTS" to time(task.long("receivedAt"))
        )
    }

    private fun serveFile(relative: String): Reply {
        val file = File(filesDir, relative).canonicalFile
        if (!file.isFile || !file.path.startsWith(filesDir.canonicalPath + File.separator)) {
            return json(404, error("No such file"))
        }
        return Reply(200, file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
    }

    /** Each seed template laid over api.templateDefaults, so every field the app reads is present. */
    private fun templates(sub: JsonObject) = JsonArray().apply {
        sub.list("templates").forEach { template ->
            add(api.getAsJsonObject("templateDefaults").deepCopy().apply {
                template.entrySet().forEach { (key, value) -> add(key, value) }
            })
        }
    }

    private fun subscriber(key: String?) = api.list("subscribers").firstOrNull { it.str("key") == key }

    private fun unknownSubscriber() = json(404, error("Unknown subscriber"))

    private fun ok() = json(200, mapOf("status" to "ok", "error" to ""))

    private fun error(message: String) = mapOf("status" to "error", "error" to message)

    private fun json(code: Int, body: Any) = Reply(code, gson.toJson(body).toByteArray())

    private fun sha1(element: JsonElement) = MessageDigest.getInstance("SHA-1")
        .digest(gson.toJson(element).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun body(ex: HttpExchange) = String(ex.requestBody.readBytes(), Charsets.UTF_8)

    private fun query(raw: String?) = raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun time(ms: Long) = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(Date(ms))

    private fun readableSize(bytes: Long): String {
        val units = listOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1000 && unit < units.size - 1) {
            value /= 1000
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.ENGLISH, "%.1f %s", value, units[unit])
    }

    private fun JsonObject.list(key: String) = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun JsonObject.long(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asLong ?: 0L

    private fun readSeed(file: File?): JsonObject = JsonParser.parseString(
        file?.readText() ?: ApiServer::class.java.classLoader.getResource("seed.json")!!.readText()
    ).asJsonObject

    companion object {
        /** Starts the server on args[0] (default 0: any free port) with the seed file args[1], if given, and blocks. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.let(::File))
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
