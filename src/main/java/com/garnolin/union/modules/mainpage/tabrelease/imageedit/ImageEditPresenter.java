/*
 * Holds the list of images being edited and prepares each one from a file path. Each item gets a
 * screen-sized bitmap, a small thumbnail, a uri, its rotation and an output file name. The first
 * item in the list gets its filter bitmaps built on the calling thread, and the rest are built
 * afterwards on an RxJava io thread over a copy of the list. Callers later read the finished
 * paths, which fall back to the source path for any image that has no saved result.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.GPUImageUtils;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.UriUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageEditPresenter {
    public ImageEditActivity mView;
    /**
     * Shared with callers through getAllEidtImageList, which returns this same list rather than a
     * copy.
     */
    public List<EditImageItem> editImageItemList = new ArrayList<EditImageItem>();

    public ImageEditPresenter(ImageEditActivity mView){
        this.mView = mView;
    }
    /**
     * Later items shift down one position, so any index held elsewhere for them changes.
     */
    public void removeEditImageList(int index){
        editImageItemList.remove(index);
    }

    public void addEditImageList(List<String> rawimageFilePathList){
        // Both sides are bounded by the larger screen side, e.g. 2340 on a 1080x2340 screen, so
        // the decoded bitmap stays about screen size in either orientation.
        int maxSize = Math.max(CommonUtils.getScreenWidth(mView), CommonUtils.getScreenHeight(mView));
        for (String imageFilePath : rawimageFilePathList){
            EditImageItem editImageItem = new EditImageItem(new GPUImage(mView));
            editImageItem.rawPath = imageFilePath;
            LogUtils.d("ImageEditPresenter", "addEditImageList, imagePath=" + imageFilePath);
            editImageItem.uri =  UriUtils.getUriFromFile(mView,new File(imageFilePath));
            editImageItem.bitmap = BitmapUtils.convertToBitmap(imageFilePath, maxSize, maxSize);
            // The thumbnail is 60dp square, converted to pixels for the device's density.
            editImageItem.rawSmallBitmap =  BitmapUtils.zoomBitmap(editImageItem.bitmap, CommonUtils.dip2px(60), CommonUtils.dip2px(60));
            editImageItem.selectedFilterPosition = 0;
            // The list size grows by one per image, so names in one batch differ even within the
            // same millisecond, e.g. garnolin_<ms>_0.jpg, then garnolin_<ms>_1.jpg.
            editImageItem.resultPathWithNoStart = "lovewatchedit/garnolin_" + System.currentTimeMillis() + "_" + editImageItemList.size() + ".jpg";
            editImageItem.rotation = GPUImageUtils.readPictureRotation(imageFilePath);
            editImageItemList.add(editImageItem);
        }
        // Index 0 is the list's first item, which is this batch's first image only when the list
        // started empty; the call needs the list to be non-empty.
        editImageItemList.get(0).initEditImaegItemFiltersBitmap(false, mView);

        startTaskToSetBitmapFilters();

    }
    // Builds the filter bitmaps of the remaining items in the background
    private void startTaskToSetBitmapFilters(){
        // A snapshot, so adds or removes on the live list while the background loop runs don't
        // change what the loop walks.
        final List<EditImageItem> items = new ArrayList<EditImageItem>(editImageItemList);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Starts at 1 because item 0 was prepared synchronously, and skips items whose
                // filter bitmaps already exist, e.g. from an earlier batch.
                for(int i=1; i < items.size(); i++){
                    EditImageItem editImageItem = items.get(i);
                    if(!editImageItem.hasFilterBitmaps){
                        editImageItem.initEditImaegItemFiltersBitmap(false,mView);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {

                    }
                });
    }

    public List<EditImageItem> getAllEidtImageList(){
        return editImageItemList;
    }
    public ArrayList<String> getEditImageResultPathList(){
        ArrayList<String> resultPathList = new ArrayList<String>();
        for(EditImageItem editImageItem : editImageItemList){
            // Produces one entry per item, in list order: the edited file if it exists on disk,
            // otherwise the original path.
            if(FileUtils.isFilePathExist(editImageItem.resultPath)) {
                resultPathList.add(editImageItem.resultPath);
            }else{
                resultPathList.add(editImageItem.rawPath);
            }
        }

        return resultPathList;
    }
}
