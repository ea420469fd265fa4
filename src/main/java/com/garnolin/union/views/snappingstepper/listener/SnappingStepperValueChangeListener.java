package com.garnolin.union.views.snappingstepper.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {
    /**
     * Called after a tap on "-" or "+" changed the value.
     */
    void onValueChange(View view, int value);
}
