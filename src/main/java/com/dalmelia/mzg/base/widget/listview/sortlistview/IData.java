package com.dalmelia.mzg.base.widget.listview.sortlistview;

/**
 * An item of the sorted, indexed list. Its section letter is the pinyin initial of the name.
 */
public interface IData {
    String getName();
}
