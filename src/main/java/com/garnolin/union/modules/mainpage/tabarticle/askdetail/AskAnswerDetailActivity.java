/*
 * Shows a web page in a screen built on the shared web activity. Before the base setup runs in
 * onCreate, it swaps in its own layout.
 */
package com.garnolin.union.modules.mainpage.tabarticle.askdetail;

import android.os.Bundle;

import com.garnolin.union.R;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;

public class AskAnswerDetailActivity extends BaseWebActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        webViewLayoutId = R.layout.activity_askanswer_detail_webview_layout;
        super.onCreate(savedInstanceState);
    }
}
