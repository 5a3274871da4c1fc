/*
 * Lists the href of every A element of an HTML document, in document order, as NavigationItems
 * with each link's start and end offsets.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Finds the links of an HTML document, in document order.
 */
public class LinkCollector {

    public static Vector<NavigationItem> collectLinks(HTMLDocument document) {
        Vector<NavigationItem> items = new Vector<NavigationItem>();
        // The iterator visits only A tags and stops when isValid turns false, so a document
        // without links gives an empty vector.
        for (HTMLDocument.Iterator it = document.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
            AttributeSet attributes = it.getAttributes();
            Object href = attributes == null ? null : attributes.getAttribute(HTML.Attribute.HREF);
            // Anchors without an href, such as name-only targets, are skipped.
            if (href != null) {
                items.add(new NavigationItem(href.toString(), it.getStartOffset(), it.getEndOffset()));
            }
        }
        return items;
    }
}
