/*
 * Exposes a "Phone" module to JavaScript running in a WebView. The injected script defines
 * Pasteboard, Socket, Touch and Storage objects, and each of their functions calls bridgeReq with
 * the module name, a method-name string and a params object. On the native side, the init block
 * maps the same method-name strings to handler lambdas. Each handler reads its arguments from
 * event.params and does the work itself (clipboard, UDP) or hands it to the delegate (touch,
 * scroll, storage). It replies by passing a response built from the same event to
 * bridge.nativeToJS; for storage reads, that happens only inside the delegate's callback.
 */
package com.qualerix.mobile.webview.module

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.BaseLibrary
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import com.qualerix.mobile.webview.delegate.BridgeModulePhoneDelegate
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.json.JSONObject

/**
 * The Class BridgeModulePhone
 * support javascript with native call
 */
class BridgeModulePhone(private val delegate: BridgeModulePhoneDelegate) : RKWebViewBridgeModule() {


    /**
     * Each constant is both interpolated into the injected script and used as the registerMethod
     * key, so one value keeps the JavaScript call and the native handler lookup in step.
     */
    private val mnPasteboardSet: String = "pasteboardSet"
    private val mnPasteboardGet: String = "pasteboardGet"
    private val mnSocketSendUdp: String = "socketSendUdp"
    private val mnTouchDown: String = "touchDown"
    private val mnTouchMove: String = "touchMove"
    private val mnTouchUp: String = "touchUp"
    private val mnScroll: String = "scroll"
    private val mnStorageSave: String = "storageSave"
    private val mnStorageGet: String = "storageGet"
    private val mnStorageRemove: String = "storageRemove"

    /**
     * The name is used twice: as the property under the bridge namespace and as self.moduleName,
     * which every injected function sends with its request.
     */
    override fun getModuleName(): String {
        return "Phone"
    }

    override fun getModuleVersion(): String {
        return "1.0.0"
    }

    /**
     * The template substitutes the namespace, module name, version and method constants when the
     * string is built. Every function passes the caller's callback as bridgeReq's last argument,
     * and functions without inputs send an empty params object.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.${getModuleName()} = new function() {
            var self = this;
            self.moduleName = "${getModuleName()}";
            self.version = "${getModuleVersion()}";

            self.Pasteboard = {
                set: function(text, callback) {
                    bridgeReq(self.moduleName, "$mnPasteboardSet", {
                        "text": text
                    }, callback);
                },
                get: function(callback) {
                    bridgeReq(self.moduleName, "$mnPasteboardGet", {}, callback);
                }
            };

            self.Socket = {
                sendUdp: function(host, port, data, callback) {
                    bridgeReq(self.moduleName, "$mnSocketSendUdp", {
                        "host": host,
                        "port": port,
                        "data": data
                    }, callback);
                }
            };

            self.Touch = {
                down: function(callback) {
                    bridgeReq(self.moduleName, "$mnTouchDown", {}, callback);
                },
                move: function(callback) {
                    bridgeReq(self.moduleName, "$mnTouchMove", {}, callback);
                },
                up: function(callback) {
                    bridgeReq(self.moduleName, "$mnTouchUp", {}, callback);
                },
                scroll: function(x, y, callback) {
                    bridgeReq(self.moduleName, "$mnScroll", {
                        "x": x,
                        "y": y
                    }, callback);
                }
            };

            self.Storage = {
                save: function(key, value, callback) {
                    bridgeReq(self.moduleName, "$mnStorageSave", {
                        "key": key,
                        "value": value
                    }, callback);
                },
                get: function(key, callback) {
                    bridgeReq(self.moduleName, "$mnStorageGet", {
                        "key": key
                    }, callback);
                },
                remove: function(key, callback) {
                    bridgeReq(self.moduleName, "$mnStorageRemove", {
                        "key": key
                    }, callback);
                }
            };
        };
        """
    }

    /**
     * optString yields "" for a missing "text", so an absent value sets an empty clip rather than
     * failing. The clip is plain text with a null label. The cast to ClipboardManager is to a
     * non-null type, so a null context makes the cast throw instead of skipping the call.
     */
    private val pasteboardSet: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->

        Logger.debug("The Pasteboard.Set is called.")

        val text = event.params.optString("text")

        val clipboardManager = BaseLibrary.instance.getContext()?.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))

        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Only the first item of the primary clip is read. No clip, no item or an item without text
     * all give "", so the reply always carries a "text" string; for example, an empty clipboard
     * answers {"text": ""}.
     */
    private val pasteboardGet: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->

        Logger.debug("The Pasteboard.Get is called.")

        val context = BaseLibrary.instance.getContext()
        val clipboardManager = context?.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager

        val text = if (clipboardManager.hasPrimaryClip())
            clipboardManager.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        else
            ""

        val result = JSONObject()
        result.put("text", text)

        bridge.nativeToJS(event.toResponse().success(result).toEventString())
    }

    /**
     * The checks run in order (host, port, then data), and only the first failing check is
     * reported. A missing port defaults to -1, so it fails the port < 0 test.
     */
    private val socketSendUdp: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->

        Logger.debug("The Pasteboard.set is called.")

        val host: String = event.params.optString("host")
        val port: Int = event.params.optInt("port", -1)
        if (host.isEmpty()) {
            Logger.error("The host is empty.")
            bridge.nativeToJS(
                event.toResponse().errorInvalidateParam("The host is empty.").toEventString()
            )
        } else if (port < 0) {
            Logger.error("The port is invalid.")
            bridge.nativeToJS(
                event.toResponse().errorInvalidateParam("The port is invalid.").toEventString()
            )
        } else {
            val data = event.params.optString("data")
            if (data.isEmpty()) {
                Logger.error("The data is empty.")
                bridge.nativeToJS(
                    event.toResponse().errorInvalidateParam("The data is empty.").toEventString()
                )
            } else {
                // The data is treated as Base64, and the decoded bytes are the whole payload; for
                // example, "AQID" decodes to the three bytes 1, 2, 3.
                val byteArray = Base64.decode(data, Base64.DEFAULT)
                // getByName accepts either a literal IP address or a host name, which is resolved
                // through DNS.
                val address = InetAddress.getByName(host)
                // A fresh socket is opened for each call, and use closes it after the send,
                // including when send throws.
                DatagramSocket().use { socket ->
                    socket.send(
                        DatagramPacket(
                            byteArray,
                            byteArray.size,
                            address,
                            port
                        )
                    )
                }
                // Success only means the packet was handed to the socket; UDP gives no delivery
                // confirmation.
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }
        }
    }

    /**
     * The touch handlers take no params. They call the delegate and then reply with the default
     * success at once.
     */
    private val touchDown: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        Logger.debug("The touch.Move is called.")
        delegate.touchDown()
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    private val touchMove: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        Logger.debug("The touch.Move is called.")
        delegate.touchMove()
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    private val touchUp: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        Logger.debug("The touch.Move is called.")
        delegate.touchUp()
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either case rejects
     * the call before the delegate is reached.
     */
    private val scroll: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        if (event.params.isNull("x") || event.params.isNull("y")) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam().toEventString())
        } else {
            // Both values are read as doubles and narrowed to Float for the delegate; for example,
            // 12.75 becomes 12.75f.
            val x = event.params.optDouble("x").toFloat()
            val y = event.params.optDouble("y").toFloat()
            Logger.debug("scroll Y: $y")
            delegate.scroll(x, y)
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * optString turns a missing key or value into "", so an absent or empty key or value is
     * rejected without touching storage.
     */
    private val storageSave: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        val key = event.params.optString("key")
        val value = event.params.optString("value")
        if (key.isEmpty() || value.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam().toEventString())
        } else {
            delegate.storageSave(key, value)
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Only a non-empty key reaches the delegate; otherwise the reply is an invalid-param error.
     */
    private val storageGet: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        val key = event.params.optString("key")
        if (key.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam().toEventString())
        } else {
            // The reply is sent from onSucceed, so the JavaScript callback fires only when the
            // delegate invokes it. data!! requires that value to be non-null.
            delegate.storageGet(key, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    bridge.nativeToJS(event.toResponse().success(data!!).toEventString())
                }
            })
        }
    }

    /**
     * This handler uses the same empty-key rule as storageGet. Success is sent after
     * delegate.storageRemove returns.
     */
    private val storageRemove: ((RKWebBridge, RKWebBridgeEvent) -> Unit) = { bridge, event ->
        val key = event.params.optString("key")
        if (key.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam().toEventString())
        } else {
            delegate.storageRemove(key)
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    // Registered after the handlers above so they are initialized first
    init {
        // Each name constant is paired with its handler; the injected script calls bridgeReq with
        // these same strings.
        registerMethod(mnPasteboardSet, pasteboardSet)
        registerMethod(mnPasteboardGet, pasteboardGet)
        registerMethod(mnSocketSendUdp, socketSendUdp)
        registerMethod(mnTouchDown, touchDown)
        registerMethod(mnTouchMove, touchMove)
        registerMethod(mnTouchUp, touchUp)
        registerMethod(mnScroll, scroll)
        registerMethod(mnStorageSave, storageSave)
        registerMethod(mnStorageGet, storageGet)
        registerMethod(mnStorageRemove, storageRemove)
    }

}
