package com.garnolin.union.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garnolin.union.utils.DialogUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base for the app's activities: Rx lifecycle (bindUntilEvent), ButterKnife binding right after
 * setContentView, EventBus registration for subclasses with @Subscribe methods, and the same
 * toast, dialog and start helpers as BaseFragment.
 */
public class BaseActivity extends RxAppCompatActivity {
    /**
     * Takes the runtime subclass's simple name, so log lines name the concrete activity.
     */
    public final String TAG = this.getClass().getSimpleName();
    public BaseActivity myActivity = this;

    private boolean isEventBusSubscriber;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Reports the soft keyboard opening and closing, judged from the visible window height.
     */
    public interface KeyboardChangedListener {
        void onKeyboardStateChanged(boolean isShowing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("BaseActivity", "onCreate " + TAG);
        setStatusBar();
        // EventBus throws for a class without @Subscribe methods, so only those register.
        isEventBusSubscriber = hasSubscribeMethods();
        if (isEventBusSubscriber && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (isEventBusSubscriber && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (keyboardLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroy();
        LogUtils.d("BaseActivity", "onDestroy " + TAG);
    }

    private boolean hasSubscribeMethods() {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds after super so the annotated fields are set as soon as setContentView returns.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Called from onCreate before the layout is set. The default is a white status bar with dark
     * icons; screens that need another style override it.
     */
    public void setStatusBar() {
        TitlebarUtils.setStatusBarColor(this, Color.WHITE);
        TitlebarUtils.setStatusBarLightMode(this, true);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(myActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textId) {
        showToast(getResources().getString(textId));
    }

    public void showLoadingDialog() {
        DialogUtils.showLoadingDialog(myActivity);
    }

    public void showLoadingDialog(String text) {
        // A null text falls back to the overload that shows the default message.
        if (text == null) {
            DialogUtils.showLoadingDialog(myActivity);
        } else {
            DialogUtils.showLoadingDialog(myActivity, text);
        }
    }

    public void cancelLoadingDialog() {
        DialogUtils.cancelLoadingDialog();
    }

    public void showUploadingDialog(String text) {
        if (text == null) {
            DialogUtils.showUploadingDialog(myActivity);
        } else {
            DialogUtils.showUploadingDialog(myActivity, text);
        }
    }

    public void canceluploadingDialog() {
        DialogUtils.canceluploadingDialog();
    }

    /**
     * The extras of the given Intent are copied onto a new explicit Intent. A null Intent starts
     * the target with no extras.
     */
    public void startActivityByExtra(Intent bundle, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(myActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityByExtra(Intent bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(myActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns to an instance of cls already in the task (the activities above it are closed and
     * it gets the extras through onNewIntent), or starts one, then finishes this activity.
     */
    public void startActivityClearTopAndFinishSelf(Intent bundle, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(myActivity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Watches the window's visible height: the keyboard counts as showing while it covers more
     * than a quarter of the screen. The listener hears each change of that state.
     */
    public void registerKeyboardChangedListener(final KeyboardChangedListener listener) {
        final View decorView = getWindow().getDecorView();
        if (keyboardLayoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isShowing;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                boolean showing = screenHeight > 0 && screenHeight - rect.bottom > screenHeight / 4;
                if (showing != isShowing) {
                    isShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardStateChanged(showing);
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }
}
