/*
 * Connects AddressEditActivity to its layout. The constructor stores each annotated view in the
 * activity. It attaches debounced click listeners to the region field and the picker overlay,
 * which call clickChooseRegion and clickAddressPopShadow. unbind nulls the fields and removes the
 * two listeners, and it may run only once.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.addresspicker.AddressPickerView;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class AddressEditActivity_ViewBinding implements Unbinder {
    public AddressEditActivity target;

    public View view2131296623;
    public View view2131296344;

    /**
     * Binds against the window's decor view, so every id is looked up in the whole activity
     * content.
     */
    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBar.class);
        target.address_title_tv = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'address_title_tv'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // The region field is both a bound field and a click target, so it is found once and then
        // cast to EditText; the cast throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.et_region, "field 'et_region' and method 'clickChooseRegion'");
        target.et_region = Utils.castView(view, R.id.et_region, "field 'et_region'", EditText.class);
        // Kept so unbind can detach this listener; view2131296344 holds the overlay in the same
        // way.
        view2131296623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseRegion();
            }
        });
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        // The overlay is stored as a plain View, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.address_pick_layout, "field 'address_pick_layout' and method 'clickAddressPopShadow'");
        target.address_pick_layout = view;
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddressPopShadow();
            }
        });
        target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", AddressPickerView.class);
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // target is cleared first, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.address_title_tv = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_region = null;
        target.et_address = null;
        target.address_pick_layout = null;
        target.addressView = null;

        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
    }
}
