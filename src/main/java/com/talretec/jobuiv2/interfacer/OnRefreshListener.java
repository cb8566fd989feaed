/*
 * Single-method listener whose onLoadingMore is the pull-up refresh hook.
 */
package com.talretec.jobuiv2.interfacer;

/**
 * 申明上拉刷新的接口
 */
public interface OnRefreshListener {
    public void onLoadingMore();
}
