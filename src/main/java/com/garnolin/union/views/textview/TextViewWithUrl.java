/*
 * Finds URLs in a TextView's current text through GarnoLinUtils and makes each one tappable,
 * opening the in-app web screen on that address. The span search, the transparent highlight and
 * the LinkMovementMethod setup follow the same steps as the tag and protocol text views.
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
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.GarnoLinUtils;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TextViewWithUrl extends TextView {


    public Context mContext;

    public TextViewWithUrl(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewWithUrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextViewWithUrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private SpannableString parseContentWithTag(String content) {

        SpannableString spannableString = new SpannableString(content);
        List<String> tags = GarnoLinUtils.parseUrlsFromContent(content);
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                Clickable clickable = new Clickable(tag);
                // indexOf returns the first occurrence, so only the first place each found URL
                // appears in the text gets a span.
                spannableString.setSpan(clickable, content.indexOf(tag), content.indexOf(tag) + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;

    }

    /**
     * Reads the text already set, so call it after setting the content. toString drops old spans,
     * which are rebuilt on each call.
     */
    public void enableTagSpannable() {
        String content = this.getText().toString();
        SpannableString ss = parseContentWithTag(content);
        setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    class Clickable extends ClickableSpan {

        public String tag = "";

        public Clickable(String tagStr) {
            this.tag = tagStr;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, BaseWebActivity.class);
            intent.putExtra("web_key", "");
            // The matched URL substring itself is the address handed to the web screen.
            intent.putExtra("web_url", tag);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }

}
