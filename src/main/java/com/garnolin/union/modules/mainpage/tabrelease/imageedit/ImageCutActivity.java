package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.os.Bundle;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * Screen that sets the crop layout and its title bar in onCreate.
 */
public class ImageCutActivity extends BaseActivity {

  /**
   * Filled by ImageCutActivity_ViewBinding from this id; it is null before binding and after
   * unbind.
   */
  @BindView(R.id.civ_crop_image)
  public CropImageView civ_crop_image;

  public CutPresenter mPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_cut_layout);
    initTitleView();
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  //初始化头部信息
  private void initTitleView() {
    TitlebarUtils.initTitleBar(myActivity, "裁剪");
  }

  private void initViews() {
  }

}
