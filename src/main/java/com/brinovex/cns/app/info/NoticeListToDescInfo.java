/*
 * Holds a single integer id with a getter and a setter.
 */
package com.brinovex.cns.app.info;

//通知列表详情
public class NoticeListToDescInfo {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
