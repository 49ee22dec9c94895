/*
 * A plain data holder for one point in a cargo's history track. Address, timestamp, flag and
 * coordinates are all kept as strings, so callers must parse latitude and longitude themselves
 * before any numeric use.
 */
package com.brinovex.cns.app.info;

//货物历史轨迹中的一个点
public class CargoHistoryRecord {
    private String address;
    private String datetime;
    private String flag;
    private String lat;
    private String lng;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
}
