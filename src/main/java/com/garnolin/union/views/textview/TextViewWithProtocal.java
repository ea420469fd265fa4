/*
 * Turns protocol names in a TextView's text into tappable spans that open the shop purchase
 * protocol screen. The names can come from the view's own text, where GarnoLinUtils finds them and
 * each one is matched inside 《》 brackets. They can also come from a given list, laid out as
 * space-padded items. Both paths set a transparent highlight, install LinkMovementMethod so taps
 * reach the spans, and share the Clickable styling.
 */
package com.garnolin.union.views.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.ShopBuyProtocalActivity;
import com.garnolin.union.utils.GarnoLinUtils;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TextViewWithProtocal extends TextView {


    /**
     * Constructor context, kept so the spans can resolve colours and start activities.
     */
    public Context mContext;

    public TextViewWithProtocal(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewWithProtocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextViewWithProtocal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Each parsed name is looked up with its 《》 brackets added, and indexOf returns the first
     * occurrence, so only the first place a bracketed name appears in the text gets a span.
     */
    private SpannableString parseContentWithTag(String content) {

        SpannableString spannableString = new SpannableString(content);
        List<String> protocals = GarnoLinUtils.parseProtocalsFromContent(content);
        if (protocals != null && protocals.size() > 0) {
            for (String protocal : protocals) {
                String beSpanned = "《" + protocal + "》";
                Clickable clickable = new Clickable(beSpanned);
                spannableString.setSpan(clickable, content.indexOf(beSpanned), content.indexOf(beSpanned) + beSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;

    }

    /**
     * Builds the text from the list alone, with one space on each side of every item; for example
     * ["ab","cde"] gives " ab  cde ", with spans over 1–3 and 5–8.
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
                // Skips past this item and its two padding spaces, landing on the next item's
                // leading space.
                start += tag.length() + 2;
            }
        }

        return spannableString;

    }

    /**
     * Reads the current plain text, so call it after the raw content is set. toString drops any
     * earlier spans, so a repeat call rebuilds them from scratch.
     */
    public void enableTagSpannable() {
        String content = this.getText().toString();
        SpannableString ss = parseContentWithTag(content);
        // The transparent highlight hides the selection tint that LinkMovementMethod paints over a
        // tapped span.
        setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
        setText(ss);
        // Without this movement method the ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void enableTagSpannableByTagList(List<String> tagList) {
        if (tagList != null && tagList.size() > 0) {
            SpannableString ss = parseContentWithTagList(tagList);
            setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
            setText(ss);
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null or empty list clears the text instead of leaving the old content in place.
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
            // Every span opens the same screen, and the stored tag is not passed along.
            Intent intent = new Intent(mContext, ShopBuyProtocalActivity.class);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FFAF5400"));
        }
    }

}
