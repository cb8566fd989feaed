/*
 * Plain holder pairing a subscribeID with a jobKw string. Both start null and are returned exactly
 * as last set.
 */
package com.talretec.jobuiv2.domain;

public class InviteJob {
    private String subscribeID;
    private String jobKw;

    public String getJobKw() {
        return jobKw;
    }

    public void setJobKw(String jobKw) {
        this.jobKw = jobKw;
    }

    public String getSubscribeID() {
        return subscribeID;
    }

    public void setSubscribeID(String subscribeID) {
        this.subscribeID = subscribeID;
    }


}
