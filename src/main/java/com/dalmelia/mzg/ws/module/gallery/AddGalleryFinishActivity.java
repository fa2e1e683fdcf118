/*
 * Shows a success screen after a gallery submission, with a custom action bar that has a back
 * button and a completion button. The activity is its own click listener, and any click it
 * receives finishes it.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

public class AddGalleryFinishActivity extends BaseActivity implements View.OnClickListener {

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, AddGalleryFinishActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onWmCreate(Bundle savedInstanceState) {
    useCustomActionBar(View.inflate(this, R.layout.activity_add_gallery_finish, null));
  }

  @Override
  public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
    actionBar.needBack();
    actionBar.setBackgroundResid(R.color.main_color);
    // The completion button's listener is this activity, so pressing it runs onClick and closes
    // the screen.
    actionBar.needCompleteButton("完成", this);
    setTitle("投稿成功");
  }

  @Override
  public void onClick(View v) {
    finish();
  }
}
