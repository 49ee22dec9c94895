package com.brinovex.cns.app.model;

/**
 * 分享的默认内容：标题和正文后接货物编号和名称，链接后接货物 sn
 */
public class Defaultcontent {
    private static final String base = System.getProperty("cns.server.url", "http://127.0.0.1:8080/");
    public static String title = "货物编号：";
    public static String text = "货物名称：";
    public static String url = base + "track?sn=";
    public static String imageurl = base + "icon.png";
}
