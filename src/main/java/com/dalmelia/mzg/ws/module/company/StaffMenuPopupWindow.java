/*
 * A popup list of actions on a staff member. The constructor picks the menu from the logged-in
 * account. A boss gets two items, "转让主理人" and "开除", while anyone else gets the single "退出本店".
 * menuType records which list is showing. An item click dismisses the popup and then reports the
 * action to the registered listener, chosen by menuType and the row position. The User passed to
 * the constructor is not read.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;

public class StaffMenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private String[] menu0 = new String[] {"退出本店"};
    private String[] menu1 = new String[] {"转让主理人", "开除"};

    /**
     * Menu types compared in onItemClick; only MENU_0 and MENU_1 are assigned by the constructor.
     */
    private static final int MENU_0 = 0x00;
    private static final int MENU_1 = 0x01;
    private static final int MENU_2 = 0x02;
    private ListView listView;
    private OnPopupItemClickListener onPopupItemClickListener;
    private int menuType;


    public StaffMenuPopupWindow(Context context, User user) {
        // The two -2 values are WRAP_CONTENT for width and height, and true makes the popup
        // focusable.
        super(View.inflate(context, R.layout.popup_feed_menu, null), -2, -2, true);

        listView = (ListView) getContentView().findViewById(R.id.listView);

        String[] data;
        // Needs a non-null account from the provider.
        if (AccountProvider.getInstance().getAccount().isBoss()){
            data = menu1;
            menuType = MENU_1;
        }else{
            data = menu0;
            menuType = MENU_0;
        }
        // Each string is bound into the tvBtn text view of the item layout.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.popup_menu_item, R.id.tvBtn, data);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        // 0xffffff has zero alpha, so the background is fully transparent. Setting a background
        // drawable is what lets outside touches dismiss a PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(true);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, the click is ignored and the popup stays open, because the return
        // comes before dismiss.
        if (onPopupItemClickListener == null) return;
        switch (menuType){
            case MENU_0:
                // The popup is dismissed before the callback, so the listener acts on an already
                // closed window.
                dismiss();
                onPopupItemClickListener.onExitStore(this);
                break;
            case MENU_1:
                dismiss();
                onItemClick1(position);
                break;
            case MENU_2:
                dismiss();
                onItemClick2(position);
                break;
        }
    }

    /**
     * In the boss menu, position 0 maps to onBossClick and position 1 to onExitStore; other
     * positions do nothing.
     */
    private void onItemClick1(int position) {
        switch (position){
            case 0:
                onPopupItemClickListener.onBossClick(this);
                break;
            case 1:
                onPopupItemClickListener.onExitStore(this);
                break;
        }
    }

    /**
     * Handles a three-row layout: position 0 maps to boss, 1 to admin and 2 to exit store.
     */
    private void onItemClick2(int position) {
        switch (position){
            case 0:
                onPopupItemClickListener.onBossClick(this);
                break;
            case 1:
                onPopupItemClickListener.onAdminClick(this);
                break;
            case 2:
                onPopupItemClickListener.onExitStore(this);
                break;
        }
    }


    public interface OnPopupItemClickListener{
        void onAdminClick(StaffMenuPopupWindow popupWindow);
        void onBossClick(StaffMenuPopupWindow popupWindow);
        void onDeleteAdminClick(StaffMenuPopupWindow popupWindow);
        void onExitStore(StaffMenuPopupWindow popupWindow);

    }
}
