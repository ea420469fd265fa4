package com.garnolin.union.modules.mainpage.tabrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.horizontalpicview.AddPicHorizontalLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * For the publishing tests. setUp() gives the phone the publishing screens stand on, for
 * Robolectric: a back and a front camera, OpenGL ES 2, a last known place, the user granting
 * camera, microphone, storage and location. The device and renderer stand-ins below go in a
 * test's {@code @Config(shadows = ...)}; NoGlRenderer also needs
 * {@code instrumentedPackages = "jp.co.cyberagent.android.gpuimage"}.
 */
public final class ReleaseSteps {
    private ReleaseSteps() {
    }

    /** Taps the first action a screen added to its title bar (CustomTitleBar: back, title, actions). */
    public static void tapTitleAction(Activity activity) {
        CustomTitleBar bar = activity.findViewById(R.id.title_bar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tapTitleBack(Activity activity) {
        ((CustomTitleBar) activity.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The intent as the started screen gets it: through a Parcel, so its lists are copies. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Adds pictures to a picture strip as the user does: its 80dp + tile, 相册, the picker's result. */
    public static void addPictures(Activity host, AddPicHorizontalLayout strip, ArrayList<String> paths) {
        View add = ((BaseQuickAdapter<?, ?>) strip.mRecyclerView.getAdapter()).getFooterLayout().getChildAt(0);
        assertEquals(CommonUtils.dip2px(80), add.getHeight());
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_album).performClick();
        Intent pick = Steps.startedForResult(host, ImageSelectorActivity.class, 4);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_IMAGES", paths));
    }

    /**
     * Opens MainActivity logged in and taps the release button, then the chooser's item. The main
     * screen is then closed: its pull-to-refresh lists animate by reposting to the main looper
     * while Robolectric's clock stands still, so idling would never end.
     */
    public static Intent chooseRelease(int itemId, Class<?> expected) {
        setUp();
        AppTestSupport.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Steps.click(main, R.id.tab_form);
        ShadowDialog.getLatestDialog().findViewById(itemId).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = AppTestSupport.started(main, expected);
        controller.pause().stop().destroy();
        return intent;
    }

    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(31.2397);
        place.setLongitude(121.4998);
        place.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, place);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // FileProvider keeps the directories of the first test that used it; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** The system's geocoder, naming the place of setUp(). */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("浦东新区");
            address.setAddressLine(0, "上海市浦东新区世纪大道1号");
            return Collections.singletonList(address);
        }
    }

    public static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Fails unless a chip's text colour differs from the middle of its background image. */
    public static void assertChipReadable(TextView chip) throws IOException {
        int res = shadowOf(chip.getBackground()).getCreatedFromResId();
        BufferedImage fill = ImageIO.read(chip.getResources().openRawResource(res));
        assertNotEquals(fill.getRGB(fill.getWidth() / 2, fill.getHeight() / 2), chip.getCurrentTextColor());
    }

    /** A width x height JPEG, as a photo file of the album or the camera would be. */
    public static byte[] jpeg(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** A photo file in the app's files directory; its path. */
    public static String photoFile(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.nio.file.Files.write(file.toPath(), jpeg(width, height));
        return file.getPath();
    }

    /** Robolectric's camera, its shutter giving a 1280 x 960 JPEG (Robolectric's gives no bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                jpeg.onPictureTaken(jpeg(1280, 960), null);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * GPUImage's GL rendering (an EGL pixel buffer, which Robolectric lacks) stood in by a
     * renderer that hands back the image unchanged, same size.
     */
    @Implements(GPUImage.class)
    public static class NoGlRenderer {
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }
}
