package com.garrevio.whitelabel.views

import android.webkit.JavascriptInterface
import rx.functions.Action0

class WebViewCallbackBridge(private val webViewDialog: SimpleWebViewDialog,
                            private val onCompleteCallback: Action0) {


    @JavascriptInterface
    fun transactionSuccess() {
        onCompleteCallback.call()
        webViewDialog.dismiss()
    }

    @JavascriptInterface
    fun onSuccess() {
        onCompleteCallback.call()
        webViewDialog.dismiss()
    }

    @JavascriptInterface
    fun onComplete() {
        onCompleteCallback.call()
        webViewDialog.dismiss()
    }

    @JavascriptInterface
    fun onComplete(msg: String) {
        onCompleteCallback.call()
        webViewDialog.dismiss()
    }

    @JavascriptInterface
    fun onError(err: String) {
        webViewDialog.dismiss()
    }
}
