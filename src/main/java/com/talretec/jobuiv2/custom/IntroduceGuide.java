/*
 * A labelled counter block: it inflates item_introduce_guide, reads the guideDesc and guideCount
 * strings from the introduceGuide attributes and shows them in two TextViews. The public setters
 * let code replace either value after inflation. initView sends the XML values through those same
 * setters, so both paths update the views in the same way.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.R;

public class IntroduceGuide extends LinearLayout {

    private String guideCount;
    private String guideDesc;
    private TextView tv_desc;
    private TextView tv_count;

    public IntroduceGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_introduce_guide, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.introduceGuide);
        guideDesc = typedArray.getString(R.styleable.introduceGuide_guideDesc);
        guideCount = typedArray.getString(R.styleable.introduceGuide_guideCount);
        // Both strings are copied out before recycling. An attribute left out of the XML yields
        // null, which setText shows as empty text.
        typedArray.recycle();
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        setGuideDesc(guideDesc);
        setGuideCount(guideCount);

    }

    public void setGuideCount(String count) {
        tv_count.setText(count);
    }

    public void setGuideDesc(String desc) {
        tv_desc.setText(desc);
    }

}
