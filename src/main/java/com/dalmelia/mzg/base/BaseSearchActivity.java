/*
 * Serves as an activity base with a search field in its custom bar that slides in and out.
 * handleActionBar, which runs only through useCustomActionBar, puts the search layout in the bar
 * off-screen. startSearchViewAnimation toggles it. Back closes the search first and the screen
 * second. The search button runs onPreSearch, then onSearching if allowed, then onPostSearch.
 */
package com.dalmelia.mzg.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ActionBarHelper;

public abstract class BaseSearchActivity extends BaseActivity implements View.OnClickListener {

    protected EditText etSearch;
    protected ImageView ivSearchBtn;
    private View searchView;
    private boolean isSearchMode = false;

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        searchView = View.inflate(this, ResourcesUtils.layout("actionbar_search"), null);
        actionBar.setActionBarLayout(searchView);
        // Starts shifted right by dip2px(400), so the field stays hidden until the first toggle.
        searchView.setTranslationX(ContextUtils.dip2px(400));
        etSearch = (EditText) actionBar.findViewById(ResourcesUtils.id("etSearch"));
        // Both views are looked up in the bar after the layout is set, so the ids must exist in
        // actionbar_search.
        ivSearchBtn = (ImageView) actionBar.findViewById(ResourcesUtils.id("ivSearchBtn"));
        ivSearchBtn.setOnClickListener(this);
        super.handleActionBar(actionBar);
    }

    public void startSearchViewAnimation(){
        if (!isSearchMode) {
            isSearchMode = true;
            // Each toggle flips isSearchMode right away, before the 300 ms animation finishes.
            searchView.animate().translationX(0).setDuration(300).start();
        } else {
            isSearchMode = false;
            // Slides out by the view's own current width, not by the initial offset.
            searchView.animate().translationX(searchView.getWidth()).setDuration(300).start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back does anything here; super.onKeyDown is never called, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onActionBarBackButtonClick();
        }
        return false;
    }

    private void onActionBarBackButtonClick() {
        if (isSearchMode) {
            startSearchViewAnimation();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtils.id("ivSearchBtn")) {
            toSearch();
        }
    }

    private void toSearch() {
        String searchContent = etSearch.getText().toString();
        // onPostSearch runs even when onPreSearch vetoes the search.
        if (onPreSearch(searchContent)) {
            onSearching(searchContent);
        }
        onPostSearch(searchContent);
    }

    public void onPostSearch(String searchContent) {
    }

    public boolean onPreSearch(String searchContent) {
        return true;
    }

    public void onSearching(String searchContent) {
    }
}
