/*
 * Keeps at most one loading and one uploading dialog in shared static fields, so a call from any
 * screen replaces or closes what another showed. Most show methods dismiss the current dialog
 * before building a new cancelable one, so calls replace rather than stack. Showing an uploading
 * dialog also closes the loading one.
 */
package com.garnolin.union.utils;

import android.content.Context;

import com.garnolin.union.views.dialog.LoadingDialog;
import com.garnolin.union.views.dialog.UploadingDialog;

public class DialogUtils {
    public static LoadingDialog loadingDialog;
    public static UploadingDialog uploadingDialog;

    public static void cancelLoadingDialog(){
        try {
            if(loadingDialog != null){
                // If dismiss throws, the catch skips the next line and the field keeps its old
                // reference.
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
        }
    }

    public static void canceluploadingDialog(){
        try {
            if(uploadingDialog != null){
                uploadingDialog.dismiss();
                uploadingDialog = null;
            }
        }catch (Exception e){
        }
    }
    public static void showLoadingDialog(Context context){
        // Dismiss first so a repeated call doesn't leave an earlier dialog on screen with no field
        // pointing to it.
        cancelLoadingDialog();
        loadingDialog = new LoadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(false)
                .build();
        loadingDialog.show();
    }

    public static void showUploadingDialog(Context context){
        // Closing both means at most one of the two dialogs is visible after this call.
        cancelLoadingDialog();
        canceluploadingDialog();
        uploadingDialog = new UploadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(false)
                .build();
        uploadingDialog.show();
    }

    public static void showLoadingDialog(Context context, int resId){
        cancelLoadingDialog();
        loadingDialog = new LoadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage(context.getResources().getString(resId))
                .build();
        loadingDialog.show();
    }

    public static void showUploadingDialog(Context context, int resId){
        cancelLoadingDialog();
        canceluploadingDialog();
        uploadingDialog = new UploadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage(context.getResources().getString(resId))
                .build();
        uploadingDialog.show();
    }

    public static void showLoadingDialog(Context context, String message){
        cancelLoadingDialog();
        loadingDialog = new LoadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage(message)
                .build();
        loadingDialog.show();
    }

    public static void showUploadingDialog(Context context, String message){
        // keep an uploading dialog that is already on screen
        if(uploadingDialog != null && uploadingDialog.isShowing()){
            return;
        }
        cancelLoadingDialog();
        // Reached only when no uploading dialog is showing, so overwriting the field without
        // canceluploadingDialog leaves nothing visible behind.
        uploadingDialog = new UploadingDialog.Builder(context)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage(message)
                .build();
        uploadingDialog.show();
    }
}
