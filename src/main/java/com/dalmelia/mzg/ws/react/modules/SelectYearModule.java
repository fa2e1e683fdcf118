/*
 * Shows a date wheel for React Native as "SelectYear" and resolves with the chosen date as
 * "yyyy-MM-dd". select hands an optional "yyyy-MM-dd" string to initTimePickerView. On the main
 * thread it parses that string with spliteDate into the starting selection and limits the range to
 * 1 January 1980 through the current time. It rejects with E_CANCELLED if the picker closes
 * without a selection.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectYearModule extends ReactContextBaseJavaModule {
    private TimePickerView timePickerView;

    public SelectYearModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SelectYear";
    }

    @ReactMethod
    public void select(String date,Promise promise) {
       // 初始化时间选择覆层
        initTimePickerView(date,promise);
    }


    // 日期分割
    private int[] spliteDate(String date) {
        // Returns {year, zero-based month, day} with defaults 2015, 0, 1; "2020-03-15" gives
        // {2020, 2, 15}, and "99-03" keeps 2015 because the year is not four characters but still
        // sets month 2. A non-numeric part throws NumberFormatException from Integer.valueOf.
        int[] results = new int[3];
        int year=2015,month=0,day=1;
        if(!TextUtils.isEmpty(date)){
            String[] datas = date.split("-");
            if(datas.length>0){
                String yearString = datas[0];
                if(yearString.length()==4){
                    year=Integer.valueOf(yearString);
                }
                if(datas.length>1){
                    // Calendar months start at 0, so "03" becomes 2.
                    month=Integer.valueOf(datas[1])-1;
                }
                if (datas.length > 2) {
                    day = Integer.valueOf(datas[2]);
                }
            }
        }
        results[0]=year;
        results[1]=month;
        results[2]=day;
        return results;
    }

    private void initTimePickerView(String date,Promise promise) {
        //时间选择器
       ContextUtils.runInMainThread(new Runnable() {
           @Override
           public void run() {
               Calendar selectedDate = Calendar.getInstance();// 系统当前时间
               Calendar startDate = Calendar.getInstance();
               // endDate keeps the current time, so later dates cannot be picked.
               Calendar endDate = Calendar.getInstance();
               int[] results = spliteDate(date);
               if (results.length == 1) {
                   selectedDate.set(results[0], 0, 1);
               } else if (results.length == 3) {
                   selectedDate.set(results[0], results[1], results[2]);
               }
               startDate.set(1980, 0, 1);
               // A selection sets settled before the picker closes, so the dismiss listener does
               // not also reject the promise.
               final boolean[] settled = {false};
               timePickerView = new TimePickerBuilder(getCurrentActivity(), new OnTimeSelectListener() {
                   @Override
                   public void onTimeSelect(Date date, View v) {
                       // A selection of 15 March 2020 resolves as "2020-03-15".
                       SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                       String result=simpleDateFormat.format(date);
                       settled[0] = true;
                       promise.resolve(result);
                   }
               }).setDate(selectedDate).setRangDate(startDate, endDate).setLineSpacingMultiplier(2.5f).setCancelColor(ContextUtils.getColor(R.color.black_28)).setSubmitColor(ContextUtils.getColor(R.color.color_f33507)).isCyclic(true).build();
               timePickerView.setOnDismissListener(new OnDismissListener() {
                   @Override
                   public void onDismiss(Object o) {
                       if (!settled[0]) {
                           settled[0] = true;
                           promise.reject("E_CANCELLED", "Date selection was cancelled");
                       }
                   }
               });
               timePickerView.show();
           }
       });
    }
}
