/*
 * Connects TopicDetailActivity's fields to views found under a root view and routes clicks on
 * three views to the activity's handler methods through debouncing listeners. The binding keeps
 * its own references to the clicked views so unbind can detach their listeners later. unbind
 * clears the activity's fields and listeners once; calling it again throws.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

/**
 * Holds the activity until unbind sets it to null, which also marks the binding as cleared.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  public TopicDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners; title_back has no activity field, so this is its
   * only reference.
   */
  public View btnIntopView;
  public View btnSubmitView;
  public View titleBackView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's content.
   */
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup names the field or method in its message, so a missing or wrongly
   * typed view fails with a description of what could not be bound.
   */
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    target.rl_product_detail_title = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_title, "field 'rl_product_detail_title'", RelativeLayout.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.input_comment_layout = Utils.findRequiredView(source, R.id.input_comment_layout, "field 'input_comment_layout'");
    target.comment_edittext = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'comment_edittext'", EditText.class);
    // One local is reused for each clickable view: it is looked up, cast into the field where one
    // exists, saved for unbind, then given its click handler.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_intop, "field 'btn_intop' and method 'clickTopicInTop'");
    target.btn_intop = Utils.castView(view, R.id.btn_intop, "field 'btn_intop'", Button.class);
    btnIntopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopicInTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'clickSubmitCommentBtn'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmitCommentBtn();
      }
    });
    // title_back only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onTitleBackClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleBackClick();
      }
    });
  }

  /**
   * Nulls the activity's view fields before detaching listeners, so the binding holds no view or
   * activity references afterwards.
   */
  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second call finds target already null and throws rather than touching the nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_product_detail_title = null;
    target.customTitleBar = null;
    target.recyclerView = null;
    target.input_comment_layout = null;
    target.comment_edittext = null;
    target.btn_intop = null;
    target.btn_submit = null;

    btnIntopView.setOnClickListener(null);
    btnIntopView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
