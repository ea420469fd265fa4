/*
 * Wires the reply screen's views into TieZiReplayActivity fields by resource id and routes taps on
 * the pick-picture view to clickPickImage; unbind later clears those fields and the listener.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.replay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TieZiReplayActivity_ViewBinding implements Unbinder {
  public TieZiReplayActivity target;

  public View pickPicImageView;

  /**
   * Uses the activity's window decor view as the root, so the layout must already be set when this
   * runs, or the required-view lookups throw.
   */
  public TieZiReplayActivity_ViewBinding(TieZiReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TieZiReplayActivity_ViewBinding(final TieZiReplayActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.comment_textview = Utils.findRequiredViewAsType(source, R.id.comment_textview, "field 'comment_textview'", TextView.class);
    target.replay_edittext = Utils.findRequiredViewAsType(source, R.id.replay_edittext, "field 'replay_edittext'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    // The view is kept in a field only so unbind can detach its listener; the debouncing listener
    // ignores taps that follow too quickly after one just handled.
    View view = Utils.findRequiredView(source, R.id.pick_pic_imageview, "method 'clickPickImage'");
    pickPicImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPickImage();
      }
    });
  }

  @Override
  public void unbind() {
    TieZiReplayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.comment_textview = null;
    target.replay_edittext = null;
    target.mRecyclerView = null;

    pickPicImageView.setOnClickListener(null);
    pickPicImageView = null;
  }
}
