/*
 * Share defaults. title and text are label prefixes. url and imageurl are built once from
 * Parameter.baseUrl when the class loads, so a later change to the property does not affect them.
 */
package com.brinovex.cns.app.model;

import com.brinovex.cns.app.info.Parameter;

/**
 * 分享的默认内容：标题和正文后接货物编号和名称，链接后接货物 sn
 */
public class Defaultcontent {
    private static final String base = Parameter.baseUrl();
    public static String title = "货物编号：";
    public static String text = "货物名称：";
    public static String url = base + "track?sn=";
    public static String imageurl = base + "icon.png";
}
