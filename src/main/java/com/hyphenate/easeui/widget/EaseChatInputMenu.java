/*
 * Builds the chat's bottom area: an input bar above one shared container that holds either an
 * action grid or an emoticon panel. The constructor inflates the layout and wires the grid. init()
 * must run afterwards to fill the emoticon panel and attach the input bar's listener; until then,
 * clicks on the bar do nothing. Events from the bar and from the emoticon panel flow back into
 * this class, which swaps the panels, hides the keyboard and passes sent text to the
 * ChatInputMenuListener. Actions added with registerExtendMenuItem go into a list that the grid's
 * adapter reads directly.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.widget.emojicon.EaseEmoticonTabView;
import com.dalmelia.mzg.ws.expression.ChatEmojiconDatas;
import com.dalmelia.mzg.ws.expression.ChatSmileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom part of a chat: the input bar, and below it either the extend menu (a grid of actions
 * such as picture or camera) or the emoticon panel.
 */
public class EaseChatInputMenu extends LinearLayout {

    /**
     * Receives the text taken from the input bar when it is sent.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * One grid action. On a click, its id is passed back to its own listener, so several items may
     * share one listener and tell the clicks apart by id.
     */
    private static class ExtendMenuItem {
        int nameRes;
        int drawableRes;
        int id;
        EaseChatExtendMenuItemClickListener listener;
    }

    protected EaseChatPrimaryMenu primaryMenu;
    protected View extendMenuContainer;
    protected GridView extendMenu;
    protected EaseEmoticonTabView emoticonTabView;
    /**
     * Shared by the click handler and the adapter: grid position i is item i, in registration
     * order.
     */
    private final List<ExtendMenuItem> extendMenuItems = new ArrayList<>();
    private ExtendMenuAdapter extendMenuAdapter;
    private ChatInputMenuListener listener;
    /**
     * Set by the first init(), so the listeners and emoticon groups are attached only once.
     */
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryMenu = (EaseChatPrimaryMenu) findViewById(R.id.primary_menu);
        extendMenuContainer = findViewById(R.id.extend_menu_container);
        extendMenu = (GridView) findViewById(R.id.extend_menu);
        emoticonTabView = (EaseEmoticonTabView) findViewById(R.id.emoticon_tab_view);
        extendMenuAdapter = new ExtendMenuAdapter();
        extendMenu.setNumColumns(4);
        extendMenu.setAdapter(extendMenuAdapter);
        extendMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the click position indexes the registered list
                // directly. An item registered without a listener does nothing on click.
                ExtendMenuItem item = extendMenuItems.get(position);
                if (item.listener != null) {
                    item.listener.onClick(item.id, view);
                }
            }
        });
    }

    /**
     * Wires the input bar and fills the emoticon panel: the first tab holds the app's emoticons,
     * the second tab has no set here and stays empty. Runs once.
     */
    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
        // The array from ChatEmojiconDatas is copied into a new list that the first group holds.
        groups.add(new EaseEmojiconGroupEntity(new ArrayList<>(Arrays.asList(ChatEmojiconDatas.getData()))));
        groups.add(new EaseEmojiconGroupEntity(new ArrayList<EaseEmojicon>()));
        emoticonTabView.init(groups, 7, 5);
        emoticonTabView.setTabViewListener(new EaseEmoticonTabView.EaseEmoticonTabViewListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // ChatSmileUtils turns the emoticon's text code into styled text, which is
                // inserted at the cursor of the field.
                primaryMenu.onEmojiconInputEvent(ChatSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
            }

            @Override
            public void onDeleteImageClicked() {
                primaryMenu.onEmojiconDeleteEvent();
            }

            @Override
            public void onSendImageClicked() {
                // Unlike the bar's send button, this path goes through sendText, which skips an
                // empty field.
                primaryMenu.sendText();
            }
        });
        primaryMenu.setEaseChatPrimaryMenuListener(new EaseChatPrimaryMenu.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                // With no listener set, the content is dropped; the bar has already cleared its
                // field before calling here.
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                // Both toggles share togglePanel, so opening one panel swaps it in for the other
                // in the same container.
                togglePanel(extendMenu);
            }

            @Override
            public void onToggleEmojiconClicked() {
                togglePanel(emoticonTabView);
            }

            @Override
            public void onEditTextClicked() {
                // Tapping the field closes any open panel, leaving the space for the keyboard.
                hideExtendMenuContainer();
            }
        });
    }

    /**
     * Adds an action to the extend menu, in call order.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        ExtendMenuItem item = new ExtendMenuItem();
        item.nameRes = nameRes;
        item.drawableRes = drawableRes;
        item.id = itemId;
        item.listener = listener;
        extendMenuItems.add(item);
        // Refreshes the grid, so items added after it has been shown appear at once.
        extendMenuAdapter.notifyDataSetChanged();
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public void insertText(String text) {
        primaryMenu.insertText(text);
    }

    /**
     * Shows the panel, or hides it when it is already showing. The keyboard is hidden while a panel
     * is open.
     */
    private void togglePanel(View panel) {
        // Closes only when this same panel is the one showing. Example: with the grid open,
        // tapping the emoticon toggle keeps the container, hides the grid and shows the emoticons.
        // Tapping that toggle again finds both visible and hides everything.
        if (extendMenuContainer.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return;
        }
        // The keyboard and a panel would compete for the same space, so the keyboard is hidden
        // first, using the text field's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
        extendMenuContainer.setVisibility(VISIBLE);
        // Exactly one of the two panels is left visible: the one passed in.
        extendMenu.setVisibility(panel == extendMenu ? VISIBLE : GONE);
        emoticonTabView.setVisibility(panel == emoticonTabView ? VISIBLE : GONE);
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
        extendMenu.setVisibility(GONE);
        emoticonTabView.setVisibility(GONE);
    }

    /**
     * Closes an open panel. Returns true when there was none, so the screen may go back.
     */
    public boolean onBackPressed() {
        // Only the container's visibility is checked. Closing it consumes the back press.
        if (extendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    private class ExtendMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return extendMenuItems.size();
        }

        @Override
        public ExtendMenuItem getItem(int position) {
            return extendMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled item views are rebound below, so the image and the text are set again for
            // each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, parent, false);
            }
            ExtendMenuItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.image)).setImageResource(item.drawableRes);
            ((TextView) convertView.findViewById(R.id.text)).setText(item.nameRes);
            return convertView;
        }
    }
}
