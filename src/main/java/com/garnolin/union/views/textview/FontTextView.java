/*
 * A plain TextView that calls init in each of its three constructors, after the superclass call.
 * The watch-price typeface from the DataRepository singleton therefore replaces any typeface set
 * through XML attributes.
 */
package com.garnolin.union.views.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnolin.union.modules.data.DataRepository;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getWatchPriceTypeface());
    }

    public FontTextView(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init();
    }
}
