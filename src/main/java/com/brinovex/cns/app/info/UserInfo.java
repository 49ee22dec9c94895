/*
 * A plain holder for the logged-in user's fields. Most fields have both a getter and a setter. id
 * and flag have only setters, so they can be stored but never read back through this class.
 */
package com.brinovex.cns.app.info;

//登录用户信息
public class UserInfo {
    private int id;
    private String userId;
    private String ECode;
    private String dev_num;
    private String name;
    private String flag;
    private String shortname;
    private String username;

    public void setId(int id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getECode() { return ECode; }
    public void setECode(String ECode) { this.ECode = ECode; }
    public String getDev_num() { return dev_num; }
    public void setDev_num(String dev_num) { this.dev_num = dev_num; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
