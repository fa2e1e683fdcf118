/*
 * Opens the city-scoped question list by reusing ListQuestionActivity and changing only the main
 * component name to a fixed value.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;

public class ListQuestionCityActivity extends ListQuestionActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListQuestionCityActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "SameCityQuestions";
    }
}
