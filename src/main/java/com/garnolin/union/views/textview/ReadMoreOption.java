/*
 * Shortens a TextView's text by character count or by line count, appends a clickable "more"
 * label, and can swap in the full text with a "less" label. A Builder collects the labels, colors,
 * length limit and mode, and build copies them into the option; addReadMoreTo is the entry point.
 * Line mode needs laid-out text to find the cut point, so the work is split into two passes. An
 * immediate pass sets the line limit and the text, and a posted Runnable then measures the Layout,
 * checking the view's tag against the given position first. An optional listener receives the kept
 * text and whether it was cut, and takes over both label clicks.
 */
package com.garnolin.union.views.textview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolin.union.utils.LogUtils;

public class ReadMoreOption {

    /**
     * Length modes: TYPE_LINE counts laid-out lines and TYPE_CHARACTER counts characters. In the
     * first pass any value other than TYPE_CHARACTER takes the line branch.
     */
    public final static int TYPE_LINE = 1;
    public final static int TYPE_CHARACTER = 2;
    public final static String TAG = "ReadMoreOption";
    /**
     * The limit, in the unit chosen by textLengthType. In line mode it is also passed to
     * setMaxLines, and textLength - 1 is used as a line index.
     */
    public int textLength;
    public int textLengthType;
    public String moreLabel;
    public String lessLabel;
    public int moreLabelColor;
    public int lessLabelColor;
    public Context context;
    public boolean labelUnderLine;
    public boolean expandAnimation;

    private ReadMoreOption(Builder builder) {
        this.context = builder.context;
        this.textLength = builder.textLength;
        this.textLengthType = builder.textLengthType;
        this.moreLabel = builder.moreLabel;
        this.lessLabel = builder.lessLabel;
        this.moreLabelColor = builder.moreLabelColor;
        this.lessLabelColor = builder.lessLabelColor;
        this.labelUnderLine = builder.labelUnderLine;
        this.expandAnimation = builder.expandAnimation;
    }

    /**
     * Optional. When it is null, tapping the more label of the measured pass expands the text in
     * place through addReadLess, and no result is reported.
     */
    public OnReadMoreClickListener onReadMoreClickListener;

    public void setOnReadMoreClickListener(OnReadMoreClickListener onReadMoreClickListener) {
        this.onReadMoreClickListener = onReadMoreClickListener;
    }

    //设置mTextView的span
    public void addReadMoreTo(final TextView textView, final CharSequence str, final boolean isPosted, final int position) {
        // position must equal the Integer stored as the view's tag, or the posted pass does
        // nothing. In line mode, isPosted false means a first, unmeasured display: the full text
        // plus the more label, with no line limit and no posted pass.
        LogUtils.d(TAG ,"str-"+str+"-"+isPosted);
        // An exception in this first pass is swallowed and execution falls through to the posted
        // pass. Only the explicit returns skip that pass.
        try {
            if (textLengthType == TYPE_CHARACTER) {
                // Text no longer than the limit is shown unchanged, with no label and no posted
                // pass. For example, with the default of 10, a 10-character string returns here.
                if (str.length() <= textLength) {
                    textView.setText(str);
                    return;
                }
            } else {
                if (!isPosted && str != null) {
                    // The result is the full text, then "... ", then the label. The span below
                    // covers only the last moreLabel.length() characters, so only the label is
                    // clickable.
                    SpannableString spannableString = SpannableString.valueOf(new SpannableStringBuilder(str).append("... ").append(moreLabel));
                    // This early label only notifies the listener; with no listener a tap on it
                    // does nothing.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (onReadMoreClickListener != null) {
                                onReadMoreClickListener.onMoreLabelClick();
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(labelUnderLine);
                            ds.setColor(moreLabelColor);
                        }
                    }, spannableString.length() - moreLabel.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A CHANGING transition on the parent animates the height change when the text
                    // grows or shrinks. The parent is cast to ViewGroup for this.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expandAnimation) {
                        LayoutTransition transition = new LayoutTransition();
                        transition.enableTransitionType(LayoutTransition.CHANGING);
                        ((ViewGroup) textView.getParent()).setLayoutTransition(transition);
                    }
                    textView.setText(spannableString);
                    // LinkMovementMethod is what routes taps on the text to the ClickableSpan;
                    // without it the label would not react.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
                // Setup for the measured pass: limit the lines and show the full text, so the
                // posted Runnable can read the line breaks from the resulting Layout.
                textView.setMaxLines(textLength);
                textView.setText(str);
            }
        } catch (Exception e) {
        }

        // post queues the Runnable behind the pending layout, so getLayout and getLineCount
        // reflect the text set above. In character mode this only defers the cut.
        textView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (textView == null) {
                        return;
                    }
                    // A mismatch means the view now shows another item's data, so the stale result
                    // is dropped. A missing tag fails to unbox, and the outer catch ends the pass.
                    int position1 = (int) textView.getTag();
                    if (position1 != position) {
                        return;
                    }
                    // finalText stays empty unless the line cut succeeds, so in character mode the
                    // listener is given an empty string.
                    String finalText = "";
                    // Starting value: the whole text with no label. Each mode replaces it only
                    // when its cut succeeds.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(str.subSequence(0, str.length()));
                    if (textLengthType == TYPE_CHARACTER) {
                        // Character cut: the first textLength characters, then "... " and the
                        // label. For example, a limit of 10 with the default "read more" gives 10
                        // + 4 + 9 = 23 characters.
                        ssb = new SpannableStringBuilder(str.subSequence(0, textLength)).append("... ").append(moreLabel);
                    }
                    //如果超出规定的范围
                    if (textLengthType == TYPE_LINE) {
                        // If either the Layout's line count or getLineCount is at or under the
                        // limit, the text counts as fitting. It is then shown in full with no
                        // label, and the listener is told it is not long.
                        if (textView.getLayout() != null && textView.getLayout().getLineCount() <= textLength
                                || textView.getLineCount() <= textLength) {
                            textView.setText(str);
                            if (onReadMoreClickListener != null) {
                                LogUtils.d(TAG, "final text3 = " + String.valueOf(str));
                                //保存
                                onReadMoreClickListener.saveSpannableString(str.toString());
                                onReadMoreClickListener.saveIsLong(false);
                            }
                            return;
                        }
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                        try {
                            // The cut keeps the characters of the first textLength laid-out lines,
                            // clamped to str's length, and drops moreLabel.length() + 2 more to
                            // make room. For example, three lines ending at index 90 with a
                            // 9-character label keep 79 characters before "... " and the label.
                            int start = textView.getLayout().getLineStart(0);
                            int end = textView.getLayout().getLineEnd(textLength - 1);
                            int end1;
                            if (end >= str.toString().length()) {
                                end1 = str.toString().length();
                            } else {
                                end1 = end;
                            }
                            String substring = str.toString().substring(start, end1);
                            int length = substring.length();
                            int length1 = length - (moreLabel.length() + 2);
                            finalText = str.subSequence(0, length1).toString();
                            LogUtils.d(TAG, "final text0 = " + finalText);
                            ssb = new SpannableStringBuilder(str.subSequence(0, length1)).append("... ").append(moreLabel);
                            // The line offsets come from the Layout of the text actually shown.
                            // When that text differs from str, the same arithmetic is redone on
                            // the shown string so the offsets index the right characters.
                            if (!textView.getText().toString().equals(str.toString())) {
                                LogUtils.d(TAG, "text=" + String.valueOf(str) + ",textView.getText()=" + textView.getText() + ",result=" + textView.getText().toString().equals(str.toString()));
                                int start1 = textView.getLayout().getLineStart(0);
                                int end2 = textView.getLayout().getLineEnd(textLength - 1);
                                int end3;
                                String s = textView.getText().toString();
                                if (end2 >= s.toString().length()) {
                                    end3 = s.toString().length();
                                } else {
                                    end3 = end2;
                                }
                                String substring1 = s.substring(start1, end3);
                                int length2 = substring1.length();
                                int length3 = length2 - (moreLabel.length() + 2);
                                finalText = s.subSequence(0, length3).toString();
                                ssb = new SpannableStringBuilder(s.subSequence(0, length3)).append("... ").append(moreLabel);
                            }
                        } catch (Exception e) {
                            LogUtils.d(TAG, "ex=" + e);
                            e.printStackTrace();
                        }
                    }

                    // The span again covers only the trailing label. Without a listener, a tap
                    // expands in place through addReadLess.
                    SpannableString spannableString = SpannableString.valueOf(ssb);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (onReadMoreClickListener != null) {
                                onReadMoreClickListener.onMoreLabelClick();
                            } else {
                                addReadLess(textView, str);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(labelUnderLine);
                            ds.setColor(moreLabelColor);
                        }
                    }, spannableString.length() - moreLabel.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expandAnimation) {
                        LayoutTransition transition = new LayoutTransition();
                        transition.enableTransitionType(LayoutTransition.CHANGING);
                        ((ViewGroup) textView.getParent()).setLayoutTransition(transition);
                    }
                    // The listener receives the kept text without the label, plus isLong true, in
                    // both modes.
                    if (onReadMoreClickListener != null) {
                        onReadMoreClickListener.saveSpannableString(finalText);
                        onReadMoreClickListener.saveIsLong(true);
                    }
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                }
            }
        });
    }

    //设置Tv的Span
    private void addReadLess(final TextView textView, final CharSequence str) {
        // Removes the line limit set by the line pass, so the whole text plus the less label can
        // show. The label is appended directly, with no separator.
        textView.setMaxLines(Integer.MAX_VALUE);
        SpannableString spannableString = SpannableString.valueOf(new SpannableStringBuilder(str).append(lessLabel));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The collapse is posted to a new Handler on the current thread's Looper, so it
                // runs after the tap event has finished being handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (textView == null) {
                            return;
                        }
                        try {
                            if (onReadMoreClickListener != null) {
                                onReadMoreClickListener.onLessLabelClick();

                            } else {
                                // The view's current tag is reused as the position, so the new
                                // posted pass accepts this view. A missing tag throws, the catch
                                // swallows it, and the expanded text stays.
                                int position = (int) textView.getTag();
                                // isPosted true collapses by measuring again, so line mode
                                // restores the line limit and the cut text with the label.
                                addReadMoreTo(textView, str, true, position);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(labelUnderLine);
                ds.setColor(lessLabelColor);
            }
        }, spannableString.length() - lessLabel.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Host callbacks. saveSpannableString and saveIsLong report the result of each measured pass,
     * and the two click methods replace the built-in expand and collapse.
     */
    public interface OnReadMoreClickListener {
        void saveSpannableString(String str);

        void saveIsLong(boolean isLong);

        void onMoreLabelClick();

        void onLessLabelClick();
    }

    /**
     * Defaults: character mode with a limit of 10, the labels "read more" and "read less" in one
     * shared color, no underline and no animation. Each setter returns the builder for chaining,
     * and build copies the values current at that moment.
     */
    public static class Builder {
        public String moreLabel = "read more";
        public String lessLabel = "read less";
        public int moreLabelColor = Color.parseColor("#ff00ff");
        public int lessLabelColor = Color.parseColor("#ff00ff");
        public int textLength = 10;
        public int textLengthType = TYPE_CHARACTER;
        public Context context;
        public boolean labelUnderLine = false;
        public boolean expandAnimation = false;

        public Builder(Context context) {
            this.context = context;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }

        //作为ReadMore，ReadLess的动画效果
        public Builder expandAnimation(boolean expandAnimation) {
            this.expandAnimation = expandAnimation;
            return this;
        }

        //ReadMore，ReadLess 字样是否加下划线
        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        //读少文本，default is "read less"
        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        //读少文本颜色
        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        //读多文本default is "read more"
        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        //读多文本颜色
        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        //文本长度及长度类型
        public Builder textLength(int textLength, int textLengthType) {
            // Both values are set together. The type should be TYPE_LINE or TYPE_CHARACTER,
            // because only those two are checked when text is shortened.
            this.textLength = textLength;
            this.textLengthType = textLengthType;
            return this;
        }
    }

}
