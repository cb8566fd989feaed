/*
 * Holds one parsed photo page, read by the environment tab's addPage. That method appends
 * photoList, skips it when null, and returns totalNum either way.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.PhotoList;

import java.util.List;

/**
 * Raw Company Photo Data：公司环境照片的一页，totalNum 是照片总数。
 */
public class RawCompanyPhoto {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalNum;
        private List<PhotoList> photoList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<PhotoList> getPhotoList() {
            return photoList;
        }
    }
}
