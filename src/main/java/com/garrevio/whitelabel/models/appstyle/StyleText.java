/*
 * Immutable style text holding its id, title and raw HTML, plus a Spanned parsed once in the
 * constructor with Html.fromHtml and the shared HtmlTagHandler; a null HTML string gives a null
 * Spanned.
 */
package com.garrevio.whitelabel.models.appstyle;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.util.text.HtmlTagHandler;

public final class StyleText {

    public final int id;
    public final String title;
    public final String htmlString;

    public final Spanned spanned;

    public StyleText(final int id, final String title, final String htmlString) {

        this.id = id;
        this.title = title;
        this.htmlString = htmlString;

        Spanned lSpanned;

        if (htmlString != null) {
            lSpanned = Html.fromHtml(htmlString, null, HtmlTagHandler.INSTANCE);
        }
        else lSpanned = null;

        spanned = lSpanned;
    }

}
