/*
 * Fills and clears the et_price and keywords_layout fields of ChooseWatchPriceAcitivity. Both
 * views are looked up by id under the source view, which is the window's decor view in the
 * one-argument constructor. Lookup fails if either view is missing or has the wrong type. unbind
 * nulls both fields and throws if called a second time.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseprice;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;

public class ChooseWatchPriceAcitivity_ViewBinding implements Unbinder {
	public ChooseWatchPriceAcitivity target;
	
	public ChooseWatchPriceAcitivity_ViewBinding(ChooseWatchPriceAcitivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public ChooseWatchPriceAcitivity_ViewBinding(ChooseWatchPriceAcitivity target, View source) {
		this.target = target;
		target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
		target.keywords_layout = Utils.findRequiredViewAsType(source, R.id.keywords_layout, "field 'keywords_layout'", AutoSwitchLineLayout.class);
	}
	
	@Override
	public void unbind() {
		ChooseWatchPriceAcitivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulled before the fields are cleared, so a repeat call hits the check above.
		this.target = null;
		target.et_price = null;
		target.keywords_layout = null;
	}
}
