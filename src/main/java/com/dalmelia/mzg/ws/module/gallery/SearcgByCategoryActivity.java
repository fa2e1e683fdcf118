/*
 * Hosts the React component "GalleryCate" and adds a native search field, a dimming shade and an
 * optional banner ad slot. initView binds the views and wires the listeners. Focus on the field
 * shows the shade, the keyboard closing drops that focus, and the IME search action hides the
 * keyboard. The ad path reads a switch from AppRuntime.adOnOff and, for type 2, sizes and tags the
 * banner container. initView has to run before any ad method, because they use mAdBannerContainer.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.ui.KeyboardListenerLayout;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

import java.util.HashMap;

public class SearcgByCategoryActivity extends StatusBarReactActivity implements ItemListCategory.OnItemClickListener, View.OnClickListener {

    private KeyboardListenerLayout root;
    private View shade;
    private ImageView ivBack;
    private TextView ivSearch;
    private EditText etSearch;
    private LinearLayout llCategories;
    private FrameLayout mAdBannerContainer;
    private InputMethodManager imm;
    private boolean firstOnResume = true;//第一次进入onResume


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearcgByCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches under Constants.RequestCode.SELECT_CATEGORY, so the caller's onActivityResult can
     * tell this screen's result apart.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, SearcgByCategoryActivity.class);
        activity.startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }

    /**
     * Only switch value 2 loads an ad; 0 (the default) or any other value leaves the container
     * untouched.
     */
    private void loadAd() {
        int open = getOpen();
        if (open == 2) {
            loadGDTAd();
        }
    }

    /**
     * Reads adOnOff.cateAdType.open, falling back to 0 when the switch object, the cateAdType
     * entry or its open key is absent.
     */
    private int getOpen() {
        int open = 0;
        JSONObject switchJson = AppRuntime.adOnOff;
        if (switchJson != null && switchJson.containsKey("cateAdType")) {
            JSONObject json = switchJson.getJSONObject("cateAdType");
            if (json != null) {
                if (json.containsKey("open")) {
                    open = json.getIntValue("open");
                }
            }
        }
        return open;
    }

    private void loadGDTAd() {
        int screenWidth = ContextUtils.getScreenSize()[0];
        // The banner spans the screen width at a 6.4:1 ratio; for a 1080 px wide screen, 1080 /
        // 6.4 = 168.75, rounded to 169 px tall.
        int height = Math.round((float) screenWidth / 6.4f);
        setTagToAdBannerContainer("YOUR_GDT_BANNER_ID", "cateAdBannerViewChange");
        mAdBannerContainer.setVisibility(View.VISIBLE);
        loadGDTAd("YOUR_GDT_BANNER_ID", screenWidth, height, mAdBannerContainer);
    }

    private void loadGDTAd(String id, int width, int height, FrameLayout container) {
    }

    /**
     * Attaches the code id and event name to the banner container as a HashMap view tag, replacing
     * any earlier tag.
     */
    protected void setTagToAdBannerContainer(String codeId, String eventName) {
        HashMap<String, String> tag = new HashMap<>();
        tag.put("codeId", codeId);
        tag.put("eventName", eventName);
        mAdBannerContainer.setTag(tag);
    }

    protected void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        root = findViewById(R.id.root);
        shade = findViewById(R.id.shade);
        ivBack = findViewById(R.id.ivBack);
        etSearch = findViewById(R.id.etSearch);
        ivSearch = findViewById(R.id.ivSearch);
        mAdBannerContainer = findViewById(R.id.ad_container);
        llCategories = findViewById(R.id.llCategories);

        shade.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        root.setOnSizeChangedListener(new KeyboardListenerLayout.OnSizeChangedListener() {
            @Override
            public void onKeyboardShowChange(boolean keyBoardState) {
                // Turning focusable off takes focus from the field, which fires the focus listener
                // and hides the shade. Turning touch-mode focus back on lets the next tap focus
                // the field again.
                if (!keyBoardState) {
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(true);
                }
            }

        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etSearchOnFocus(hasFocus);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 当按了搜索之后关闭软键盘
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the keyboard is hidden.
                return false;
            }
        });
    }


    /**
     * 搜索框的焦点
     */
    private void etSearchOnFocus(boolean focus) {
        shade.setVisibility(focus ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 去除所有空格
     */
    protected String getNoBlankString(String text) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(text))
            return text;
        // Because \s* also matches empty runs, every whitespace character is removed: "a b\tc"
        // becomes "abc".
        String dest = text.replaceAll("\\s*", "");//replaceAll()方法的功能是替换所有空格，\s*表示连续空格
        return dest;
    }


    private void showEtSearch() {
        etSearch.setVisibility(View.VISIBLE);
        // Focus comes first so the focus listener shows the shade; then the soft keyboard is
        // toggled, which shows it when hidden.
        etSearch.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }


    @Override
    public void onClick(View view, String jsonExtra) {}

    @Override
    public void onClick(View view) {     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Names the React component that the base React activity mounts.
     */
    @Override
    public String getMainComponentName() {
        return "GalleryCate";
    }
}
