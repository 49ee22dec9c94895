/*
 * Builds server addresses. baseUrl reads the system property on every call, and getUrl appends a
 * fixed path for each known request number.
 */
package com.brinovex.cns.app.info;

/**
 * The server's key and addresses. The base URL comes from the system property "cns.server.url"
 * (default this machine's loopback).
 */
public class Parameter {
    public static final String Secretkey = "brinovex-cns-server-key!";
    /**
     * key is the same string as Secretkey, and it is the value StrRequest passes to DESede for
     * decryption.
     */
    public static final String key = Secretkey;

    public static String baseUrl() {
        return System.getProperty("cns.server.url", "http://127.0.0.1:8080/");
    }

    /**
     * Unlisted numbers throw IllegalArgumentException; for example, getUrl(6) or getUrl(11).
     * getUrl(13) returns the base followed by app/history/count.
     */
    public String getUrl(int n) {
        String base = baseUrl();
        switch (n) {
            case 1: return base + "app/login";
            case 2: return base + "app/cargo/map";
            case 3: return base + "app/cargo/list";
            case 4: return base + "app/feedback";
            case 5: return base + "app/sms";
            case 10: return base + "app/history";
            case 12: return base + "app/version";
            case 13: return base + "app/history/count";
            default: throw new IllegalArgumentException("no address " + n);
        }
    }
}
