/*
 * Holds one error message string with a getter and a setter.
 */
package com.brinovex.cns.app.info;

//请求失败时的错误信息
public class ErrorInfo {
    private String errorInfo;

    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
}
