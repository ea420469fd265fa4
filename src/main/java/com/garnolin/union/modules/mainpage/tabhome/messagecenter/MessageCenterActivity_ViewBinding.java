/*
 * Sets MessageCenterActivity's three bound view fields from a view tree and clears them on unbind.
 * The one-argument constructor uses the activity's decor view as that tree. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    public MessageCenterActivity target;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type. The quoted
        // field name is used in that error message.
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind fails the null check above.
        this.target = null;

        target.customTitleBar = null;
        target.mRadioGroup = null;
        target.mViewPage = null;
    }
}
