/*
 * Binds TagArticleActivity's title bar into its customTitleBar field and clears that field again
 * on unbind.
 */
package com.garnolin.union.modules.mainpage.tabarticle.tag;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TagArticleActivity_ViewBinding implements Unbinder {
    public TagArticleActivity target;

    public TagArticleActivity_ViewBinding(TagArticleActivity target) {
        // Uses the window's decor view as the root in which the title bar is looked up by id.
        this(target, target.getWindow().getDecorView());
    }

    public TagArticleActivity_ViewBinding(TagArticleActivity target, View source) {
        this.target = target;

        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    }

    @Override
    public void unbind() {
        TagArticleActivity target = this.target;
        // Unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleBar = null;
    }
}
