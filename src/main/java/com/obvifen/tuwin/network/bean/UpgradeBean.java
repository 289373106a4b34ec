/*
 * Public-field holder for upgrade reply data; statusCode and StatusCode are two separate fields
 * that differ only in case.
 */
package com.obvifen.tuwin.network.bean;

public class UpgradeBean {

    public boolean result;
    public String msg;
    public int statusCode;
    public String version;
    public String update_log;
    public String fw_url;
    public int StatusCode;

}
