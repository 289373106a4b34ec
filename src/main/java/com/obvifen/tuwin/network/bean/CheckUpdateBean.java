/*
 * Holds an update-check result as public fields: a flag for a newer version and that version's
 * details.
 */
package com.obvifen.tuwin.network.bean;

/**
 * 版本更新
 */
public class CheckUpdateBean {


    public AppInfo appInfo;
    public boolean hasNewVersion;


    public static class AppInfo {
        //版本名称
        public String version;
        //版本更新描述
        public String releaseNotes;
        //下载链接
        public String downloadUrl;
        //是否强制更新
        public String forceUpdate;


    }
}
