/*
 * Element names that the SAX handler compares with localName. The software tag starts a new entry,
 * and the child tags each select one Software field.
 */
package com.cc.utils.network;

/**
 * 常用字符标签常量类，在SAXHandler中调用
 *
 */
public class TagClass {

    public final static String SOFTWARE = "software";

    public final static String SNAME = "sname";

    public final static String SSQ = "ssq";

    public final static String SSIZE = "ssize";

    public final static String SPATH = "spath";

    public final static String SSAY = "ssay";

    public final static String STIME = "stime";

    public final static String SVERSION = "sversion";

}
