/*
 * Binds MyFollowingActivity's view fields by id and connects the search box's text changes to
 * onSearchTextChanged. unbind() undoes that work. The search view and its watcher are kept as
 * fields so unbind can remove the watcher from the same view it was added to. Every target field
 * set here is nulled again in unbind.
 */
package com.garnolin.union.modules.mainpage.tabaccount.followingfollower;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class MyFollowingActivity_ViewBinding implements Unbinder {
  public MyFollowingActivity target;

  public View followerSearchEditTextView;
  public TextWatcher followerSearchTextWatcher;

  public MyFollowingActivity_ViewBinding(MyFollowingActivity target) {
    // Binds against the window's decor view, so all ids are looked up in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowingActivity_ViewBinding(final MyFollowingActivity target, View source) {
    this.target = target;

    View view;
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    // The search view is looked up as a plain View first so it can be kept for removing the
    // watcher later.
    view = Utils.findRequiredView(source, R.id.follower_search_edittext, "field 'follower_search_edittext' and method 'onSearchTextChanged'");
    target.follower_search_edittext = Utils.castView(view, R.id.follower_search_edittext, "field 'follower_search_edittext'", EditText.class);
    followerSearchEditTextView = view;
    followerSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, so the activity reacts to every single edit.
        target.onSearchTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(followerSearchTextWatcher);
    target.follow_selector = Utils.findRequiredViewAsType(source, R.id.follow_selector, "field 'follow_selector'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFollowingActivity target = this.target;
    // A second call to unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.mRadioGroup = null;
    target.recyclerView = null;
    target.follower_search_edittext = null;
    target.follow_selector = null;

    ((TextView) followerSearchEditTextView).removeTextChangedListener(followerSearchTextWatcher);
    followerSearchTextWatcher = null;
    followerSearchEditTextView = null;
  }
}
