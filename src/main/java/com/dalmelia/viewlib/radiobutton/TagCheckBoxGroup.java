/*
 * Lays out a list of tag strings as CheckBoxes in rows, each row a LinearRadioGroup, and
 * pre-checks those that also appear in nowTags. A row holds 9 units. Tags of 1 to 3 characters
 * count 3 units and get an 80 dp box; longer tags count their length and get 90 dp. setTags and
 * setNowTags only store new lists, and notifyDataSetChange must then rebuild the rows. Each check
 * change is reported to the OnTagCheckListener, which can refuse a check.
 */
package com.dalmelia.viewlib.radiobutton;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 标签CheckBox组
 *
 */
public class TagCheckBoxGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    List<String> tags = new ArrayList<String>();

    /**
     * Tags shown checked, matched against each tag by equals.
     */
    ArrayList<String> nowTags = new ArrayList<String>();

    List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    /**
     * Layout each CheckBox is inflated from, where -1 means the default checkbox_tag layout; the
     * inflated root must be a CheckBox.
     */
    private int resource ;

    public TagCheckBoxGroup(Context context, List<String> tags,ArrayList<String> nowTags) {
        super(context);

        this.tags.addAll(tags);
        if(nowTags != null){
            this.nowTags.addAll(nowTags);
            Log.e("nowTags",nowTags.toString());
        }
        this.resource = -1;
        // No listener can be set yet, so pre-checking here calls back no one.
        setUpTags();
    }
    public TagCheckBoxGroup(Context context, List<String> tags,ArrayList<String> nowTags, int resource) {
        super(context);

        this.tags.addAll(tags);
        if(nowTags != null){
            this.nowTags.addAll(nowTags);
            Log.e("nowTags",nowTags.toString());
        }
        this.resource = resource;
        setUpTags();
    }

    public void notifyDataSetChange(){
        // Rows and boxes are dropped first so no box is listed twice. Unlike the constructor, a
        // listener set by now is called for each pre-checked tag.
        removeAllViews();
        checkBoxes.clear();
        setUpTags();
    }
    public void setTags(List<String> tags) {
    	// A null list is ignored and the old tags are kept.
    	if(tags!=null){
            this.tags.clear();
            this.tags.addAll(tags);
    	}
    }
    public void setNowTags(List<String> nowTags) {
    	if(nowTags!=null){
            this.nowTags.clear();
            this.nowTags.addAll(nowTags);
    	}
    }

    private void setUpTags() {
        ViewGroup viewGroup = addTagGroup();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        // Only the first row gets a top margin; rows opened later set just a bottom margin.
        linearParams.setMargins(0, ContextUtils.dip2px( 10), 0, ContextUtils.dip2px( 10));
        viewGroup.setLayoutParams(linearParams);
        int length = 0;

        for (int index = 0; index < tags.size(); index++) {
            //标签
        	String strTag = tags.get(index);
        	int tagWidthType = 2;
        	// Lengths 1 and 2 become 3, and a 3-character tag is also 3, so all three get the 80
        	// dp width below.
        	if(strTag.length()== 2 ||strTag.length()== 1){
                tagWidthType = 3;
        	}else{
                tagWidthType = strTag.length();
        	}
            CheckBox cbTag;
            if(resource == -1){ // 如果没传 使用自己默认的资源
                cbTag = (CheckBox) View.inflate(getContext(), ResourcesUtils.layout("checkbox_tag"), null);
            }else{
                cbTag = (CheckBox) View.inflate(getContext(), resource, null);
            }
            LinearLayout.LayoutParams cbLpTag = tagWidthType==3
                    ?new LinearLayout.LayoutParams(ContextUtils.dip2px( 80), ContextUtils.dip2px( 26))
                    :new LinearLayout.LayoutParams(ContextUtils.dip2px( 90), ContextUtils.dip2px( 26));

            cbTag.setLayoutParams(cbLpTag);
            cbTag.setText(strTag);
            cbTag.setOnCheckedChangeListener(this);
            Log.e("tag",strTag);
            if(nowTags.contains(strTag)){
                cbTag.setChecked(true);
                Log.e("setChecked",String.valueOf(true));
            }
            checkBoxes.add(cbTag);
            length += tagWidthType;
            //9代表一行可显示9个字为标准,如果不足则继续加在同一组
            if (length < 9) {
                // length equals this tag's units only when it is first in its row, so it gets no
                // left margin. Example: widths 3 then 4 give lengths 3 (no margin) then 7 (10 dp
                // margin).
                if (length != tagWidthType) {
                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) cbTag.getLayoutParams();
                    lparams.setMargins(ContextUtils.dip2px( 10), 0, 0, 0);
                    cbTag.setLayoutParams(lparams);
                }
                viewGroup.addView(cbTag);
            } else if (length == 9) {
                LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) cbTag.getLayoutParams();
                lparams.setMargins(ContextUtils.dip2px( 10), 0, 0, 0);
                cbTag.setLayoutParams(lparams);
                viewGroup.addView(cbTag);
                viewGroup = addTagGroup();
                LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                linearParams4.setMargins(0, 0, 0,  ContextUtils.dip2px(10));
                length = 0;
            } else {
                // Overflow: the tag opens a new row without a margin and its units start the
                // count. Example: 3, 4, then 3 reaches 10, so the third tag starts row two with
                // length 3.
                viewGroup = addTagGroup();
                LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                linearParams5.setMargins(0, 0, 0,  ContextUtils.dip2px(10));
                viewGroup.addView(cbTag);
                length = tagWidthType;
            }
        }
        // The last row gets a 10 dp bottom margin and keeps its top margin.
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        linearParams2.setMargins(0, linearParams2.topMargin, 0,  ContextUtils.dip2px(10));
    }

    private ViewGroup addTagGroup() {
        // CheckBoxes are not RadioButtons, so this row finds none to group and lays them out like
        // a plain LinearLayout.
        LinearLayout tagGroup = new LinearRadioGroup(getContext());
        LinearLayout.LayoutParams linearParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams5.weight = 1;
        tagGroup.setLayoutParams(linearParams5);
        addView(tagGroup);
        return tagGroup;
    }



    public List<String> getAllCheckedTags(){
        List<String> checkedTags = new ArrayList<String>();
        // Follows box order, which is tag order, and reads each box's text, so a duplicated tag
        // appears once per checked box.
        for (CheckBox checkBox : checkBoxes){
            if(checkBox.isChecked()){
                checkedTags.add(checkBox.getText().toString());
            }
        }
        return checkedTags;
    }

    private OnTagCheckListener onTagCheckListener;

    public interface OnTagCheckListener{
        public void onClickTag(String tag);
        public boolean canTagCheck();
    }

    public void setOnTagCheckListener(OnTagCheckListener onTagCheckListener){
        this.onTagCheckListener = onTagCheckListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(onTagCheckListener != null){
            onTagCheckListener.onClickTag(buttonView.getText().toString());
            // onClickTag fires for both checks and unchecks. A refused check calls
            // setChecked(false), which comes back here with isChecked false, so onClickTag is
            // called a second time for the same tag.
            if(isChecked && !onTagCheckListener.canTagCheck()){
                buttonView.setChecked(false);
            }
        }
    }
}
