/*
 * Runs the crop page's rotate, mirror, confirm and cancel buttons for the selected image. Rotate
 * and mirror taps only change the pending fields and redraw a preview in civ_crop_image, built
 * from a base bitmap captured on the first tap. On confirm, the item's own bitmap is rotated and
 * mirrored first, then cropped by the frame, and each step is recorded on the EditImageItem.
 * Cancel, confirm and setCurrentPropertyLayout all clear the pending state, so each visit starts
 * unrotated. initCuts must run once with the control layout before any button responds.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.garnolin.union.R;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.imageview.cropimageview.BitmapUtils;

/**
 * 裁剪页：旋转、镜像、裁剪当前图片。确定时把每一步记录到 EditImageItem（保存时按顺序重放），
 * 并把结果图换成当前图片；取消时丢弃本次的旋转和镜像。
 */
public class CutPresenter {

    public static final String TAG = "CutPresenter";
    /**
     * The activity whose crop view, image list and current selection this presenter reads and
     * updates.
     */
    public ImageEditActivity mView;

    /**
     * 本次裁剪页里还没确定的旋转角度（0/90/180/270）和镜像
     */
    public int pendingDegrees = 0;
    public boolean pendingFlipHorizontally = false;
    /**
     * 旋转/镜像预览的底图：第一次旋转或镜像时裁剪框里显示的图
     */
    public Bitmap previewBaseBitmap;

    public CutPresenter(ImageEditActivity mView) {
        this.mView = mView;
    }

    /**
     * Each of the four ids must exist inside cutControlLayout; otherwise findViewById returns null
     * and setting the listener throws.
     */
    public void initCuts(ViewGroup cutControlLayout) {
        View iv_cancel = cutControlLayout.findViewById(R.id.iv_cancel);
        View iv_submit = cutControlLayout.findViewById(R.id.iv_submit);
        View cut_rotate = cutControlLayout.findViewById(R.id.cut_rotate);
        View cut_flip = cutControlLayout.findViewById(R.id.cut_flip);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending state before hiding the crop view means the next visit
                // starts unrotated and captures a fresh preview base.
                resetPending();
                mView.showCropImageViewAndReset(false);
                mView.showBottomEidt(true);
            }
        });

        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCut();
            }
        });

        cut_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The angle wraps at 360, so it stays within 0 to 270. For example, (270 + 90) %
                // 360 = 0, so four taps bring the image back unrotated.
                pendingDegrees = (pendingDegrees + 90) % 360;
                // The preview is rebuilt from the base with the total angle, not from the last
                // preview, so taps don't compound on already rotated pixels.
                updatePreview();
            }
        });

        cut_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps cancel each other out.
                pendingFlipHorizontally = !pendingFlipHorizontally;
                updatePreview();
            }
        });
    }

    /**
     * 切换图片时调用：未确定的旋转和镜像作废
     */
    public void setCurrentPropertyLayout(EditImageItem editImageItem) {
        resetPending();
    }

    private void resetPending() {
        pendingDegrees = 0;
        pendingFlipHorizontally = false;
        // Dropping the base makes the next rotate or mirror capture whatever the crop view shows
        // at that moment.
        previewBaseBitmap = null;
    }

    /**
     * 在裁剪框中显示旋转/镜像后的图，裁剪框重置为整张图
     */
    private void updatePreview() {
        // The base is captured only once per session. Later previews therefore transform the
        // originally shown image, not a preview that is already rotated.
        if (previewBaseBitmap == null) {
            previewBaseBitmap = getShownBitmap();
        }
        // When the crop view holds no BitmapDrawable, no preview is drawn. The pending values have
        // still changed and are applied on confirm.
        if (previewBaseBitmap == null) {
            return;
        }
        Bitmap preview = transform(previewBaseBitmap, pendingDegrees, pendingFlipHorizontally);
        mView.civ_crop_image.setImageBitmap(preview);
        // The frame is reset on the transformed image so that getCropPoints on confirm measures
        // the rotated or mirrored picture. That matches submitCut, which transforms first and
        // crops second.
        mView.civ_crop_image.resetCropRect();
        mView.civ_crop_image.setShowCropOverlay(true);
    }

    /**
     * A null or non-bitmap drawable fails the instanceof test and yields null.
     */
    private Bitmap getShownBitmap() {
        Drawable drawable = mView.civ_crop_image.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Gives the four corners clockwise from the top-left. For a 400x300 bitmap this is {0,0,
     * 400,0, 400,300, 0,300}, so cropping by them keeps the whole picture.
     */
    private static float[] wholeImagePoints(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        return new float[]{0, 0, w, 0, w, h, 0, h};
    }

    /**
     * With no rotation and no mirror, the same bitmap instance comes back, not a copy.
     */
    private static Bitmap transform(Bitmap bitmap, int degrees, boolean flipHorizontally) {
        if (degrees == 0 && !flipHorizontally) {
            return bitmap;
        }
        return BitmapUtils.cropBitmapObjectHandleOOM(bitmap, wholeImagePoints(bitmap), degrees,
                false, 1, 1, flipHorizontally, false).bitmap;
    }

    /**
     * 确定：原图（不含滤镜，滤镜在显示和保存时再叠加）先旋转/镜像，再按裁剪框裁剪
     */
    private void submitCut() {
        // An index outside the list, such as -1, only closes the crop page and records nothing on
        // any item.
        int index = mView.currentSelectedImagePosition;
        if (index < 0 || index >= mView.mPresenter.getAllEidtImageList().size()) {
            mView.showCropImageViewAndReset(false);
            mView.showBottomEidt(true);
            return;
        }
        EditImageItem item = mView.mPresenter.getAllEidtImageList().get(index);
        // These points were taken on the previewed image, which is already rotated and mirrored.
        // That is why they are applied after the transform below.
        float[] cropPoints = mView.civ_crop_image.getCropPoints();
        Bitmap result = item.bitmap;

        if (result != null) {
            // The transform is recorded with whole-image points, so its replay only rotates or
            // mirrors. The crop is recorded next with angle 0. These two calls follow the order in
            // which the steps must be replayed.
            if (pendingDegrees != 0 || pendingFlipHorizontally) {
                float[] wholePoints = wholeImagePoints(result);
                result = transform(result, pendingDegrees, pendingFlipHorizontally);
                item.saveCoprAndRotateParams(wholePoints, pendingDegrees, false, 1, 1, pendingFlipHorizontally, false);
            }
            // With no crop points, only the rotation or mirror is kept.
            if (cropPoints != null) {
                result = BitmapUtils.cropBitmapObjectHandleOOM(result, cropPoints, 0, false, 1, 1, false, false).bitmap;
                item.saveCoprAndRotateParams(cropPoints, 0, false, 1, 1, false, false);
            }
            LogUtils.d(TAG, "submitCut, degrees=" + pendingDegrees + ",flip=" + pendingFlipHorizontally
                    + ",result=" + result.getWidth() + "x" + result.getHeight());

            item.isEditedByCut = true;
            // Adds this session's turn to the angle already stored before updating. For example, a
            // stored 270 plus a pending 180 gives 450 % 360 = 90.
            item.updateCropAndRotateBitmap(result, (item.rotateDegree + pendingDegrees) % 360, mView);
            mView.changeImageFromCut(index);
        }

        // The reset also runs when the item has no bitmap, so nothing pending carries over.
        resetPending();
        mView.showCropImageViewAndReset(false);
        mView.showBottomEidt(true);
    }
}
