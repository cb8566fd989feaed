/*
 * Shows one company's summary card from top5_companyinfo: its name, discussion count, view count,
 * follower count and a star rating. Starting values arrive as strings from the top5_cominfo
 * attributes and go through the same public setters that callers can use later. The name, view,
 * follower and rating setters hide their views when StringUtils.isEmpty reports the value empty
 * and show them otherwise. The discussion count instead switches between a plain colour background
 * and a drawable badge.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.util.StringUtils;

/**
 * 招聘专栏的公司信息展示
 */
public class Top5CompanyInfo extends LinearLayout {

    private String company_name;
    private String talkAbout_count;
    private String ratingbar_count;
    private String browser_count;
    private String follower_count;
    private View view;

    public Top5CompanyInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The inflated root is kept in the view field. Every child lookup below must finish before
        // the setters at the end of initView run, because the setters dereference these fields.
        view = LayoutInflater.from(context).inflate(R.layout.top5_companyinfo, this);
        companyName = (TextView) view.findViewById(R.id.companyName);
        talkAbout = (TextView) view.findViewById(R.id.talkAbout_num);
        browser = (TextView) view.findViewById(R.id.browse_number);
        follow = (TextView) view.findViewById(R.id.people_number);
        star = (RatingBar) view.findViewById(R.id.rating_bar);
        grade = (LinearLayout) view.findViewById(R.id.grade);
        line1 = (TextView) view.findViewById(R.id.line1);


        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.top5_cominfo);
        company_name = (String) typedArray.getText(R.styleable.top5_cominfo_top5Name);
        talkAbout_count = (String)typedArray.getText(R.styleable.top5_cominfo_top5TalkCount);
        ratingbar_count = (String)typedArray.getText(R.styleable.top5_cominfo_top5Grade);
        browser_count = (String)typedArray.getText(R.styleable.top5_cominfo_top5ViewCount);
        follower_count = (String)typedArray.getText(R.styleable.top5_cominfo_top5FollowCount);
        // Values are copied out before recycling; attributes absent from the XML arrive as null.
        typedArray.recycle();
        setCompanyName(company_name);
        setTalkAbout(talkAbout_count);
        setBrowser(browser_count);
        setFollow(follower_count);
        setStarNum(ratingbar_count);

    }

    /**
     * Each instance keeps its own views, so its setters update only the views it inflated.
     */
    public TextView companyName;
    public TextView talkAbout;
    public TextView browser;
    public TextView follow;
    public RatingBar star;
    public TextView line1;
    public LinearLayout grade;

    public void setCompanyName(String compName) {
        if (StringUtils.isEmpty(compName)) {
            companyName.setVisibility(GONE);
        } else {
            companyName.setVisibility(VISIBLE);
            companyName.setText(compName);
        }
    }

    public void setTalkAbout(String talk) {
        // The emptiness check runs first, so an empty value is never parsed. Empty input, or a
        // number equal to zero, clears the text and uses the plain colour background. For example,
        // "0" leaves a blank coloured box, while "12" shows the badge with "12人讨论". Non-numeric
        // text such as "abc" makes Integer.valueOf throw NumberFormatException.
        if (StringUtils.isEmpty(talk) || Integer.valueOf(talk) == 0) {
            talkAbout.setBackgroundColor(getResources().getColor(R.color.talkAbout_num_color));
            talkAbout.setText("");
        } else {
            talkAbout.setBackgroundDrawable(getResources().getDrawable(R.drawable.u153));
            talkAbout.setText(talk + "人讨论");
        }
    }

    public void setBrowser(String browseCount) {
        if (StringUtils.isEmpty(browseCount)) {
            browser.setVisibility(GONE);
        } else {
            browser.setVisibility(VISIBLE);
            browser.setText(browseCount);
        }
    }

    public void setFollow(String followCount) {
        if (StringUtils.isEmpty(followCount)) {
            follow.setVisibility(GONE);
        } else {
            follow.setVisibility(VISIBLE);
            follow.setText(followCount);
        }
    }

    /**
     * The rating bar, line1 and the grade container are shown or hidden together. The value is
     * parsed as an integer, so "4" gives four stars, while a fractional string such as "4.5"
     * throws NumberFormatException instead of setting a half star.
     */
    public void setStarNum(String star_num) {
        if (StringUtils.isEmpty(star_num)) {
            star.setVisibility(GONE);
            line1.setVisibility(GONE);
            grade.setVisibility(GONE);
        } else {
            star.setVisibility(VISIBLE);
            line1.setVisibility(VISIBLE);
            grade.setVisibility(VISIBLE);
            star.setRating(Integer.valueOf(star_num));
        }
    }
}
