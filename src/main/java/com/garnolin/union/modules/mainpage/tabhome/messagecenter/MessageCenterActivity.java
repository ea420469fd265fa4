/*
 * Shows the message centre as four pages in a pager, kept in step with a radio group in both
 * directions. On every resume the presenter fetches the unread conversation count, which is
 * written into the conversations tab label. The title action asks the presenter to clear all
 * unread counts. On success it calls back, the two notification pages reload and the count is
 * fetched again.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageCountItem;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.newfans.NewFansListFragment;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.notification.NotificationMessageFragment;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.ShortMessageListFragment;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: tabs for comments and notices (Commentreplylist types "1" and "2"), new fans and the
 * conversations, in a pager switched by the radio group like the home tab. The title action
 * clears all unread counts; the conversations tab shows the unread count (Msgcount).
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    public MyFragmentAdapter myFragmentAdapter;
    public List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Kept as fields so that refreshNotificationLists can reach the two notification pages after a
     * clear.
     */
    public NotificationMessageFragment commentFragment;
    public NotificationMessageFragment noticeFragment;

    public MessageCenterPresenter mPresenter;

    /** radio button ids in page order */
    public static final int[] TAB_IDS = {R.id.tab_comment, R.id.tab_notice, R.id.tab_fans, R.id.tab_shortmessage};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the bound views, because BaseActivity's setContentView binds
        // customTitleBar and the other fields.
        setContentView(R.layout.activity_message_center_layout);
        mPresenter = new MessageCenterPresenter(this);

        TitlebarUtils.initTitleBar(this, "消息中心");
        // Tapping clears every unread count on the server. The lists refresh only after the
        // presenter reports success.
        customTitleBar.addAction(new CustomTitleBar.TextAction("全部已读") {
            @Override
            public void performAction(View view) {
                mPresenter.clearAllUnreadMsgCount();
            }
        });
        initViewPage();
    }

    private void initViewPage() {
        commentFragment = new NotificationMessageFragment();
        commentFragment.setNotificationType("1");
        noticeFragment = new NotificationMessageFragment();
        noticeFragment.setNotificationType("2");
        // The list order must match TAB_IDS: page i belongs to the radio button TAB_IDS[i].
        mFragmentList.clear();
        mFragmentList.add(commentFragment);
        mFragmentList.add(noticeFragment);
        mFragmentList.add(new NewFansListFragment());
        mFragmentList.add(new ShortMessageListFragment());

        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit equal to the page count (four) keeps every page created beside the current one,
        // so the two notification fragments stay alive for refreshing.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id to its page index and jumps there without animation.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        mViewPage.setCurrentItem(i, false);
                    }
                }
            }
        });
        mViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // RadioGroup.check ignores an id that is already checked, and setCurrentItem does
                // not re-select the current page, so the two listeners stop after one round.
                mRadioGroup.check(TAB_IDS[position]);
            }
        });
        // Checking the first tab already moves the pager through the radio listener. The explicit
        // setCurrentItem that follows sets page 0 in either case.
        mRadioGroup.check(TAB_IDS[0]);
        mViewPage.setCurrentItem(0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the conversation count is fetched again after
        // visits to other screens.
        mPresenter.getShortMessageCount();
    }

    public void updateShortMessageCountInUI(ShortMessageCountItem item) {
        RadioButton tab = (RadioButton) findViewById(R.id.tab_shortmessage);
        // A null item, or a count of zero or less, shows plain "私信"; a count of 3 shows "私信(3)".
        tab.setText(item != null && item.ucount > 0 ? "私信(" + item.ucount + ")" : "私信");
    }

    /**
     * After the unread counts were cleared the notification pages reload their first page and the
     * unread conversation count is fetched again.
     */
    public void refreshNotificationLists() {
        commentFragment.refreshNotificationList();
        noticeFragment.refreshNotificationList();
        mPresenter.getShortMessageCount();
    }
}
