/*
 * Caches a list item's child views in the order their id names are given, and stores itself as the
 * root view's tag so an adapter can reuse the lookups when a convertView comes back. create
 * resolves each name with ResourcesUtils.id and findViewById, so an index passed to the getters is
 * a position in that names array.
 */
package com.dalmelia.mzg.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.core.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderHelper {

    /**
     * An entry is null when findViewById found no view with that id under the root.
     */
    private List<View> views = new ArrayList<View>();

    private View rootView;

    public void addView(View view) {
        views.add(view);
    }

    public View getView(int index) {
        return views.get(index);
    }

    /**
     * tClass only fixes the return type. The cast is unchecked, so a wrong type fails where the
     * caller uses the result, not here.
     */
    public <T> T getView(int index, Class<T> tClass) {
        return (T) views.get(index);
    }

    public void bind() {
        rootView.setTag(this);
    }

    public ImageView getImageView(int index) {
        return getView(index, ImageView.class);
    }

    public TextView getTextView(int index) {
        return getView(index, TextView.class);
    }

    public static ViewHolderHelper create(View view, String[] ids) {
        return create(view, ids, true);
    }

    /**
     * With bind false the tag is left untouched, and findViewHolder cannot return this helper
     * until bind() is called.
     */
    public static ViewHolderHelper create(View view, String[] ids, boolean bind) {
        ViewHolderHelper helper = new ViewHolderHelper();
        helper.rootView = view;
        for (int i = 0; i < ids.length; i++) {
            helper.addView(view.findViewById(ResourcesUtils.id(ids[i])));
        }
        if (bind) {
            helper.bind();
        }
        return helper;
    }

    /**
     * Casts the tag directly, so call hasViewHolderHelper first when the tag may hold another
     * object.
     */
    public static ViewHolderHelper findViewHolder(View view) {
        if (view == null) {
            return null;
        }
        return (ViewHolderHelper) view.getTag();
    }

    public static boolean hasViewHolderHelper(View convertView) {
        if (convertView != null && convertView.getTag() != null) {
            return convertView.getTag() instanceof ViewHolderHelper;
        }
        return false;
    }

}
