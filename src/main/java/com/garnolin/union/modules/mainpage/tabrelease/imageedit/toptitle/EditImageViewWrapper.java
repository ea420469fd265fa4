/*
 * Animates a view's layout height between smallHeight and bigHeight, with ObjectAnimator driving
 * setHeight on this wrapper by the property name "height". When the wrapped view is the title
 * layout, setHeight also creates a nested wrapper for its horizontal scroll view and scales that
 * view's width and height in proportion. When the wrapped view is the scroll view, each thumbnail
 * is resized to a square. When an animation ends, the title layout is told which mode it is now
 * in.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit.toptitle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnolin.union.R;
import com.garnolin.union.utils.CameraUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;

/**
 * \u4e34\u65f6\u5305\u88c5view,\u652f\u6301\u5bbd\u9ad8\u52a8\u753b\u53d8\u5316
 * \u63d0\u4f9b\u4e00\u4e2aHeight\u53d8\u91cf
 * \u63d0\u4f9b\u4e00\u4e2aWidth\u53d8\u91cf
 *  \u5c06\u4f1a\u6839\u636e\u8fd9\u4e2a\u53c2\u6570,\u8fdb\u884c\u5bf9\u9ad8\u5ea6\u8c03\u6574#setHeight()
 */
public class EditImageViewWrapper {

	public View view;
	public int smallWidth; //\u9ed8\u8ba4SmallMode\u521d\u59cb\u5bbd
	public int smallHeight;//\u9ed8\u8ba4SmallMode\u521d\u59cb\u9ad8
	public int bigWidth;
	public int bigHeight;
	
	public Context myContext;
	/**
	 * True while the animator set runs. startDoAnim refuses new requests while it is set.
	 */
	public boolean animFlag = false;
	public AnimatorSet animatorSet;
	
	/**
	 * Direction of the last accepted animation (true means big). It is passed to enterIntoMode on
	 * end.
	 */
	public boolean currentMode = false;
	
	//horizontal scroll view extras
	public EditImageViewWrapper horizontalScrollViewWrapper;
	public LinearLayout linearLayout;
	
	public EditImageViewWrapper(Context context, int smallH, int bigH, int smallW, int bigW, View view) {
		myContext = context;
		smallHeight = smallH;
		bigHeight = bigH; 
		smallWidth = smallW; 
		bigWidth = bigW; 
		this.view = view;
	}
	
	public int getHeight() {
		return view.getLayoutParams().height;
	}

	public int getWidth() {
		return view.getLayoutParams().width;
	}
	
	//\u8bbe\u7f6e\u9ad8\u5ea6,\u4e5f\u540c\u65f6\u8fdb\u5165\u6837\u5f0f\u5904\u7406\u8bbe\u7f6e\u5bbd\u5ea6
	public void setHeight(int target) {
		// Targets outside the range are dropped, not clamped. For example, with a range of
		// 126–264, a target of 300 changes nothing, including the nested scroll view.
		if (target < smallHeight || target > bigHeight) { return; }
		view.getLayoutParams().height = target;
		view.requestLayout();
		if (view instanceof EditImageTitleLayout) {
			//\u8bbe\u7f6e\u5bf9\u5e94\u5bbd\u5ea6
			if (horizontalScrollViewWrapper == null) {
				// On the first call the nested range comes from the scroll view's measured size:
				// big height is 2.1× its current height, and big width is the screen width minus
				// 20dp.
				int tmpSamllHeight, tmpBigHeight, tmpSmallWidth, tmpBigWidth;
				RelativeLayout tmpTopBar = (RelativeLayout)((EditImageTitleLayout)view);
				HorizontalScrollView horizontalScrollView = null;
				View tmpView = tmpTopBar.findViewById(R.id.horizontal_scrollview);
				horizontalScrollView = (HorizontalScrollView)tmpView;
				
				//correct smallHeight & BigHeight's value
				int screenWidth = CommonUtils.getScreenWidth(myContext);
				tmpSamllHeight = horizontalScrollView.getHeight();
				tmpBigHeight = (int)(EditImageTitleLayout.BIG_MODE_SCALE*tmpSamllHeight);
				tmpSmallWidth = horizontalScrollView.getWidth();
				tmpBigWidth = screenWidth - CameraUtils.dp2px(myContext, 20f);
				horizontalScrollViewWrapper = new EditImageViewWrapper(myContext, 
						tmpSamllHeight, tmpBigHeight, 
						tmpSmallWidth, tmpBigWidth, 
						horizontalScrollView);
				LogUtils.d("editlog", "horizontalScrollViewWrapper.recycleViewSmallWidth="+tmpSmallWidth);
				LogUtils.d("editlog", "horizontalScrollViewWrapper.recycleViewBigWidth="+tmpBigWidth);
			} else {
				// On later calls the nested minimum width is reset to the child count × 25dp. That
				// count includes the foot item.
				if (linearLayout == null)
					linearLayout = (LinearLayout)horizontalScrollViewWrapper.view.findViewById(android.R.id.list);
				//\u8bbe\u7f6e\u4e3a\u56fe\u7247\u4e2a\u6570**default
				horizontalScrollViewWrapper.smallWidth = linearLayout.getChildCount() * CameraUtils.dp2px(myContext, 25f) ;
			}
			// Linear mapping from this range to the nested range. Example: outer range 126–264
			// with target 195 (69/138 of the way), nested range 75–157: 75 + 69×82/138 = 116. The
			// division truncates after the multiplication.
			int newHeight = horizontalScrollViewWrapper.smallHeight 
					+ (target-smallHeight)*(horizontalScrollViewWrapper.bigHeight-horizontalScrollViewWrapper.smallHeight)/(bigHeight-smallHeight);
			int newWidth = horizontalScrollViewWrapper.smallWidth 
					+ (target-smallHeight)*(horizontalScrollViewWrapper.bigWidth-horizontalScrollViewWrapper.smallWidth)/(bigHeight-smallHeight);
			LogUtils.d("editlog", "horizontalScrollViewWrapper.newWidth="+newWidth);
			LogUtils.d("editlog", "horizontalScrollViewWrapper.newHeight="+newHeight);
			// The nested setters apply their own range checks, so a value mapped outside the
			// nested range is ignored.
			horizontalScrollViewWrapper.setWidth(newWidth);
			horizontalScrollViewWrapper.setHeight(newHeight);
		}
		// Every child, including the foot item, becomes a target-sided square. These changes rely
		// on the requestLayout call above.
		if (view instanceof HorizontalScrollView) {
			HorizontalScrollView horizontalScrollView = (HorizontalScrollView)view;
			if (linearLayout == null)
				linearLayout = (LinearLayout)horizontalScrollView.findViewById(android.R.id.list);
			LinearLayout list = linearLayout;
			int count = list.getChildCount();
			for(int i=0;i<count;i++) {
				View child = list.getChildAt(i);
				child.getLayoutParams().width = target;
				child.getLayoutParams().height = target;
			}
		}
	}
	
	//\u8bbe\u7f6e\u5bbd\u5ea6
	public void setWidth(int target) {
		// Same rule as setHeight: an out-of-range width is ignored.
		if (target < smallWidth || target > bigWidth) { return; }
		view.getLayoutParams().width = target;
		view.requestLayout();
	}
	
	//\u89e6\u53d1\u6837\u5f0f\u52a8\u753b
	public void startDoAnim(boolean zoom) { //zoom \u5982\u679c\u4e3atrue\u5219\u53d8\u5927,\u5426\u5219\u53d8\u5c0f
		// The animation starts from the measured height, not the layout params, and ends at the
		// big or small height.
		int startHeight = view.getHeight();
		int endHeight = bigHeight;
		if ( zoom ) {
			startHeight = view.getHeight();
			endHeight = bigHeight;
		} else {
			startHeight = view.getHeight();
			endHeight = smallHeight;
		}
		
		animatorSet = new AnimatorSet();
        // The "height" property resolves to setHeight(int) on this wrapper by reflection, so that
        // method must stay public with that name.
        ObjectAnimator anim_zoom = ObjectAnimator.ofInt(this, "height", startHeight, endHeight);
        LogUtils.d("editlog", "ObjectAnimator,startHeight="+startHeight+",endHeight="+endHeight);
        
        animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				LogUtils.d("editlog", "onAnimationStart");
				animFlag = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				LogUtils.d("editlog", "onAnimationRepeat");
				animFlag = true;
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				LogUtils.d("editlog", "onAnimationEnd");
				animFlag = false;
				if (view instanceof EditImageTitleLayout) {
					((EditImageTitleLayout)view).enterIntoMode(currentMode);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				LogUtils.d("editlog", "onAnimationCancel");
				animFlag = false;
			}
		});
        
        // While an animation is running the request is dropped, and currentMode keeps its earlier
        // value.
        if (animFlag) {
        	LogUtils.d("editlog", "animFlag=true,donot jsonanim,return");
        	return;
        }
        
        currentMode = zoom;
        
        animatorSet.playTogether(anim_zoom);  
        // 50 ms, so the resize is nearly instant.
        animatorSet.setDuration(50);
        animatorSet.start();
	}
}
