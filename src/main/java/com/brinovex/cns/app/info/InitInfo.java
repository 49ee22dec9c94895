/*
 * Holds id, page, init and version, but only page can be read back. The other three have setters
 * alone.
 */
package com.brinovex.cns.app.info;

//初始化信息：首次启动标记和货物列表总页数
public class InitInfo {
    private int id;
    private int page;
    private String init;
    private String version;

    public void setId(int id) { this.id = id; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public void setInit(String init) { this.init = init; }
    public void setVersion(String version) { this.version = version; }
}
