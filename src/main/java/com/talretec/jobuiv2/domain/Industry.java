/*
 * Bean of four strings (a name, a short name, a style and a URL) with a toString that shows only
 * the two names.
 */
package com.talretec.jobuiv2.domain;

public class Industry {
    private String staticsName;
    private String staticsNameMini;
    private String staticsStyle;
    private String staticsUrl;

    /**
     * Prints only staticsName and staticsNameMini, so two objects that differ just in style or URL
     * print the same text. A null field appears as 'null', e.g. Industry{staticsName='a',
     * staticsNameMini='null'}.
     */
    @Override
    public String toString() {
        return "Industry{" +
                "staticsName='" + staticsName + '\'' +
                ", staticsNameMini='" + staticsNameMini + '\'' +
                '}';
    }

    public String getStaticsName() {
        return staticsName;
    }

    public void setStaticsName(String staticsName) {
        this.staticsName = staticsName;
    }

    public String getStaticsStyle() {
        return staticsStyle;
    }

    public void setStaticsStyle(String staticsStyle) {
        this.staticsStyle = staticsStyle;
    }

    public String getStaticsUrl() {
        return staticsUrl;
    }

    public void setStaticsUrl(String staticsUrl) {
        this.staticsUrl = staticsUrl;
    }

    public String getStaticsNameMini() {
        return staticsNameMini;
    }

    public void setStaticsNameMini(String staticsNameMini) {
        this.staticsNameMini = staticsNameMini;
    }
}
