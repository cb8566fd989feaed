/*
 * Plain int holder for bonus and overtime figures: a count and a percent for each, plus a no-bonus
 * and a no-overtime percent, all 0 until set.
 */
package com.talretec.jobuiv2.model.salary;

public class AnnualBonus {
    private int annualBonusNum;

    /**
     * As an int it holds whole percents only, e.g. 37, never 37.5.
     */
    private int annualBonusNumPercent;

    /**
     * Kept beside annualBonusNumPercent rather than derived from it, so nothing here forces the
     * two to add up to 100.
     */
    private int noAnnualBonusPercent;

    private int overTimeNum;

    private int overTimeNumPercent;

    /**
     * Set independently of overTimeNumPercent; no check ties the pair together.
     */
    private int noOverTimePercent;

    public int getAnnualBonusNum() {
        return annualBonusNum;
    }

    public void setAnnualBonusNum(int annualBonusNum) {
        this.annualBonusNum = annualBonusNum;
    }

    public int getAnnualBonusNumPercent() {
        return annualBonusNumPercent;
    }

    public void setAnnualBonusNumPercent(int annualBonusNumPercent) {
        this.annualBonusNumPercent = annualBonusNumPercent;
    }

    public int getNoAnnualBonusPercent() {
        return noAnnualBonusPercent;
    }

    public void setNoAnnualBonusPercent(int noAnnualBonusPercent) {
        this.noAnnualBonusPercent = noAnnualBonusPercent;
    }

    public int getOverTimeNum() {
        return overTimeNum;
    }

    public void setOverTimeNum(int overTimeNum) {
        this.overTimeNum = overTimeNum;
    }

    public int getOverTimeNumPercent() {
        return overTimeNumPercent;
    }

    public void setOverTimeNumPercent(int overTimeNumPercent) {
        this.overTimeNumPercent = overTimeNumPercent;
    }

    public int getNoOverTimePercent() {
        return noOverTimePercent;
    }

    public void setNoOverTimePercent(int noOverTimePercent) {
        this.noOverTimePercent = noOverTimePercent;
    }
}
