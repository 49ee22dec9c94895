/*
 * Holds a single integer id with a getter and a setter.
 */
package com.brinovex.cns.app.info;

//临时信息
public class Temporary {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
