/*
 * Hosts FanShowTabsFragment as its single fragment, with no action bar. It can be started normally
 * or for a result, with a tab index passed in the "index" extra. initData reads that index, and
 * onResume moves the fragment to that tab once. It then resets the index to -1 so later resumes do
 * not jump back.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class FanShowActivity extends SingleFragmentActivity {

  public static void startActivity(Context context) {
    startActivity(context, 0);
  }

  public static void startActivity(Context context, int scrollTo) {
    Intent intent = new Intent(context, FanShowActivity.class);
    intent.putExtra("index", scrollTo);
    context.startActivity(intent);
  }

  /**
   * The variants without an index pass 0, the first tab.
   */
  public static void startActivityForResult(Activity activity, int requestCode) {
    startActivityForResult(activity, 0, requestCode);
  }

  public static void startActivityForResult(Activity activity, int scrollTo, int requestCode) {
    Intent intent = new Intent(activity, FanShowActivity.class);
    intent.putExtra("index", scrollTo);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public Class<Fragment>[] getFragmentClazz() {
    return new Class[] {FanShowTabsFragment.class};
  }

  @Override protected boolean hasActionBar() {
    return false;
  }

  /**
   * -1 means no pending tab switch, and it is also the default when the extra is missing.
   */
  private int scrollTo = -1;

  @Override protected void initData() {
    scrollTo = getIntent().getIntExtra("index", -1);
  }

  @Override protected void onResume() {
    super.onResume();
    // If currentFragment is not yet a FanShowTabsFragment, the index stays pending and is tried
    // again on the next resume.
    if (scrollTo != -1 && currentFragment instanceof FanShowTabsFragment) {
      ((FanShowTabsFragment) currentFragment).moveToTabAtIndex(scrollTo);
      scrollTo = -1;
    }
  }
}
