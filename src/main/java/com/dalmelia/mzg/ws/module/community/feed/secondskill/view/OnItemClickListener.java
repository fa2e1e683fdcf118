/*
 * Callback that receives the position of a clicked item.
 */
package com.dalmelia.mzg.ws.module.community.feed.secondskill.view;

public interface OnItemClickListener {

    void onItemClickListener(int position);

}
