/*
 * Holds the parsed followed-company reply. Callers reach the CompanyFollow list through
 * getData().getList(), and errcode and msg have no getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyFollow;

import java.util.List;

/**
 * Raw Company Follow List：用户关注的公司。
 */
public class RawComp {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CompanyFollow> list;

        public List<CompanyFollow> getList() {
            return list;
        }
    }
}
