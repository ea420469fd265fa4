/*
 * Makes tags in a TextView tappable, each one opening the tag screen with that tag. The tags can
 * come from the view's own text, where GarnoLinUtils finds them and they are matched as plain
 * substrings. They can also come from a given list, laid out as space-padded items. Both paths set
 * a transparent highlight, install LinkMovementMethod and share the Clickable styling.
 */
package com.garnolin.union.views.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.utils.GarnoLinUtils;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TextViewWithTag extends TextView {


    /**
     * Constructor context, used to resolve colours and start the tag screen.
     */
    public Context mContext;

    public TextViewWithTag(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewWithTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextViewWithTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * indexOf returns the first occurrence, so each tag is spanned where it first appears in the
     * text, even if it occurs again later.
     */
    private SpannableString parseContentWithTag(String content) {

        SpannableString spannableString = new SpannableString(content);
        List<String> tags = GarnoLinUtils.parseTagsFromContent(content);
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                Clickable clickable = new Clickable(tag);
                spannableString.setSpan(clickable, content.indexOf(tag), content.indexOf(tag) + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;

    }

    /**
     * The text comes only from the list, with a space on both sides of every item; for example
     * ["a","bc"] gives " a  bc ", with spans over 1–2 and 4–6.
     */
    private SpannableString parseContentWithTagList(List<String> tagList) {

        String txt = "";
        for (String tag :
                tagList) {
            txt += " " + tag + " ";
        }
        SpannableString spannableString = new SpannableString(txt);
        if (tagList != null && tagList.size() > 0) {
            int start = 0;
            for (String tag : tagList) {
                // Each listed copy is spanned at its own place, one past its leading space.
                spannableString.setSpan(new Clickable(tag), start + 1, (start + 1 + tag.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves past this item and its two spaces to the next item's leading space.
                start += tag.length() + 2;
            }
        }

        return spannableString;

    }

    /**
     * Works on the current plain text, so set the raw content first. toString drops earlier spans,
     * which are rebuilt on each call.
     */
    public void enableTagSpannable() {
        String content = this.getText().toString();
        SpannableString ss = parseContentWithTag(content);
        setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void enableTagSpannableByTagList(List<String> tagList) {
        if (tagList != null && tagList.size() > 0) {
            SpannableString ss = parseContentWithTagList(tagList);
            setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
            setText(ss);
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null or empty list clears the view rather than keeping the old text.
            setText("");
        }
    }

    class Clickable extends ClickableSpan {

        public String tag = "";

        public Clickable(String tagStr) {
            this.tag = tagStr;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, TagActivity.class);
            // The tag text, as found in the content or given in the list, is handed to the tag
            // screen under "KEY_TAG".
            intent.putExtra("KEY_TAG", tag);
            mContext.startActivity(intent);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.color_text_hint));
        }
    }

}
