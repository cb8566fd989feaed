/*
 * Maps the update check reply; the version details are one Param object under data.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.Param;

/**
 * Raw Update Data：检查更新返回的版本信息。
 */
public class UpdateAPP {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Param param;

        public Param getParam() {
            return param;
        }
    }
}
