/*
 * Response wrapper with errcode and msg strings next to a Data payload that groups a salary
 * interval, per-city and per-job lists, a company pay list, annual bonus figures and a nextPage
 * number. Data is a non-static inner class, so each instance is tied to an enclosing
 * CompanySalaryData object.
 */
package com.talretec.jobuiv2.model.salary;

import java.util.ArrayList;
import java.util.List;

public class CompanySalaryData {

    /**
     * Kept as a String, the same type that JsonCallBack and StringCallBack read errcode as.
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
     * Being an inner class, a new Data needs an outer instance, as in response.new Data().
     */
    public class Data {

        private SalaryInterval salaryInterval;

        /**
         * The three lists start empty, so getters return a non-null list until a setter stores
         * null; getters hand out the stored list itself, so edits by callers change this object.
         */
        private List<SalaryCityList> salaryCityList = new ArrayList<>();

        private List<JobSalaryData> jobSalaryData = new ArrayList<>();

        /**
         * Reads 0 when never set.
         */
        private int nextPage;

        private AnnualBonus annualBonus;

        private List<CompanyPayList> companyPayList = new ArrayList<>();

        public SalaryInterval getSalaryInterval() {
            return salaryInterval;
        }

        public void setSalaryInterval(SalaryInterval salaryInterval) {
            this.salaryInterval = salaryInterval;
        }

        public List<SalaryCityList> getSalaryCityList() {
            return salaryCityList;
        }

        public void setSalaryCityList(List<SalaryCityList> salaryCityList) {
            this.salaryCityList = salaryCityList;
        }

        public List<JobSalaryData> getJobSalaryData() {
            return jobSalaryData;
        }

        public void setJobSalaryData(List<JobSalaryData> jobSalaryData) {
            this.jobSalaryData = jobSalaryData;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public AnnualBonus getAnnualBonus() {
            return annualBonus;
        }

        public void setAnnualBonus(AnnualBonus annualBonus) {
            this.annualBonus = annualBonus;
        }

        public List<CompanyPayList> getCompanyPayList() {
            return companyPayList;
        }

        public void setCompanyPayList(List<CompanyPayList> companyPayList) {
            this.companyPayList = companyPayList;
        }
    }
}
