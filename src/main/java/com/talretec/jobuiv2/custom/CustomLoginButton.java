/*
 * Reads the same custom_login attributes as CustomAfterLogin but inflates the custom_login_button
 * layout: loginText becomes the label and loginLogo the image. Both are read once at construction,
 * and nothing changes them afterwards.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.R;

/**
 * 自定义属性界面
 */
public class CustomLoginButton extends LinearLayout {


    private Drawable type_logo;
    private String test;
    private TextView login_test;
    private ImageView logo;
    /**
     * Only the XML-inflation constructor exists, so this view is created from a layout file and
     * cannot be built from a Context alone.
     */
    public CustomLoginButton(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_login_button,this);
        logo = (ImageView) view.findViewById(R.id.logo);
        login_test = (TextView) view.findViewById(R.id.login_test);
        //获取属性对象

        TypedArray typeArray = context.obtainStyledAttributes(attrs,R.styleable.custom_login);
        //获取文本
        test = (String) typeArray.getText(R.styleable.custom_login_loginText);

        type_logo =  typeArray.getDrawable(R.styleable.custom_login_loginLogo);
        //把从属性中获取的值赋予logo

        login_test.setText(test);
        logo.setImageDrawable(type_logo);
        // Recycling comes after both values have been applied; the TypedArray must not be read
        // again after this call.
        typeArray.recycle();
    }
}
