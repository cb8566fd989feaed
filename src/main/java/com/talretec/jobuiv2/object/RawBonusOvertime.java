/*
 * Response wrapper, like the other Raw classes, whose Data payload carries a total count plus
 * bonus and overtime counts and percents as ints. Unlike AnnualBonus it stores no-bonus and
 * no-overtime counts rather than percents, and its Data overrides toString.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Bonus and Overtime Data
 */
public class RawBonusOvertime {
    /**
     * A String, in the same form the callbacks read errcode in.
     */
    private String errcode;

    private String msg;

    private Data data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class: creating one needs an enclosing RawBonusOvertime instance.
     */
    public class Data {
        /**
         * All seven fields are ints defaulting to 0, so an unset field reads the same as a real
         * zero.
         */
        private int totalNum;

        private int annualBonusNum;

        /**
         * Only whole percents fit; a value like 33.3 cannot be stored.
         */
        private int annualBonusNumPercent;

        /**
         * Nothing checks that annualBonusNum plus noAnnualBonusNum equals totalNum, e.g. 30 and 70
         * against 100.
         */
        private int noAnnualBonusNum;

        private int overTimeNum;

        private int overTimeNumPercent;

        private int noOverTimeNum;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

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

        @Override
        public String toString() {
            // totalNum is left out of this string, so a printed Data shows six of its seven
            // fields.
            return "Data{" +
                    "annualBonusNum=" + annualBonusNum +
                    ", annualBonusNumPercent=" + annualBonusNumPercent +
                    ", noAnnualBonusNum=" + noAnnualBonusNum +
                    ", overTimeNum=" + overTimeNum +
                    ", overTimeNumPercent=" + overTimeNumPercent +
                    ", noOverTimeNum=" + noOverTimeNum +
                    '}';
        }
    }
}
