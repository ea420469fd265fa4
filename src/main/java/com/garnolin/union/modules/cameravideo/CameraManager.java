/*
 * Drives an android.hardware.Camera preview on a SurfaceView, takes square still photos and
 * records MP4 video with MediaRecorder, and reports saved paths through a CameraInterface
 * callback. initSurface registers the manager as the SurfaceHolder callback. Surface creation and
 * change then configure the open camera and start its preview, and surface destruction discards
 * any recording and releases the camera. The camera, recorder, holder and flags are shared fields.
 * initRecord reopens the camera and unlocks it before prepareRecord hands it to the recorder, and
 * endRecord tears the recorder down. getCameraManager hands out a single static instance.
 */
package com.garnolin.union.modules.cameravideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CameraUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.SystemUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CameraManager implements SurfaceHolder.Callback{
    public static final String TAG = "CameraManager";
    /**
     * Created by the first getCameraManager call with the Activity passed then, and returned to
     * every later call whatever context that call passes.
     */
    public static CameraManager cameraManager;
    public SurfaceView cameraShowView;
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public static final int SIZE_1 = 640;
    public static final int SIZE_2 = 640;
    /**
     * Also used directly as the id passed to Camera.open; switchCamera toggles it between 0 and 1.
     */
    public int cameraType  = 0;//0后置 1前置
    /**
     * Set to true each time initCamera or initRecord starts a preview, and cleared while a capture
     * is in flight.
     */
    public boolean safeToTakePicture = true;
    public MediaRecorder mediaRecorder;
    /**
     * True only from a successful mediaRecorder.start in prepareRecord until the next endRecord.
     */
    public boolean flagRecord = false;

    public Activity mContext;
    public CameraInterface cameraInterface;//回调接口
    /**
     * Recording resolution from getSupportVideoSize; when it is null, prepareRecord falls back to
     * 640 by 640.
     */
    public Camera.Size videoSize;
    /**
     * Output of the current or last recording; endRecord either reports its path or deletes it.
     */
    public File videoFile;
    /**
     * Filled in by frontCameraRotate before each front-camera recording: the sensor orientation
     * and the rotation computed from it.
     */
    public int frontOri;
    public int frontRotate;

    /**
     * Orientation hint for rear-camera recordings, and also the selector of the front-camera hint
     * in prepareRecord.
     */
    public int rotationRecord = 90;
    public int frontRecord = 270;

    public CameraManager(Activity context){
        this.mContext = context;
    }
    /**
     * Lazily creates the shared instance on the first call.
     */
    public static CameraManager getCameraManager(Activity context){
        if(cameraManager == null){
            cameraManager = new CameraManager(context);
        }
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        initCamera();
    }

    /**
     * The preview is set up again on every surface change. videoSize is computed from the camera
     * open at the first change, kept across later changes, and computed again on a camera switch.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        this.surfaceHolder = surfaceHolder;

        initCamera();


        if(this.videoSize == null){
            this.videoSize = getSupportVideoSize();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        endRecord(false);

        releaseCamera();

    }


    /**
     * 是否正在录制
     * @return
     */
    public boolean isRecording() {
        return flagRecord;
    }
    public void setCallBackInterface(CameraInterface callBackInterface){
        this.cameraInterface = callBackInterface;
    }


    /**
     * Switches the torch on or off by rewriting the flash mode in the camera parameters; does
     * nothing when no camera is open.
     */
    public void openOrCloseCameraFlash(boolean isOpen) {

        if (camera == null)
            return;
        Camera.Parameters parameters;
        parameters = camera.getParameters();
        if (isOpen) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }

    }

    /**
     * 拍照
     */
    public void captrue() {

        // With no camera open there is nothing to capture, and the in-flight flag is left
        // unchanged.
        if(camera == null)
            return;

        if (safeToTakePicture) {//如果相机的当前状态处于停止状态中，则调用takePicture（）方法进行拍照

            // Only one capture may be in flight. The flag is cleared before takePicture and set
            // again in its callback or on its failure, so taps in between are ignored.
            safeToTakePicture = false;//重置safeToTakePicture状态为false，开始停止状态
            try {
                // Only the JPEG callback is given. The preview stops on takePicture, so the
                // callback restarts it and re-arms the flag before the slower decode, crop and
                // save.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {

                        if (CameraManager.this.camera != null)
                            CameraManager.this.camera.startPreview();
                        safeToTakePicture = true;//重置safeToTakePicture状态为true，结束停止状态

                        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                        // The decoded image is rotated for the camera in use and then cropped to a
                        // square; on systems reported as sys_emui, cropSquareBitmapBottom is used
                        // instead of cropSquareBitmap.
                        Bitmap bitmap = CameraUtils.setTakePicktrueOrientation(cameraType, bm);
                        Bitmap rotateBitmap = null;
                        if(SystemUtils.getSystem().equals("sys_emui")){
                            rotateBitmap = BitmapUtils.cropSquareBitmapBottom(bitmap);
                        }else{
                            rotateBitmap = BitmapUtils.cropSquareBitmap(bitmap);
                        }

                        String fileFullName = FileConfig.IMAGE_LOCATION + "garnolin_" + System.currentTimeMillis() + ".jpg";
                        String imagePath = CameraUtils.saveImageToGallery(mContext,rotateBitmap,fileFullName);

                        // The callback receives fileFullName, not the returned imagePath, and is
                        // skipped when saving returned null.
                        if(imagePath != null){
                            if(cameraInterface != null)
                                cameraInterface.onCameraPicCapture(fileFullName);

                        }

                    }
                });//拍照
            } catch (Exception e) {
                e.printStackTrace();
                safeToTakePicture = true;
            }
        }

    }


    /**
     * 点击按钮录制视频
     */
    public boolean prepareRecord(){
        // initRecord reopens the camera, starts the preview and unlocks the camera, which
        // MediaRecorder.setCamera needs; when it fails, nothing is recorded and false is returned.
        if(!initRecord()){
            Log.d(TAG, "prepareRecord, isInitCamera false");
            return false;
        }


        if (mediaRecorder == null)
            mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: sources, then output format, then size and
            // encoders, then output file, then prepare and start. Calls out of order throw
            // IllegalStateException.
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            int width = 640;
            int height = 640;
            if(this.videoSize != null){
                width = this.videoSize.width;
                height = this.videoSize.height;
            }
            LogUtils.d(TAG,"setVideoSize, width=" + width + ",height=" + height);
            mediaRecorder.setVideoSize(width,height);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // The bit rate is twice the pixel count; for example, 640 by 640 gives 819200 bits per
            // second.
            mediaRecorder.setVideoEncodingBitRate(width * 2 * height);

            // The front-camera hint depends on rotationRecord. A value of 0 gives 270 minus the
            // sensor orientation (a sensor of 270 gives 0), 180 keeps 180, and any other value,
            // such as the default 90, uses the sensor orientation itself.
            int ori = 180;
            if(this.cameraType == 1){//前置
                this.frontCameraRotate();

                if(this.rotationRecord == 0){
                    ori = 270 - this.frontOri;
                }else if(this.rotationRecord != 180){
                    ori = this.frontOri;
                }
            }else{//后置
                ori = 270;
            }
            //后置摄像头使用rotationRecord
            mediaRecorder.setOrientationHint(this.cameraType != 1 ? this.rotationRecord : ori);
            // The recorder draws its preview on the same surface the camera preview used.
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            String fileFullName = FileConfig.IMAGE_LOCATION + "garnolin_" + System.currentTimeMillis() + ".mp4";
            // Videos go under FileConfig.IMAGE_LOCATION like photos, and checkDirPath is called on
            // the parent directory before the recorder opens the file.
            videoFile = new File(fileFullName);
            FileUtils.checkDirPath(videoFile.getParent());
            Log.d(TAG, "prepareRecord, videoFile=" + videoFile.getPath());
            if (videoFile != null) {
                mediaRecorder.setOutputFile(videoFile.getPath());

                mediaRecorder.prepare();
                mediaRecorder.start();
                // flagRecord is set only after start succeeds, so endRecord ignores a recording
                // that never began.
                flagRecord = true;
            }

            return true;
        }catch (Exception e){
            e.printStackTrace();

            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;


            if(videoFile != null)
                FileUtils.deleteFile(videoFile.getPath());
            Log.d(TAG,"prepareRecord, start,Exception=" + e.toString());
            return false;
        }
    }

    /**
     * Reads the front camera's sensor orientation and combines it with the display rotation,
     * mirrored for a front-facing sensor. For example, a sensor of 270 and a display of 0 give
     * (270+0)%360 = 270, then (360-270)%360 = 90. Any other facing would use (orientation -
     * degrees + 360) % 360.
     */
    private void frontCameraRotate(){
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int rotation = getDisplayRotation(this.mContext);
        int degrees = rotation;
        int result;
        if (info.facing == 1) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }

        this.frontOri = info.orientation;
        this.frontRotate = result;


    }


    /**
     * Releases the open camera, flips cameraType, opens the other camera and restarts the preview,
     * then recomputes videoSize. An open failure is swallowed and leaves camera null, so
     * initCamera fails and videoSize becomes null.
     */
    public void switchCamera() {
        this.releaseCamera();
        if(this.cameraType == 0){
            this.cameraType = 1;
        }else{
            this.cameraType = 0;
        }
        try {
            this.camera = Camera.open(this.cameraType);
            this.camera.lock();
        } catch (Exception e) {
        }

        this.initCamera();
        this.videoSize = getSupportVideoSize();
    }

    public int getCamereType(){
        return this.cameraType;
    }

    /**
     * Releases any open camera and opens a fresh one for cameraType. For the rear camera only, it
     * picks a preview size through getPropSizeForHeight with 800, resizes the view to match and
     * requests continuous focus. Errors while setting parameters are ignored, so the preview still
     * starts without them. Any other failure releases the camera and returns false.
     */
    private boolean initRecord(){


        if(camera != null)
            releaseCamera();

        try{
            camera = Camera.open(cameraType);//打开相机
            if (camera == null)
                return false;
            camera.lock();

            try {
                Camera.Parameters parameters = camera.getParameters();
                if(this.cameraType == 0){
                    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                    Camera.Size size = CameraUtils.getPropSizeForHeight(sizes, 800);
                    parameters.setPreviewSize(size.width,size.height);
                    LogUtils.d(TAG, "video, previewSize.width=" + size.width + ",previewSize.height=" + size.height);

                    doResizeSurfaceViewSize(size.width * 1.0f / size.height);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.cancelAutoFocus();
                }

                camera.setParameters(parameters);

            }catch (Exception e){

            }

            camera.enableShutterSound(false);

            CameraUtils.setCameraDisplayOrientation(mContext,cameraType,camera);//设置相机预览方向
            camera.setPreviewDisplay(surfaceHolder);//设置预览控件
            camera.startPreview();
            safeToTakePicture = true;

            // Unlocking comes after startPreview so MediaRecorder can take the camera;
            // releaseCamera locks it again before release.
            camera.unlock();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            releaseCamera();
            return false;
        }

    }

    /**
     * 设置相机参数
     * @param camera
     */
    private void setupCamera(Camera camera){
        // Applies continuous-picture focus only where it is supported, the preview size from
        // CameraUtils.getMaxSize, a view resize to that aspect ratio, and a picture size chosen
        // against the preview size with bounds SIZE_1 and 2500. All of these are committed by the
        // single setParameters call at the end.
        Camera.Parameters parameters = camera.getParameters();

        //设置相机对焦模式
        if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        //设置相机预览尺寸
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size size = CameraUtils.getMaxSize(sizes);
        parameters.setPreviewSize(size.width,size.height);

        doResizeSurfaceViewSize(size.width * 1.0f / size.height);

        Camera.Size finalPreviewSize = size;

        if(sizes != null){
            for (int i = 0; i < sizes.size(); i++){
                Camera.Size previewSize = sizes.get(i);
                LogUtils.d(TAG, "getSupportedPreviewSizes: previewSize.width=" + previewSize.width + ",previewSize.height=" + previewSize.height);
            }
        }

        LogUtils.d(TAG, "setupCamera, finalPreviewSize.width=" + finalPreviewSize.width + ",finalPreviewSize.height=" + finalPreviewSize.height);


        //根据预览尺寸选择拍照尺寸
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();

        Camera.Size finalPictrueSize = CameraUtils.getPropMaxSizeForHeight(pictureSizes,finalPreviewSize.width,finalPreviewSize.height,SIZE_1,2500);

        parameters.setPictureSize(finalPictrueSize.width,finalPictrueSize.height);

        LogUtils.d(TAG,"SYS_EMUI = " + SystemUtils.getSystem() + ",Build.MANUFACTURER=" + Build.MANUFACTURER);

        if(pictureSizes != null){
            for (int i = 0; i < pictureSizes.size(); i++){
                Camera.Size pictureSize = pictureSizes.get(i);
                LogUtils.d(TAG, "getSupportedPictureSizes: pictureSize.width=" + pictureSize.width + ",pictureSize.height=" + pictureSize.height);
            }
        }

        LogUtils.d(TAG, "setupCamera, finalPictrueSize.width=" + finalPictrueSize.width + ",finalPictrueSize.height=" + finalPictrueSize.height);

        camera.setParameters(parameters);
    }

    /**
     * Sizes the preview view to the full screen width and a height of width times previewRatio.
     * Callers pass the camera size's width over its height, so 1920x1080 on a 1080-wide screen
     * gives 1080 by 1920.
     */
    private void doResizeSurfaceViewSize(float previewRatio){

        int screen_w = CameraUtils.getScreenWidth(mContext);
        int screen_h = CameraUtils.getScreenHeight(mContext);
        Log.d(TAG,"doResizeSurfaceViewSize, screenWidth=" + screen_w);

        int w = screen_w;
        int h = (int) (w * previewRatio);
        CameraUtils.setViewSize(cameraShowView,w,h);
    }

    /**
     * Configures the open camera, binds it to surfaceHolder, sets the display orientation and
     * starts the preview. It returns false on any exception, including when no camera is open.
     */
    private boolean initCamera(){


        try {
            setupCamera(camera);

            camera.setPreviewDisplay(surfaceHolder);//设置用于显示拍照影像的SurfaceHolder对象。

            CameraUtils.setCameraDisplayOrientation(mContext,cameraType,camera);//设置相机预览方向

            camera.startPreview();//开始预览
            safeToTakePicture = true;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 获取系统支持的视频分辨率
     * @return
     */
    public Camera.Size getSupportVideoSize(){

        // Picks a recording size for the open camera. It uses the getMaxSize preview size if that
        // size appears among the supported video sizes. Otherwise it uses getPropMaxSizeForHeight
        // over the video sizes with bounds 640 and 2000, and if that is still null, the preview
        // size. It returns null when no camera is open.
        if(this.camera != null){
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = CameraUtils.getMaxSize(previewSizes);
            List<Camera.Size> videoSizes = null;
            Camera.Size videoSize = null;
            try {
                videoSizes = this.camera.getParameters().getSupportedVideoSizes();
                if(videoSizes != null && videoSizes.size() > 0){

                    Collections.sort(videoSizes, new CameraUtils.CameraDescendSizeComparatorForHeight());

                    // Every supported size is logged, and a size matching the preview size in both
                    // width and height is kept.
                    for (int i = 0; i < videoSizes.size(); i++){

                        Camera.Size temp = videoSizes.get(i);
                        LogUtils.d(TAG, "getSupportVideoSize: videoSize.width=" + temp.width + ",videoSize.height=" + temp.height);

                        if(temp.width == previewSize.width && temp.height == previewSize.height)
                            videoSize = previewSize;
                    }

                    if(videoSize == null){
                        videoSize = CameraUtils.getPropMaxSizeForHeight(videoSizes,previewSize.width,previewSize.height,640,2000);
                    }

                }

            }catch (Exception e){
                LogUtils.d(TAG,"getSupportVideoSize: ex1=" + e);
            }

            if(videoSize == null)
                videoSize = previewSize;

            if(videoSize != null)
                LogUtils.d(TAG,"setupVideo:"+ videoSize.width + "," + videoSize.height);

            return videoSize;
        }

        return null;
    }

    /**
     * Registering here is what routes surfaceCreated, surfaceChanged and surfaceDestroyed to this
     * manager.
     */
    public void initSurface(SurfaceView surfaceView) {
        this.cameraShowView = surfaceView;

        //得到SurfaceHolder对象

        surfaceHolder = cameraShowView.getHolder();

        //添加回调

        surfaceHolder.addCallback(this);
        //设置Surface不维护自己的缓冲区
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Returns null instead of throwing when the camera cannot be opened.
     */
    private Camera getCamera(int id){
        Camera camera = null;
        try {
            camera = Camera.open(id);
        }catch (Exception e){
            //相机不可用
        }

        return camera;
    }

    /**
     * Stops the preview, locks the camera again (taking it back from MediaRecorder after
     * initRecord unlocked it) and releases it. Exceptions are printed, and camera is set to null
     * in every case so later calls reopen it.
     */
    private void releaseCamera(){
        try {
            if(camera != null){
                camera.setPreviewCallback(null);
                camera.stopPreview();//停掉原来摄像头的预览
                camera.lock();
                camera.release();//释放资源
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        camera = null;

    }

    /**
     * Only discards an active recording; the camera is not released here.
     */
    public void onPause() {
        try {
            if(flagRecord)
                endRecord(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both branches reopen the camera of the current type, releasing an open one first, and
     * restart the preview; if getCamera returns null, initCamera fails quietly.
     */
    public void onResume() {
        if(camera == null){
            camera = getCamera(cameraType);
            initCamera();
        }else{
            releaseCamera();
            camera = getCamera(cameraType);
            initCamera();
        }

    }

    /**
     * flagRecord is cleared first, so repeated calls return at once. MediaRecorder.stop throws
     * when no data was recorded yet, and that is caught here. With saveVideo and a successful stop
     * the path goes to the callback; otherwise the file is deleted.
     */
    public void endRecord(boolean saveVideo){

        if (!flagRecord)
            return;
        flagRecord = false;

        boolean stopped = true;
        try {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    stopped = false;
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // videoFile is set here, since flagRecord becomes true only after prepareRecord has
        // created it.
        if(saveVideo && stopped){
            Log.d(TAG,"endRecord, videoFile=" + videoFile.getPath());
            Uri uri = Uri.parse(videoFile.getAbsolutePath());
            if(cameraInterface != null)
                cameraInterface.onVideoRecord(videoFile.getPath());
        }else{
            if(videoFile != null)
                FileUtils.deleteFile(videoFile.getPath());
        }
    }

    /**
     * Maps Surface rotation constants to degrees; any other value counts as 0.
     */
    private int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

}
