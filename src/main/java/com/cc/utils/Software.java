/*
 * Plain record of one software entry's text fields, filled by the SAX parser and ordered by name.
 */
package com.cc.utils;

/**
 * 对象结构，用于Softwear解析出来的条目信息表
 *
 */
public class Software implements Comparable<Software>{

    public String softName;

    public String fileSize;

    public String softId;

    public String pathStr;

    public String softSay;

    public String softTime;

    public String version;

    /**
     * Orders by softName; a null name on this side throws IllegalArgumentException.
     */
    public int compareTo(Software o1) {
        if (softName != null){
            return softName.compareTo(o1.softName);
        }else {
            throw new IllegalArgumentException("名字不正确");
        }
    }
}
