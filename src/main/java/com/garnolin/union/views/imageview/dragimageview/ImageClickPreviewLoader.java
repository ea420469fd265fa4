/*
 * Loads preview images with Glide for the preview library's ImageLoader contract. The callback
 * form of displayImage builds a bitmap request and relays Glide's start, failure and ready events
 * to the given ImageLoadCallback. Originals skip the memory cache and are not stored on disk,
 * while other images are fully cached on disk. The second displayImage loads straight into a
 * SmoothImageView and shows an optional progress bar until the load succeeds or fails. onStop and
 * clearMemory pass lifecycle and memory requests through to Glide.
 */
package com.garnolin.union.views.imageview.dragimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.previewlibrary.wight.SmoothImageView;

import app.preview.loader.ImageLoadCallback;
import app.preview.loader.ImageLoader;

public class ImageClickPreviewLoader implements ImageLoader {


    @Override
    public void onStop(Fragment fragment) {
        // Tells Glide's request manager for the fragment's hosting activity that it has stopped,
        // which pauses its in-flight loads.
        Glide.with(fragment.getActivity()).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Empties Glide's in-memory cache for the whole app, not only images loaded here.
        Glide.get(c).clearMemory();
    }

    @Override
    public void displayImage(Fragment fragment, final String path, final ImageLoadCallback<Bitmap> simpleTarget, boolean isOriginal) {

        CommonUtils.getScreenWidth(fragment.getActivity());
        CommonUtils.getScreenHeight(fragment.getActivity());

        // isOriginal is always true in this branch, so skipMemoryCache is on; with
        // DiskCacheStrategy.NONE as well, each original load is fetched fresh.
        if (isOriginal) {
            // thumbnail(0.1f) also requests a tenth-size version, so a 1000x2000 image first
            // arrives at about 100x200 before the full bitmap.
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(fragment.getActivity())
                    .load(path)
                    .asBitmap()
                    .skipMemoryCache(isOriginal)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.imagepreview_default)
                    .error(R.drawable.imagepreview_default)
                    .thumbnail(0.1f)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate();

            // Because of the thumbnail request, this target's onResourceReady can run twice, once
            // for the small version and once for the full one.
            builder.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Forwards the start to the callback before any bitmap exists, so the callback
                    // can show its loading state.
                    simpleTarget.onLoadStarted();
                    Log.d("ReleaseContentActivity", "onLoadStarted, path=" + path);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Log.d("ReleaseContentActivity", "onLoadFailed, path=" + path);
                    // Only the error drawable reaches the callback; the exception is dropped after
                    // the log line.
                    simpleTarget.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The null check guards only the log; the callback receives the resource even
                    // when it is null.
                    if (resource != null) {
                        Log.d("ReleaseContentActivity", "onResourceReady, width=" +
                                resource.getWidth() + ",height=" + resource.getHeight() + ",path=" + path);
                    }

                    simpleTarget.onResourceReady(resource);
                }
            });

        } else {
            // DiskCacheStrategy.ALL stores both the source and the decoded result on disk, and the
            // memory cache stays at its default, so reopening the same path can be served from
            // cache.
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(fragment.getActivity())
                    .load(path)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagepreview_default)
                    .error(R.drawable.imagepreview_default)
                    .thumbnail(0.1f)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate();

            builder.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    simpleTarget.onLoadStarted();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    simpleTarget.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        Log.d("SmoothImageView", "onResourceReady, width=" +
                                resource.getWidth() + ",height=" + resource.getHeight());
                    }

                    simpleTarget.onResourceReady(resource);
                }
            });
        }
    }



    /**
     * Shows the progress bar before the request starts; the listener hides it on either outcome.
     */
    public void displayImage(Fragment fragment, String path, SmoothImageView imageView, final ProgressBar loading) {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }

        DrawableTypeRequest<String> builder = Glide.with(fragment.getActivity())
                .load(path);

        // No error drawable is set here, unlike the callback path, and dontAnimate makes the image
        // appear without a fade.
        builder.priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagepreview_default)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        Log.d("SmoothImageView", "onException");
                        // Returning false lets Glide still update the target itself; the listener
                        // only hides the spinner and logs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        Log.d("SmoothImageView", "onResourceReady");
                        return false;
                    }
                })
                .into(imageView);
    }

}
