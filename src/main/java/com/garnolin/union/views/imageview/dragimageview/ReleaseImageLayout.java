/*
 * Arranges up to nine images in a grid measured in twelfths of its width, loads them with Glide,
 * opens a full-screen preview on tap, and lets the user drag one image onto another to swap their
 * bitmaps. initLoadImageList rebuilds the children and sizes the container from
 * getSpanSizeByPosition. onLayout then places each DraggableImageView and records its bounds in
 * mChildViewRects, which viewInXY uses for hit tests. Touches are always intercepted, and
 * onTouchEvent forwards them to the image under the finger, translated into that child's
 * coordinates. The layout registers itself as that child's drag listener: the drag callbacks move
 * a floating copy (mInterpolationImageView) and, on release, swap bitmaps and report the two slot
 * indices through onExchangeImageInterface.
 */
package com.garnolin.union.views.imageview.dragimageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.modules.picpreview.UserViewInfo;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.previewlibrary.GPreviewBuilder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可拖拽图片布局
 */
public class ReleaseImageLayout extends ViewGroup implements OnTriggerDragListener {
    public static final String TAG = "ReleaseImageLayout";

    // 子view的边距
    public static final int VIEW_MARGIN = 3;

    /**
     * Horizontal margin in pixels, subtracted on both sides of the screen width in
     * initLoadImageList; set it through setLAYOUT_MARGIN, which converts from dp, before loading
     * images.
     */
    public int LAYOUT_MARGIN = 0;

    /**
     * 当前选中的ImageView
     */
    public DraggableImageView mCurrentChildView;
    /**
     * 所有view的初始位置矩形
     */
    public HashMap<View, RectF> mChildViewRects = new HashMap<View, RectF>();
    /**
     * 动态差值View
     */
    public ImageView mInterpolationImageView;
    /**
     * 差值View里面是否有图
     */
    public boolean mInterpolationHasImg = false;
    /**
     * Assigned after initView in every constructor; enterIntoPreview casts it to Activity, so
     * tapping an image requires the layout to have been created with an Activity context.
     */
    public Context myContext;
    /**
     * Read twice: when initLoadImageList decides whether to attach click listeners, and again
     * inside each listener at click time.
     */
    public boolean itemClickable = true;
    /**
     * Only read by the four-image case of getSpanSizeByPosition.
     */
    public boolean isArticle = false;

    /**
     * Receives the tag indices of the dragged image and the drop target when a swap happens; while
     * null, swaps happen without notice.
     */
    public onExchangeImageInterface onExchangeImageInterface;

    /**
     * dip2px turns the dp value into pixels; the new margin only affects the width computed by the
     * next initLoadImageList call.
     */
    public void setLAYOUT_MARGIN(int margin) {
        LAYOUT_MARGIN = CommonUtils.dip2px(margin);
    }

    public ReleaseImageLayout(Context context) {
        super(context);
        // initInterpolationView uses getContext() from the super constructor, so it can run before
        // myContext is assigned.
        initView();
        myContext = context;
    }

    public ReleaseImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        myContext = context;
    }

    public ReleaseImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        myContext = context;
    }

    /**
     * 初始化差值View
     */
    private void initInterpolationView() {
        // The floating image is an ordinary child but not a DraggableImageView, so
        // calcuteToLayoutChild never positions it and viewInXY never returns it; the drag methods
        // lay it out by hand over the dragged image's bounds, so its 300x300 params do not set its
        // drag size.
        mInterpolationImageView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(300, 300);
        mInterpolationImageView.setLayoutParams(params);
        mInterpolationImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mInterpolationImageView.setAlpha(1f);
        mInterpolationImageView.setVisibility(GONE);
        mInterpolationImageView.setClickable(false);
        addView(mInterpolationImageView);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        initInterpolationView();
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setArticle(boolean article) {
        isArticle = article;
    }

    /**
     * Clears every child, then rebuilds at most nine image views. The layout must already have
     * layout params, since their width and height are written directly. The container height is
     * size_ twelfths of the width: with width 1080, one image gives 8*1080/12 - 100 = 620, two
     * give 540, three give 720, seven give 1170, and four, five, six, eight or nine give 1080. An
     * empty list hits the default case and also gets 1080.
     */
    public void initLoadImageList(final List<String> imagesList, boolean canDrag) {
        removeAllDraggleImageView();
        int screenWidth = CommonUtils.getScreenWidth(myContext);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = screenWidth - LAYOUT_MARGIN * 2;
        int row_num = 1;

        // Only index 2 (size_) of this result is used, so the position argument row_num does not
        // matter here.
        int[] spanSize = getSpanSizeByPosition(row_num, imagesList.size() > 9 ? 9 : imagesList.size());
        layoutParams.height = (int) (spanSize[2] * (layoutParams.width * 1.0f) / 12f);//通过图片数量获取容器高度

        int count = imagesList.size() > 9 ? 9 : imagesList.size();
        // A single image is 12x8 spans; the container and the image both lose the same 100 pixels.
        // At width 1080 the box is 620 high and the image 614 plus its two margins, so it still
        // fills the box.
        if (count == 1) {//只有一张图片时
            layoutParams.height = (int) (spanSize[2] * (layoutParams.width * 1.0f) / 12f);//压缩高度
            layoutParams.height -= 100;
        }
        requestLayout();
        // Both cell sizes derive from the width, so one span is square; with width 1080 each span
        // is 90 pixels.
        float spanWidth = layoutParams.width * 1.0f / 12f;
        float spanHeight = layoutParams.width * 1.0f / 12f;
        for (int i = 0; i < count && i < 9; i++) {
            int[] spanPxByPosition = getSpanSizeByPosition(i, count);
            // frontColor becomes the child's pixel width and backDrawable its height. For five
            // images at width 1080, position 0 is 8x8 spans, 720 pixels each way before the margin
            // is removed.
            int frontColor = (int) (spanWidth * spanPxByPosition[0]);
            int backDrawable = (int) (spanHeight * spanPxByPosition[1]);
            // The two VIEW_MARGIN are removed here and added back by calcuteToLayoutChild when it
            // computes each slot, so a stored 714 fills a 720-pixel slot.
            frontColor = frontColor - VIEW_MARGIN * 2;
            if (count == 1) {
                backDrawable = backDrawable - VIEW_MARGIN * 2;
                backDrawable -= 100;
            } else
                backDrawable = backDrawable - VIEW_MARGIN * 2;

            LogUtils.d("releaseimagelayoutttt:", backDrawable + ">>>>>");
            final DraggableImageView img = new DraggableImageView(myContext);
            // The slot index stays on this view for its lifetime. exchangeImg reads it to report
            // which positions were swapped, even after bitmaps have moved between views.
            img.setTag(R.id.tag_1, i);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(frontColor, backDrawable);
            final int finalI = i;
            // The listener is attached only if itemClickable is true now. The check inside runs at
            // click time, so clearing the flag later sends taps to the layout's own performClick
            // instead of the preview.
            if (itemClickable) {
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickable) {
                            enterIntoPreview(v, imagesList, finalI);
                        } else {
                            performClick();
                        }
                    }
                });
            }
            img.setCanDraggable(canDrag);
            addView(img, params);
            // Paths containing FileConfig.EDIT_IMAGE_LOCATION skip both the memory and disk
            // caches, so each load reads the file as it is now. Other entries, a null one
            // included, take the second branch with Glide's default caching. Both branches show a
            // 10% thumbnail first and fall back to the default preview drawable on error.
            if (imagesList.get(i) != null && imagesList.get(i).contains(FileConfig.EDIT_IMAGE_LOCATION)) {
                DrawableTypeRequest request = Glide.with(myContext).load(imagesList.get(i));
                request.priority(Priority.IMMEDIATE);
                request.error(R.drawable.imagepreview_default);
                request.placeholder(R.drawable.imagepreview_default);
                request.thumbnail(0.1f);
                request.centerCrop();
                request.skipMemoryCache(true);
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(img);
            } else {
                DrawableTypeRequest request = Glide.with(myContext).load(imagesList.get(i));
                request.priority(Priority.IMMEDIATE);
                request.error(R.drawable.imagepreview_default);
                request.placeholder(R.drawable.imagepreview_default);
                request.thumbnail(0.1f);
                request.centerCrop();
                request.into(img);
            }
        }
        // A second layout pass is requested once the children exist, so onLayout positions them
        // and refreshes the hit-test rects.
        requestLayout();
    }


    /**
     * Walks the children in order and gives the j-th DraggableImageView's on-screen rectangle to
     * the j-th entry. j counts only image views, so the floating view is skipped wherever it sits.
     * Entries beyond the number of image views, such as a tenth URL, are left untouched.
     */
    private void computeBoundsBackward(List<UserViewInfo> data, ViewGroup viewGroup) {
        for (int i = 0, j = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof DraggableImageView) {
                Rect bounds = new Rect();
                if (view != null) {
                    ((ImageView) view).getGlobalVisibleRect(bounds);
                }
                data.get(j).setBounds(bounds);
                data.get(j).setUrl(data.get(j).getUrl());
                j++;
            }
        }
    }

    /**
     * Builds one preview entry per URL in the full list, not just the nine shown, and opens the
     * preview at the tapped position. The cast requires myContext to be an Activity; single-fling
     * mode is on only when that Activity is a ReleaseContentActivity.
     */
    private void enterIntoPreview(View view, List<String> imagesList, int position) {
        List<UserViewInfo> userViewInfoList = new ArrayList<>();
        for (String url : imagesList) {
            userViewInfoList.add(new UserViewInfo(url));
        }
        computeBoundsBackward(userViewInfoList, this);

        GPreviewBuilder builder = GPreviewBuilder.from((Activity) myContext);
        builder.setData(userViewInfoList);
        builder.setCurrentIndex(position);
        builder.setSingleFling(myContext instanceof ReleaseContentActivity);
        builder.setFullscreen(true);
        builder.setDrag(true);
        builder.setType(GPreviewBuilder.IndicatorType.Number);
        builder.start();
    }

    /**
     * 计算span数量
     *
     * @param item_item_position 位置
     * @param size               总数
     * @return 一个原生int w h 三个值的数组
     */
    private int[] getSpanSizeByPosition(int item_item_position, int size) {
        // Spans are twelfths of the container width on both axes. size_ is the container's height
        // in spans and stays 12 unless a case changes it. For eight images, seven 4x4 cells plus
        // an 8x4 last cell fill three rows of 12.
        int w = 1, h = 1, size_ = 12;
        switch (size) {
            case 1:
                w = 12;
                h = 8;
                size_ = 8;
                break;
            case 2:
                w = 6;
                h = 6;
                size_ = 6;
                break;
            case 3:
                if (item_item_position == 0) {
                    w = 8;
                    h = 8;
                } else {
                    w = 4;
                    h = 4;
                }
                size_ = 8;
                break;
            case 4:
                if (isArticle) {
                    if (item_item_position == 0) {
                        w = 12;
                        h = 8;
                    } else {
                        w = 4;
                        h = 4;
                    }
                } else {
                    if (item_item_position == 0) {
                        w = 12;
                        h = 8;
                    } else {
                        w = 4;
                        h = 4;
                    }
                }
                break;
            // Five images: an 8x8 block on the left, two 4x4 cells stacked on the right, then an
            // 8x4 and a 4x4 on the bottom row, for a total height of 12 spans.
            case 5:
                if (item_item_position == 0) {
                    w = 8;
                    h = 8;
                } else if (item_item_position == 3) {
                    w = 8;
                    h = 4;
                } else {
                    w = 4;
                    h = 4;
                }
                break;
            case 6:
                if (item_item_position == 0) {
                    w = 8;
                    h = 8;
                } else {
                    w = 4;
                    h = 4;
                }
                break;
            // Seven images: a full-width banner 5 spans tall above two rows of three 4x4 cells, so
            // the height is 5 + 4 + 4 = 13 spans.
            case 7:
                if (item_item_position == 0) {
                    w = 12;
                    h = 5;
                } else {
                    w = 4;
                    h = 4;
                }
                size_ = 13;
                break;
            case 8:
                if (item_item_position == 7) {
                    w = 8;
                    h = 4;
                } else {
                    w = 4;
                    h = 4;
                }
                break;
            case 9:
                w = 4;
                h = 4;
                break;
            // Counts of zero or above nine fall here with 1x1 cells and the default height of 12;
            // initLoadImageList never passes more than nine.
            default:
                w = 1;
                h = 1;
                break;
        }
        int ret[] = new int[3];
        ret[0] = w;
        ret[1] = h;
        ret[2] = size_;
        return ret;
    }

    /**
     * removeAllViews also removes the floating view, so it is recreated. The rect map is cleared
     * so hit tests cannot match views that are gone.
     */
    public void removeAllDraggleImageView() {
        removeAllViews();
        mChildViewRects.clear();
        initInterpolationView();
    }

    /**
     * Children are placed first and only then recorded, because initChildViewRect reads their new
     * left, top, right and bottom.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtils.d(TAG, "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " bottom = " + b);
        calcuteToLayoutChild(l, t, r, b);
        initChildViewRect();

    }

    /**
     * 布局子view
     */
    private void calcuteToLayoutChild(int width, int height, int right, int bottom) {
        int count = getChildCount();
        int x = 0;
        int y = height;
        int num = 0;
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof DraggableImageView) {
                num++;
                int itemWidth = itemView.getLayoutParams().width + VIEW_MARGIN * 2;
                int itemHeight = itemView.getLayoutParams().height + VIEW_MARGIN * 2;
                LogUtils.d(TAG, "i=" + i + ",width = " + itemWidth + " height = " + itemHeight);
                // count includes the floating view, so 4, 6 and 7 mean three, five and six images.
                // In those grids the third image goes directly below the second in the same
                // column: y moves down while x stays. With five images at width 1080, images one
                // and two fill 720 + 360, image three stacks under image two, and image four
                // overflows and wraps to a new row.
                if (num == 3 && (count == 4 || count == 6 || count == 7)) {
                    y += itemHeight;
                } else {
                    x += itemWidth;
                    // When the slot would pass the right edge, x restarts at the left and y
                    // advances by the previous image's params height plus both margins. With seven
                    // images at width 1080, the 444-pixel banner fills the first row, so the
                    // second image starts at top + 450.
                    if (x > right - width) {
                        x = itemWidth;
                        y = y + getChildAt(i - 1).getLayoutParams().height + VIEW_MARGIN * 2;
                    }
                }

                // The slot runs from x - itemWidth to x and from y to y + itemHeight, inset by
                // VIEW_MARGIN on each side. Slots starting at x or y zero drop that inset, and
                // slots reaching the right or bottom edge are widened by twice the margin.
                int childLeft = x - itemWidth + VIEW_MARGIN;
                int childTop = y + VIEW_MARGIN;
                int childRight = x - VIEW_MARGIN;
                int childBottom = y + itemHeight - VIEW_MARGIN;
                if (childLeft == VIEW_MARGIN) {
                    childLeft -= VIEW_MARGIN;
                }
                if (childRight + VIEW_MARGIN * 2 >= right - width) {
                    childRight += VIEW_MARGIN * 2;
                }
                if (childTop == VIEW_MARGIN) {
                    childTop -= VIEW_MARGIN;
                }
                if (childBottom + VIEW_MARGIN * 2 >= bottom - height) {
                    childBottom += VIEW_MARGIN * 2;
                }
                itemView.layout(childLeft, childTop, childRight, childBottom);
                LogUtils.d(TAG, "childLeft = " + childLeft + " childTop = " + childTop + " childRight = " + childRight + " childBottom = " + childBottom);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These spec sizes and modes are only logged.
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpeSizec = MeasureSpec.getSize(heightMeasureSpec);
        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        Log.d(TAG, "widthMeasureSpecSize = " + widthMeasureSpecSize + ",heightMeasureSpeSizec=" + heightMeasureSpeSizec + ",widthMeasureSpecMode=" + widthMeasureSpecMode + ",heightMeasureSpecMode=" + heightMeasureSpecMode);
        int count = getChildCount();
        // Children are measured with spec 0, which is UNSPECIFIED with size 0; their positions
        // come from layout params in calcuteToLayoutChild, not from measured sizes.
        // super.onMeasure then sizes this layout from the incoming specs alone.
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            childView.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Records the post-layout bounds of every child, the floating view included, in this layout's
     * coordinates, reusing each view's RectF. viewInXY compares touch points against these.
     */
    private void initChildViewRect() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            RectF childRect = mChildViewRects.get(childView);
            if (childRect == null) {
                childRect = new RectF();
            }
            childRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
            mChildViewRects.put(childView, childRect);
        }
    }

    /**
     * Always claims the gesture, so children never receive touches directly; onTouchEvent picks
     * the target and forwards events to it itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bRet = false;
        // Forwarding happens before the action switch, so an UP or CANCEL reaches the child while
        // mCurrentChildView is still set, and any drag callback triggered during that dispatch can
        // still read it.
        if (mCurrentChildView != null) {
            bRet = dispatchTouchEventToChild(event, mCurrentChildView);
        }
        int nAction = event.getActionMasked();
        switch (nAction) {
            case MotionEvent.ACTION_DOWN:
                // viewInXY returns only a DraggableImageView or null, so this cast cannot fail; a
                // DOWN outside every image leaves no target and falls through to
                // super.onTouchEvent.
                mCurrentChildView = (DraggableImageView) viewInXY(event.getX(), event.getY());
                if (mCurrentChildView instanceof DraggableImageView)
                    mCurrentChildView.setOnTriggerDragListener(this);
                if (null != mCurrentChildView) {
                    bRet = dispatchTouchEventToChild(event, mCurrentChildView);
                }
                break;
            case MotionEvent.ACTION_UP:
                mCurrentChildView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                mCurrentChildView = null;
                break;
        }
        // If no child consumed the event, the layout's own View touch handling runs.
        if (!bRet) {
            return super.onTouchEvent(event);
        } else {
            return bRet;
        }
    }

    /**
     * 将事件分发到指定子view中
     */
    private boolean dispatchTouchEventToChild(MotionEvent event, View childView) {
        float offsetX = getScrollX() - childView.getLeft();
        float offsetY = getScrollY() - childView.getTop();
        event.offsetLocation(offsetX, offsetY);
        boolean bRet = childView.dispatchTouchEvent(event);
        event.offsetLocation(-offsetX, -offsetY);
        return bRet;
    }

    /**
     * Adds the child's left and top minus scroll, reversing dispatchTouchEventToChild's offset so
     * the interpolation methods get layout coordinates, then restores the event. mCurrentChildView
     * must be set, which holds between a DOWN on an image and its UP or CANCEL.
     */
    @Override
    public void onDragStart(MotionEvent event) {
        float offsetX = mCurrentChildView.getLeft() - getScrollX();
        float offsetY = mCurrentChildView.getTop() - getScrollY();
        event.offsetLocation(offsetX, offsetY);
        startInterpolationImageView(event);
        event.offsetLocation(-offsetX, -offsetY);
    }

    /**
     * Same conversion as onDragStart, then moves the floating copy to the finger.
     */
    @Override
    public void onDragMove(MotionEvent event) {
        float offsetX = mCurrentChildView.getLeft() - getScrollX();
        float offsetY = mCurrentChildView.getTop() - getScrollY();
        event.offsetLocation(offsetX, offsetY);
        dragInterpolationImageView(event);
        event.offsetLocation(-offsetX, -offsetY);
    }

    /**
     * Same conversion, then resolves the drop target and ends the drag.
     */
    @Override
    public void onDragFinish(MotionEvent event) {
        float offsetX = mCurrentChildView.getLeft() - getScrollX();
        float offsetY = mCurrentChildView.getTop() - getScrollY();
        event.offsetLocation(offsetX, offsetY);
        dragFinish(event);
        event.offsetLocation(-offsetX, -offsetY);
    }

    /**
     * The source image is made invisible with alpha 0, and the floating view, laid over its bounds
     * plus VIEW_MARGIN on each side, takes its place on top. Only BitmapDrawable and
     * GlideBitmapDrawable contents are copied; any other drawable leaves the floating view with
     * whatever it last held.
     */
    private void startInterpolationImageView(MotionEvent event) {
        ImageView startInterpolationImageView = mCurrentChildView instanceof ImageView ? (ImageView) mCurrentChildView : null;
        if (null != startInterpolationImageView) {
            startInterpolationImageView.setImageAlpha(0);
            mInterpolationImageView.setVisibility(VISIBLE);
            mInterpolationImageView.layout(startInterpolationImageView.getLeft() - VIEW_MARGIN, startInterpolationImageView.getTop() - VIEW_MARGIN, startInterpolationImageView.getRight() + VIEW_MARGIN, startInterpolationImageView.getBottom() + VIEW_MARGIN);
            mInterpolationImageView.requestLayout();
            mInterpolationImageView.bringToFront();

            Bitmap newBitmap = null;
            // && binds tighter than ||, so the mInterpolationHasImg check only guards the
            // BitmapDrawable case; a GlideBitmapDrawable is copied every time.
            if (!mInterpolationHasImg && startInterpolationImageView.getDrawable() instanceof BitmapDrawable || startInterpolationImageView.getDrawable() instanceof GlideBitmapDrawable) {
                Drawable drawable = startInterpolationImageView.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    newBitmap = bitmapDrawable.getBitmap();
                } else if (drawable instanceof GlideBitmapDrawable) {
                    GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) drawable;
                    newBitmap = bitmapDrawable.getBitmap();
                }
                if (newBitmap != null) {
                    mInterpolationImageView.setImageBitmap(newBitmap);
                    mInterpolationHasImg = true;
                }
            }
        }
    }

    /**
     * 根据xy坐标获取在哪个子view上
     *
     * @param x
     * @param y
     */
    private View viewInXY(float x, float y) {
        // Returns the first image view whose bounds from the last layout contain the point, or
        // null. The point must be in this layout's coordinates, which is why the drag callbacks
        // convert events first.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            RectF childRect = mChildViewRects.get(childView);
            if (childRect != null) {
                if (childRect.contains(x, y)) {
                    if (childView instanceof DraggableImageView) {
                        return childView;
                    }
                }
            }
        }
        return null;
    }

    private void dragInterpolationImageView(MotionEvent event) {
        if (null != mInterpolationImageView) {
            mInterpolationImageView.setVisibility(VISIBLE);
            // Centres the floating view on the finger without changing its size: a 720x720 copy
            // under a touch at (500, 400) is laid out at 140, 40, 860, 760.
            int L = (int) (event.getX() - mInterpolationImageView.getWidth() / 2);
            int T = (int) (event.getY() - mInterpolationImageView.getHeight() / 2);
            int R = (int) (event.getX() + mInterpolationImageView.getWidth() / 2);
            int B = (int) (event.getY() + mInterpolationImageView.getHeight() / 2);
            mInterpolationImageView.layout(L, T, R, B);
            mInterpolationImageView.bringToFront();
        }
    }

    /**
     * Dropping on any image, the source itself included, calls exchangeImg; dropping outside all
     * images only restores the source. Either way the source becomes opaque again, the floating
     * view hides, and the copy flag resets for the next drag.
     */
    private void dragFinish(MotionEvent event) {
        ImageView startInterpolationImageView = mCurrentChildView instanceof ImageView ? (ImageView) mCurrentChildView : null;
        if (null != startInterpolationImageView) {
            View finishView = viewInXY(event.getX(), event.getY());
            if (finishView instanceof ImageView) {
                exchangeImg(startInterpolationImageView, (ImageView) finishView);
            }
            startInterpolationImageView.setImageAlpha(255);
            mInterpolationImageView.setVisibility(GONE);
            mInterpolationHasImg = false;

        }
    }

    /**
     * Skips the swap when the source has no drawable. The listener hears the two slot indices
     * before the bitmaps move. Tags stay with their views, so these are grid positions, and a
     * caller keeping its own list should swap the entries at those positions. Dropping an image on
     * itself reports equal indices.
     */
    private void exchangeImg(ImageView startInterpolationImageView, ImageView finishInterpolationImageView) {
        if (finishInterpolationImageView == null || startInterpolationImageView == null ||
                startInterpolationImageView.getDrawable() == null) {
            return;
        }
        int fromPosition = (int) startInterpolationImageView.getTag(R.id.tag_1);
        int endPosition = (int) finishInterpolationImageView.getTag(R.id.tag_1);
        if (onExchangeImageInterface != null)
            onExchangeImageInterface.onExchangeImage(fromPosition, endPosition);

        Bitmap fromBitmap = null;
        Bitmap endBitmap = null;
        // Only BitmapDrawable and GlideBitmapDrawable yield a bitmap, and a view changes only if
        // its partner yielded one. After a swap both views hold plain BitmapDrawables set by
        // setImageBitmap.
        if (startInterpolationImageView.getDrawable() instanceof BitmapDrawable) {
            fromBitmap = ((BitmapDrawable) startInterpolationImageView.getDrawable()).getBitmap();
        } else if (startInterpolationImageView.getDrawable() instanceof GlideBitmapDrawable) {
            fromBitmap = ((GlideBitmapDrawable) startInterpolationImageView.getDrawable()).getBitmap();
        }
        if (finishInterpolationImageView.getDrawable() instanceof BitmapDrawable) {
            endBitmap = ((BitmapDrawable) finishInterpolationImageView.getDrawable()).getBitmap();
        } else if (finishInterpolationImageView.getDrawable() instanceof GlideBitmapDrawable) {
            endBitmap = ((GlideBitmapDrawable) finishInterpolationImageView.getDrawable()).getBitmap();
        }
        if (fromBitmap != null) {
            finishInterpolationImageView.setImageBitmap(fromBitmap);
        }
        if (endBitmap != null) {
            startInterpolationImageView.setImageBitmap(endBitmap);
        }
    }

    public void setOnExchangeImageInterface(ReleaseImageLayout.onExchangeImageInterface onExchangeImageInterface) {
        this.onExchangeImageInterface = onExchangeImageInterface;
    }

    /**
     * fromPosition is the dragged image's slot index and endPosition the drop target's, both as
     * tagged by initLoadImageList.
     */
    public interface onExchangeImageInterface {
        void onExchangeImage(int fromPosition, int endPosition);
    }
}
