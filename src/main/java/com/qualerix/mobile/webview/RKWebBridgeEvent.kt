/*
 * Models the JSON messages carried over the web bridge: parse turns an incoming string into a
 * Request, Event or Response according to its "type" field, toEventString turns an instance back
 * into JSON, and toResponse with the Response helpers builds the reply to a request. Every
 * instance has the same four lateinit fields, and all of them must be assigned before
 * toEventString reads them.
 */
package com.qualerix.mobile.webview

import com.qualerix.mobile.base.extension.rkGetJSONObject
import org.json.JSONObject

/**
 * The private constructor allows only the three subclasses and the untyped fallback that parse
 * creates with an empty type.
 */
open class RKWebBridgeEvent private constructor(val type: String) {

    lateinit var module: String
    /**
     * Typed as Any so a reply echoes whatever value is assigned here; parse and toEvent always
     * store a String.
     */
    lateinit var method_serial: Any
    lateinit var method: String
    lateinit var params: JSONObject

    companion object {
        private const val EVENT = "event"
        private const val REQUEST = "request"
        private const val RESPONSE = "response"

        /**
         * Every field is filled in, so the result can be serialised at once: type "event", empty
         * module, method and method_serial, and params {}.
         */
        fun toEvent(): RKWebBridgeEvent.Event {
            val e = RKWebBridgeEvent.Event()
            e.module = ""
            e.method = ""
            e.method_serial = ""
            e.params = JSONObject()
            return e
        }

        fun parse(jsonString: String): RKWebBridgeEvent {
            val obj = jsonString.rkGetJSONObject()
            obj?.let {
                val eType = it.optString("type", "")
                // Any other type, including a missing one, gives a base instance with an empty
                // type, and toEventString then leaves "type" out of its JSON.
                val event = when (eType) {
                    "request" -> {
                        RKWebBridgeEvent.Request()
                    }
                    "event" -> {
                        RKWebBridgeEvent.Event()
                    }
                    "response" -> {
                        RKWebBridgeEvent.Response()
                    }
                    else -> {
                        RKWebBridgeEvent("")
                    }
                }

                event.module = it.optString("module", "")
                event.method = it.optString("method", "")
                // optString stores the serial as text, so a numeric serial 7 comes back as "7" in
                // the reply.
                event.method_serial = it.optString("method_serial", "")
                // A missing or non-object params becomes an empty object, so handlers can read
                // params without a null check.
                event.params = it.optJSONObject("params") ?: JSONObject()

                return event
            }
            return RKWebBridgeEvent("")
        }
    }



    fun toEventString(): String {
        val obj = JSONObject()
        if (type.isNotEmpty()) {
            obj.put("type", type)
        }
        obj.put("module", module)
        obj.put("method", method)
        obj.put("method_serial", method_serial)
        obj.put("params", params)

        return obj.toString()
    }

    /**
     * Copies module, method and serial so the web side can match the reply to its request; params
     * stays unset, so a success or error helper must run before toEventString.
     */
    fun toResponse(): Response {
        val resp = Response()
        resp.module = this.module
        resp.method = this.method
        resp.method_serial = this.method_serial
        return resp
    }

    class Request : RKWebBridgeEvent("request")
    class Event : RKWebBridgeEvent("event")
    class Response : RKWebBridgeEvent("response"){

        fun success(result: JSONObject): Response {
            this.params = JSONObject().also {
                it.put("result", result)
            }
            return this
        }

        fun success(result: String): Response {
            this.params = JSONObject().also {
                it.put("result", result)
            }
            return this
        }

        fun successDefault(): Response {
            this.params = JSONObject().also {
                it.put("result", "success")
            }
            return this
        }

        /**
         * Each helper replaces params outright, so the last call wins; error("E", "m") gives
         * params {"error":{"code":"E","message":"m"}}.
         */
        fun error(code: String, message: String): Response {
            this.params = JSONObject().also {
                val obj = JSONObject()
                obj.put("code", code)
                obj.put("message", message)
                it.put("error", obj)
            }
            return this
        }

        fun errorInvalidateParam(): Response {
            return this.error("ERROR_INVALID_PARAMS", "The params is invalid.")
        }

        fun errorInvalidateParam(message: String): Response {
            return this.error("ERROR_INVALID_PARAMS", message)
        }

        fun errorUnsupported(): Response {
            return this.error("ERROR_UNSUPPORTED", "The request is unsupported.")
        }

        fun errorUnsupported(message: String): Response {
            return this.error("ERROR_UNSUPPORTED", message)
        }

        fun errorSystem(): Response {
            return this.error("ERROR_SYSTEM", "Unknown system error.")
        }

        fun errorSystem(message: String): Response {
            return this.error("ERROR_SYSTEM", message)
        }
    }
}
