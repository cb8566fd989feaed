/*
 * One salary interval entry: two int style codes, a float percent and a float mobilePercent, a
 * salary string and an orangeStyle flag, all plain settable fields.
 */
package com.talretec.jobuiv2.model.salary;

public class SalaryIntervalList {
    /**
     * Style fields are bare ints with no allowed range enforced; both default to 0.
     */
    private int percentStyle;

    private int intervalStyle;

    private float percent;

    private String salary;

    private boolean orangeStyle;

    /**
     * Held apart from percent; setting one never updates the other.
     */
    private float mobilePercent;

    public int getPercentStyle() {
        return percentStyle;
    }

    public void setPercentStyle(int percentStyle) {
        this.percentStyle = percentStyle;
    }

    public int getIntervalStyle() {
        return intervalStyle;
    }

    public void setIntervalStyle(int intervalStyle) {
        this.intervalStyle = intervalStyle;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public boolean isOrangeStyle() {
        return orangeStyle;
    }

    public void setOrangeStyle(boolean orangeStyle) {
        this.orangeStyle = orangeStyle;
    }

    public float getMobilePercent() {
        return mobilePercent;
    }

    public void setMobilePercent(float mobilePercent) {
        this.mobilePercent = mobilePercent;
    }
}
