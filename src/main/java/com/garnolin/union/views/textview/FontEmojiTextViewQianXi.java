/*
 * An emoji text view that calls init after each of its two constructors' superclass calls, setting
 * the getTypefaceqianxi typeface from the DataRepository singleton's in-memory repository.
 */
package com.garnolin.union.views.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.garnolin.union.modules.data.DataRepository;
import com.vanniktech.emoji.EmojiTextView;

public class FontEmojiTextViewQianXi extends EmojiTextView {
    public FontEmojiTextViewQianXi(Context context) {
        super(context);
        init();
    }

    public void init() {
        setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceqianxi());
    }

    public FontEmojiTextViewQianXi(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }
}
