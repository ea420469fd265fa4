/*
 * Builds and drives the property adjustment panel: a row of seven tiles and a pager that holds one
 * control page per property. Tapping a tile shows its page, and moving a control stores tmpValue
 * and previews it through mView.changeImageProperty. Submit commits every tmpValue into value and
 * into the current image's propertyDefaultValueList by position, while cancel re-applies each
 * committed value; both then hide the pager and show the bottom menu again. initEditLayout must
 * run first, and setCurrentPropertyLayout must have set the current image before submit is
 * pressed.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.views.seekbar.MiddleSeekBar;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.garnolin.union.views.viewpage.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PropertyPresenter {
    public ImageEditActivity mView;
    /**
     * Null until initEditLayout fills it; its order defines the index shared by the tiles, the
     * pager pages and the image's value list.
     */
    public ArrayList<PropertyEditItem> propertyEditItemViewList = null;
    public CustomViewPager propertyViewPager;
    public MyViewPagerAdapter myViewPagerAdapter;
    public EditImageItem currentEditImageItem;
    /**
     * Holds one entry per property in list order; the seven constructor values equal each tile's
     * default in initEditLayout, e.g. 5000 for the first and 100 for the third.
     */
    public List<Float> lastestPropertyValueList;
    /**
     * The tile highlighted last, kept so that selecting another tile or resetting can clear its
     * highlight.
     */
    public  View latestSelectedView = null;

    public PropertyPresenter(ImageEditActivity mView){
        this.mView = mView;
        lastestPropertyValueList = new ArrayList<>();
        lastestPropertyValueList.add(5000.0f);
        lastestPropertyValueList.add(0.0f);
        lastestPropertyValueList.add(100.0f);
        lastestPropertyValueList.add(0.0f);
        lastestPropertyValueList.add(0.0f);
        lastestPropertyValueList.add(100.0f);
        lastestPropertyValueList.add(0.0f);
    }
    public void  initEditLayout(ViewGroup allLayout){
        LinearLayout editItemlayout = (LinearLayout)allLayout.findViewById(R.id.edit_layout);
        propertyViewPager = (CustomViewPager)allLayout.findViewById(R.id.view_pager_cancel_done);
        ImageView iv_cancel = (ImageView)allLayout.findViewById(R.id.iv_cancel);
        ImageView iv_submit = (ImageView)allLayout.findViewById(R.id.iv_submit);

        // These listeners are set on every call, while the tiles and pages below are created only
        // once.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAllPropertyItems();///重置所有属性；
                resetInUI();
                mView.showBottomEidt(true);///显示底部的编辑菜单如滤镜编辑
            }
        });

        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAllPropertyItems();
                resetInUI();
                mView.showBottomEidt(true);///显示底部的编辑菜单如滤镜编辑
            }
        });

        // Guards against adding a second row of tiles when the layout is initialised again.
        if(propertyEditItemViewList == null || propertyEditItemViewList.size() <= 0) {
            int screenWidth = CommonUtils.getScreenWidth(mView);
            propertyEditItemViewList = new ArrayList<PropertyEditItem>();
            // Each entry is (id, name, icon, min, max, default); the id is what
            // changeImageProperty receives.
            propertyEditItemViewList.add(new PropertyEditItem(1, "色温", R.drawable.drawable_image_edit_property_sewen, 4000, 7000, 5000));
            propertyEditItemViewList.add(new PropertyEditItem(2, "曝光", R.drawable.drawable_image_edit_property_baoguang, -30, 30, 0));
            propertyEditItemViewList.add(new PropertyEditItem(3, "对比度", R.drawable.drawable_image_edit_property_duibidu, 50, 150, 100));
            propertyEditItemViewList.add(new PropertyEditItem(4, "亮度", R.drawable.drawable_image_edit_property_liangdu, -25, 25, 0));
            propertyEditItemViewList.add(new PropertyEditItem(5, "光影", R.drawable.drawable_image_edit_property_guangying, 0, 100, 0));
            propertyEditItemViewList.add(new PropertyEditItem(6, "饱和度", R.drawable.drawable_image_edit_property_baohedu, 0, 200, 100));
            propertyEditItemViewList.add(new PropertyEditItem(7, "锐度", R.drawable.drawable_image_edit_property_ruidu, -400, 400, 0));

            for(int i=0; i < propertyEditItemViewList.size(); i++){
                final PropertyEditItem propertyEditItem = propertyEditItemViewList.get(i);
                ///for main edit
                final LinearLayout editItemView = (LinearLayout)LayoutInflater.from(mView).inflate(R.layout.layout_edit_item, editItemlayout, false);
                // The tag is the list index that editItemClickListener uses to pick the pager
                // page.
                editItemView.setTag(i);
                editItemView.setOnClickListener(editItemClickListener);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)editItemView.getLayoutParams();
                // Fits four tiles into the width left after 80dp and 80 px of margins (10 left
                // plus 10 right for each of four tiles). For example, if dip2px(80) gives 240 on a
                // 1080 px screen, each tile is (1080-240-80)/4 = 190 px.
                params.width = (screenWidth - CommonUtils.dip2px(80) - 80)/4;
                params.setMargins(10, 5,10,5);
                editItemlayout.addView(editItemView);
                propertyEditItem.setView(editItemView);
                ///for property operation
                if(propertyEditItem.name.equals("颜色")){
                    ViewGroup propertyView = (ViewGroup)LayoutInflater.from(mView).inflate(R.layout.layout_image_edit_property_color, null);
                    RadioGroup radioGroup = (RadioGroup)propertyView.findViewById(R.id.radio_group);
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            float colorValue = 0;
                            // Maps the checked button to a colour index from 0 to 8; an id not
                            // listed keeps 0.
                            switch (checkedId){
                                case R.id.color_cancel:
                                    colorValue = 0;
                                    break;
                                case R.id.color_yellow:
                                    colorValue = 1;
                                    break;
                                case R.id.color_oriange:
                                    colorValue = 2;
                                    break;
                                case R.id.color_red:
                                    colorValue = 3;//RED
                                    break;
                                case R.id.color_pitch:
                                    colorValue = 4;//PURPLE1
                                    break;
                                case R.id.color_purple:
                                    colorValue = 5;//PURPLE2
                                    break;
                                case R.id.color_blue:
                                    colorValue = 6;//BLUE
                                    break;
                                case R.id.color_lake:
                                    colorValue = 7;//CYAN
                                    break;
                                case R.id.color_green:
                                    colorValue = 8;//GREEN
                                    break;
                            }

                            // Only the pending value changes; value stays as it was until submit.
                            propertyEditItem.tmpValue = colorValue;
                            mView.changeImageProperty(propertyEditItem.id, propertyEditItem.tmpValue);
                        }
                    });
                    propertyEditItem.propertyView = propertyView;
                }else{
                    ViewGroup propertyView = (ViewGroup)LayoutInflater.from(mView).inflate(R.layout.layout_image_edit_property_common, null);
                    propertyEditItem.propertyView = propertyView;


                    MiddleSeekBar seekbar = (MiddleSeekBar)propertyView.findViewById(R.id.property_seekbar);
                    // The float range and default are truncated to int for the seek bar, e.g.
                    // 4000..7000 starting at 5000.
                    seekbar.setMin((int)propertyEditItem.minValue);
                    seekbar.setMax((int)propertyEditItem.maxValue);
                    seekbar.setProgress((int)propertyEditItem.value);
                    // These three properties have ranges symmetric around zero, so their bar
                    // starts from its centre.
                    if(propertyEditItem.name.equals("曝光") || propertyEditItem.name.equals("亮度") || propertyEditItem.name.equals("锐度")) {///以中央为基准；
                        seekbar.setStartFromCenter(true);
                    }else{
                        seekbar.setStartFromCenter(false);
                    }
                    seekbar.setEnabled(true);
                    seekbar.setOnSeekBarChangeListener(new MiddleSeekBar.onSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(MiddleSeekBar seekBar, float ratio, int max) {
                            // The callback's int argument is stored as the pending value and
                            // previewed at once.
                            propertyEditItem.tmpValue = max;
                            mView.changeImageProperty(propertyEditItem.id, propertyEditItem.tmpValue);
                        }
                    });
                }

            }



        }
        allLayout.requestLayout();
        // Pages go into the pager in the same order as the tiles, so a tile's index equals its
        // page index.
        initPropertyViews();
        // Starts with no tile highlighted and the pager hidden.
        resetInUI();

    }

    public void setCurrentPropertyLayout(EditImageItem editImageItem){
        currentEditImageItem = editImageItem;
        // Position i of the image's list holds the value of tile i, and every page's control is
        // moved to match it.
        List<Float> propertyValueList = editImageItem.propertyDefaultValueList;
        for(int i=0 ; i < propertyValueList.size(); i++){
            float propertyValue = propertyValueList.get(i);

            PropertyEditItem propertyEditItem = propertyEditItemViewList.get(i);
            if(propertyEditItem == null){
                return;
            }
            propertyEditItem.value = propertyValue;
            propertyEditItem.tmpValue = propertyValue;

            ViewGroup propertyView = propertyEditItem.propertyView;
            RadioGroup radioGroup = (RadioGroup)propertyView.findViewById(R.id.radio_group);
            if(radioGroup == null){
                MiddleSeekBar seekBar = (MiddleSeekBar)propertyView.findViewById(R.id.property_seekbar);
                seekBar.setProgress((int)propertyEditItem.value);
            }else{
                // RadioGroup.check notifies the change listener when the selection changes, and
                // that listener previews the same value.
                switch ((int)propertyEditItem.value){
                    case 0:
                        radioGroup.check(R.id.color_cancel);
                        break;
                    case 1:
                        radioGroup.check(R.id.color_yellow);
                        break;
                    case 2:
                        radioGroup.check(R.id.color_oriange);
                        break;
                    case 3:
                        radioGroup.check(R.id.color_red);
                        break;
                    case 4:
                        radioGroup.check(R.id.color_pitch);
                        break;
                    case 5:
                        radioGroup.check(R.id.color_purple);
                        break;
                    case 6:
                        radioGroup.check(R.id.color_blue);
                        break;
                    case 7:
                        radioGroup.check(R.id.color_lake);
                        break;
                    case 8:
                        radioGroup.check(R.id.color_green);
                        break;
                }
            }
        }
    }
    private void initPropertyViews(){
        ArrayList<View> propertyViewList = new ArrayList<View>();
        for(PropertyEditItem propertyEditItem : propertyEditItemViewList){
            propertyViewList.add(propertyEditItem.propertyView);
        }
        myViewPagerAdapter = new MyViewPagerAdapter(propertyViewList);
        propertyViewPager.setAdapter(myViewPagerAdapter);
        // Keeps every page alive, so each control stays attached and keeps its position while
        // other pages are shown.
        propertyViewPager.setOffscreenPageLimit(propertyViewList.size());
        propertyViewPager.setNoScroll(true);
    }
    /**
     * Copies values by position; the input may hold at most seven values, since set() does not
     * grow the list.
     */
    public void setLastPropertyValues(List<Float> propertyValueList){
        int i = 0;
        for(float f : propertyValueList){
            lastestPropertyValueList.set(i++, f);
        }
    }
    public View.OnClickListener editItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer index set in initEditLayout.
            int index = (int)v.getTag();
            PropertyEditItem propertyEditItem = propertyEditItemViewList.get(index);
            propertyViewPager.setVisibility(View.VISIBLE);
            propertyViewPager.setCurrentItem(index, false);


            // Keeps at most one tile highlighted at a time.
            if(latestSelectedView != null) {
                latestSelectedView.setSelected(false);
            }
            v.setSelected(true);
            latestSelectedView = v;
        }
    };

    private void resetInUI(){///重置通用数据
        if(latestSelectedView != null) {
            latestSelectedView.setSelected(false);
        }
        // INVISIBLE keeps the pager's space in the layout, so nothing around it shifts when it
        // reappears.
        propertyViewPager.setVisibility(View.INVISIBLE);
    }
    private void resetProperty(){
    }
    private void cancelAllPropertyItems(){
        if(propertyEditItemViewList == null){
            return;
        }
        for(PropertyEditItem propertyEditItem : propertyEditItemViewList){
            cancelPropertyItem(propertyEditItem);
        }
    }
    private void cancelPropertyItem(PropertyEditItem propertyEditItem){
        // Re-applies the committed value to the image, which undoes any preview of tmpValue.
        mView.changeImageProperty(propertyEditItem.id, propertyEditItem.value);
        propertyEditItem.tmpValue = propertyEditItem.value;
        ViewGroup propertyView = propertyEditItem.propertyView;
        RadioGroup radioGroup = (RadioGroup)propertyView.findViewById(R.id.radio_group);
        if(radioGroup == null){
            MiddleSeekBar seekBar = (MiddleSeekBar)propertyView.findViewById(R.id.property_seekbar);
            seekBar.setProgress((int)propertyEditItem.value);
        }else{
            // Uses the same colour-index-to-button mapping as the radio listener in
            // initEditLayout.
            switch((int)propertyEditItem.value){
                case 0:
                    radioGroup.check(R.id.color_cancel);
                    break;
                case 1:
                    radioGroup.check(R.id.color_yellow);
                    break;
                case 2:
                    radioGroup.check(R.id.color_oriange);
                    break;
                case 3:
                    radioGroup.check(R.id.color_red);
                    break;
                case 4:
                    radioGroup.check(R.id.color_pitch);
                    break;
                case 5:
                    radioGroup.check(R.id.color_purple);
                    break;
                case 6:
                    radioGroup.check(R.id.color_blue);
                    break;
                case 7:
                    radioGroup.check(R.id.color_lake);
                    break;
                case 8:
                    radioGroup.check(R.id.color_green);
                    break;
            }
        }
    }
    private void saveAllPropertyItems(){
        if(propertyEditItemViewList == null){
            return;
        }
        // i follows list order, so each item writes its own slot in the image's value list.
        int i = 0;
        for(PropertyEditItem propertyEditItem : propertyEditItemViewList){
            savePropertyItem(propertyEditItem, i++);
        }
    }
    private void savePropertyItem(PropertyEditItem propertyEditItem,int index){
        mView.changeImageProperty(propertyEditItem.id, propertyEditItem.tmpValue);
        propertyEditItem.value = propertyEditItem.tmpValue;
        // Needs currentEditImageItem set by setCurrentPropertyLayout; storing the value here lets
        // that method restore it when this image is shown again.
        currentEditImageItem.propertyDefaultValueList.set(index, propertyEditItem.value);
    }
}
