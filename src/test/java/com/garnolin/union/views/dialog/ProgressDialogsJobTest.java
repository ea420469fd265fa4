package com.garnolin.union.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.EditAccountInfoActivity;
import com.garnolin.union.modules.mainpage.tabshop.buycheck.OrderConfirmActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.utils.DialogUtils;
import com.garnolin.union.views.imageview.cropimageview.CropImageActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The progress dialogs (the alert, OK/cancel and confirm dialogs and their buttons
 * run in the screens' own tests): the loading dialog shows its text while an order is paid and
 * closes on the answer, refused or not; the uploading dialog shows while an avatar uploads and
 * closes when the server refuses the upload or it succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogsJobTest {
    /**
     * The rule also nulls DialogUtils.loadingDialog and uploadingDialog, so the dialogs read here
     * belong to this test.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * A refusal at the top level: status "1", with the message as the text the screen shows in its
     * toast.
     */
    private static final String REFUSED = "{\"status\":\"1\",\"message\":\"%s\"}";

    /**
     * Returns the first recorded dialog of that type, or null. The upload test uses this list to
     * find the uploading dialog after the dialog has closed.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void loadingDialogShowsItsTextWhilePaying() {
        AppTestSupport.logIn();
        ArrayList<ShopCartItem> items = new ArrayList<>();
        // The beans are built from JSON with Gson, the same way answers fill them. One strap costs
        // 800 at quantity 1, which matches totalmoney.
        items.add(new Gson().fromJson("{\"id\":\"9\",\"shopid\":\"56\",\"title\":\"表带\",\"money\":\"800\",\"num\":\"1\",\"image\":\"\"}", ShopCartItem.class));
        UserAddressItem address = new Gson().fromJson("{\"name\":\"王先生\",\"mobile\":\"13800000000\",\"city\":\"上海市\",\"district\":\"浦东新区\",\"address\":\"世纪大道1号\"}", UserAddressItem.class);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                        .putExtra("content", items).putExtra("address", address).putExtra("totalmoney", 800)).setup().get();

        // The refusal is queued before the click, so the pay request gets it.
        server.get().answer("Checkorder", String.format(REFUSED, "库存不足"));
        confirm.btn_pay.performClick();
        Dialog loading = DialogUtils.loadingDialog;
        assertTrue(loading.isShowing());
        assertEquals("正在支付...", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        // Waits until the answer has been handled on the main looper before checking that the
        // toast shows and the dialog has closed.
        AppTestSupport.awaitRequest(server.get(), "Checkorder");
        assertEquals("库存不足", AppTestSupport.latestToastText());
        assertFalse(loading.isShowing());

        server.get().answer("Checkorder", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"成功\"}}");
        // Clears the first pay request, so awaitRequest waits for the new one instead of returning
        // the old one.
        server.get().clearRequests();
        confirm.btn_pay.performClick();
        // Read again, because the second click may show a different dialog instance.
        loading = DialogUtils.loadingDialog;
        assertTrue(loading.isShowing());
        AppTestSupport.awaitRequest(server.get(), "Checkorder");
        assertFalse(loading.isShowing());
        // A success with data code "0" must replace the loading dialog with the shop confirm
        // dialog.
        assertTrue(shown(ShopConfirmDialog.class).isShowing());
    }

    @Test
    public void uploadingDialogShowsWhileUploadingAndClosesOnRefusal() throws Exception {
        AppTestSupport.logIn();
        EditAccountInfoActivity edit = Robolectric.buildActivity(EditAccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAccountInfoActivity.class)).setup().get();
        // Lets the user-info load that starts when the screen opens finish, so its answer cannot
        // land during the upload steps.
        AppTestSupport.awaitRequest(server.get(), "Userinfo");
        // Grants the permissions, picks a 200 x 200 PNG from the album and confirms the crop,
        // leaving an avatar for 完成 to upload.
        AppTestSupport.pickThroughCrop(edit, edit.findViewById(R.id.rl_icon), AppTestSupport.picture("album.png"));

        server.get().answer("Uploadfile", String.format(REFUSED, "上传失败"));
        AppTestSupport.clickText(edit.titleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        Dialog uploading = shown(UploadingDialog.class);
        assertNotNull(uploading);
        // The uploading dialog's progress bar must be visible while it was shown.
        assertEquals(View.VISIBLE, uploading.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("上传失败", AppTestSupport.latestToastText());
        assertFalse(uploading.isShowing());

        // A good upload returns the file's URL in list. The screen then sends updateuserinfo, so
        // the test waits for that request rather than for Uploadfile.
        server.get().answer("Uploadfile", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[\"" + server.get().serverUrl() + "/files/upload_1001.jpg\"]}}");
        server.get().clearRequests();
        AppTestSupport.clickText(edit.titleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "updateuserinfo");
        // Passes both when no uploading dialog was kept and when the kept one is hidden.
        assertFalse(DialogUtils.uploadingDialog != null && DialogUtils.uploadingDialog.isShowing());
        assertTrue(edit.isFinishing());
    }
}
