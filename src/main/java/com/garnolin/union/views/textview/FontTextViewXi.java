/*
 * A plain TextView in which every constructor first defers to TextView. init then applies the
 * getTypefacexi typeface from the DataRepository singleton, replacing any typeface set through
 * layout attributes.
 */
package com.garnolin.union.views.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnolin.union.modules.data.DataRepository;

public class FontTextViewXi extends TextView {

    public FontTextViewXi(Context context) {
        super(context);
        init();
    }

    public void init() {
        setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi());
    }

    public FontTextViewXi(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public FontTextViewXi(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init();
    }
}
