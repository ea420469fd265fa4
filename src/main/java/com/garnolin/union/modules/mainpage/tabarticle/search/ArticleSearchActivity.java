/*
 * An activity with no members of its own, adding nothing to BaseActivity.
 */
package com.garnolin.union.modules.mainpage.tabarticle.search;

import com.garnolin.union.base.BaseActivity;

public class ArticleSearchActivity extends BaseActivity {
}
