/*
 * A Tencent X5 WebView that can be placed in XML layouts.
 */
package com.garnolin.union.modules.webh5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 基于腾讯X5内核的WebView，设置、WebViewClient 与 JS 接口由使用它的页面配置
 */
public class X5WebView extends WebView {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
