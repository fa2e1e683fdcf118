/*
 * Shows five fixed phrases describing when the user intends to get tattooed, and returns the
 * tapped phrase to the caller as an activity result. The caller opens the screen with
 * startActivityForResult. onWmCreate inflates the layout and initView fills each of the five
 * TextViews with the string at the same index, using this activity as their click listener.
 * onClick takes the tapped view's text and chooseTime returns it under QUESTIONTIME with
 * RESULT_OK, then closes the screen.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseQuestionFeedTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller finds the chosen phrase in the result Intent.
     */
    public static final String QUESTIONTIME = "questionTime";
    private List<TextView> timeTextViewList = new ArrayList<>();

    private String[] timeStrs = new String[]{
            "现在就想纹，希望一周内纹好",
            "随时可以，找到合适的图就纹",
            "还没想好啥时纹，想先了解下",
            "想在1-2个月内纹好",
            "想在本年内纹好"};


    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseQuestionFeedTimeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_choose_question_feed_time);
        initView();
    }

    private void initView() {
        timeTextViewList.add((TextView) findViewById(R.id.tvTime0));
        timeTextViewList.add((TextView) findViewById(R.id.tvTime1));
        timeTextViewList.add((TextView) findViewById(R.id.tvTime2));
        timeTextViewList.add((TextView) findViewById(R.id.tvTime3));
        timeTextViewList.add((TextView) findViewById(R.id.tvTime4));
        // Views and strings are paired by index, so the loop is bounded by the view list; a sixth
        // view without a sixth string would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < timeTextViewList.size(); i++) {
            String str = timeStrs[i];
            final TextView tvTime = timeTextViewList.get(i);
            tvTime.setText(str);
            tvTime.setOnClickListener(this);
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("意向时间");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The result is the displayed phrase itself, not its index; an empty label returns
            // nothing and leaves the screen open.
            String text = ((TextView) v).getText().toString();
            if (!TextUtils.isEmpty(text))
                chooseTime(text);
        }
    }

    /**
     * Sets RESULT_OK with the phrase before finish() so the caller's onActivityResult receives it.
     */
    private void chooseTime(String time) {
        Intent intent = new Intent();
        intent.putExtra(QUESTIONTIME, time);
        setResult(RESULT_OK, intent);
        finish();
    }
}
