/*
 * Shows a description, a count and an optional tip image, inflated from my_concern_view, with
 * starting values taken from the myConcernView attributes. The description is set only at
 * construction. The count and the tip's visibility can be changed later through the public
 * setters, which initView also uses to apply the XML values.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.R;

public class MyConcern extends LinearLayout {

    private String desc;
    private String count;
    private boolean isVisibility;
    private TextView tv_concern_desc;
    private TextView tv_concern_count;
    private ImageView iv_tip;

    public MyConcern(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_concern_view, this);
        tv_concern_desc = (TextView) view.findViewById(R.id.concern_desc);
        tv_concern_count = (TextView) view.findViewById(R.id.concern_count);
        iv_tip = (ImageView) view.findViewById(R.id.concern_tip);


        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.myConcernView);
        desc = (String) typeArray.getText(R.styleable.myConcernView_concernDesc);
        count = (String) typeArray.getText(R.styleable.myConcernView_concernCount);
        // The tip stays hidden unless tipVisible is set to true in XML.
        isVisibility = typeArray.getBoolean(R.styleable.myConcernView_tipVisible, false);
        typeArray.recycle();
        tv_concern_desc.setText(desc);

        setConcernCount(count);

        setIsVisibility(isVisibility);
    }

    public void setConcernCount(String count) {
        tv_concern_count.setText(count);

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden tip also gives up its space in the row; passing
     * true brings it back with VISIBLE.
     */
    public void setIsVisibility(boolean isVisibility) {
        if (isVisibility == true) {
            iv_tip.setVisibility(View.VISIBLE);
        } else {
            iv_tip.setVisibility(View.GONE);
        }
    }
}
