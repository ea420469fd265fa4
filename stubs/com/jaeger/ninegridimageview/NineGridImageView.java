// Stands for NineGridImageView (com.jaeger.ninegridimageview): up to nine images in a grid.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * STYLE_GRID (0): cells are a third of the width, 4 images in 2 columns, otherwise up to 3.
 * STYLE_FILL (1): the columns in use share the whole width. Images past maxSize (9) are not shown.
 */
public class NineGridImageView<T> extends ViewGroup {

    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;

    private final int gap;
    private int showStyle = STYLE_GRID;
    /**
     * Fixed at 9 in this stub, whereas the library lets the limit be changed through setMaxSize or
     * an XML attribute.
     */
    private final int maxSize = 9;
    private int columns;
    private int rows;
    private int cellSize;
    private List<T> imagesData;
    private final List<ImageView> imageViews = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes the library reads for gap, show style, maximum and single-image size
        // are not read in this stub, which only sets a fixed 4 dp gap and leaves the style at
        // STYLE_GRID until setShowStyle is called.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setShowStyle(int style) {
        this.showStyle = style;
        requestLayout();
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setImagesData(List<T> data) {
        if (data == null || data.isEmpty()) {
            imagesData = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (data.size() > maxSize) {
            data = data.subList(0, maxSize);
        }
        int count = data.size();
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = (count + columns - 1) / columns;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            if (imageView != null) {
                addView(imageView, generateDefaultLayoutParams());
                adapter.onDisplayImage(getContext(), imageView, data.get(i));
            }
        }
        imagesData = data;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        if (adapter == null) {
            return null;
        }
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), imageView, position, imagesData);
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, position, imagesData);
                }
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (imagesData != null && !imagesData.isEmpty()) {
            int across = showStyle == STYLE_FILL ? columns : 3;
            cellSize = (inner - gap * (across - 1)) / across;
            height = cellSize * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imagesData == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (cellSize + gap) * (i % columns);
            int top = getPaddingTop() + (cellSize + gap) * (i / columns);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
