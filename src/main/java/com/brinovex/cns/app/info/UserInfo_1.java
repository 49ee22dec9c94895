/*
 * Exposes seven string fields through getters only. The class declares no setter or constructor
 * that assigns them.
 */
package com.brinovex.cns.app.info;

//旧数据库 brinovex.db 中的用户信息
public class UserInfo_1 {
    private String dev_num;
    private String code;
    private String name;
    private String flag;
    private String shortname;
    private String userid;
    private String phone;

    public String getDev_num() { return dev_num; }
    public String getCode() { return code; }
    public String getName() { return name; }
    public String getFlag() { return flag; }
    public String getShortname() { return shortname; }
    public String getUserid() { return userid; }
    public String getPhone() { return phone; }
}
