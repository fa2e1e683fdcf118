/*
 * Maps route names from React Native to the tattoo class screens, starting the matching activity
 * and returning true, or false when no name matches. The home, study record and category screens
 * take no parameters. The list, teacher and description screens receive the bridge map as it is.
 * The course detail route first unpacks its map into typed arguments.
 */
package com.dalmelia.mzg.ws.react.navigator;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.CateActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.CateClassListActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.ClassDescriptionActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.CourseDetailActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.HomeTabActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.StudyRecordListActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.TeacherClassListActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.TeacherInfoActivity;

public class TattooClassNavigator {

    public static boolean push(String to, ReadableMap params, Context context) {
        // HomeTab, StudyRecordList and ClassCate ignore params entirely, so they work even with a
        // null map.
        if (to.equals("HomeTab")) {
            HomeTabActivity.startActivity(context);
            return true;
        }
        if (to.equals("StudyRecordList")) {
            StudyRecordListActivity.startActivity(context);
            return true;
        }
        if (to.equals("ClassCate")) {
            CateActivity.startActivity(context);
            return true;
        }
        if (to.equals("CateClassList")) {
            CateClassListActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("TeacherClassList")) {
            TeacherClassListActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("TeacherInfo")) {
            TeacherInfoActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("ClassDescription")) {
            ClassDescriptionActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("CourseDetail")) {
            // An empty id and chapter 0 are the defaults when params is null or lacks a key, so a
            // bare CourseDetail route still opens the screen. For example, a map holding only _id
            // abc opens chapter 0 of abc.
            String _id = "";
            int chapterIndex = 0;
            if (params != null) {
                if (params.hasKey("_id")) {
                    _id = params.getString("_id");
                }
                if (params.hasKey("chapterIndex")) {
                    chapterIndex = params.getInt("chapterIndex");
                }
            }
            CourseDetailActivity.startActivity(context, _id, chapterIndex);
            return true;
        }
        return false;
    }

}
