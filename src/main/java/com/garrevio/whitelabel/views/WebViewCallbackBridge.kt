/*
 * JavaScript interface exposed to pages shown in SimpleWebViewDialog: the success-style methods
 * run the completion action and then close the dialog, while onError only closes it.
 */
package com.garrevio.whitelabel.views

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import rx.functions.Action0

class WebViewCallbackBridge(private val webViewDialog: SimpleWebViewDialog,
                            private val onCompleteCallback: Action0) {

    /**
     * JavascriptInterface methods are called on a WebView background thread, so each method posts
     * its work here to reach the main thread before touching the dialog.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun transactionSuccess() {
        mainHandler.post {
            onCompleteCallback.call()
            webViewDialog.dismiss()
        }
    }

    @JavascriptInterface
    fun onSuccess() {
        mainHandler.post {
            onCompleteCallback.call()
            webViewDialog.dismiss()
        }
    }

    @JavascriptInterface
    fun onComplete() {
        mainHandler.post {
            onCompleteCallback.call()
            webViewDialog.dismiss()
        }
    }

    @JavascriptInterface
    fun onComplete(msg: String) {
        mainHandler.post {
            onCompleteCallback.call()
            webViewDialog.dismiss()
        }
    }

    @JavascriptInterface
    fun onError(err: String) {
        mainHandler.post { webViewDialog.dismiss() }
    }
}
