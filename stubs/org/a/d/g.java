/*
 * Stand-in for the obfuscated HTML parser entry that the adapters call, keeping its names and
 * handing on to jsoup: a(html, baseUri) parses, d() is the body, t() its text.
 */
package org.a.d;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class g {
    private final Element element;

    private g(Element element) {
        this.element = element;
    }

    public static g a(String html, String baseUri) {
        return new g(Jsoup.parse(html, baseUri));
    }

    public g d() {
        return new g(element.ownerDocument().body());
    }

    public String t() {
        return element.text();
    }
}
