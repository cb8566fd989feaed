/*
 * Read-only holder for update-check data. version is a string, so comparing it with the installed
 * version is left to the caller.
 */
package com.talretec.jobuiv2.domain;

/**
 * 检查更新返回的版本信息：最新版本号、更新说明和安装包地址。
 */
public class Param {
    private String version;
    private String content;
    private String updateURL;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateURL() {
        return updateURL;
    }
}
