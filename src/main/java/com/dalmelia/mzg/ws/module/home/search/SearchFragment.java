/*
 * Search screen: the user types a query, the search button is enabled only while the query holds
 * non-whitespace text, and a search request fills the list with mixed results. handleCreateView
 * wires the back button, text watcher, keyboard search action and list adapter. search strips all
 * whitespace, shows a spinning loader, runs the request, and hides the loader on success or
 * failure. Subclasses can override getAdapter, getHoldTypeList and the loading hooks to change the
 * rows and holders used.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.http.search.SearchRequest;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {
    protected EditText etSearchContent;
    private TextView tvSearch;
    private ImageView ivLoading;
    private LinearLayout llLoading;
    private SearchAdapter searchAdapter;
    private ListView listView;
    private InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.fragment_search, null);
    }

    @Override
    public View handleCreateView(View root) {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        llLoading = (LinearLayout) root.findViewById(R.id.llLoading);
        ivLoading = (ImageView) root.findViewById(R.id.ivLoading);

        View ivBack = root.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        etSearchContent = (EditText) root.findViewById(R.id.etSearchContent);
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本改变后，判断搜索是否可以使用
                String searchStr = getNoBlankString(s.toString());
                // Example: "  " becomes "" and disables the button; "a b" becomes "ab" and enables
                // it.
                boolean canSearch = !TextUtils.isEmpty(searchStr);
                makeTvSearchEnabled(canSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled; both branches return false, so the
                // action is not marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏输入法键盘
                    imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                    // 调用搜索
                    search(etSearchContent.getText().toString());
                    return false;
                }
                return false;
            }
        });

        tvSearch = (TextView) root.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);

        listView = (ListView) root.findViewById(R.id.listView);
        // getAdapter also stores the adapter in searchAdapter, which the success callback in
        // search writes results into.
        listView.setAdapter(getAdapter());
        return super.handleCreateView(root);
    }

    protected WmBaseAdapter getAdapter() {
        // A new adapter is built on each call; search's callback uses searchAdapter, so an
        // override must still set this field.
        searchAdapter = new SearchAdapter(context, getHoldTypeList());
        return searchAdapter;
    }

    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        // There are six holder classes, one for each kind of search row, and the adapter receives
        // them in this order.
        ArrayList<Class<? extends BaseViewHolder>> holderList = new ArrayList<>();
        holderList.add(SearchTitleViewHolder.class);
        holderList.add(SearchBottomViewHolder.class);
        holderList.add(SearchTattooerViewHolder.class);
        holderList.add(SearchCompanyViewHolder.class);
        holderList.add(SearchEssenceViewHolder.class);
        holderList.add(SearchGalleryViewHolder.class);
        return holderList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // 返回时，关闭当前 Activity
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tvSearch:
                // 搜索
                search(etSearchContent.getText().toString());
                break;
        }
    }

    /**
     * 搜索
     *
     * @param searchStr 搜索内容
     */
    protected void search(String searchStr) {
        // Whitespace is stripped before the empty check, so a query of only spaces gets the prompt
        // toast and sends no request.
        searchStr = getNoBlankString(searchStr);
        if (!TextUtils.isEmpty(searchStr)) {
            // The loader appears before the request is sent and is hidden in either callback.
            startLoading();
            SearchRequest request = new SearchRequest(context).setContent(searchStr);
            request.execute(new AbsRequest.Callback<List<UIData>>() {
                @Override
                public void onSuccess(int state, List<UIData> dataList) {
                    // 成功搜索
                    searchAdapter.swipe(dataList);
                    searchAdapter.notifyDataSetChanged();
                    finishLoading();
                }

                @Override
                public void onFailure(int code, JSONObject err, String reason) {
                    // 搜索失败
                    Toast.makeText(context, "查询失败，请重试！！！", Toast.LENGTH_LONG).show();
                    finishLoading();
                }
            });
            // 关闭键盘
            closeKeyboard();
        } else {
            Toast.makeText(context, "请输入查询内容", Toast.LENGTH_LONG).show();
        }
    }

    protected void startLoading() {
        llLoading.setVisibility(View.VISIBLE);
        // 开始旋转动画
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        ivLoading.startAnimation(loadingAnim);
    }

    protected void finishLoading() {
        llLoading.setVisibility(View.GONE);
        // 取消动画
        ivLoading.clearAnimation();
    }

    protected void closeKeyboard() {
        // 关闭键盘
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 设置搜索按键的状态
     *
     * @param enable true 可以使用
     *               false 不可以使用
     */
    private void makeTvSearchEnabled(boolean enable) {
        // The selected state can change the button's look, while enabled controls clicks, so both
        // are set together.
        tvSearch.setSelected(enable);
        tvSearch.setEnabled(enable);
    }

    /**
     * 去掉查询字符串中的所有空白符
     *
     * @param searchStr 查询字符串
     * @return 去掉所有空白符的字符串
     */
    protected String getNoBlankString(String searchStr) {
        if (TextUtils.isEmpty(searchStr)) {
            // Null and "" come back unchanged, so a null input still yields null.
            return searchStr;
        } else {
            // 替换所有 空白符
            return searchStr.replaceAll("\\s*", "");
        }
    }
}
