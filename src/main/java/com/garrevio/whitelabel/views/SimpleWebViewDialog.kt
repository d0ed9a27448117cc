/*
 * Full-screen dialog fragment that shows a web page or raw HTML, with a close button in its
 * toolbar and a progress bar until the first page finishes loading. newInstance stores the url and
 * title in fields, setOnCompleteCallback supplies an action, and onViewCreated wires both into the
 * views and a JavaScript bridge. Page scripts end the flow through that bridge, which runs the
 * action and dismisses the dialog; dismissal also blanks the web view.
 */
package com.garrevio.whitelabel.views

import android.app.FragmentManager
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.util.ViewUtils
import javax.inject.Inject
import rx.functions.Action0
import uk.co.hungrrr.edwardsbarinverurie.R

class SimpleWebViewDialog : DialogFragment() {

    @Inject
    lateinit var appStyle: AppStyleStore

    private lateinit var webView : WebView

    private var fragmentManager: FragmentManager? = null

    private lateinit var titleView: TextView

    private lateinit var progressBar: ProgressBar

    private var url = ""
    private var title = ""

    /**
     * Starts as a no-op so the bridge always gets an action; it must be set before onViewCreated,
     * because the bridge captures the value current at that moment.
     */
    private var callback: Action0 = NoOpCallback

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String) : SimpleWebViewDialog{
            // url and title live in plain fields, not fragment arguments; retainInstance in
            // onCreate keeps this same instance across configuration changes so they survive them.
            val host = SimpleWebViewDialog()
            host.title = title
            host.url = url

            return host
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.simple_webview_dialog,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection has to come before appStyle is read just below.
        AppComponentHolder.getComponent().inject(this)

        progressBar = view.findViewById(R.id.progressBar6)
        val color = appStyle.colours[resources.getInteger(R.integer.color_base_lighter)]
        // When the style holds no colour under that key, the progress bar keeps its theme tint.
        if (color != null) {
            val tint = color.colourValue
            progressBar.indeterminateTintList = ColorStateList.valueOf(tint)
        }


        webView = view.findViewById(R.id.webView2)
        titleView = view.findViewById(R.id.tvTitle)

        //toolbar
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_black_48dp)
        toolbar.setNavigationOnClickListener { closeDialog() }

        titleView.setText(title)

        //web view
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // Page scripts reach WebViewCallbackBridge as window.Android; JavaScript is enabled just
        // above so those calls can run.
        webView.addJavascriptInterface(WebViewCallbackBridge(this, callback), "Android")

        ViewUtils.hide(webView)
        ViewUtils.show(progressBar)

        webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                ViewUtils.hide(progressBar)
                ViewUtils.show(webView)
            }
        }

        if (url.contains("<html>")) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else if (url.startsWith("http")) {
            webView.loadUrl(url)
        } else if (url.startsWith("www")) {
            webView.loadUrl("https://$url")
        } else {
            val data = """
                    <html>
                    <body>
                    Failed to load the page($url). Please contact our administrators.
                    </body>
                    </html>
                """.trimIndent()
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        }
    }

    fun setOnCompleteCallback(onCompleteCallback: Action0) {
        callback = onCompleteCallback
    }

    fun closeDialog() {
        fragmentManager?.popBackStackImmediate()
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Loading about:blank stops the current page and its scripts once the dialog goes away.
        webView.loadUrl("about:blank")
    }

    private object NoOpCallback: Action0 {
        override fun call() {

        }
    }
}
