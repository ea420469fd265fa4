/*
 * Fills and clears the recyclerView field of ChooseWatchPositionAcitivity. The one-argument
 * constructor searches the window's decor view. Lookup fails if android.R.id.list is missing or is
 * not a RecyclerView. unbind nulls the field and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseposition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseWatchPositionAcitivity_ViewBinding implements Unbinder {
	public ChooseWatchPositionAcitivity target;
	
	public ChooseWatchPositionAcitivity_ViewBinding(ChooseWatchPositionAcitivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public ChooseWatchPositionAcitivity_ViewBinding(ChooseWatchPositionAcitivity target, View source) {
		this.target = target;
		target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		ChooseWatchPositionAcitivity target = this.target;
		if (target == null) {
			// A second unbind lands here because the first one nulled target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.recyclerView = null;
	}
}
