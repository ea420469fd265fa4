/*
 * An emoji text view whose every constructor, after the superclass call, runs init to set the
 * middle-bold typeface taken from the DataRepository singleton's in-memory repository.
 */
package com.garnolin.union.views.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.garnolin.union.modules.data.DataRepository;
import com.vanniktech.emoji.EmojiTextView;

public class FontEmojiTextViewMiddleBold extends EmojiTextView {
    public FontEmojiTextViewMiddleBold(Context context) {
        super(context);
        init();
    }

    /**
     * Public, so callers can apply the typeface again later; each call reads it from the
     * repository afresh.
     */
    public void init() {
        setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
    }

    public FontEmojiTextViewMiddleBold(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public FontEmojiTextViewMiddleBold(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs);
        init();
    }
}
