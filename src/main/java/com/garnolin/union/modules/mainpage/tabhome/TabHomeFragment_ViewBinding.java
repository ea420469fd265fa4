/*
 * Attaches a TabHomeFragment to the views of an already inflated layout through ButterKnife
 * helpers. The constructor looks up each required view by id and stores it in the fragment's
 * fields. It also attaches debounced click listeners that forward to fragment methods. unbind
 * reverses this by nulling those fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.garnolin.union.modules.mainpage.tabhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public TabHomeFragment target;

  /**
   * Kept only so unbind can detach the click listener later.
   */
  public View viewUnreadMessageLayout;

  /**
   * The search view has no fragment field, so this is the only reference to it and the only way to
   * remove its listener.
   */
  public View viewTitleSearch;

  public View viewTitleNotification;

  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing from source, each findRequired* call throws an IllegalStateException
    // that names the description string; the AsType variants also cast the view to the given
    // class.
    target.ll_header_refresh = Utils.findRequiredViewAsType(source, R.id.ll_header_refresh, "field 'll_header_refresh'", LinearLayout.class);
    target.mArrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'mArrowView'");
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.img_rotate_loading, "field 'mProgressView'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a fragment field and a click target, so it is stored in two places.
    view = Utils.findRequiredView(source, R.id.unread_message_layout, "field 'unread_message_layout' and method 'clickUnreadShortMessage'");
    target.unread_message_layout = view;
    viewUnreadMessageLayout = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so clickUnreadShortMessage does
    // not fire several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnreadShortMessage();
      }
    });
    target.people_count = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'people_count'", TextView.class);
    target.shortmessage_count = Utils.findRequiredViewAsType(source, R.id.shortmessage_count, "field 'shortmessage_count'", TextView.class);
    target.title_notification_count = Utils.findRequiredViewAsType(source, R.id.title_notification_count, "field 'title_notification_count'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tab_all = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tab_all'", RadioButton.class);
    target.tab_follow = Utils.findRequiredViewAsType(source, R.id.tab_follow, "field 'tab_follow'", RadioButton.class);
    target.tab_video = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'tab_video'", RadioButton.class);
    target.tab_news = Utils.findRequiredViewAsType(source, R.id.tab_news, "field 'tab_news'", RadioButton.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
    target.tab_all_indicator = Utils.findRequiredView(source, R.id.tab_all_indicator, "field 'tab_all_indicator'");
    target.tab_follow_indicator = Utils.findRequiredView(source, R.id.tab_follow_indicator, "field 'tab_follow_indicator'");
    target.tab_video_indicator = Utils.findRequiredView(source, R.id.tab_video_indicator, "field 'tab_video_indicator'");
    target.tab_news_indicator = Utils.findRequiredView(source, R.id.tab_news_indicator, "field 'tab_news_indicator'");
    // Only the click handler is bound here; the fragment gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.title_search, "method 'onTitleSearchClick'");
    viewTitleSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_notification, "method 'onTitleMessageClick'");
    viewTitleNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleMessageClick();
      }
    });
  }

  @Override
  public void unbind() {
    TabHomeFragment target = this.target;
    // After the first call target is null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_header_refresh = null;
    target.mArrowView = null;
    target.mProgressView = null;
    target.tvTitle = null;
    target.unread_message_layout = null;
    target.people_count = null;
    target.shortmessage_count = null;
    target.title_notification_count = null;
    target.mRadioGroup = null;
    target.tab_all = null;
    target.tab_follow = null;
    target.tab_video = null;
    target.tab_news = null;
    target.mViewPage = null;
    target.tab_all_indicator = null;
    target.tab_follow_indicator = null;
    target.tab_video_indicator = null;
    target.tab_news_indicator = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it after unbind.
    viewUnreadMessageLayout.setOnClickListener(null);
    viewUnreadMessageLayout = null;
    viewTitleSearch.setOnClickListener(null);
    viewTitleSearch = null;
    viewTitleNotification.setOnClickListener(null);
    viewTitleNotification = null;
  }
}
