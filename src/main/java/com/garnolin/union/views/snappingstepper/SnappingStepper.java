/*
 * Builds a stepper in code as three TextViews in a horizontal LinearLayout: "-", the value and
 * "+". Both buttons call changeValue with the value one step away. changeValue drops values below
 * minValue or equal to the current one, shows the new value through setValue, and then calls the
 * listener. Code that calls setValue directly only changes the text and the stored value, with no
 * check and no callback.
 */
package com.garnolin.union.views.snappingstepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.views.snappingstepper.listener.SnappingStepperValueChangeListener;

/**
 * "-", the value and "+" in a row. A tap on "-" or "+" steps the value by one within
 * [minValue, ...) and tells the listener; setValue only shows the value.
 */
public class SnappingStepper extends LinearLayout {

    private TextView minusView;
    private TextView valueView;
    private TextView plusView;
    /**
     * The value the next tap steps from; it is kept in step with valueView's text by setValue.
     */
    private int value = 0;
    /**
     * Lowest value a tap can reach; no upper limit is kept.
     */
    private int minValue = 0;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context) {
        super(context);
        init(context);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnappingStepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The buttons are 28dp squares and the value cell is one and a half times as wide, 42dp, all
     * in one row.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = makeText(context, "-");
        valueView = makeText(context, "0");
        plusView = makeText(context, "+");
        minusView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        plusView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        int size = CommonUtils.dip2px(28);
        addView(minusView, new LayoutParams(size, size));
        addView(valueView, new LayoutParams(size + size / 2, size));
        addView(plusView, new LayoutParams(size, size));
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(value - 1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(value + 1);
            }
        });
    }

    /**
     * Each cell is centred 14sp text in the normal text colour.
     */
    private TextView makeText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_text_normal));
        return textView;
    }

    /**
     * Example: minValue 0 and value 0, a tap on "-" asks for -1, which is below minValue, so
     * nothing changes and the listener is not called.
     */
    private void changeValue(int newValue) {
        if (newValue < minValue || newValue == value) {
            return;
        }
        setValue(newValue);
        if (listener != null) {
            // Called after setValue, so the listener already sees the new value on screen.
            listener.onValueChange(this, newValue);
        }
    }

    /**
     * Takes the value as given, without the minValue check of changeValue and without calling the
     * listener.
     */
    public void setValue(int value) {
        this.value = value;
        valueView.setText(String.valueOf(value));
    }

    /**
     * Affects only later taps; the value already shown is not changed.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Set to null to stop receiving changes.
     */
    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
