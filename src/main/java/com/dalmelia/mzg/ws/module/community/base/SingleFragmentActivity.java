/*
 * Hosts one of several fragments in R.id.fragmentContainer, switching between them by index. On
 * creation it sets the layout (through the custom action bar or directly), lets the subclass read
 * the Intent, gets the fragment classes, shows the first one, and then calls initView and
 * initData. disposeIntent runs before getFragmentClazz, so the subclass can choose its fragments
 * from the Intent. changeFragment creates each fragment once by reflection, caches it by class,
 * hides the current one and adds or shows the target.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

import java.util.HashMap;

public abstract class SingleFragmentActivity extends BaseActivity {
    protected Class<Fragment>[] fragmentClazz;
    protected Fragment currentFragment;
    protected HashMap<Class<Fragment>, Fragment> fragmentsCache = new HashMap<Class<Fragment>, Fragment>();
    /**
     * Starts at -1 so the first changeFragment(0) is not treated as a repeat and skipped.
     */
    private int current = -1;
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        if (hasActionBar()) {
            useCustomActionBar(getLayoutResId());
        } else {
            setContentView(getLayoutResId());
        }
        disposeIntent(getIntent());
        fragmentClazz = getFragmentClazz();
        startFirstFragment();
        initView();
        initData();
    }

    protected void startFirstFragment() {
        // An empty class array leaves the container with no fragment.
        if (fragmentClazz.length > 0) {
            changeFragment(0);
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack(ResourcesUtils.drawable("nav_back"));
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
    }

    protected void changeFragment(int current) {
        // The index is recorded before the range check, so an out-of-range call still becomes
        // current and a repeat of it returns at once.
        if (this.current == current) return;
        this.current = current;
        if (current < 0 || current > fragmentClazz.length - 1) return;
        try {
            Class<Fragment> fragmentClass = fragmentClazz[current];
            Fragment fragment = fragmentsCache.get(fragmentClass);
            if (fragment == null) {
                // newInstance needs a public no-argument constructor. If it fails, the error is
                // only printed and no fragment changes.
                fragment = fragmentClass.newInstance();
                // The hook runs before the fragment is cached and added, so subclasses can set
                // arguments on it here.
                preproccessFragment(fragment);
                fragmentsCache.put(fragmentClass, fragment);
                // The first fragment is added without a hide because nothing is showing yet.
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment).commit();
                }
            } else {
                // A cached fragment is already in the container, so it is only shown again and the
                // current one is hidden.
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    protected void preproccessFragment(Fragment fragment) {
    }

    protected void disposeIntent(Intent intent) {

    }

    protected boolean hasActionBar() {
        return true;
    }

    protected int getLayoutResId() {
        return R.layout.activity_single_fragment;
    }

    protected void initView() {

    }

    protected void initData() {

    }

    public abstract Class<Fragment>[] getFragmentClazz();


}
