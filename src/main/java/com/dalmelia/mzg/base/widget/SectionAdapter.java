/*
 * Flattens a list of sections, each with a row count and an optional header, into the single run
 * of positions that a ListView expects. Subclasses supply the section and row counts and build
 * each view. getCount sums the counts, getItemViewType tells headers from rows, and getView turns
 * a position into a section and row through indexPathOfView before calling the matching builder.
 * Every method recomputes from the abstract counts on each call, so those counts must not change
 * between data-change notifications.
 */
package com.dalmelia.mzg.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionAdapter extends BaseAdapter {

    public abstract int numberOfSectionsInTableView();

    public abstract int[] sectionIndexTitlesForTableView();

    public abstract int numberOfRowsInSection(int section);

    /**
     * Turning headers on adds one position per section and a second view type. Headers are off
     * unless a subclass overrides this.
     */
    public boolean showTitleViewForHeaderInSection() {
        return false;
    }

    /**
     * 显示标题
     *
     * @param section
     * @param convertView
     * @return
     */
    public abstract View titleViewForHeaderInSection(int section, View convertView);

    public abstract View cellForRowAtIndexPath(int section, int row, View convertView);

    public class IndexPath {
        public int section;
        public int row;
        public boolean isTitle;
    }

    /**
     * View type for headers, while rows use 0, so with headers on the types stay within the 0..1
     * range that getViewTypeCount allows.
     */
    private final int Title_Type = 1;

    @Override
    public int getCount() {
        // Example: sections of 2 and 3 rows with headers shown give 2 + 5 = 7 positions.
        int count = 0;
        int sectionSize = numberOfSectionsInTableView();
        if (showTitleViewForHeaderInSection()) {
            count += sectionSize;
        }
        for (int i = 0; i < sectionSize; i++) {
            count += numberOfRowsInSection(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (!showTitleViewForHeaderInSection()) {
            return 0;
        }
        if (isTitleType(position)) {
            return Title_Type;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        if (showTitleViewForHeaderInSection()) {
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isTitle = getItemViewType(position) == Title_Type;
        IndexPath indexPath = indexPathOfView(position);
        if (isTitle) {
            return titleViewForHeaderInSection(indexPath.section, convertView);
        } else {
            return cellForRowAtIndexPath(indexPath.section, indexPath.row, convertView);
        }
    }

    //将列表位置换算为分区和行
    public IndexPath indexPathOfView(int position) {
        // Walks the sections, accumulating the last position each one covers, its header included.
        // The first section whose last position reaches `position` holds it. Example with headers
        // and rows 2 and 3: for position 5, i=0 ends at 2, i=1 ends at 6, so row = 3 - (6 - 5) - 1
        // = 1 in section 1. A header position yields row -1, and a position past the end leaves
        // section 0, row 0.
        int sectionSize = numberOfSectionsInTableView();
        int section = 0;
        int row = 0;
        int rowLen = 0;
        for (int i = 0; i < sectionSize; i++) {
            int rowSize = numberOfRowsInSection(i);
            rowLen += rowSize;
            if (showTitleViewForHeaderInSection()) {
                rowLen += 1;
            }
            if (rowLen - 1 >= position) {
                showTitleViewForHeaderInSection();
                row = rowSize - (rowLen - 1 - position) - 1;
                section = i;
                break;
            }
        }
        IndexPath indexPath = new IndexPath();
        indexPath.section = section;
        indexPath.row = row;
        return indexPath;
    }

    /**
     * Header positions start at 0, and each later one adds the previous section's rows plus one:
     * for rows 2 and 3 they are 0 and 3. Because this always counts a header per section,
     * getItemViewType calls it only when headers are shown.
     */
    public boolean isTitleType(int position) {
        int sectionSize = numberOfSectionsInTableView();
        int count = 0;
        for (int i = 0; i < sectionSize; i++) {
            if (position == count) {
                return true;
            }
            count += numberOfRowsInSection(i) + 1;
        }
        return false;
    }

}
