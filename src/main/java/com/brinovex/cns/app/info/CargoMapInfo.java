/*
 * A plain data holder for one cargo's position on the map. Identifiers, time, address and
 * coordinates are strings, and flag is kept as an int.
 */
package com.brinovex.cns.app.info;

//地图上的一条货物位置信息
public class CargoMapInfo {
    private String sn;
    private String ord_id;
    private String ord_info;
    private String dev_id;
    private String datetime;
    private String lat;
    private String lng;
    private String address;
    /**
     * Here flag is an int, unlike the string flag in CargoHistoryRecord, so values can't pass
     * between the two classes without conversion.
     */
    private int flag;

    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getOrd_id() { return ord_id; }
    public void setOrd_id(String ord_id) { this.ord_id = ord_id; }
    public String getOrd_info() { return ord_info; }
    public void setOrd_info(String ord_info) { this.ord_info = ord_info; }
    /**
     * dev_id has only a setter, so it can be filled but not read back through this class.
     */
    public void setDev_id(String dev_id) { this.dev_id = dev_id; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
}
