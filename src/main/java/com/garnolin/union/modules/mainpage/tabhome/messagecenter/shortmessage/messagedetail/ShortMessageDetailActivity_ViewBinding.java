/*
 * Connects ShortMessageDetailActivity's annotated fields and click methods to the views in its
 * layout, in ButterKnife's binder form. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each required view by id, assigns the typed field, and wires
 * the emoji text view to clickChooseSendPic and the submit button to clickSend. unbind reverses
 * all of this and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class ShortMessageDetailActivity_ViewBinding implements Unbinder {
  public ShortMessageDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  public View viewTextviewEmoji;

  public View viewBtnSubmit;

  public ShortMessageDetailActivity_ViewBinding(ShortMessageDetailActivity target) {
    // The decor view holds the layout only after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  public ShortMessageDetailActivity_ViewBinding(final ShortMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception naming the field, so the layout
    // must contain every id bound here.
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textview_emoji, "field 'textview_emoji' and method 'clickChooseSendPic'");
    target.textview_emoji = Utils.castView(view, R.id.textview_emoji, "field 'textview_emoji'", TextView.class);
    viewTextviewEmoji = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap does not open the
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseSendPic();
      }
    });
    target.edittext_input = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'edittext_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_send' and method 'clickSend'");
    target.btn_send = Utils.castView(view, R.id.btn_submit, "field 'btn_send'", Button.class);
    viewBtnSubmit = view;
    // The same debouncing applies to the send button, which keeps a double tap from calling
    // clickSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ShortMessageDetailActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.recyclerView = null;
    target.textview_emoji = null;
    target.edittext_input = null;
    target.btn_send = null;

    // Removing the listeners stops the views from keeping this binding and the activity reachable.
    viewTextviewEmoji.setOnClickListener(null);
    viewTextviewEmoji = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
