/*
 * Holds a single integer id with a getter and a setter.
 */
package com.brinovex.cns.app.info;

//短信信息
public class SmsInfo {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
