/*
 * Builds and reads XML messages with JDOM. The addChild helpers append an element to a parent and
 * return the child, so callers can keep nesting. root2String writes a tree in compact form under a
 * named charset, and string2Root parses text back into its root element. The lookups either
 * require a child and fail with a service exception when it is absent, or return its trimmed text.
 */
package kd.ebg.aqap.banks.ccb.ccip.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.CDATA;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Small JDOM helpers for building and reading the bank's XML messages.
 */
public class JDomExtUtils {
    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    /**
     * Returns the element it was given, so an element built elsewhere can be attached and filled
     * further in one expression; JDOM refuses an element that already has a parent.
     */
    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    /**
     * Adds a child whose text is a CDATA section; a null value gives an empty element.
     */
    public static Element addChildCDData(Element parent, String name, String value) {
        Element child = addChild(parent, name);
        if (value != null) {
            child.addContent(new CDATA(value));
        }
        return child;
    }

    public static String root2String(Element root, String charset) {
        // An element that is not yet in a document is wrapped in a new one as its root. An element
        // that is already inside a document makes the whole document print, not just this subtree.
        Document doc = root.getDocument() == null ? new Document(root) : root.getDocument();
        XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding(charset));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            outputter.output(doc, out);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
        // The bytes are decoded with the charset the XML declaration was written with, so the
        // returned text agrees with the encoding it declares.
        return new String(out.toByteArray(), Charset.forName(charset));
    }

    public static Element string2Root(String str, String charset) {
        try {
            SAXBuilder builder = new SAXBuilder();
            // The text is encoded in the given charset before parsing, so a declaration naming
            // another encoding would misread any non-ASCII text.
            return builder.build(new ByteArrayInputStream(str.getBytes(Charset.forName(charset)))).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    public static Element getChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        // A missing child is an error here, whereas getChildText returns null for it.
        if (child == null) {
            throw EBExceiptionUtil.serviceException("XML element " + parent.getName() + " has no " + name);
        }
        return child;
    }

    /**
     * The child's trimmed text, or null when the child is missing.
     */
    public static String getChildText(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }
}
