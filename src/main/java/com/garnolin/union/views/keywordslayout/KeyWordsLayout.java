/*
 * Lays out keyword or tag views in wrapping rows and fills itself from string lists. Each update
 * method clears all children and hides the layout for a null or empty list. Otherwise it builds
 * one child per string, attaches the given listener and requests a new layout; most of these
 * methods also store the index and text as view tags. onMeasure and onLayout wrap rows with the
 * same test, and both let the last child keep its row when only its trailing margin would
 * overflow. selectedList must be set before the update methods that style items as checked, and
 * the stored onClickListener is used only by updatekeywords.
 */
package com.garnolin.union.views.keywordslayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyWordsLayout extends ViewGroup {
	public String TAG = "KeyWordsLayout";
	public Context myContext = null;

	/**
	 * Gap after each child and under each row. setVIEW_MARGIN replaces it.
	 */
	public int VIEW_MARGIN = CommonUtils.dip2px(10);

	/**
	 * Strings drawn as checked by the update methods that test contains(), which matches each
	 * incoming string with equals.
	 */
	public List<String> selectedList = new ArrayList<String>();

	public OnClickListener onClickListener;

	public KeyWordsLayout(Context context) {
		super(context);
		myContext = context;
	}

	public KeyWordsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
	}

	public KeyWordsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d(TAG, "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
		int childSum = getChildCount();
		int paddingLeft = 0;
		int stage = 0;

		for (int i = 0; i < childSum; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			paddingLeft += w + VIEW_MARGIN;
			// The bottom edge plus t: stage rows of (h + margin) plus one more. layout() subtracts
			// t again, so positions end up relative to this view.
			int paddingTop = stage * (h + VIEW_MARGIN) + h + VIEW_MARGIN + t;
			// For the last child the trailing margin is dropped before comparing, which matches
			// the decrement in onMeasure. For example, with width 320, margin 10 and widths 100,
			// 100, 100, the totals are 110, 220 and 330. The last child tests 320, which is not
			// above 320, so it stays on row 0 with its right edge at 320.
			if ((i == childSum - 1 ? paddingLeft - VIEW_MARGIN : paddingLeft) > r - l && childSum > 1) {
				paddingLeft = w + VIEW_MARGIN;
				stage++;
				paddingTop = stage * (h + VIEW_MARGIN) + (h + VIEW_MARGIN) + t;
			}
			child.layout(paddingLeft - w - VIEW_MARGIN, paddingTop - h - t, paddingLeft - VIEW_MARGIN, paddingTop - t);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "widthMeasureSpec, mode= " + MeasureSpec.getMode(widthMeasureSpec) + ",heightMeasureSpec,mode= " + MeasureSpec.getMode(heightMeasureSpec));
		Log.d(TAG, "widthMeasureSpec, size= " + MeasureSpec.getSize(widthMeasureSpec) + ",heightMeasureSpec,size= " + MeasureSpec.getSize(heightMeasureSpec));
		int wholeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int stageWidth = 0;
		// Rows are counted from one, so an empty layout still measures one margin tall plus
		// padding.
		int stage = 1;
		int stageHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = this.getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			stageWidth += child.getMeasuredWidth() + VIEW_MARGIN;
			stageHeight = child.getMeasuredHeight();

			Log.d(TAG, "i:" + i + ",wholeWidth:" + wholeWidth + ",stageWidth:" + stageWidth + ",stageHeight:" + stageHeight + ",stage:" + stage);
			// This is the same wrap test as in onLayout, but it compares against the spec width.
			// stageWidth then restarts with the wrapped child so that the child opens the next
			// row.
			if (stageWidth > wholeWidth && getChildCount() > 1) {
				stage++;
				// the last child still fits once its trailing margin is ignored
				if(i == getChildCount() - 1 && stageWidth - VIEW_MARGIN <= wholeWidth){
					stage --;
				}
				stageWidth = child.getMeasuredWidth() + VIEW_MARGIN;
			}
		}

		Log.d(TAG, "stages:" + stage);
		int lineNum = stage;
		// Every row is sized from the last measured child's height.
		int wholeHeight = (stageHeight + VIEW_MARGIN) * lineNum + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wholeWidth, widthMeasureSpec), resolveSize(wholeHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * Keeps the caller's list itself. Later changes to that list affect the next update call but
	 * do not restyle children that are already built.
	 */
	public void setSelectedList(List<String> selectedList) {
		this.selectedList = selectedList;
	}

	/**
	 * Does not call super, so the listener is only stored. updatekeywords attaches it to each item
	 * view it builds, which means it must be set before that call.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		onClickListener = l;
	}

	/**
	 * Passes the value through CommonUtils.dip2px. There is no requestLayout here, so the new gap
	 * applies at the next measure and layout pass.
	 */
	public void setVIEW_MARGIN(int vIEW_MARGIN) {
		VIEW_MARGIN = CommonUtils.dip2px(vIEW_MARGIN);
	}

	/**
	 * Builds removable items: each item view gets the stored onClickListener and its delete icon
	 * gets listener.
	 */
	public void updatekeywords(List<String> keywords, OnClickListener listener) {
		removeAllViews();
		if (keywords != null) {
			int size = keywords.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					// Inflated with a null parent, so addView gives each item this ViewGroup's
					// default layout params rather than those of the XML root.
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_keyword_item, null);
					TextView keywordTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					ImageView deleteView = (ImageView) view.findViewById(R.id.keyword_delete_imageview);
					// tag_1 holds the position, tag_2 the text and tag_3 true. The delete icon
					// carries the same tags, so a handler receiving either view can read which
					// keyword it belongs to.
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, keywords.get(i));
					view.setTag(R.id.tag_3, true);

					deleteView.setTag(R.id.tag_1, i);
					deleteView.setTag(R.id.tag_2, keywords.get(i));
					deleteView.setTag(R.id.tag_3, true);
					keywordTextView.setText(keywords.get(i));

					if (onClickListener != null) {
						view.setOnClickListener(onClickListener);
					}
					if (listener != null) {
						deleteView.setOnClickListener(listener);
					}
					addView(view);
				}
				// The children changed, so measure and layout have to run again.
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}

	}

	/**
	 * Tag items with a leading icon. Only tag_1 and tag_2 are set, and no tag_3 is stored on these
	 * items.
	 */
	public void updateVideoTagsWithoutDelete(List<String> tags, OnClickListener listener) {
		removeAllViews();
		if (tags != null) {
			int size = tags.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_keyword_item_without_delete, null);
					TextView tagTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, tags.get(i));

					tagTextView.setTextColor(getResources().getColor(R.color.color_btn_normal));
					tagTextView.setCompoundDrawablePadding(CommonUtils.dip2px(1));
					tagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jinghao, 0, 0, 0);
					tagTextView.setText(tags.get(i));

					if (listener != null) {
						view.setOnClickListener(listener);
					}
					addView(view);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Builds items the same way as updateVideoTagsWithoutDelete, but with its own background, text
	 * color, icon and an icon padding of dip2px(5).
	 */
	public void updateTopicTagsWithoutDelete(List<String> topicTags, OnClickListener listener) {
		removeAllViews();
		if (topicTags != null) {
			int size = topicTags.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_keyword_item_without_delete, null);
					TextView tagTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, topicTags.get(i));

					view.setBackgroundResource(R.drawable.btn_light_grey_rouund_shape);
					tagTextView.setTextColor(getResources().getColor(R.color.color_text_normal));
					tagTextView.setCompoundDrawablePadding(CommonUtils.dip2px(5));
					tagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_tag_icon, 0, 0, 0);
					tagTextView.setText(topicTags.get(i));

					if (listener != null) {
						view.setOnClickListener(listener);
					}
					addView(view);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	public void updateKeyWordsWithoutDelete(List<String> keywords, OnClickListener listener) {
		removeAllViews();
		if (keywords != null) {
			int size = keywords.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_keyword_item_without_delete, null);
					TextView keywordTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, keywords.get(i));
					// tag_3 records whether the keyword is in selectedList. The flag is read back
					// from the tag to choose between the checked and unchecked background and text
					// color.
					view.setTag(R.id.tag_3, selectedList.contains(keywords.get(i)));

					if ((boolean) view.getTag(R.id.tag_3)) {
						view.setBackgroundResource(R.drawable.keyword_bg_checked_shape);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_white));
					} else {
						view.setBackgroundResource(R.drawable.keyword_bg_shape);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_text_hint));
					}

					keywordTextView.setText(keywords.get(i));

					if (listener != null) {
						view.setOnClickListener(listener);
					}
					addView(view);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Follows updateKeyWordsWithoutDelete, using the interest item layout and the interest checked
	 * and unchecked shapes.
	 */
	public void updateInterestsWithoutDelete(List<String> interests, OnClickListener listener) {
		removeAllViews();
		if (interests != null) {
			int size = interests.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_keyword_interest_item_without_delete, null);
					TextView keywordTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, interests.get(i));
					view.setTag(R.id.tag_3, selectedList.contains(interests.get(i)));

					if ((boolean) view.getTag(R.id.tag_3)) {
						view.setBackgroundResource(R.drawable.interest_keyword_bg_checked_shape);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_white));
					} else {
						view.setBackgroundResource(R.drawable.interest_keyword_bg_shape);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_text_normal));
					}

					keywordTextView.setText(interests.get(i));

					if (listener != null) {
						view.setOnClickListener(listener);
					}
					addView(view);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Builds plain TextViews in code instead of inflating them. A non-empty title becomes the
	 * first child and wraps with the keywords like any other item.
	 */
	public void updateKeyWordsInAccount(String title, List<String> keywords, OnClickListener listener) {
		removeAllViews();
		if (keywords != null) {
			int size = keywords.size();
			if (size > 0) {
				if (!StringUtils.isNull(title)) {
					TextView titleView = new TextView(myContext);
					titleView.setText(title);
					// setTextAppearance(int) exists only from API 23, so older devices skip the
					// style. The size and color are set after it, so they override the style's
					// values either way.
					if (Build.VERSION.SDK_INT >= 23) {
						titleView.setTextAppearance(R.style.textview_normal_style);
					}
					titleView.setSingleLine(true);
					titleView.setGravity(Gravity.CENTER);
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.getResources().getDimension(R.dimen.textsize_more_small));
					titleView.setTextColor(myContext.getResources().getColor(R.color.color_text_hint));
					titleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					addView(titleView);
				}

				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					TextView keywordTextView = new TextView(myContext);
					if (Build.VERSION.SDK_INT >= 23) {
						keywordTextView.setTextAppearance(R.style.textview_normal_style);
					}
					keywordTextView.setSingleLine(true);
					keywordTextView.setGravity(Gravity.CENTER);
					keywordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.getResources().getDimension(R.dimen.textsize_more_small));
					// A color state list from a selector, so the text color can change with the
					// view's state.
					keywordTextView.setTextColor(myContext.getResources().getColorStateList(R.color.click_textview_textcolor_selector));
					keywordTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Only the plain tag holds the keyword here; tag_1 to tag_3 are not set.
					keywordTextView.setTag(keywords.get(i));
					keywordTextView.setText(keywords.get(i));
					if (listener != null) {
						keywordTextView.setOnClickListener(listener);
					}
					addView(keywordTextView);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Search history items. Selected ones reuse the keyword checked shape, and the others use
	 * their own background.
	 */
	public void updateSearchHistoryWithoutDelete(List<String> keywords, OnClickListener listener) {
		removeAllViews();
		if (keywords != null) {
			int size = keywords.size();
			if (size > 0) {
				setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View view = LayoutInflater.from(myContext).inflate(R.layout.layout_search_history_item_without_delete, null);
					TextView keywordTextView = (TextView) view.findViewById(R.id.keyword_name_textview);
					view.setTag(R.id.tag_1, i);
					view.setTag(R.id.tag_2, keywords.get(i));
					view.setTag(R.id.tag_3, selectedList.contains(keywords.get(i)));

					if ((boolean) view.getTag(R.id.tag_3)) {
						view.setBackgroundResource(R.drawable.keyword_bg_checked_shape);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_white));
					} else {
						view.setBackgroundResource(R.drawable.lishicon);
						keywordTextView.setTextColor(getResources().getColor(R.color.color_text_normal));
					}

					keywordTextView.setText(keywords.get(i));

					if (listener != null) {
						view.setOnClickListener(listener);
					}
					addView(view);
				}
				requestLayout();

			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
