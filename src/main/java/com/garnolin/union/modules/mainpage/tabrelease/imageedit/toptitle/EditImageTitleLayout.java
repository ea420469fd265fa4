/*
 * A top bar that shows a horizontal strip of image thumbnails followed by one add-picture foot
 * item, for the ImageEditActivity that hosts it. addImageList inflates a thumbnail for each new
 * URL, taking its bitmap from the presenter's edit list, then puts the foot item back at the end
 * and schedules an EditImageViewWrapper that animates the bar to its big height. The wrapper calls
 * enterIntoMode when each animation ends. A long press turns on a delete mode in which items shake
 * and show a delete button. Clicks and deletes go to the activity. imagesList and the thumbnail
 * children share indexes, and the foot item is always the last child.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit.toptitle;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.EditImageItem;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageEditActivity;
import com.garnolin.union.utils.CameraUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.imageview.MLImageView;

import java.util.ArrayList;

/**
 * \u7f16\u8f91\u5de6\u4e0a\u89d2topbar\u6240\u5728Layout
 */
public class EditImageTitleLayout extends RelativeLayout {
	/**
	 * Cast to ImageEditActivity throughout, so this view only works when created with that
	 * activity as its context.
	 */
	public Context myContext;
	public EditImageViewWrapper viewWrapper;
	
	public int downX;
	public int downY;
	public Long downTime;
	
	public TextView title_center;
	public HorizontalScrollView horizontal_scrollview;
	public View shadow_layout;
	public ImageView bottom_more_icon;
	
	/**
	 * True while delete mode is on. New thumbnails show their delete button to match, and long
	 * presses are ignored.
	 */
	public boolean currentEditMode = false;
	public int lastX;
	public int lastY;
	/**
	 * Ratio of big height to small height, shared with the wrapper. For example, a 126 px small
	 * height gives (int)(2.1×126) = 264 px.
	 */
	public static final float BIG_MODE_SCALE = 2.1f;
	/**
	 * Last mode passed to enterIntoMode (true means big). While it is false, onInterceptTouchEvent
	 * takes every touch.
	 */
	public boolean currentSmallBigMode = false;
	
	public LinearLayout imageListParentLayout;
	/**
	 * URLs in the same order as the thumbnail children, so list index i is child i. The trailing
	 * foot item has no entry.
	 */
	public ArrayList<String> imagesList = new ArrayList<String>();
	
	public EditImageTitleLayout(Context context) {
		super(context);
		myContext = context;
	}

	public EditImageTitleLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		myContext = context;
	}

	public EditImageTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
	}
	
	/**
	 * Appends thumbnails for list after any existing ones. This needs shadow_layout and the other
	 * views it looks up, so enterIntoMode cannot run before this has been called once.
	 */
	public void addImageList(ArrayList<String> list) {
		shadow_layout = ((ImageEditActivity)myContext).findViewById(R.id.shadow_layout);
		bottom_more_icon = (ImageView)findViewById(R.id.bottom_more_icon);
		title_center = (TextView)findViewById(R.id.title_center);
		// The scroll view and list are looked up once. Later calls reuse them.
		if (horizontal_scrollview == null) {
			horizontal_scrollview = (HorizontalScrollView)findViewById(R.id.horizontal_scrollview);
			imageListParentLayout = (LinearLayout)findViewById(android.R.id.list);
		}
		boolean hasAdded = false;
		// When children exist, the last one is the foot item from the previous call. Removing it
		// lets the new thumbnails follow the old ones, and hasAdded records that this happened.
		if (imageListParentLayout.getChildCount() > 0) {
			imageListParentLayout.removeViewAt(imageListParentLayout.getChildCount()-1);
			hasAdded = true;
		}
		for (int i = 0; i < list.size(); i++) {
			String url = list.get(i);
			//add pic item into horizontallayout
			View view = LayoutInflater.from(myContext).inflate(R.layout.layout_pic_item, imageListParentLayout, false);
			// Items are square and as tall as the list. Before the first layout the height is 0,
			// so they fall back to 25dp.
			int width = imageListParentLayout.getHeight();
			if (width > 0) {
				view.getLayoutParams().width = width;
				view.getLayoutParams().height = width;
			} else {
				width = CameraUtils.dp2px(myContext, 25f);
				view.getLayoutParams().width = width;
				view.getLayoutParams().height = width;
			}
			
			ImageView image = (ImageView)view.findViewById(R.id.imageview_icon);
			ImageView imageview_delete = (ImageView)view.findViewById(R.id.imageview_delete);
			((MLImageView) image).setBorderWidth(CommonUtils.dip2px(1));
			((MLImageView) image).setIsSelected(false);
			if (currentEditMode) {
				imageview_delete.setVisibility(View.VISIBLE);
			} else {
				imageview_delete.setVisibility(View.GONE);
			}
			// The item view keeps its URL under tag_1, while the delete button keeps its Integer
			// index under the same key.
			view.setTag(R.id.tag_1, url);
			// Example: with 3 images already shown and 2 added, the new delete buttons get indexes
			// 3 and 4. On a first call imagesList is empty, so the result is i either way.
			int realIndex = i;
			if (hasAdded) {
				realIndex = imagesList.size()+i;
			}
			imageview_delete.setTag(R.id.tag_1, realIndex);
			// Reads the presenter item at imagesList.size()+i, which counts on the presenter's
			// list already holding the new images after the existing ones. imagesList must not
			// grow until after this loop.
			EditImageItem item = (EditImageItem) ((ImageEditActivity)myContext).mPresenter.getAllEidtImageList().get(imagesList.size()+i);
			((MLImageView) image).setImageBitmap(item.rawSmallBitmap);
			view.setOnLongClickListener(itemViewLongClickListener);
			view.setOnClickListener(itemViewClickListener);
			imageview_delete.setOnClickListener(deleteViewClickListener);
			
			//add item into layout
			imageListParentLayout.addView(view);
		}
		
		//add foot item in the end position
		View view = LayoutInflater.from(myContext).inflate(R.layout.layout_pic_foot_item, imageListParentLayout, false);
		ImageView image = (ImageView)view.findViewById(R.id.imageview_icon);
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ImageEditActivity)myContext).clickToAddPic();
			}
		});
		int width = imageListParentLayout.getHeight();
		if (width > 0) {
			view.getLayoutParams().width = width;
			view.getLayoutParams().height = width;
		} else {
			width = CameraUtils.dp2px(myContext, 25f);
			view.getLayoutParams().width = width;
			view.getLayoutParams().height = width;
		}
		
		//add item into layout
		imageListParentLayout.addView(view);
		
		// Extended only after the loop so the index arithmetic inside it stays correct.
		imagesList.addAll(list);
		
		// Every call schedules another zoom to big mode.
		initWrapperForInitBigMode();
	}
	
	/**
	 * \u521d\u59cb\u5316\u4e4b\u540eWrapper\u662f\u7a7a\u7684
	 * \u5728\u5bbd+\u9ad8\u8d4b\u503c\u540e
	 * \u521d\u59cb\u5316Wrapper
	 * \u521d\u59cb\u5316\u9ed8\u8ba4\u72b6\u6001\u4e3aBigMode \u76f4\u63a5\u5f00\u59cb\u6267\u884c\u52a8\u753bWrapper
	 * \u7f6e\u4e8ePost\u4e2d\uff0c\u4fdd\u8bc1\u5728onMeasure\u540e\u518d\u6267\u884c\uff0c\u4fdd\u8bc1getWidth/getHeight\u6b63\u5e38
	 */
	private void initWrapperForInitBigMode() {
		// Creates the wrapper once, using 42dp as the small height and the screen width as both
		// widths, so the bar's width always passes the wrapper's range check. Each run then zooms
		// to big.
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (viewWrapper == null) {
					int h = CommonUtils.dip2px(10 + 32);
					int recycleViewBigHeight = (int)(BIG_MODE_SCALE*h);
					int screenWidth = CommonUtils.getScreenWidth(myContext);
					int recycleViewSmallWidth = screenWidth;
					int recycleViewBigWidth = screenWidth;
					viewWrapper = new EditImageViewWrapper(myContext, 
							h, recycleViewBigHeight, 
							recycleViewSmallWidth, recycleViewBigWidth, 
							EditImageTitleLayout.this);
				}
				viewWrapper.startDoAnim(true);
			}
		}, 50);
	}

	/**
	 * \u4f7fview\u6536\u5230\u540c\u9891\u62d6\u52a8,\u5c5e\u6027\uff1aview\u4ece\u539f\u89d2\u5ea6\u5728\u6700\u77ed\u65f6\u95f4\u8f6c\u5230\u76ee\u6807\u89d2\u5ea6
	 * @param view \u9700\u8981\u6296\u52a8\u7684\u89c6\u56fe
	 * @param shakeDegrees \u6296\u52a8\u89d2\u5ea6
	 * @param duration \u6296\u52a8\u65f6\u957f
	 */
	private void startShakeByPropertyAnim(View view, float shakeDegrees, long duration){
	    // Rotates the view through ten alternating swings of ±shakeDegrees, one every tenth of the
	    // duration, starting and ending at 0. With 5f and 1000 ms it flips between -5° and 5°
	    // every 100 ms. The animator is stored under tag_2 so delete-mode exit and removal can
	    // stop it.
	    if (view == null)
	    	return;
	    Property<View, Float> property = View.ROTATION;
	    Keyframe keyframe0 = Keyframe.ofFloat(0.0f, 0.0F);
	    Keyframe keyframe1 = Keyframe.ofFloat(0.1f, -shakeDegrees);
	    Keyframe keyframe2 = Keyframe.ofFloat(0.2f, shakeDegrees);
	    Keyframe keyframe3 = Keyframe.ofFloat(0.3f, -shakeDegrees);
	    Keyframe keyframe4 = Keyframe.ofFloat(0.4f, shakeDegrees);
	    Keyframe keyframe5 = Keyframe.ofFloat(0.5f, -shakeDegrees);
	    Keyframe keyframe6 = Keyframe.ofFloat(0.6f, shakeDegrees);
	    Keyframe keyframe7 = Keyframe.ofFloat(0.7f, -shakeDegrees);
	    Keyframe keyframe8 = Keyframe.ofFloat(0.8f, shakeDegrees);
	    Keyframe keyframe9 = Keyframe.ofFloat(0.9f, -shakeDegrees);
	    Keyframe keyframe10 = Keyframe.ofFloat(1.0f, 0.0F);
	    PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(property, keyframe0, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10);
	    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
	    animator.setRepeatMode(ValueAnimator.RESTART);
	    // -1 is ValueAnimator.INFINITE, so the shake runs until something ends it.
	    animator.setRepeatCount(-1);
	    animator.setDuration(duration);
	    animator.start();
	    
	    view.setTag(R.id.tag_2, animator);
	}
	
	/**
	 * Marks only the tapped thumbnail as selected by comparing image view identity, then reports
	 * its child position, which is also its imagesList index. If no thumbnail matches, the index
	 * stays 0.
	 */
	public OnClickListener itemViewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (((ImageEditActivity)myContext).isInEditMode()) {
				((ImageEditActivity)myContext).showToast("\u8bf7\u5148\u4fdd\u5b58\u5f53\u524d\u8bbe\u7f6e");
				return;
			}
			//set select/unselected mode to each Item
			ImageView image = (ImageView)v.findViewById(R.id.imageview_icon);
			int index = 0;
			for(int i=0;i<imageListParentLayout.getChildCount();i++) {
				View view = imageListParentLayout.getChildAt(i);
				ImageView image0 = (ImageView)view.findViewById(R.id.imageview_icon);
				if (image0 != null && image0 instanceof MLImageView) {
					if (image == image0) {
						((MLImageView) image0).setIsSelected(true);
						index = i;
					} else {
						((MLImageView) image0).setIsSelected(false);
					}
				}
			}
			
			((ImageEditActivity)myContext).setCurrentSelectedImage(index);
		}
	};
	
	/**
	 * Uses the index in the delete button's tag_1. removeImageList renumbers these tags after each
	 * removal so they keep matching imagesList.
	 */
	public OnClickListener deleteViewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (((ImageEditActivity)myContext).isInEditMode()) {
				((ImageEditActivity)myContext).showToast("\u8bf7\u5148\u4fdd\u5b58\u5f53\u524d\u8bbe\u7f6e");
				return;
			}
			//delete this pic from ImageListLayout
			int realIndex = (Integer)v.getTag(R.id.tag_1);
			((ImageEditActivity)myContext).deleteRawImageInTop(realIndex);
		}
	};
	
	/**
	 * The vibration happens before the single-image check, so even a refused delete mode still
	 * buzzes. In that case the method returns false, leaving the long press unconsumed.
	 */
	public OnLongClickListener itemViewLongClickListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			if (((ImageEditActivity)myContext).isInEditMode()) {
				((ImageEditActivity)myContext).showToast("\u8bf7\u5148\u4fdd\u5b58\u5f53\u524d\u8bbe\u7f6e");
				return true;
			}
			if (currentEditMode) {
				return true;
			}
			
			//change the mode from select to edit
			Vibrator vibrator = (Vibrator) myContext.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			
			if (imagesList.size()<=1) {
				((ImageEditActivity)myContext).showToast("\u5355\u5f20\u56fe\u7247\u4e0d\u80fd\u5220\u9664");
				return false;
			}
			
			//set edit mode
			setIsEditMode(true);
			return true;
		}
	};
	
	/**
	 * \u8fdb\u5165delete\u6a21\u5f0f
	 * @param mode
	 */
	public void setIsEditMode(boolean mode) {
		// Applies the mode to every child. The foot item is skipped when it has no delete button.
		// On exit, end() jumps each shake to its final keyframe, which puts the rotation back to
		// 0.
		currentEditMode = mode;
		for(int i=0;i<imageListParentLayout.getChildCount();i++) {
			View view = imageListParentLayout.getChildAt(i);
			ImageView imageview_delete = (ImageView)view.findViewById(R.id.imageview_delete);
			if (imageview_delete == null) continue;
			if (mode) {
				imageview_delete.setVisibility(View.VISIBLE);
				startShakeByPropertyAnim(view, 5f, 1000);
			} else {
				imageview_delete.setVisibility(View.GONE);
				ObjectAnimator animator = (ObjectAnimator)view.getTag(R.id.tag_2);
				if (animator != null) {
					animator.pause();
					animator.end();
				}
			}
		}
	}
	
	/**
	 * { refreshlayout UI , call from viewWrapper }
	 */
	public void enterIntoMode(boolean smallBigMode) {
		// Called by the wrapper when an animation ends, with the mode it animated to. In big mode,
		// a shadow click first leaves delete mode, and only a later click shrinks the bar.
		// Thumbnail borders are 2dp when big and 1dp when small.
		currentSmallBigMode = smallBigMode;
		if (smallBigMode) {
			shadow_layout.setVisibility(View.GONE);
			shadow_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (currentEditMode)
						setIsEditMode(false);
					else
						viewWrapper.startDoAnim(false);
				}
			});
			bottom_more_icon.setImageResource(R.drawable.bottom_arrow_icon_2);
			title_center.setVisibility(View.GONE);
			//change border width of each ImageIcon
			for(int i=0;i<imageListParentLayout.getChildCount();i++) {
				View view = imageListParentLayout.getChildAt(i);
				ImageView image0 = (ImageView)view.findViewById(R.id.imageview_icon);
				if (image0 != null && image0 instanceof MLImageView) {
					((MLImageView) image0).setBorderWidth(CommonUtils.dip2px(2));
					image0.postInvalidate();
				}
			}
		} else {
			shadow_layout.setVisibility(View.GONE);
			bottom_more_icon.setImageResource(R.drawable.bottom_arrow_icon_1);
			title_center.setVisibility(View.GONE);
			//change border width of each ImageIcon
			for(int i=0;i<imageListParentLayout.getChildCount();i++) {
				View view = imageListParentLayout.getChildAt(i);
				ImageView image0 = (ImageView)view.findViewById(R.id.imageview_icon);
				if (image0 != null && image0 instanceof MLImageView) {
					((MLImageView) image0).setBorderWidth(CommonUtils.dip2px(1));
					image0.postInvalidate();
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// In small mode the bar takes all touches, so thumbnails cannot be tapped until it is big.
		if (currentSmallBigMode == false) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * remove the special index's image
	 * @param index
	 */
	public void removeImageList(int index) {
		// index addresses both imagesList and the children. The item's shake animator is ended
		// before its view is removed.
		imagesList.remove(index);
		ObjectAnimator removedAnimator = (ObjectAnimator)imageListParentLayout.getChildAt(index).getTag(R.id.tag_2);
		if (removedAnimator != null) {
			removedAnimator.end();
		}
		imageListParentLayout.removeViewAt(index);
		
		int count = imageListParentLayout.getChildCount();
		LogUtils.d("editlog", "childCount = " + count);
		LogUtils.d("editlog", "imagesList.size = " + imagesList.size());
		// Renumbers delete tags to child positions. For example, removing index 1 from [a,b,c]
		// changes c's tag from 2 to 1.
		for(int i=0;i<count;i++) {
			View rootview = imageListParentLayout.getChildAt(i);
			if (rootview == null) continue;
			ImageView imageview_delete = (ImageView)rootview.findViewById(R.id.imageview_delete);
			if (imageview_delete == null) continue;
			imageview_delete.setTag(R.id.tag_1, i);
		}
		// With one image or none left, delete mode is turned off, matching the long-press rule
		// that a single image cannot be deleted.
		if (imagesList.size() <= 1) {
			if (imagesList.size() <= 1) {
				setIsEditMode(false);
			}
		}
	}

	/**
	 * mCurrentIndex is a child position. An index outside the range leaves every thumbnail
	 * unselected.
	 */
	public void setCurrentSelectedPosition(int mCurrentIndex) {
		//set select/unselected mode to each Item
		for(int i=0;i<imageListParentLayout.getChildCount();i++) {
			View view = imageListParentLayout.getChildAt(i);
			ImageView image0 = (ImageView)view.findViewById(R.id.imageview_icon);
			if (image0 != null && image0 instanceof MLImageView) {
				if (i == mCurrentIndex) {
					((MLImageView) image0).setIsSelected(true);
				} else {
					((MLImageView) image0).setIsSelected(false);
				}
			}
		}
	}
}
