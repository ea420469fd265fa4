/*
 * Runs the launch screen. On first launch or after a version change it shows a consent dialog with
 * two clickable links. Once consent is stored, it asks for camera and storage permissions, then
 * the install-packages permission, and then starts SplashPresenter's timer. The presenter also
 * fetches an optional advert; updateTimerInUI moves to MainActivity after two ticks without an
 * advert or five with one, and tapping the advert or the countdown text leaves early. A refused
 * permission ends in a dialog that opens system settings and finishes this screen.
 */
package com.garnolin.union.modules.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.modules.data.remote.beans.advert.StartAvdertInfo;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.CustomAlertDialog;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 展示启动页的Activity
 */
public class SplashActivity extends BaseActivity {

    /**
     * SplashActivity_ViewBinding fills these views by assigning them directly, so they must stay
     * non-private.
     */
    @BindView(R.id.adv_layout)
    public View adv_layout;
    @BindView(R.id.adv_imageview)
    public ImageView adv_imageview;
    @BindView(R.id.timer_textview)
    public TextView timer_textview;

    /**
     * Version code of the running app. versionCode is the one stored when consent was last
     * answered, and a mismatch between them reopens the privacy dialog.
     */
    public long currentVersionCode;
    public long versionCode;
    /**
     * Keys into SPUtil's shared file. The version is stored as a long and consent as a boolean,
     * matching the 0L and false defaults read in check().
     */
    public String SP_PRIVACY = "sp_privacy";
    public String SP_VERSION_CODE = "sp_version_code";
    public boolean isCheckPrivacy = false;
    // 最小延时
    public static final long DELAY_SECONDS = 2;
    /**
     * While the advert shows, the countdown text reads this value minus the tick, and the main
     * screen opens at tick 5; DELAY_SECONDS plays the same role when no advert is shown.
     */
    public static final long ADV_TIMEROUT_SECONDS = 5; // 广告页的停留最长的秒数
    /**
     * Target of a tap on the advert image; it stays empty until updateAdverPicInUI receives an
     * advert.
     */
    public String currentAdvUrl = "";

    public SplashPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this screen is not the root of its task, it closes at once. The early return skips
        // creating mPresenter, which is why onDestroy checks it for null.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_layout);
        mPresenter = new SplashPresenter(this);
        check();
    }

    private void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // The casts rely on the defaults being a Long and a Boolean, so SPUtil.get returns those
        // types here and never null.
        versionCode = (long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);

        // The dialog shows when consent was never given, when the user last chose exit, or when
        // the stored version differs. For example, stored 3 and current 4 reopens it even after an
        // earlier accept.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
            return;
        }

        initView();
        requestAllPermissions();

    }

    private void delayStartIntentAndFinish() {
        // The timer starts one second after this call, which runs only once the permissions and
        // the install permission are granted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // startTimerSchedule ignores this call while an earlier timer subscription is
                // still live.
                mPresenter.startTimerSchedule();
            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when onCreate returned early. Clearing the timer stops ticks that
        // would otherwise call back into this finished screen.
        if (mPresenter != null) {
            mPresenter.clearTimer();
        }
    }

    private void enterIntoMainScreen(String adv_url) {
        // With no advert URL, MainActivity starts without extras; otherwise the URL travels in the
        // adv_url extra.
        if (StringUtils.isNull(adv_url)) {
            myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
        } else { // 从广告那里跳进来
            Intent intent = new Intent();
            intent.putExtra("adv_url", adv_url);
            myActivity.startActivityClearTopAndFinishSelf(intent, MainActivity.class);
        }
        // Runs right after the start call so the fade animations apply to this transition.
        overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);
    }

    private void initView() {
        // The advert area stays hidden until updateAdverPicInUI gets an image, and updateTimerInUI
        // uses that visibility to choose between the 2-second and 5-second limits.
        adv_layout.setVisibility(View.GONE);
        timer_textview.setText("5s 跳过");
        mPresenter.startArtPic();
    }

    // 申请相机和存储权限
    private void requestAllPermissions() {
        LogUtils.d("SplashPresenter", "requestAllPermissions");
        RxPermissions requester = new RxPermissions(this);
        // RxPermissions emits a single true only when all three permissions are granted, so one
        // denial leads to the settings dialog.
        requester.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                LogUtils.d("SplashPresenter", "requestAllPermissions,aBoolean = " + aBoolean);
                if (aBoolean) {
                    requestInstallPermission();
                } else {
                    showPermissionAlert();
                }
            }
        });
    }

    //组件安装 权限申请
    private void requestInstallPermission() {
        boolean aBoolean = true;
        // canRequestPackageInstalls exists from API 26; on older systems the flag stays true and
        // the timer starts directly.
        if (Build.VERSION.SDK_INT >= 26) {
            aBoolean = getPackageManager().canRequestPackageInstalls();
        }
        LogUtils.d(TAG, "requestInstallPermission,aBoolean = " + aBoolean);
        if (aBoolean) {
            delayStartIntentAndFinish();
        } else {
            Dialog dialog = new CustomAlertDialog.Builder(getActivity())
                    .setTitleString("安装应用权限申请失败")
                    .setContentString("请到设置里授权该APP安装应用的权限，否则" + "无法使用。")
                    .setCallBack(new CustomAlertDialog.BtnCallBackInterface() {
                        @Override
                        public void submitCallBack() {
                            //去设置里手动打开
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Opens the per-app system screen that allows this app to install
                            // packages.
                            intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            Uri packageName = Uri.fromParts("package", BaseApplication.getContext().getPackageName(), null);
                            intent.setData(packageName);
                            myActivity.startActivity(intent);
                            myActivity.finish();
                        }
                    })
                    .build();
            // Back and outside taps cannot close this dialog. The only way out is the button that
            // opens settings and finishes this screen, so the user relaunches after granting.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void showPermissionAlert() {
        Dialog dialog = new CustomAlertDialog.Builder(myActivity)
                .setIconRes(0)
                .setTitleString("应用授权")
                .setContentString("请到设置里授权该APP相关权限，否则" + "无法使用。")
                .setCallBack(new CustomAlertDialog.BtnCallBackInterface() {
                    @Override
                    public void submitCallBack() {
                        //去设置里手动打开
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Opens this app's details page in system settings, where permissions can
                        // be granted by hand.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri packageName = Uri.fromParts("package", BaseApplication.getContext().getPackageName(), null);
                        intent.setData(packageName);
                        myActivity.startActivity(intent);
                        myActivity.finish();
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showPrivacy() {
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        final TextView tv_privacy_tips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
        final TextView btn_enter = (TextView) privacyDialog.findViewById(R.id.btn_enter);

        privacyDialog.show();
        String tips = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);

        // Both key strings must occur in tips, because indexOf returns -1 for a missing one and
        // setSpan then throws. Each span runs from the start to the start plus the key length; for
        // example, a key found at 10 with length 4 covers characters 10 to 13.
        int textStart1 = tips.indexOf(key1);
        int textStart2 = tips.indexOf(key2);
        LogUtils.d("sssssssssssssssss", textStart1 + ">>>" + textStart2 + "?>>>");

        SpannableString spannableString = new SpannableString(tips);
        //服务条款
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                textStart1,
                textStart1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                textStart2,
                textStart2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //服务条款
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),   //这里也可以设置字体大小
                textStart1, textStart1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),   //这里也可以设置字体大小
                textStart2, textStart2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //服务条款
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Opens the page inside BaseWebActivity, passing a title
                                        // under web_key and the address under web_url.
                                        Intent intent = new Intent(myActivity, BaseWebActivity.class);
                                        intent.putExtra("web_key", "服务条款");
                                        intent.putExtra("web_url", "http://app.example/home_index/service");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint paint) {
                                        paint.setUnderlineText(false); //去掉下划线
                                    }
                                },
                textStart1,
                textStart1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Same as the terms link, but with the privacy title and
                                        // address.
                                        Intent intent = new Intent(myActivity, BaseWebActivity.class);
                                        intent.putExtra("web_key", "隐私政策");
                                        intent.putExtra("web_url", "http://app.example/home_index/zhengce");
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void updateDrawState(TextPaint paint) {
                                        paint.setUnderlineText(false); //去掉下划线
                                    }
                                },
                textStart2,
                textStart2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // ClickableSpans receive taps only once LinkMovementMethod is set. The transparent
        // highlight hides the colour a tapped link would otherwise flash.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        //获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width, for example 864 px on a 1080 px wide screen.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        privacyDialog.getWindow().setAttributes(lp);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Exit stores the current version with consent false, so the next launch still
                // shows the dialog.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE, SplashActivity.this.currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY, false);
                finish();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Accept stores consent true for this version and then continues as check() does
                // when consent is already on file.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE, SplashActivity.this.currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY, true);

                initView();
                requestAllPermissions();
            }
        });
    }

    @Override
    public void setStatusBar() {
        Window _window = getWindow();
        // FLAG_FULLSCREEN hides the status bar for this window.
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void updateAdverPicInUI(final StartAvdertInfo info) {
        // Without advert info or an image URL, the layout stays hidden and the two-second path
        // applies.
        if (info == null || StringUtils.isNull(info.image)) return;
        adv_layout.setVisibility(View.VISIBLE);
        currentAdvUrl = info.url;

        // Glide loads at immediate priority, shows the default preview while loading, and
        // center-crops into the image view.
        DrawableRequestBuilder requestBuilder = Glide.with(myActivity).load(info.image);
        requestBuilder.priority(Priority.IMMEDIATE);
        requestBuilder.placeholder(R.drawable.imagepreview_default);
        requestBuilder.centerCrop();
        requestBuilder.into(adv_imageview);

        // A non-empty href is passed to the presenter, which sends a request whose response is not
        // used. Any exception here is swallowed so the advert stays on screen.
        if (!StringUtils.isNull(info.href)) {
            try {
                mPresenter.requestStartArtHref(info.href);
            } catch (Exception e) {
            }
        }
    }

    /**
     * timer is the presenter's tick count, from 1 to 5. With the advert showing, tick 3 sets the
     * text to "2s" and tick 5 opens the main screen; without the advert, tick 2 opens the main
     * screen.
     */
    public void updateTimerInUI(long timer) {
        if (adv_layout.getVisibility() == View.VISIBLE) {

            if (timer >= ADV_TIMEROUT_SECONDS) {
                enterIntoMainScreen(null);
            }

            timer_textview.setText((ADV_TIMEROUT_SECONDS - timer) + "s 跳过");
        } else {
            if (timer >= DELAY_SECONDS) {
                enterIntoMainScreen(null);
            }
        }

    }

    // 点击跳过广告按钮
    @OnClick(R.id.timer_textview)
    public void clickSkipAvd() {
        enterIntoMainScreen("");
    }

    @OnClick(R.id.adv_imageview)
    public void clickAdvImageView() {
        // Passes the URL saved by updateAdverPicInUI on to enterIntoMainScreen.
        enterIntoMainScreen(currentAdvUrl);
    }
}
