/*
 * Builds the title bar in code. init creates a back ImageView on the left, a centred single-line
 * title and a horizontal LinearLayout on the right, and adds them in that order to this
 * RelativeLayout. The setters then work on those three children directly, so every constructor
 * runs init right after super. addAction wraps each action in a new view, links that view's click
 * back to the action's performAction, and appends it to the right-hand row.
 */
package com.garnolin.union.views.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

/**
 * The screens' title bar (id title_bar): a back image on the left, the title in the middle and
 * the actions added with addAction on the right, newest last.
 */
public class CustomTitleBar extends RelativeLayout {

    /**
     * These are the three children made in init. They are null until init runs, which is why each
     * constructor calls it before anything else can reach a setter.
     */
    private ImageView leftImageView;
    private TextView titleTextView;
    private LinearLayout rightLayout;

    public CustomTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The 48dp minimum height matches the 48dp square of the back image and the 48dp height of
        // the action row.
        setMinimumHeight(CommonUtils.dip2px(48));
        // Keeps a background that the super constructor already set from XML attributes; only a
        // bar without one is made white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftImageView = new ImageView(context);
        leftImageView.setImageResource(R.drawable.titlebar_back_icon);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 12dp of padding on every side of the 48dp box leaves a 24dp area for the icon, and
        // CENTER_INSIDE scales a larger drawable down into it.
        leftImageView.setPadding(CommonUtils.dip2px(12), CommonUtils.dip2px(12), CommonUtils.dip2px(12), CommonUtils.dip2px(12));
        LayoutParams leftParams = new LayoutParams(CommonUtils.dip2px(48), CommonUtils.dip2px(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(getResources().getColor(R.color.color_text_normal));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 80dp margin on each side caps the title width at the bar width minus 160dp. A longer
        // title is cut with an ellipsis at the end instead of running under the back image.
        titleParams.leftMargin = CommonUtils.dip2px(80);
        titleParams.rightMargin = CommonUtils.dip2px(80);
        addView(titleTextView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 6dp right padding of the row, plus each action's 4dp left margin, sets the spacing
        // at the right edge.
        rightLayout.setPadding(0, 0, CommonUtils.dip2px(6), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftImageView.setImageResource(resId);
    }

    /**
     * Package-private; TitlebarUtils in the same package calls it. GONE removes the image from
     * layout, but the title keeps its fixed margins.
     */
    void setLeftVisible(boolean visible) {
        leftImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds an action at the right end. A TextAction gives a TextView, an ImageAction an ImageView;
     * a tap calls performAction with that view.
     */
    public View addAction(Action action) {
        // Width wraps the content and height fills the 48dp row.
        return addAction(action, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * width and height are pixel sizes or the LinearLayout WRAP_CONTENT and MATCH_PARENT
     * constants. Any action that is not a TextAction is cast to ImageAction in the else branch, so
     * callers must pass one of these two kinds.
     */
    public View addAction(final Action action, int width, int height) {
        View view;
        if (action instanceof TextAction) {
            TextView textView = new TextView(getContext());
            // The private text field of the nested class is readable here because nested classes
            // share private access with their outer class.
            textView.setText(((TextAction) action).text);
            textView.setTextColor(getResources().getColor(R.color.color_text_normal));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(CommonUtils.dip2px(10), 0, CommonUtils.dip2px(10), 0);
            view = textView;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(((ImageAction) action).drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(CommonUtils.dip2px(10), 0, CommonUtils.dip2px(10), 0);
            view = imageView;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Centres the view vertically when it is shorter than the 48dp row.
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = CommonUtils.dip2px(4);
        // The listener captures the final action, so performAction receives the tapped view, which
        // is the same view this method returns.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each call appends to the end of the row, so later actions sit to the right of earlier
        // ones.
        rightLayout.addView(view, params);
        return view;
    }

    public interface Action {
        void performAction(View view);
    }

    /**
     * Carries only the label read by addAction; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }
    }

    /**
     * Carries only the drawable resource id read by addAction; subclasses supply performAction.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }
    }
}
