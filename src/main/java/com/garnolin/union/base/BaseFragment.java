/*
 * A base fragment built on RxFragment that logs its lifecycle, binds ButterKnife views once the
 * view exists, and keeps the host as a BaseActivity for the dialog, toast and launch helpers. Two
 * sources feed onVisibilityChangedToUser, which records the result in isVisibleToUser: resume and
 * pause, and setUserVisibleHint. The helpers need myActivity, so they work only after onCreateView
 * or onViewCreated has run.
 */
package com.garnolin.union.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garnolin.union.utils.DialogUtils;
import com.garnolin.union.utils.LogUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {
    /**
     * Built from the runtime class, so in a subclass it holds the subclass's simple name, not
     * "BaseFragment".
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Cast from getActivity(), so a host that is not a BaseActivity throws ClassCastException when
     * the view is created.
     */
    public BaseActivity myActivity;
    public View myView = null;
    /**
     * Changed only through onVisibilityChangedToUser.
     */
    public boolean isVisibleToUser;

    public void cancelLoadingDialog(){
        DialogUtils.cancelLoadingDialog();
    }

    public void canceluploadingDialog() {
        DialogUtils.canceluploadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("BaseFragment", "onCreateView");
        // Set before super so that subclasses calling super first can use the helpers while
        // inflating.
        myActivity = (BaseActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("BaseFragment", "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("BaseFragment", "onPause");
        // Reports only while the hint is true, so a resumed fragment the user cannot see produces
        // no page-end entry.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("BaseFragment", "onResume");
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("BaseFragment", "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("BaseFragment", "onViewCreated");
        // Runs after super, so subclasses that call super.onViewCreated first can use their bound
        // views straight after it.
        ButterKnife.bind(this, view);
        // Set again here for subclasses that override onCreateView without calling super.
        myActivity = (BaseActivity) getActivity();
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LogUtils.d("BaseFragment", "onVisibilityChangedToUser: onPageStart " + TAG);
        } else {
            LogUtils.d("BaseFragment", "onVisibilityChangedToUser: onPageEnd " + TAG);
        }
        // Stored after logging, so an override that calls super sees the new value only once super
        // returns.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only report visibility changes while resumed; onResume/onPause cover the rest.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }

    public void showLoadingDialog() {
        DialogUtils.showLoadingDialog(myActivity);
    }

    /**
     * A null text falls back to the dialog's default text instead of passing null on.
     */
    public void showUploadingDialog(String text) {
        if(text==null) {
            DialogUtils.showUploadingDialog(myActivity);
        }else{
            DialogUtils.showUploadingDialog(myActivity,text);
        }
    }

    public void showLoadingDialog(String text) {
        if(text==null) {
            DialogUtils.showLoadingDialog(myActivity);
        }else{
            DialogUtils.showLoadingDialog(myActivity,text);
        }
    }

    /**
     * A boxed Integer, so null can fall back to the default, while a value is passed as an int
     * resource id.
     */
    public void showLoadingDialog(Integer res) {
        if(res==null) {
            DialogUtils.showLoadingDialog(myActivity);
        }else{
            DialogUtils.showLoadingDialog(myActivity,res.intValue());
        }
    }

    /**
     * The Intent parameter supplies only its extras through putExtras, so its action, data and
     * flags are not carried over to the new explicit intent.
     */
    public void startActivityByExtra(Intent bundle,Class<?> cls){
        Intent intent = new Intent();
        intent.setClass(myActivity, cls);
        if(bundle!=null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult
     * under requestCode.
     */
    public void startActivityByExtra(Intent bundle,Class<?> cls, int requestCode){
        Intent intent = new Intent();
        intent.setClass(myActivity, cls);
        if(bundle!=null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,requestCode);

    }

    public void showToast(String text) {
        myActivity.showToast(text);
    }

    /**
     * Resolves the string id through the host's resources, so it needs myActivity to be set.
     */
    public void showToast(int textId) {
        myActivity.showToast(myActivity.getResources().getString(textId));
    }

}
