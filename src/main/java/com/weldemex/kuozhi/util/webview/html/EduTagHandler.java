/*
 * Html.fromHtml hands this handler the tags it does not handle itself. Only opening li tags add
 * text here; closing tags and list containers are ignored.
 */
package com.weldemex.kuozhi.util.webview.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Shows the list items that Html leaves unmarked: each <li> starts a new line with a bullet.
 */
public class EduTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && "li".equalsIgnoreCase(tag)) {
            output.append(output.length() > 0 ? "\n• " : "• ");
        }
    }
}
