/*
 * Bean of six int counters, three for annual bonus and three for overtime, each trio being a
 * count, a percent and a "no" count. The class keeps no link between them: setting one never
 * updates the others, and every field starts at zero.
 */
package com.talretec.jobuiv2.domain;

public class AnnualBonus {
    private int annualBonusNum;
    /**
     * An int, so only whole percents fit; nothing here checks it against annualBonusNum or against
     * a 0 to 100 range.
     */
    private int annualBonusNumPercent;
    private int noAnnualBonusNum;
    private int overTimeNum;
    private int overTimeNumPercent;
    private int noOverTimeNum;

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

    public int getNoAnnualBonusNum() {
        return noAnnualBonusNum;
    }

    public void setNoAnnualBonusNum(int noAnnualBonusNum) {
        this.noAnnualBonusNum = noAnnualBonusNum;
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

    public int getNoOverTimeNum() {
        return noOverTimeNum;
    }

    public void setNoOverTimeNum(int noOverTimeNum) {
        this.noOverTimeNum = noOverTimeNum;
    }
}
