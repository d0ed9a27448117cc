/*
 * Handles two tags that Html.fromHtml passes on to a tag handler. A horizontal rule becomes a
 * newline. A centre block gets an AlignmentSpan over the text it enclosed, found through a
 * zero-width marker span set at the opening tag.
 */
package com.garrevio.whitelabel.util.text;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags of menu and profile HTML that Html.fromHtml leaves out: &lt;hr&gt; becomes a
 * line break and &lt;center&gt; centres its text.
 */
public final class HtmlTagHandler implements Html.TagHandler {

    /**
     * One shared instance works because nothing is kept between calls; all state lives in the
     * output's spans.
     */
    public static final HtmlTagHandler INSTANCE = new HtmlTagHandler();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("hr".equalsIgnoreCase(tag)) {
            // Only the opening tag adds the newline; the closing call does nothing.
            if (opening) output.append('\n');
        } else if ("center".equalsIgnoreCase(tag)) {
            if (opening) {
                // A mark span remembers where the centred text starts; the handler keeps no state.
                output.setSpan(new CenterMark(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                CenterMark[] marks = output.getSpans(0, output.length(), CenterMark.class);
                if (marks.length > 0) {
                    // The last marker getSpans returns is paired with this closing tag; a closing
                    // tag with no marker left is ignored.
                    CenterMark mark = marks[marks.length - 1];
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    // Exclusive at both ends, so text appended after the closing tag stays outside
                    // the centred range.
                    output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static final class CenterMark {
    }
}
