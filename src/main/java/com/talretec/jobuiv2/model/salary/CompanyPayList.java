package com.talretec.jobuiv2.model.salary;

import com.talretec.jobuiv2.domain.CompanyPay;

/**
 * 工资页的分享记录，与 CompanyPay 是同一样东西（workLength、cityName、jobName、salary、addTime）。
 */
public class CompanyPayList extends CompanyPay {
}
