/*
 * A plain holder for one push message. SysMyApplication fills it from the message JSON by property
 * name and saves it to the local database. Every field, including time, is a string with a getter
 * and a setter.
 */
package com.brinovex.cns.app.info;

//推送消息，time 格式为 yyyy-MM-dd HH:mm:ss
public class NotificationInfoS {
    private String info;
    private String sn;
    private String ord;
    private String flag;
    private String address;
    private String time;

    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getOrd() { return ord; }
    public void setOrd(String ord) { this.ord = ord; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
