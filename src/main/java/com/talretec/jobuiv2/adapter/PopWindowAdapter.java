package com.talretec.jobuiv2.adapter;

/**
 * SearchResultActivity declares a field of this type, but its pickers list with plain
 * ArrayAdapters, so nothing builds one.
 */
public class PopWindowAdapter {
}
