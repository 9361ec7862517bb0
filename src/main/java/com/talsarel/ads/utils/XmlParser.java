package com.talsarel.ads.utils;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlParser {

    /**
     * Returns the trimmed text of the first node matching the XPath expression, or null when the
     * document is null, nothing matches or the expression is invalid.
     */
    public static String getNodeTextValue(Document document, String path) {
        if (document == null || path == null) {
            return null;
        }
        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            Node node = (Node) xPath.evaluate(path, document, XPathConstants.NODE);
            if (node == null) {
                return null;
            }
            String text = node.getTextContent();
            return text == null ? null : text.trim();
        } catch (Exception e) {
            SLog.e("XmlParser", "evaluate " + path + " failed", e);
            return null;
        }
    }
}
