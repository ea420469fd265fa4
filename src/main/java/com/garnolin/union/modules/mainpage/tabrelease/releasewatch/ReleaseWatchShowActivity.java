/*
 * Collects the details of a watch purchase and submits them with pictures. Each tappable row opens
 * a chooser activity with its current value, and the chooser's result comes back through
 * onActivityResult under the same request code to refresh that row's text; the date row opens a
 * date picker instead. The title-bar action runs clickBottomBtnSave. It copies the rows, the raw
 * price, the unit and the watch id into a ReleaseWatchShowItem, stops with a toast at the first
 * empty field, and otherwise hands the item to the presenter. releaseWatchShowSuccess then posts
 * refresh events and closes with RESULT_OK.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.event.RefreshWatchShowEvent;
import com.garnolin.union.modules.location.LocationUtils;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseposition.ChooseWatchPositionAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseprice.ChooseWatchPriceAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosesource.ChooseWatchSourceAcitivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch.ChooseWatchItemActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.ViewUtils;
import com.garnolin.union.views.horizontalpicview.AddPicHorizontalLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReleaseWatchShowActivity extends BaseActivity {

    @BindView(R.id.bottom_bar)
    public View bottom_bar;
    @BindView(R.id.ll_search_watch_layout)
    public View ll_search_watch_layout;
    @BindView(R.id.tv_search_watch)
    public TextView tv_search_watch;
    @BindView(R.id.ll_buy_source_layout)
    public View ll_buy_source_layout;
    @BindView(R.id.tv_buy_source)
    public TextView tv_buy_source;
    @BindView(R.id.ll_buy_price_layout)
    public View ll_buy_price_layout;
    @BindView(R.id.tv_buy_price)
    public TextView tv_buy_price;
    @BindView(R.id.ll_buy_position_layout)
    public View ll_buy_position_layout;
    @BindView(R.id.tv_buy_position)
    public TextView tv_buy_position;
    @BindView(R.id.ll_buy_time_layout)
    public View ll_buy_time_layout;
    @BindView(R.id.tv_buy_time)
    public TextView tv_buy_time;
    @BindView(R.id.add_pic_horizontal_layout)
    public AddPicHorizontalLayout add_pic_horizontal_layout;

    /**
     * Last date picked, with monthOfYear counted from 1; a 0 in any of these means no date has
     * been picked yet, so showDatePickDlg falls back to today.
     */
    public int year;
    public int monthOfYear;
    public int dayOfMonth;
    public ReleaseWatchShowPresenter mPresenter;
    /**
     * Watch id sent on save; it comes from the launching intent or from the watch chooser's result
     * (request 30).
     */
    public String wid;
    /**
     * Raw price from the price chooser, kept apart from tv_buy_price because that view also shows
     * the unit label.
     */
    public String price;
    //0: pictures, otherwise video
    public int currentSourceType = 0;
    /**
     * Unit code from the price chooser; it selects the label in updateBuyPriceInUI and is sent as
     * a string on save. It starts at 1, the same default used when the result carries no extra.
     */
    public int danwei = 1;
    /**
     * True when the launching intent carried a watch name; the watch row then refuses changes.
     */
    public boolean isFromWatchDetail = false;

/*******************************************ACTIVITY生命周期部分***********************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_watchshow_layout);

        // Either extra may be absent; only the name decides isFromWatchDetail, and an empty name
        // leaves the watch row as it is.
        wid = getIntent().getStringExtra("KEY_RELEASE_WATCH_ID");
        String wname = getIntent().getStringExtra("KEY_RELEASE_WATCH_NAME");
        isFromWatchDetail = !TextUtils.isEmpty(wname);

        // Created before the title bar, whose action calls clickBottomBtnSave and so needs
        // mPresenter.
        mPresenter = new ReleaseWatchShowPresenter(this);

        initTitleView();
        updateSearchWatchInUI(wname);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops location work through LocationUtils when the page is destroyed.
        LocationUtils.stopLocate();
    }

/*******************************************ACTIVITY基类方法重写部分********************************************/
    //当手指在屏幕上点击或者滑动的时候
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当前是编辑模式，并且点击的位置非添加照片区域就退出编辑模式
        if ((add_pic_horizontal_layout != null) && (!ViewUtils.touchEventInView(add_pic_horizontal_layout, ev.getX(), ev.getY()))
                && (add_pic_horizontal_layout.isCurrentEditMode())) {
            add_pic_horizontal_layout.setCurrentEditMode(false);
            // Returning true consumes the touch, so the tap that closes edit mode does not also
            // click a row behind it.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled chooser changes nothing; below, each case matches the request code used when
        // that chooser was started.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 25: {
                String buysource = data.getStringExtra("buysource");
                updateBuySourceInUI(buysource);
                break;
            }
            case 26: {
                String buyprice = data.getStringExtra("buyprice");
                price = buyprice;
                // danwei is set before updateBuyPriceInUI because that method builds the unit
                // label from the field.
                danwei = data.getIntExtra("danwei", 1);
                updateBuyPriceInUI(buyprice);
                break;
            }
            case 27: {
                String buyPosition = data.getStringExtra("buyposition");
                updateBuyPositionInUI(buyPosition);
                break;
            }
            case 31: {
                String buyTime = data.getStringExtra("buytime");
                updateBuyTimeInUI(buyTime);
                break;
            }
            case 30: {
                String watchname = data.getStringExtra("buyname");
                // The watch chooser returns both a name and an id; the id is what save sends.
                wid = data.getStringExtra("buyid");
                updateSearchWatchInUI(watchname);
                break;
            }
            case 3: {
                // Results 3 and 4 are passed to the picture layout, which handles them itself.
                add_pic_horizontal_layout.onActivityResult(requestCode, data);
                break;
            }
            case 4: {
                add_pic_horizontal_layout.onActivityResult(requestCode, data);
                break;
            }
            default:
                break;
        }
    }

    /*******************************************视图相关部分***********************************************/
    private void initTitleView() {
        CustomTitleBar titleBar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        // Adds the submit text action to the title bar, sized by converting dp to pixels.
        TextView rightTextAction = (TextView) titleBar.addAction(new CustomTitleBar.TextAction("晒价格") {
            @Override
            public void performAction(View view) {
                clickBottomBtnSave();
            }
        }, CommonUtils.dip2px(77), CommonUtils.dip2px(30));

        rightTextAction.setTextColor(Color.WHITE);
        rightTextAction.setTextSize(15);
        rightTextAction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rightTextAction.setBackgroundResource(R.drawable.btn_black_bg_rounder_selector);

        TitlebarUtils.initTitleBar(myActivity, titleBar);
    }

    private void initViews() {
        // Each updater ignores null or empty input, so these calls leave the layout's initial
        // texts in place.
        updateBuySourceInUI(null);
        updateBuyPriceInUI(null);
        updateBuyPositionInUI(null);
        updateBuyTimeInUI(null);
    }

    /********************************事件监听部分*****************************************/
    @OnClick({R.id.ll_search_watch_layout, R.id.ll_buy_source_layout, R.id.ll_buy_price_layout,
            R.id.ll_buy_position_layout, R.id.ll_buy_time_layout})
    public void clickBottomItems(View view) {
        // Current row texts are handed to the chooser as hasChoosedItem so it can show what is
        // already picked; empty rows send nothing.
        String search_watch = tv_search_watch.getText().toString();
        String buy_Source = tv_buy_source.getText().toString();
        String buy_position = tv_buy_position.getText().toString();

        Intent extraIntent = new Intent();
        switch (view.getId()) {
            case R.id.ll_search_watch_layout: {
                if (!TextUtils.isEmpty(search_watch)) {
                    extraIntent.putExtra("hasChoosedItem", search_watch);
                }

                if (isFromWatchDetail) {
                    // The watch came from the launching intent, so this row shows a toast instead
                    // of opening the chooser.
                    myActivity.showToast("不可修改");
                } else {
                    startActivityByExtra(extraIntent, ChooseWatchItemActivity.class, 30);
                }
                break;
            }
            case R.id.ll_buy_source_layout: {
                if (!TextUtils.isEmpty(buy_Source)) {
                    extraIntent.putExtra("hasChoosedItem", buy_Source);
                }
                startActivityByExtra(extraIntent, ChooseWatchSourceAcitivity.class, 25);
                break;
            }
            case R.id.ll_buy_price_layout: {
                // Uses the raw price rather than the tv_buy_price text, and sends the unit with
                // it.
                if (!TextUtils.isEmpty(price)) {
                    extraIntent.putExtra("hasChoosedItem", price);
                    extraIntent.putExtra("hasChoosedItemDanwei", danwei);
                }
                startActivityByExtra(extraIntent, ChooseWatchPriceAcitivity.class, 26);
                break;
            }
            case R.id.ll_buy_position_layout: {
                if (!TextUtils.isEmpty(buy_position)) {
                    extraIntent.putExtra("hasChoosedItem", buy_position);
                }
                startActivityByExtra(extraIntent, ChooseWatchPositionAcitivity.class, 27);
                break;
            }
            case R.id.ll_buy_time_layout: {
                showDatePickDlg();
                break;
            }
            default:
                break;
        }
    }

    public void clickBottomBtnSave() {
        ReleaseWatchShowItem senditem = new ReleaseWatchShowItem();
        String buy_Souce = tv_buy_source.getText().toString();
        // The price comes from the field, since the price row's text carries the unit suffix.
        String buy_Price = price;
        String buy_Position = tv_buy_position.getText().toString();
        String buy_Time = tv_buy_time.getText().toString();

        senditem.wid = wid;
        senditem.qudao = buy_Souce;
        senditem.money = buy_Price;
        senditem.danwei = danwei+"";
        senditem.address = buy_Position;
        senditem.date = buy_Time;

        // Checks run in form order and return at the first empty field, so only one toast shows
        // and nothing reaches the presenter until all five values are present.
        if (TextUtils.isEmpty(senditem.wid)) {
            showToast("请选择要晒的手表");
            return;
        }
        if (TextUtils.isEmpty(senditem.qudao)) {
            showToast("请选择购买渠道");
            return;
        }
        if (TextUtils.isEmpty(senditem.money)) {
            showToast("请选择入手价格");
            return;
        }
        if (TextUtils.isEmpty(senditem.address)) {
            showToast("请选择购买地点");
            return;
        }
        if (TextUtils.isEmpty(senditem.date)) {
            showToast("请选择购买时间");
            return;
        }

        List<String> pathList = add_pic_horizontal_layout.getImageFileList();

        // Type 0 uploads the local picture paths through uploadPicOrVideoToServer; any other type
        // sends a one-element list holding an empty path and goes through getUploadToken instead.
        if (currentSourceType == 0) {
            senditem.isPicsOrVideo = true;
            senditem.filePathList = pathList;
            mPresenter.uploadPicOrVideoToServer(senditem);
        } else {
            senditem.isPicsOrVideo = false;
            pathList = new ArrayList<String>();
            pathList.add("");
            senditem.filePathList = pathList;
            mPresenter.getUploadToken(senditem);
        }

    }

    public void showDatePickDlg() {
        Calendar calendar = Calendar.getInstance();
        // The picker counts months from 0, so the listener adds 1 before storing and formatting:
        // index 2 is stored as 3 and shown as year-3-day, without zero padding. On reopening, the
        // stored month minus 1 is passed back, and fields still at 0 fall back to today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(myActivity, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year_o_f, int monthOfYear_o_f, int dayOfMonth_o_f) {
                monthOfYear_o_f = monthOfYear_o_f + 1;
                year = year_o_f;
                monthOfYear = monthOfYear_o_f;
                dayOfMonth = dayOfMonth_o_f;
                String date = year_o_f + "-" + monthOfYear_o_f + "-" + dayOfMonth_o_f;

                updateBuyTimeInUI(date);

            }
        }, year==0 ? calendar.get(Calendar.YEAR) : year, monthOfYear==0 ? calendar.get(Calendar.MONTH) : monthOfYear - 1,
                dayOfMonth==0 ? calendar.get(Calendar.DAY_OF_MONTH) : dayOfMonth);

        datePickerDialog.show();
    }

    /**
     * Null or empty names are ignored and the current text is kept; the other update methods
     * follow the same rule.
     */
    public void updateSearchWatchInUI(String watchName) {
        if (!TextUtils.isEmpty(watchName)) {
            tv_search_watch.setText(watchName);
        }
    }

    public void updateBuyPriceInUI(String buyPrice) {
        if (!TextUtils.isEmpty(buyPrice)) {
            // Shows the price, a space, then the label for the current danwei.
            tv_buy_price.setText(buyPrice+" "+ GarnoLinUtils.getWatchPriceCNStringByType(danwei, false));
        }
    }

    public void updateBuySourceInUI(String buySource) {
        if (!TextUtils.isEmpty(buySource)) {
            tv_buy_source.setText(buySource);
        }
    }

    public void updateBuyTimeInUI(String buyTime) {
        if (!TextUtils.isEmpty(buyTime)) {
            tv_buy_time.setText(buyTime);
        }
    }

    public void updateBuyPositionInUI(String buyPosition) {
        if (!TextUtils.isEmpty(buyPosition)) {
            tv_buy_position.setText(buyPosition);
        }
    }


    /**
     * Posts RefreshArticlesEvent and RefreshWatchShowEvent (the watch's detail reloads its shows)
     * before finishing, and the caller receives RESULT_OK.
     */
    public void releaseWatchShowSuccess() {
        EventBus.getDefault().post(new RefreshArticlesEvent());
        EventBus.getDefault().post(new RefreshWatchShowEvent(wid));
        setResult(RESULT_OK);
        myActivity.finish();
    }

}
