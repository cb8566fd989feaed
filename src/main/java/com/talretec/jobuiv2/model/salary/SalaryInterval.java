/*
 * Holds salary summary values and a list of SalaryIntervalList entries, with no logic beyond
 * getters and setters.
 */
package com.talretec.jobuiv2.model.salary;

import java.util.ArrayList;
import java.util.List;

public class SalaryInterval {
    /**
     * average, sampleTotalNum, minSalary, maxSalary and maxPercentSalary are Strings, so they
     * carry whatever text is set and need parsing before any arithmetic.
     */
    private String average;

    /**
     * salaryCount is an int while sampleTotalNum is a String; nothing here keeps the two
     * consistent.
     */
    private int salaryCount;

    private String sampleTotalNum;

    /**
     * False until set, since boolean fields default to false.
     */
    private boolean showSalaryInterval;

    /**
     * A float, so it can hold fractional values such as 42.5; 0.0 until set.
     */
    private float maxPercent;

    private String maxPercentSalary;

    private String minSalary;

    private String maxSalary;

    /**
     * Starts as an empty list and is returned by reference, so adding to the result of
     * getSalaryIntervalList changes this object; setting null replaces that default.
     */
    private List<SalaryIntervalList> salaryIntervalList = new ArrayList<>();

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public int getSalaryCount() {
        return salaryCount;
    }

    public void setSalaryCount(int salaryCount) {
        this.salaryCount = salaryCount;
    }

    public String getSampleTotalNum() {
        return sampleTotalNum;
    }

    public void setSampleTotalNum(String sampleTotalNum) {
        this.sampleTotalNum = sampleTotalNum;
    }

    public boolean isShowSalaryInterval() {
        return showSalaryInterval;
    }

    public void setShowSalaryInterval(boolean showSalaryInterval) {
        this.showSalaryInterval = showSalaryInterval;
    }

    public float getMaxPercent() {
        return maxPercent;
    }

    public void setMaxPercent(float maxPercent) {
        this.maxPercent = maxPercent;
    }

    public String getMaxPercentSalary() {
        return maxPercentSalary;
    }

    public void setMaxPercentSalary(String maxPercentSalary) {
        this.maxPercentSalary = maxPercentSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public List<SalaryIntervalList> getSalaryIntervalList() {
        return salaryIntervalList;
    }

    public void setSalaryIntervalList(List<SalaryIntervalList> salaryIntervalList) {
        this.salaryIntervalList = salaryIntervalList;
    }
}
