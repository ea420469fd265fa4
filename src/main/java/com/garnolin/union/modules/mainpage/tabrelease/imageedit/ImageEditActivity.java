/*
 * Lets the user edit a batch of chosen images (filter, crop and rotate, property adjustments) and
 * then send the saved results on to the release screen. A row of thumbnails in the top bar selects
 * the current image, and one shared GPUImageView shows that image with its live filter group.
 * Three presenters each drive one page of a bottom ViewPager and write their edits into the
 * EditImageItem objects held by ImageEditPresenter. On save, a background RxJava job renders each
 * item again from its raw file, writes it to disk and records the result path. It then either
 * returns the paths to the calling release screen or opens that screen with them.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.GPUImageUtils;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.toptitle.EditImageTitleLayout;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.ViewUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.garnolin.union.views.viewpage.MyViewPagerAdapter;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageEditActivity extends BaseActivity{

    @BindView(R.id.title_left)
    public View title_left;
    @BindView(R.id.title_right)
    public View title_right;

    /**
     * Single preview view shared by every EditImageItem. Switching images swaps its bitmap and
     * filter group rather than paging between views.
     */
    @BindView(R.id.view_pager_selected_image)
    public GPUImageView view_pager_selected_image;
    /**
     * Overlay used only in cut mode. While it is visible the GPU preview is INVISIBLE rather than
     * GONE, so the preview keeps its place in the layout.
     */
    @BindView(R.id.civ_crop_image)
    public CropImageView civ_crop_image;
    @BindView(R.id.editimage_title_bar)
    public EditImageTitleLayout editimage_title_bar;

    @BindView(R.id.radio_group)
    public View radio_group;
    @BindView(R.id.view_pager)
    public CustomViewPager myViewPager;

    /**
     * Pages 0, 1 and 2 of myViewPager, in that order. They are inflated in initViewPager and
     * handed to the filter, cut and property presenters in onCreate.
     */
    public ViewGroup filterControlLayout, cutControlLayout, editControlLayout;

    public MyViewPagerAdapter myViewPagerAdapter;
    public ArrayList<View> controlListViews = new ArrayList<>();

    @BindView(R.id.filter_and_edit_layout)
    public View filter_and_edit_layout;

    public ImageEditPresenter mPresenter;
    public FilterPresenter mFilterPresenter;
    public CutPresenter mCutPresenter;
    public PropertyPresenter mPropertyPresenter;

    /**
     * 图片路径集合的 Intent key
     */
    public static final String KEY_SELECTED_IMAGES = "KEY_SELECTED_IMAGES";
    /**
     * Upper limit on images for a single release, counting those already on the release screen
     * (currentReleaseCount) plus those being edited here.
     */
    public static final int MAX_EDIT_IMAGE_SIZE = 9;
    /**
     * -1 means no image is selected. deleteRawImageInTop sets it back to -1 so that reselecting
     * index 0 is not skipped by the equality check in setCurrentSelectedImage.
     */
    public int currentSelectedImagePosition = -1;

    /**
     * Number of images the release screen already holds. It is read only when the activity is
     * opened from that screen and is otherwise 0.
     */
    public int currentReleaseCount = 0;

    /**
     * Request code used when opening ReleaseContentActivity. Request code 4 is used separately for
     * the photo picker.
     */
    public static final int REQUEST_RELEASE_CONTENT = 12;

    public boolean isFromReleaseContent = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imageedit_layout);

        // When true, the results are returned with setResult instead of starting a new release
        // screen (see enterIntoReleaseActivity).
        isFromReleaseContent = getIntent().getBooleanExtra("isFromReleaseContent", false);
        if(isFromReleaseContent){
            currentReleaseCount = getIntent().getIntExtra("currentReleaseCount", 0);
        }

        ArrayList<String> selectedPathList = null;
        // A failure while reading the extra leaves the list null, which falls into the empty check
        // below. The activity then finishes before any presenter is created, and onDestroy relies
        // on that null.
        try {
            selectedPathList = getIntent().getStringArrayListExtra(KEY_SELECTED_IMAGES);
        } catch (Exception e) {
        }
        if(selectedPathList == null || selectedPathList.size() <= 0){
            showToast("没有可用的图片哦");
            myActivity.finish();
            return;
        }

        // All presenters take this activity and call back into its public fields and methods, so
        // they are created before any view or item set-up that they take part in.
        mPresenter = new ImageEditPresenter(ImageEditActivity.this);
        mFilterPresenter = new FilterPresenter(ImageEditActivity.this);
        mCutPresenter = new CutPresenter(ImageEditActivity.this);
        mPropertyPresenter = new PropertyPresenter(ImageEditActivity.this);

        initTitleView();
        // Must run before the presenters' init calls below, because it inflates
        // filterControlLayout, cutControlLayout and editControlLayout.
        initViews();
        // Items are created first so that the thumbnails and the shared GPU view can then be
        // matched to the same list order.
        mPresenter.addEditImageList(selectedPathList);
        addRawImageInTop(selectedPathList);
        addImageInGUIMainViewPager(selectedPathList);
        mFilterPresenter.initFilters(filterControlLayout);
        mCutPresenter.initCuts(cutControlLayout);
        mPropertyPresenter.initEditLayout(editControlLayout);

        // currentSelectedImagePosition is still -1 here, so the same-index check passes and
        // changeImage loads image 0 into the preview and every presenter.
        setCurrentSelectedImage(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when onCreate returned early because no images were passed, in which case
        // there are no bitmaps to release.
        if(mPresenter == null){
            return;
        }
        for(EditImageItem temp : mPresenter.getAllEidtImageList()){
            temp.releaseBitmap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a garbage collection each time the screen comes back to the foreground.
        System.gc();
    }

    private void initTitleView(){
        CustomTitleBar custom_title_bar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        TitlebarUtils.initTitleBarWithNoBack(myActivity, custom_title_bar);
        TitlebarUtils.setStatusBarColor(myActivity, 0xFF000000);
        TitlebarUtils.setStatusBarLightMode(myActivity, false);
    }

    private void initViews(){
        /**
         * 设置图片显示的模式
         */
        initImageInGUImainViewPager();

        initViewPager();
    }

    public void initImageInGUImainViewPager(){
        view_pager_selected_image.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        civ_crop_image.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);

        showCropImageViewAndReset(false);
    }

    /**
     * Switches between the GPU preview and the crop overlay. When the crop overlay is already
     * showing, a repeated request returns at once, so the user's crop rectangle is not reset. When
     * showing the crop view, the bitmap handed to it is the preview's filtered render if the item
     * has filter or property edits, and the plain item bitmap otherwise. This means the crop is
     * drawn over what the user currently sees.
     */
    public void showCropImageViewAndReset(boolean isShowCropImageView) {
        if(isShowCropImageView && civ_crop_image.getVisibility() == View.VISIBLE){
            return;
        }
        civ_crop_image.setVisibility(isShowCropImageView ? View.VISIBLE : View.GONE);
        view_pager_selected_image.setVisibility(isShowCropImageView ? View.INVISIBLE : View.VISIBLE);

        if(isShowCropImageView){
            // No image is selected yet, so only the visibility is switched and no bitmap is
            // loaded.
            if(currentSelectedImagePosition == -1){
                return;
            }
            EditImageItem editImageItem = mPresenter.getAllEidtImageList().get(currentSelectedImagePosition);

            Bitmap originBitmap = editImageItem.bitmap;
            Bitmap bitmap = null;
            if(editImageItem.isEditedByFilter || editImageItem.isEditedByProperty){
                bitmap = view_pager_selected_image.getGPUImage().getBitmapWithFilterApplied();
            }else{
                bitmap = originBitmap;
            }
            civ_crop_image.setImageBitmap(bitmap);
            civ_crop_image.resetCropRect();
            civ_crop_image.setShowCropOverlay(true);
        }
    }

    private void initViewPager(){
        // Mode tabs 0 = filter, 1 = cut, 2 = edit jump the pager to the matching page, and then
        // showBottomEidt(false) swaps the tab row for that page. Only cut mode shows the crop
        // overlay.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.text_filter:
                        setCurrentMode(0);
                        showCropImageViewAndReset(false);
                        showBottomEidt(false);
                        break;
                    case R.id.text_cut:
                        setCurrentMode(1);
                        showCropImageViewAndReset(true);
                        showBottomEidt(false);
                        break;
                    case R.id.text_edit:
                        setCurrentMode(2);
                        showCropImageViewAndReset(false);
                        showBottomEidt(false);
                        break;
                    case R.id.text_delete:
                        // At least one image must remain, so deletion is offered only when two or
                        // more items exist.
                        if(mPresenter.getAllEidtImageList().size() <= 1){
                            showToast("单张图片不能删除");
                        }else{
                            new OKCancelAlertDialog(myActivity, "删除图片", "确定要删除当前编辑的图片吗？", "确定", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                                @Override
                                public void doPositiveButtonClick() {
                                }

                                // The deletion runs in this callback; the other button callback
                                // does nothing.
                                @Override
                                public void doNeutralButtonClick() {
                                    deleteRawImageInTop(currentSelectedImagePosition);
                                }
                            }).show();

                        }

                        break;
                }
            }
        };

        View text_filter_mode = radio_group.findViewById(R.id.text_filter);
        View text_cut_mode = radio_group.findViewById(R.id.text_cut);
        View text_edit_mode = radio_group.findViewById(R.id.text_edit);
        View text_delete_mode = radio_group.findViewById(R.id.text_delete);
        //统一绑定监听
        text_filter_mode.setOnClickListener(onClickListener);
        text_cut_mode.setOnClickListener(onClickListener);
        text_edit_mode.setOnClickListener(onClickListener);
        text_delete_mode.setOnClickListener(onClickListener);

        // Paging happens only through setCurrentMode, not through swipes.
        myViewPager.setNoScroll(true);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the page and the mode in step by passing the selected index back through
                // setCurrentMode.
                setCurrentMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LayoutInflater inflater = LayoutInflater.from(myActivity);
        filterControlLayout = (ViewGroup) inflater.inflate(R.layout.layout_filter_control_viewpager, null);
        cutControlLayout = (ViewGroup) inflater.inflate(R.layout.layout_cut_control_viewpager, null);
        editControlLayout = (ViewGroup) inflater.inflate(R.layout.layout_edit_control_viewpager, null);

        controlListViews = new ArrayList<>();
        controlListViews.add(filterControlLayout);
        controlListViews.add(cutControlLayout);
        controlListViews.add(editControlLayout);

        myViewPagerAdapter = new MyViewPagerAdapter(controlListViews);
        myViewPager.setAdapter(myViewPagerAdapter);
        // With a limit of 3, all three control pages stay attached, so presenter-held views are
        // never destroyed while the user switches modes.
        myViewPager.setOffscreenPageLimit(controlListViews.size());

        filter_and_edit_layout.setVisibility(View.VISIBLE);
        // Starts in the tab-row state, with the control pager hidden and the save button visible.
        showBottomEidt(true);
    }

    /**
     * True while a control page is on screen, that is, after a mode tab was tapped and before
     * showBottomEidt(true) is called again. Saving is refused in this state.
     */
    public boolean isInEditMode(){
        return myViewPager.getVisibility() == View.VISIBLE;
    }

    /**
     * true shows the mode tabs and the save button and hides the control pager. false does the
     * reverse, so only one of the two bottom areas is visible at a time.
     */
    public void showBottomEidt(boolean isEdit){
        if(isEdit){
            radio_group.setVisibility(View.VISIBLE);
            myViewPager.setVisibility(View.INVISIBLE);
            myViewPager.setClickable(false);
            title_right.setVisibility(View.VISIBLE);
        }else{
            radio_group.setVisibility(View.INVISIBLE);
            radio_group.setClickable(false);
            myViewPager.setVisibility(View.VISIBLE);
            title_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only positions 0 to 2 move the pager, with no animation. Any other value is ignored.
     */
    private void setCurrentMode(int position) {
        if(position == 0){
            myViewPager.setCurrentItem(0, false);
        }else if(position == 1){
            myViewPager.setCurrentItem(1, false);
        }else if(position == 2){
            myViewPager.setCurrentItem(2, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the thumbnail bar is in its edit state, a touch outside the bar only leaves that
        // state. Returning true consumes the event, so views under the touch never receive it.
        if(editimage_title_bar != null && editimage_title_bar.currentEditMode){
            if(!ViewUtils.touchEventInView(editimage_title_bar, ev.getX(), ev.getY())){
                editimage_title_bar.setIsEditMode(false);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks for confirmation and leaves through onBackPressed only from the dialog's neutral-button
     * callback.
     */
    @OnClick(R.id.title_left)
    public void titleLeftClick(){
        /**
         * 提示退出
         */
            new OKCancelAlertDialog(myActivity, "退出编辑",  "确定要退出编辑图片吗？", "退出", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                @Override
                public void doPositiveButtonClick() {
                }

                @Override
                public void doNeutralButtonClick() {
                    myActivity.onBackPressed();
                }
            }).show();

    }

    @OnClick(R.id.title_right)
    public void titleRightClick(){

        // Saving is blocked while a control page is open, so that any half-made edit in a mode is
        // not rendered.
        if(isInEditMode()){
            showToast("请先保存当前设置");
            return;
        }

        saveAllImages();
    }

    /**
     * Renders and saves every item on an io thread, then continues on the main thread. onStart
     * runs when subscribe is called, so the loading dialog appears before the work begins. onNext
     * is sent once, after the last index has been processed, which leads to
     * enterIntoReleaseActivity. onCompleted then closes the dialog, and onError closes it and
     * shows a failure toast.
     */
    public void saveAllImages(){

        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Reference size for choosing whether to rescale. For example, a 1080x2340 screen
                // gives 2340.
                int larger = Math.max(CommonUtils.getScreenWidth(myActivity), CommonUtils.getScreenHeight(myActivity));
                for (int j = 0; j < mPresenter.getAllEidtImageList().size(); j++) {
                    EditImageItem temp = mPresenter.getAllEidtImageList().get(j);
                    int[] wh = BitmapUtils.getImagePathWidthAndHeight(temp.rawPath);
                    int rawWidth = 0, rawHeight = 0;
                    // If the raw size can't be read, both values stay 0 and the item is skipped,
                    // which leaves its resultPath unchanged.
                    if(wh != null){
                        rawWidth = wh[0];
                        rawHeight = wh[1];
                    }

                    if(rawWidth != 0 && rawHeight != 0){
                        // The file name is taken from resultPathWithNoStart and placed in the
                        // edit-image folder, so saving again overwrites the same file through
                        // savePhotoToSDCardAndReplace.
                        String fileName = FileUtils.getFileNameByPath(temp.resultPathWithNoStart);
                        FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);
                        String savePath = FileConfig.EDIT_IMAGE_LOCATION + fileName;

                        // 小图或宽高比悬殊的图不缩放，直接使用当前显示的 bitmap
                        boolean isSmallWhitePic = (rawWidth < larger && rawHeight < larger)
                                || rawWidth / rawHeight >= 4
                                || rawHeight / rawWidth >= 4;

                        Bitmap sourceBitmap = null;
                        if(isSmallWhitePic){
                            LogUtils.d(TAG, "222,small pic, donot zoom image");
                            sourceBitmap = temp.bitmap;
                        }else{
                            LogUtils.d(TAG, "222, rawWidth="+rawWidth+",rawHeight="+rawHeight);
                            if(rawWidth > 6000 || rawHeight > 6000){
                                sourceBitmap = BitmapUtils.convertToBitmap(temp.rawPath, rawWidth / 3, rawHeight / 3);
                            }else{
                                sourceBitmap = BitmapUtils.convertToBitmap(temp.rawPath, (int)(rawWidth / 1.5d), (int)(rawHeight / 1.5d));
                            }
                            LogUtils.d(TAG, "222, bitmap.witdh="+sourceBitmap.getWidth()+",bitmap.height="+sourceBitmap.getHeight());
                        }

                        LogUtils.d(TAG, "222, isEditedByFilter="+temp.isEditedByFilter+",isEditedByProperty="+temp.isEditedByProperty+",isEditedByCut="+temp.isEditedByCut);

                        // Applies the release filters, not the preview group, in an offscreen
                        // GPUImage on the chosen source bitmap. updateMergedFilters runs before
                        // setFilter so the group's merged filter list is ready when the render
                        // starts.
                        if(temp.isEditedByFilter || temp.isEditedByProperty){
                            List<GPUImageFilter> filters = temp.gpuImageFiltersForRelease;
                            GPUImageFilterGroup filters2 = new GPUImageFilterGroup(filters);

                            GPUImage gpuImage = new GPUImage(myActivity);
                            gpuImage.setImage(sourceBitmap);
                            filters2.updateMergedFilters();//需要部分预加载
                            gpuImage.setFilter(filters2);
                            Bitmap newBitmap = gpuImage.getBitmapWithFilterApplied();
                            sourceBitmap = newBitmap;
                        }

                        Bitmap newBitmap = sourceBitmap;

                        // Crop and rotate steps are replayed one after another, in list order,
                        // each on the previous output. This happens only for images rescaled from
                        // the raw file, while small images keep sourceBitmap as chosen above.
                        if(!isSmallWhitePic && temp.isEditedByCut){
                            if(temp.cropAndRotateParamList != null){
                                LogUtils.d(TAG, "222, rotateDegree="+temp.rotateDegree);
                                for(EditImageItem.CropAndRotateParam cutImage : temp.cropAndRotateParamList){
                                    LogUtils.d(TAG, "222, param.degreesRotated="+cutImage.degreesRotated);
                                    newBitmap = com.garnolin.union.views.imageview.cropimageview.BitmapUtils.cropBitmapObjectHandleOOM(newBitmap, cutImage.points, cutImage.degreesRotated, cutImage.fixAspectRatio, cutImage.aspectRatioX, cutImage.aspectRatioY, cutImage.flipHorizontally, cutImage.flipVertically).bitmap;
                                }
                            }
                        }

                        if (newBitmap != null) {
                            BitmapUtils.savePhotoToSDCardAndReplace(newBitmap, savePath);
                            // This path is what getEditImageResultPathList later hands to the
                            // release screen.
                            temp.resultPath = savePath;
                            LogUtils.d(TAG, "222, resultPath="+temp.resultPath);
                            // Recycling happens only when an edit flag is set and the saved bitmap
                            // is not the item's own bitmap, which stays in use and is released in
                            // onDestroy.
                            if ((temp.isEditedByFilter || temp.isEditedByProperty || temp.isEditedByCut) && newBitmap != temp.bitmap) {
                                newBitmap.recycle();
                            }
                        }
                    }

                    // The signal fires on the last index, even when that item was skipped for
                    // having an unreadable size.
                    if (j == mPresenter.getAllEidtImageList().size() - 1) {
                        subscriber.onNext(0);
                        subscriber.onCompleted();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("");
                LogUtils.d(TAG, "onStart");
            }

            @Override
            public void onCompleted() {
                cancelLoadingDialog();
                LogUtils.d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "onError:e="+e);
                cancelLoadingDialog();
                showToast("保存图片失败");
            }

            @Override
            public void onNext(Object o) {
                LogUtils.d(TAG, "onNext");
                enterIntoReleaseActivity();
            }
        });


    }

    /**
     * Both branches pass the result paths and the incoming "tag" extra along. Opened from the
     * release screen, this activity returns RESULT_OK and finishes. Otherwise it starts the
     * release screen and stays on the back stack.
     */
    public void enterIntoReleaseActivity(){
        if(isFromReleaseContent){
            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, mPresenter.getEditImageResultPathList());
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            myActivity.setResult(RESULT_OK, intent);
            myActivity.finish();
        }else{
            Intent intent = new Intent(myActivity, ReleaseContentActivity.class);
            intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, mPresenter.getEditImageResultPathList());
            intent.putExtra("tag", getIntent().getStringExtra("tag"));

            myActivity.startActivityForResult(intent, REQUEST_RELEASE_CONTENT);
        }
    }


    /**
     * Walks the presenter's whole item list rather than the argument, and attaches the single
     * shared GPU view to each item that has none yet. Items from earlier calls keep the view they
     * already have.
     */
    public void addImageInGUIMainViewPager(List<String> list){
        for(EditImageItem item : mPresenter.editImageItemList){
            if(item.gpuImageView == null){
                item.setGpuImageView(view_pager_selected_image);
            }
        }
    }

    /**
     * Adds thumbnails in the same order as the items the presenter just created, so thumbnail
     * indexes and item indexes match.
     */
    public void addRawImageInTop(ArrayList<String> list){
        editimage_title_bar.addImageList(list);
        editimage_title_bar.setIsEditMode(false);
    }

    /**
     * Removes the item and its thumbnail at the same index, then fixes the selection. For example,
     * with 4 images, current 3, deleting index 1 moves current to 2. Deleting the current image
     * selects image 0 again, and the reset to -1 first forces that reload even if current was 0.
     */
    public void deleteRawImageInTop(int index) {
        mPresenter.removeEditImageList(index);
        editimage_title_bar.removeImageList(index);
        if(currentSelectedImagePosition == index){
            currentSelectedImagePosition = -1;
            setCurrentSelectedImage(0);
        } else if(index < currentSelectedImagePosition){
            currentSelectedImagePosition--;
        }
    }

    /**
     * 切换主显示区域图片 + 设置滤镜Group setFilter(item.group) + 更新滤镜UI updateFilterLayout(index)
     * + 设置滤镜当前选择项 setCurrentSelectedFilter + 设置滤镜编辑前的position setLastFilterPosition + 更新参数当前UI setCurrentPropertyLayout
     * + 更新参数编辑前的结构 setLastPropertyValues
     */
    public void setCurrentSelectedImage(int index) {
        LogUtils.d(TAG, "setCurrentSelectedImage="+index);
        if(currentSelectedImagePosition == index){
            return;
        }

        changeImage(index);
    }

    /**
     * Loads item index into the shared preview, deleting the previous GPU image first, and applies
     * the item's own filter group. It then brings the filter, property and cut presenters in line
     * with that item's saved choices, storing them as the values from before editing.
     */
    public void changeImage(int index){
        currentSelectedImagePosition = index;
        EditImageItem item = mPresenter.getAllEidtImageList().get(index);

        editimage_title_bar.setCurrentSelectedPosition(index);

        view_pager_selected_image.getGPUImage().deleteImage();
        view_pager_selected_image.setImage(item.bitmap);
        view_pager_selected_image.setFilter(item.group);
        mFilterPresenter.updateFilterLayout(index);
        mFilterPresenter.setCurrentSelectedFilter(item.selectedFilterPosition);
        mFilterPresenter.setLastFilterPosition(item.selectedFilterPosition);

        mPropertyPresenter.setCurrentPropertyLayout(item);
        mPropertyPresenter.setLastPropertyValues(item.propertyDefaultValueList);

        mCutPresenter.setCurrentPropertyLayout(item);
    }

    /**
     * index names the property, not the image. The change always goes to the currently selected
     * item and marks it as property-edited.
     */
    public void changeImageProperty(int index, float values){
        EditImageItem item = mPresenter.getAllEidtImageList().get(currentSelectedImagePosition);
        item.updateProperty(index, values);
        item.isEditedByProperty = true;
    }

    /**
     * 替换滤镜，并更新发布时使用的滤镜
     */
    public void changeImageFilterBySelectedFilterPosition(FilterViewItem item, int selectedFilterPosition){
        EditImageItem editImageItem = mPresenter.getAllEidtImageList().get(currentSelectedImagePosition);

        editImageItem.selectedFilterPosition = selectedFilterPosition;

        //第一个是原图
        editImageItem.isEditedByFilter = selectedFilterPosition != 0;
        editImageItem.updateFilter(item.filterTransformat);

        //update release filter
        editImageItem.updateFilterRealease(GPUImageUtils.getAllFilters().get(selectedFilterPosition).filter);
    }

    /**
     * Runs the same reload steps as changeImage. Unlike setCurrentSelectedImage, it has no
     * same-index check, so the current image can be reloaded after a cut.
     */
    public void changeImageFromCut(int index){
        currentSelectedImagePosition = index;
        EditImageItem item = mPresenter.getAllEidtImageList().get(index);

        editimage_title_bar.setCurrentSelectedPosition(index);

        view_pager_selected_image.getGPUImage().deleteImage();
        view_pager_selected_image.setImage(item.bitmap);
        view_pager_selected_image.setFilter(item.group);
        mFilterPresenter.updateFilterLayout(index);
        mFilterPresenter.setCurrentSelectedFilter(item.selectedFilterPosition);
        mFilterPresenter.setLastFilterPosition(item.selectedFilterPosition);
        mPropertyPresenter.setCurrentPropertyLayout(item);
        mPropertyPresenter.setLastPropertyValues(item.propertyDefaultValueList);

        mCutPresenter.setCurrentPropertyLayout(item);

    }


    public void clickToAddPic() {
        // Free slots for this release. For example, 9 - 3 already on the release screen - 2
        // thumbnails = 4. When nothing is left, the toast shows the limit for this screen, 9 - 3 =
        // 6.
        int canAddPhotoCount = MAX_EDIT_IMAGE_SIZE - currentReleaseCount - editimage_title_bar.imagesList.size();
        if(canAddPhotoCount <= 0){
            showToast(String.format("最多添加%d张照片", MAX_EDIT_IMAGE_SIZE - currentReleaseCount));
            return;
        }
        // Request code 4 is matched in onActivityResult, and canAddPhotoCount caps how many photos
        // the picker returns.
        ImageSelectorUtils.openPhoto(myActivity, 4, false, canAddPhotoCount);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RELEASE_CONTENT) {

        } else if (requestCode == 4) {
            // New picks go through the same three steps as in onCreate, in the same order, so the
            // items, thumbnails and preview view stay matched by index.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> selectedPathList = data.getStringArrayListExtra(KEY_SELECTED_IMAGES);
                mPresenter.addEditImageList(selectedPathList);
                addRawImageInTop(selectedPathList);
                addImageInGUIMainViewPager(selectedPathList);
            }
        }
    }
}
