/*
 * Binds a ConditionMoreActivity's view fields and click handlers to views found under a source
 * view, and later detaches them. The constructor looks up each required view by id, casts it where
 * a typed field needs it, and stores it in the activity. It attaches debouncing click listeners
 * that call the activity's handler methods. The two clickable views are kept in this binding's own
 * fields so unbind can remove exactly those listeners. unbind may run only once per binding; a
 * second call throws.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.more;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class ConditionMoreActivity_ViewBinding implements Unbinder {
    public ConditionMoreActivity target;
    public View view7f0900f7;
    public View view7f090285;

    public ConditionMoreActivity_ViewBinding(ConditionMoreActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConditionMoreActivity_ViewBinding(final ConditionMoreActivity target, View source) {
        this.target = target;

        View view;
        // The list is found under the platform id android.R.id.list, not an app resource id. A
        // missing or wrongly typed view makes the lookup throw instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.more_result_textview = Utils.findRequiredViewAsType(source, R.id.more_result_textview, "field 'more_result_textview'", TextView.class);
        target.more_result_tips_1 = Utils.findRequiredViewAsType(source, R.id.more_result_tips_1, "field 'more_result_tips_1'", TextView.class);
        target.more_result_tips_2 = Utils.findRequiredViewAsType(source, R.id.more_result_tips_2, "field 'more_result_tips_2'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses in any failure message.
        view = Utils.findRequiredView(source, R.id.clear_all_filters, "field 'clear_all_filters' and method 'clickClearAllFilters'");
        target.clear_all_filters = Utils.castView(view, R.id.clear_all_filters, "field 'clear_all_filters'", Button.class);
        view7f0900f7 = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a fast
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearAllFilters();
            }
        });
        // This view gets a click handler only; the activity has no field for it, so the view is
        // kept solely in view7f090285 for unbinding.
        view = Utils.findRequiredView(source, R.id.more_result_layout, "method 'clickMoreFilterResult'");
        view7f090285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMoreFilterResult();
            }
        });
    }

    @Override
    public void unbind() {
        ConditionMoreActivity target = this.target;
        // target is cleared before anything else, so a repeated unbind fails here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.more_result_textview = null;
        target.more_result_tips_1 = null;
        target.more_result_tips_2 = null;
        target.clear_all_filters = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
        view7f090285.setOnClickListener(null);
        view7f090285 = null;
    }
}
