/*
 * Unlike the read-only holders, this has setters, so code can fill name and sortLetters after
 * construction. SortAdapter reads sortLetters.charAt(0), so the value must be non-empty before the
 * list is bound.
 */
package com.talretec.jobuiv2.domain;

/**
 * 按拼音首字母排序的列表项（城市或行业名）。sortLetters 是大写字母或 "#"。
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
