/*
 * Holds the server's latest version record. Only version and url can be read back; id and content
 * have setters alone.
 */
package com.brinovex.cns.app.info;

//服务器上的最新版本信息
public class UpdateInfo {
    private int id;
    private String content;
    private String version;
    private String url;

    public void setId(int id) { this.id = id; }
    public void setContent(String content) { this.content = content; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
