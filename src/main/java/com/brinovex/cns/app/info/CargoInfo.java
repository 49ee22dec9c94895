/*
 * A plain data holder for one cargo entry in the list. It has mostly string fields with matching
 * getters and setters, plus an int nflag kept beside the string flag.
 */
package com.brinovex.cns.app.info;

//货物列表中的一条货物信息
public class CargoInfo {
    private String address;
    private String mobile;
    private String sn;
    private String ord_info;
    /**
     * email, id, dev_id and lnglat have setters only. A value stored in them can be written, but
     * it can't be read back through this class.
     */
    private String email;
    private String naddress;
    private String duration;
    private String code;
    private String flag;
    private String id;
    private String ndatetime;
    private String ord_id;
    private String name;
    private String dev_id;
    private String lnglat;
    /**
     * nflag is an int while flag is a string. They are separate fields, and neither is derived
     * from the other here.
     */
    private int nflag;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getOrd_info() { return ord_info; }
    public void setOrd_info(String ord_info) { this.ord_info = ord_info; }
    public void setEmail(String email) { this.email = email; }
    public String getNaddress() { return naddress; }
    public void setNaddress(String naddress) { this.naddress = naddress; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public void setId(String id) { this.id = id; }
    public String getNdatetime() { return ndatetime; }
    public void setNdatetime(String ndatetime) { this.ndatetime = ndatetime; }
    public String getOrd_id() { return ord_id; }
    public void setOrd_id(String ord_id) { this.ord_id = ord_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDev_id(String dev_id) { this.dev_id = dev_id; }
    public void setLnglat(String lnglat) { this.lnglat = lnglat; }
    public int getNflag() { return nflag; }
    public void setNflag(int nflag) { this.nflag = nflag; }
}
