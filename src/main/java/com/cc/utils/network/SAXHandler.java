/*
 * SAX callback that builds a Software object from XML. A software start tag creates a fresh
 * object, and text inside the known child tags is copied into the matching field. Each new
 * software element replaces sw, so after parsing getSw returns the last one read.
 */
package com.cc.utils.network;

import com.cc.utils.Software;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析器
 *
 */
public class SAXHandler extends DefaultHandler {

    private Software sw;

    private String currentElement = null;

    private String currentValue = null;

    public Software getSw() {
        return sw;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        currentElement = localName;
        // Clears the buffer at every start tag so text from one element never carries into the
        // next.
        currentValue = "";

        if (TagClass.SOFTWARE.equals(currentElement)) {
            sw = new Software();
        }
    }

    /**
     * Text delivered in several chunks is gathered in currentValue, so the field keeps it whole.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Assumes a software element has already opened, since sw is only created in startElement.
        currentValue += new String(ch, start, length);

        /* 软件名 */
        if (TagClass.SNAME.equals(currentElement)) {
            sw.softName = currentValue;
        }

        /* 文件大小 */
        if (TagClass.SSIZE.equals(currentElement)) {
            sw.fileSize = currentValue;
        }

        /* 文件路径 */
        if (TagClass.SPATH.equals(currentElement)) {
            sw.pathStr = currentValue;
        }

        /* 软件描述 */
        if (TagClass.SSAY.equals(currentElement)) {
            sw.softSay = currentValue;
        }

        /* 软件时间 */
        if (TagClass.STIME.equals(currentElement)) {
            sw.softTime = currentValue;
        }

        /* 软件版本 */
        if (TagClass.SVERSION.equals(currentElement)) {
            sw.version = currentValue;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Clearing the element stops whitespace between tags, which arrives after an end tag, from
        // being written into the last field, even though currentValue itself is kept.
        currentElement = null;
    }

}
