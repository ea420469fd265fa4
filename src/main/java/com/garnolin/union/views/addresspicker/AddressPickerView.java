/*
 * Builds its layout in code: a header with title and confirm button, three tabs and a list.
 * Regions load once from an asset into a JSON array of provinces, each with a "city" array whose
 * entries hold an "area" array. The chosen province, city and area, together with the current
 * level, are the shared state. A list click stores the choice for that level, clears the deeper
 * levels and opens the next level. Tab clicks reopen an earlier level, and every list refresh also
 * relabels the tabs.
 */
package com.garnolin.union.views.addresspicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and area in turn from the regions in assets/region.json; the three tabs
 * go back to a level. "确定" hands the choice, joined by spaces, to OnAddressPickerSureListener.
 */
public class AddressPickerView extends LinearLayout {

    private static final String REGION_FILE = "region.json";

    /**
     * Starts empty so level 0 has an array even before loading ends or if it fails.
     */
    private JSONArray provinces = new JSONArray();
    private JSONObject selectedProvince;
    private JSONObject selectedCity;
    private String selectedArea;
    /**
     * 0 lists provinces, 1 cities, 2 areas; it also picks the highlighted tab.
     */
    private int currentLevel = 0;

    private final TextView[] tabViews = new TextView[3];
    private ArrayAdapter<String> listAdapter;
    /**
     * The adapter is built on this very list, so showLevel refills it in place and then notifies
     * the adapter.
     */
    private final List<String> currentNames = new ArrayList<>();
    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = makeText(context, "所在地区", 16);
        header.addView(title, new LayoutParams(0, CommonUtils.dip2px(48), 1));
        TextView sure = makeText(context, "确定", 15);
        sure.setTextColor(getResources().getColor(R.color.color_btn_normal));
        header.addView(sure, new LayoutParams(CommonUtils.dip2px(64), CommonUtils.dip2px(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            tabViews[i] = makeText(context, "", 14);
            tabViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab opens only when its parent level has a choice; the city tab is ignored
                    // until a province is picked.
                    if (canShowLevel(level)) {
                        showLevel(level);
                    }
                }
            });
            tabs.addView(tabViews[i], new LayoutParams(0, CommonUtils.dip2px(40), 1));
        }
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, currentNames);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // Zero height with weight 1 lets the list take the height left under the header and tabs.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area is set only by a pick at the third level and is cleared by any new
                // province or city, so confirming needs all three.
                if (selectedArea == null) {
                    Toast.makeText(getContext(), "请选择地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onAddressPickerSureListener != null) {
                    String province = selectedProvince.optString("name");
                    String city = selectedCity.optString("name");
                    // The full address joins the three names with single spaces.
                    onAddressPickerSureListener.onSureClick(province + " " + city + " " + selectedArea, province, city, selectedArea);
                }
            }
        });

        // Loads before showLevel(0) so the first list shows provinces.
        provinces = loadRegions(context);
        showLevel(0);
    }

    /**
     * Reads the whole asset in 4096-byte chunks and decodes it as UTF-8. Any failure, such as a
     * missing file or bad JSON, gives an empty array and so an empty list.
     */
    private JSONArray loadRegions(Context context) {
        try {
            InputStream in = context.getAssets().open(REGION_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private boolean canShowLevel(int level) {
        // Level 0 is always open, level 1 needs a province and level 2 needs a city.
        return level == 0 || (level == 1 && selectedProvince != null) || (level == 2 && selectedCity != null);
    }

    /**
     * Callers pass only levels that canShowLevel allows. A missing "city" or "area" key yields
     * null, which showLevel treats as an empty list.
     */
    private JSONArray itemsOfLevel(int level) {
        if (level == 0) {
            return provinces;
        } else if (level == 1) {
            return selectedProvince.optJSONArray("city");
        }
        return selectedCity.optJSONArray("area");
    }

    private void showLevel(int level) {
        currentLevel = level;
        currentNames.clear();
        JSONArray items = itemsOfLevel(level);
        // The null test sits in the loop condition, so a missing array adds no names.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject object = items.optJSONObject(i);
            // Entries can be objects with a "name" or plain strings; both become display names in
            // array order.
            currentNames.add(object != null ? object.optString("name") : items.optString(i));
        }
        listAdapter.notifyDataSetChanged();
        updateTabs();
    }

    private void selectItem(int position) {
        // Positions line up with currentNames because both come from the same array in the same
        // order.
        JSONArray items = itemsOfLevel(currentLevel);
        if (currentLevel == 0) {
            selectedProvince = items.optJSONObject(position);
            // Clearing the deeper choices keeps a city or area of the old province from surviving.
            selectedCity = null;
            selectedArea = null;
            showLevel(1);
        } else if (currentLevel == 1) {
            selectedCity = items.optJSONObject(position);
            selectedArea = null;
            showLevel(2);
        } else {
            // The last level only stores the area text, stays on level 2 and refreshes the tabs.
            selectedArea = items.optString(position);
            updateTabs();
        }
    }

    private void updateTabs() {
        // Each tab shows its chosen name, "请选择" for the next level still to choose, or nothing for
        // deeper levels. With only a province picked the tabs read: province name, "请选择", "".
        String[] names = {
                selectedProvince != null ? selectedProvince.optString("name") : "请选择",
                selectedCity != null ? selectedCity.optString("name") : (selectedProvince != null ? "请选择" : ""),
                selectedArea != null ? selectedArea : (selectedCity != null ? "请选择" : "")};
        for (int i = 0; i < 3; i++) {
            tabViews[i].setText(names[i]);
            // Only the tab of the current level gets the button colour.
            tabViews[i].setTextColor(i == currentLevel ? getResources().getColor(R.color.color_btn_normal)
                    : getResources().getColor(R.color.color_text_normal));
        }
    }

    private TextView makeText(Context context, String text, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(getResources().getColor(R.color.color_text_normal));
        return textView;
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.onAddressPickerSureListener = listener;
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String area);
    }
}
