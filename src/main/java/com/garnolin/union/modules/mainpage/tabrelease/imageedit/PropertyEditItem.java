/*
 * Describes one adjustable image property. It holds the id passed to the activity when previewing,
 * the property's range, its committed value and a pending tmpValue, plus the tile and page views
 * that show it. setView fills the tile's label and icon.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolin.union.R;

public class PropertyEditItem {
    public int id;
    public int iconRes;
    public String name;
    public float minValue;
    public float maxValue;
    public float value;
    /**
     * The value shown in the preview while editing; it is copied into value on submit and reset
     * from value on cancel.
     */
    public float tmpValue;
    public View view;
    public TextView edit_name_textview;
    public ImageView edit_imageview;
    public ViewGroup propertyView;

    public PropertyEditItem(int id, String name, int iconRes, float minValue, float maxValue, float value){
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = value;
    }

    /**
     * The view must contain edit_name_textview and edit_imageview, because both are used without a
     * null check.
     */
    public void setView(View view){
        this.view = view;

        edit_name_textview = (TextView)view.findViewById(R.id.edit_name_textview);
        edit_imageview = (ImageView)view.findViewById(R.id.edit_imageview);

        edit_name_textview.setText(name);
        edit_imageview.setImageResource(iconRes);
    }

}
