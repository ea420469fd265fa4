/*
 * Binds TabArticleFragment's four view fields from the source view and connects the sort view's
 * click to clickChooseSort. The constructor looks up each id and fails if any id is missing from
 * the layout. unbind clears the fields and the listener, and it can only run once.
 */
package com.garnolin.union.modules.mainpage.tabarticle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.BrandsChoosePopWindow;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class TabArticleFragment_ViewBinding implements Unbinder {
  public TabArticleFragment target;
  public View sortChooseView;

  public TabArticleFragment_ViewBinding(TabArticleFragment target, View source) {
    this.target = target;

    target.brand_tab_recycleview = Utils.findRequiredViewAsType(source, R.id.brand_tab_recycleview, "field 'brand_tab_recycleview'", RecyclerView.class);
    // The sort view is both a bound field and a click target. It is kept in sortChooseView so that
    // unbind can remove its listener later.
    sortChooseView = Utils.findRequiredView(source, R.id.sort_choose, "field 'sort_choose' and method 'clickChooseSort'");
    target.sort_choose = Utils.castView(sortChooseView, R.id.sort_choose, "field 'sort_choose'", TextView.class);
    // The debouncing listener ignores quick repeated clicks, so a fast double tap calls
    // clickChooseSort only once.
    sortChooseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSort();
      }
    });
    target.brandChoosePopwindow = Utils.findRequiredViewAsType(source, R.id.brandChoosePopwindow, "field 'brandChoosePopwindow'", BrandsChoosePopWindow.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    TabArticleFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_tab_recycleview = null;
    target.sort_choose = null;
    target.brandChoosePopwindow = null;
    target.mViewPage = null;

    // Removing the listener stops it from keeping the fragment reachable after unbinding.
    sortChooseView.setOnClickListener(null);
    sortChooseView = null;
  }
}
