/*
 * A TextView that turns coupon tags into clickable, colored spans. It either finds tags inside its
 * current text or builds its text from a given tag list. Both paths set a transparent highlight
 * color and LinkMovementMethod, so taps reach the spans without a visible press highlight. Every
 * tag span shows the same toast when clicked and paints its text in one fixed color.
 */
package com.garnolin.union.views.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.GarnoLinUtils;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TextViewWithBuyQuan extends TextView {
    public Context mContext;

    public TextViewWithBuyQuan(Context context) {
        super(context);
        this.mContext = context;
    }

    public TextViewWithBuyQuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TextViewWithBuyQuan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 解析内容中的标签
     */
    private SpannableString parseContentWithTag(String s){
        SpannableString ss = new SpannableString(s);
        // GarnoLinUtils supplies the raw tags. Each tag is wrapped in curly quotes before the
        // search, so only quoted occurrences are marked, and for each tag only the first
        // occurrence in s.
        List<String> tagList = GarnoLinUtils.parseQuanFromContent(s);
        if(tagList != null && tagList.size() > 0){
            for(String tag : tagList){
                tag = "“" + tag + "”";
                ss.setSpan(new Clickable(tag), s.indexOf(tag), s.indexOf(tag) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    private SpannableString parseContentWithTagList(List<String> tagList){
        String newString = "";
        for(String tag : tagList){
            // Each tag gets a space on both sides, so neighboring tags are separated by two
            // spaces. For example, tags A and B give " A  B ".
            newString = newString + " " + tag + " ";        // 每个标签前后各加一个空格
        }
        SpannableString ss = new SpannableString(newString);
        if(tagList != null && tagList.size() > 0){
            for(String tag : tagList){
                // Spans are set at the first and the last occurrence of each tag. For a tag that
                // appears once, both calls mark the same range.
                ss.setSpan(new Clickable(tag), newString.indexOf(tag), newString.indexOf(tag) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new Clickable(tag), newString.lastIndexOf(tag), newString.lastIndexOf(tag) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // lastIndexOf 获取最后出现的位置
            }
        }
        return ss;
    }

    /**
     * 开启标签的点击
     */
    public void enableTagSpannable() {
        // Works on the plain string of the current text, so any spans already on it are discarded
        // and replaced by the tag spans.
        SpannableString ss = parseContentWithTag(getText().toString());     //找到字中的标签
        setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));     //设置高亮颜色为透明色
        setText(ss);    //设置文本
        //必须设置，否则不会有点击效果
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 开启标签的点击，区别与第一个方法，这里是取list标签，不从content中取
     */
    public void enableTagSpannableByTagList(List<String> list){
        // A null or empty list clears the text instead of leaving earlier tags on screen.
        if(list!=null&&list.size()>0){
            SpannableString ss = parseContentWithTagList(list);     //找到字中的标签
            setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));     //设置高亮颜色为透明色
            setText(ss);    //设置文本
            //必须设置，否则不会有点击效果
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setText("");
        }
    }

    /**
     * 点击事件
     */
    class Clickable extends ClickableSpan {

        public String tag = "";

        public Clickable(String s) {
            this.tag = s;
        }

        @Override
        public void onClick(View v) {
            CommonUtils.showCustomToast("去购劵吧");

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span sets only this color and the default link underline
            // is not applied.
            ds.setColor(Color.parseColor("#FFAF5400"));       // 前两位为透明度，其余为颜色
        }
    }
}
