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

        // localName is only filled in by a namespace-aware parser. Otherwise no tag here will
        // match.
        currentElement = localName;

        // Each software element starts a new entry, so getSw returns only the last one parsed.
        if (TagClass.SOFTWARE.equals(currentElement)) {
            sw = new Software();
        }
    }

    /**
     * Each call overwrites the field, so text delivered in several chunks keeps only the last
     * chunk.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

        /* 软件名 */
        if (TagClass.SNAME.equals(currentElement)) {
            sw.softName = new String(ch, start, length);
        }

        /* 文件大小 */
        if (TagClass.SSIZE.equals(currentElement)) {
            sw.fileSize = new String(ch, start, length);
        }

        /* 文件路径 */
        if (TagClass.SPATH.equals(currentElement)) {
            sw.pathStr = new String(ch, start, length);
        }

        /* 软件描述 */
        if (TagClass.SSAY.equals(currentElement)) {
            sw.softSay = new String(ch, start, length);
        }

        /* 软件时间 */
        if (TagClass.STIME.equals(currentElement)) {
            sw.softTime = new String(ch, start, length);
        }

        /* 软件版本 */
        if (TagClass.SVERSION.equals(currentElement)) {
            sw.version = new String(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Clearing the tag keeps whitespace between elements from overwriting the field just read.
        currentElement = null;
    }

}
