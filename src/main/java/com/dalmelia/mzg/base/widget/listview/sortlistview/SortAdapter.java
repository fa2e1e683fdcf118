/*
 * Works out each name's pinyin initial once, in the constructor, and groups the rows into
 * sections. A section is a run of equal initials in list order, so equal initials must be
 * adjacent. getView shows the letter header only on the first row of each section. The
 * SectionIndexer methods map rows to sections and back for the index bar.
 */
package com.dalmelia.mzg.base.widget.listview.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.PinYinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists names already sorted by their pinyin initial. The first row of each initial shows the
 * letter above the name, and the sections feed the index bar of IndexableListView.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<IData> list;
    /**
     * The initial of each row, at the same index as list.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * sections.get(i) is the letter of the i-th run, and sectionPositions.get(i) is the row where
     * that run starts.
     */
    private List<String> sections = new ArrayList<>();
    private List<Integer> sectionPositions = new ArrayList<>();

    public SortAdapter(Context context, List<IData> list) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            String letter = PinYinUtils.getFirstNamePinYinString(list.get(i).getName());
            letters.add(letter);
            // A section starts whenever the initial differs from the previous row's. For example,
            // initials A, A, B give sections [A, B] starting at rows [0, 2].
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built in code, not inflated; a recycled row gets its views back from the holder
        // in its tag.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvLetter = new TextView(context);
            holder.tvLetter.setBackgroundColor(Color.parseColor("#f2f2f2"));
            holder.tvLetter.setTextColor(Color.parseColor("#999999"));
            holder.tvLetter.setPadding(ContextUtils.dip2px(15), ContextUtils.dip2px(4), 0, ContextUtils.dip2px(4));
            holder.tvName = new TextView(context);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.tvName.setPadding(ContextUtils.dip2px(15), ContextUtils.dip2px(12), 0, ContextUtils.dip2px(12));
            layout.addView(holder.tvLetter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(holder.tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only a section's first row shows the letter. With sections at rows [0, 2], row 2 shows B
        // and row 1 hides its header; GONE means a recycled row keeps no gap.
        int section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            holder.tvLetter.setText(sections.get(section));
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(list.get(position).getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // No sections means an empty list, and row 0 is returned.
        if (sectionPositions.isEmpty()) return 0;
        // An index outside the sections is clamped to the first or last one; for example, 5 with
        // two sections gives row 2.
        sectionIndex = Math.max(0, Math.min(sectionIndex, sectionPositions.size() - 1));
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section with this row's letter. Every letter was added to sections in
        // the constructor, so max only covers indexOf's -1.
        return Math.max(0, sections.indexOf(letters.get(position)));
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
