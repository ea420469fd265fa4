/*
 * Connects the activity's view fields and both bottom buttons to the views in its layout, and
 * undoes this on unbind. Each required view is looked up by id and cast, and a missing view fails
 * with the quoted field name. Both buttons route clicks to onClickBottom with the clicked view.
 * The two buttons are also kept here so unbind can detach their listeners.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.topicintop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class TopicInTopChooseTimerActivity_ViewBinding implements Unbinder {
  public TopicInTopChooseTimerActivity target;

  public View view7f09009e;

  public View view7f0900aa;

  public TopicInTopChooseTimerActivity_ViewBinding(TopicInTopChooseTimerActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicInTopChooseTimerActivity_ViewBinding(final TopicInTopChooseTimerActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.tv_intop_cost = Utils.findRequiredViewAsType(source, R.id.tv_intop_cost, "field 'tv_intop_cost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickBottom'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view7f09009e = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBottom(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intop, "field 'btn_intop' and method 'onClickBottom'");
    target.btn_intop = Utils.castView(view, R.id.btn_intop, "field 'btn_intop'", Button.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBottom(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TopicInTopChooseTimerActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_intop_cost = null;
    target.btn_cancel = null;
    target.btn_intop = null;

    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
