// Stands for previewlibrary's view.BasePhotoFragment: one page of the preview (photo, spinner, black background).
package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.previewlibrary.R;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.wight.SmoothImageView;

import app.preview.ImageLoaderManager;
import app.preview.photo.PhotoAlphaListener;
import app.preview.photo.PhotoExitBackgroundListener;
import app.preview.photo.PhotoLoadCallback;
import app.preview.photo.PhotoOutsideTapListener;
import app.preview.photo.PhotoTapListener;
import app.preview.photo.PhotoTransformOutListener;

public class BasePhotoFragment extends Fragment {

    static final String KEY_INFO = "key_item";
    static final String KEY_TRANS_PHOTO = "is_trans_photo";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_DRAG = "isDrag";

    public IThumbViewInfo beanViewInfo;
    public View rootView;
    public View loading;
    public SmoothImageView imageView;
    /** true for the page the preview opened on: it grows out of its thumbnail. */
    public boolean isTransPhoto;

    public static BasePhotoFragment getInstance(IThumbViewInfo item, boolean isTransPhoto, boolean isSingleFling, boolean isDrag) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, item);
        bundle.putBoolean(KEY_TRANS_PHOTO, isTransPhoto);
        bundle.putBoolean(KEY_SINGLE_FLING, isSingleFling);
        bundle.putBoolean(KEY_DRAG, isDrag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** baseColor's RGB with alpha (0..1) as its alpha byte. */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        return a | (baseColor & 0x00ffffff);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_fragment_image_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.preview_photo_root);
        loading = view.findViewById(R.id.preview_loading);
        imageView = view.findViewById(R.id.preview_photo);

        Bundle bundle = getArguments();
        beanViewInfo = bundle.getParcelable(KEY_INFO);
        isTransPhoto = bundle.getBoolean(KEY_TRANS_PHOTO, false);
        boolean isSingleFling = bundle.getBoolean(KEY_SINGLE_FLING, false);

        Rect bounds = beanViewInfo.getBounds();
        imageView.setThumbRect(bounds);
        imageView.setDrag(bundle.getBoolean(KEY_DRAG, false));
        imageView.setTag(beanViewInfo.getUrl());
        imageView.setAlphaChangeListener(new PhotoAlphaListener(this));
        imageView.setTransformOutListener(new PhotoTransformOutListener(this));
        imageView.setImageTapCallback(new PhotoOutsideTapListener(this));
        if (isSingleFling) {
            imageView.setViewTapCallback(new PhotoTapListener(this));
        }

        ImageLoaderManager.getInstance().getLoader().displayImage(this, beanViewInfo.getUrl(),
                new PhotoLoadCallback(this), false);

        if (isTransPhoto && savedInstanceState == null) {
            isTransPhoto = false;
            imageView.transformIn(new PhotoExitBackgroundListener(this));
        } else {
            rootView.setBackgroundColor(Color.BLACK);
        }
    }

    public void transformOut(SmoothImageView.TransformListener listener) {
        imageView.transformOut(listener);
    }

    @Override
    public void onStop() {
        ImageLoaderManager.getInstance().getLoader().onStop(this);
        super.onStop();
    }
}
