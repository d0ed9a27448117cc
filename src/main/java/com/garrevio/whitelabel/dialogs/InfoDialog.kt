/*
 * Shows a dialog whose body is a WebView that renders the store's dialog content as HTML. The
 * dialog also has the store's dialog title, an info icon tinted with the style colour, and an OK
 * button that only dismisses. show() calls createBuilder(), which creates the WebView and keeps it
 * in a field. The show listener then widens that WebView and colours the positive button. The
 * dialog and WebView fields are replaced on every call to show().
 */
package com.garrevio.whitelabel.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.webkit.WebView
import androidx.appcompat.content.res.AppCompatResources
import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.models.business.Store
import uk.co.hungrrr.edwardsbarinverurie.R

class InfoDialog(
        private val context: Context,
        store: Store,
        private val styleConstants: StyleConfig
) {

    private val title = store.natashaLawDialogTitle
    private val message = store.natashaLawDialogContent

    /**
     * Both fields are set during show(), and the show listener reads them, so they always refer to
     * the most recently built dialog.
     */
    private var dialog: AlertDialog? = null
    private var  webView: WebView? = null

    /**
     * A single stateless listener is shared by every dialog, because dismissing needs no state
     * from this class.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog = createBuilder().create()

        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners)
        dialog?.window?.attributes?.windowAnimations = R.style.AlertDialogFadeInFadeOut

        // This runs only once the dialog is on screen, after the WebView has been placed in the
        // dialog's layout and its buttons exist; the safe calls skip any part that is still null.
        dialog?.setOnShowListener {
            val layoutParams = webView?.layoutParams
            val screenSize = context.resources.displayMetrics.widthPixels

            // The width is 90% of the screen width, so a 1080 px wide screen gives 972 px.
            layoutParams?.width = (screenSize * 0.9).toInt()

            webView?.layoutParams = layoutParams

            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(styleConstants.colorBaseLighter.get())
        }

        dialog?.show()
    }

    private fun createBuilder(): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)

        builder.setTitle(title)
        webView = createWebView()
        builder.setView(webView)

        builder.setIcon(createIcon())
        builder.setPositiveButton("OK", DismissClickListener)

        return builder
    }

    private fun createIcon(): Drawable? {
        val iconColor = styleConstants.colorBaseLighter.get()

        val infoIcon = AppCompatResources.getDrawable(context, R.drawable.ic_outline_info_24px)

        infoIcon?.setTint(iconColor)

        return infoIcon
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView{
        val webView = WebView(context)
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "UTF-8", null)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Overview mode with a wide viewport makes the page follow its viewport meta tag and fit
        // the page to the view's width.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        return webView
    }

    /**
     * The page is built from a style block and a device-width viewport in the head, then a line
     * break and the message in the body.
     */
    private fun buildHtml(): String{
        val style = "<style>@font-face{font-family: 'arial';" +
                "src: url('file:///android_assets/fonts/" + styleConstants.fontRegular.get() + ".ttf;}" +
                "body {font-family: 'verdana';}</style>"

        val header = "<html><head>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" + style + "</head>"

        var tags = "<body style=\"font-family: arial\">"
        tags += "</br>"
        // The message is inserted unescaped, so any markup it contains is rendered as HTML.
        tags += "$message</body></html>"

        return header + tags
    }
}
