/*
 * Holds a single integer id with a getter and a setter.
 */
package com.brinovex.cns.app.info;

//报警设置
public class CallThePoliceSetUp {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
