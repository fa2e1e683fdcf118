/*
 * Runs one chat screen. onActivityCreated reads the peer id and chat type from the arguments, and
 * then the base fragment's initView and setUpView build the input menu, open the conversation,
 * load a first page from storage and wire up the list. Outgoing messages pass through sendMessage,
 * which refreshes the list. Events from the chat client arrive on its own thread and are posted to
 * the UI thread. The listener is added in onResume and removed in onStop, and camera and gallery
 * results come back through onActivityResult as image messages.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ExtraMessageType;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A chat with one user (or one group): title bar, message list and input menu. The arguments
 * carry the other side's id ("userId") and the chat type ("chatType", single by default). A
 * subclass hooks in through {@link EaseChatFragmentHelper} and the protected methods.
 */
public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {

    /**
     * Hooks of the chat screen.
     */
    public interface EaseChatFragmentHelper {
        /**
         * Called for every message before it is sent, to add attributes.
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * The right part of the title bar was clicked.
         */
        void onEnterToChatDetails();

        /**
         * A tap on a row's avatar, given the user name of that row.
         */
        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /**
         * Returns true when the click is handled.
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message, View view);

        /**
         * Returns true when the item is handled; otherwise the built-in camera, picture and
         * location items act.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Extra row kinds for the message list, or null.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    /**
     * Item ids of the built-in extend menu entries. The listener's switch dispatches on them, so
     * an item a subclass registers with one of these ids also runs the built-in action unless the
     * helper handles it.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;

    /**
     * Never null after onActivityCreated: an empty bundle is used when the fragment has no
     * arguments.
     */
    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected File cameraFile;
    /**
     * Set at the end of onMessageListInit; every refresh path checks it so that messageList is
     * never refreshed before it is initialised.
     */
    protected boolean isMessageListInited;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    /**
     * Number of messages per page, used both for the first load and for each pull-to-refresh.
     */
    protected int pagesize = 20;
    /**
     * Cleared once a page comes back short of pagesize; after that, pulling down only stops the
     * spinner.
     */
    private boolean haveMoreData = true;
    /**
     * Optional. Every hook call checks it for null, so the screen works without a helper and falls
     * back to the built-in menu actions.
     */
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without arguments, chatType falls back to single and toChatUsername is null.
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        // super runs last because the base class calls initView and setUpView from here, and both
        // read chatType and toChatUsername.
        super.onActivityCreated(savedInstanceState);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    protected void initView() {
        messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
        listView = messageList.getListView();
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        // The helper gets the first chance at every item; only when it returns false does the
        // switch run a built-in action, and unknown ids do nothing.
        extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                switch (itemId) {
                    case ITEM_TAKE_PICTURE:
                        onClickCamera();
                        break;
                    case ITEM_PICTURE:
                        selectPicFromLocal();
                        break;
                    case ITEM_LOCATION:
                        onClickLocation();
                        break;
                    default:
                        break;
                }
            }
        };
        inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
        registerExtendMenuItem();
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
    }

    /**
     * Adds the built-in camera, picture and location items to the extend menu.
     */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem(R.string.ease_photo, R.drawable.ease_photo_selector, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.ease_pic, R.drawable.ease_pic_selector, ITEM_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.ease_location, R.drawable.ease_location_selector, ITEM_LOCATION, extendMenuItemClickListener);
    }

    @Override
    protected void setUpView() {
        // The title is the "nickname" argument when present, otherwise the peer id.
        titleBar.setTitle(fragmentArgs.getString("nickname", toChatUsername));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        // The conversation must be opened first, because the refresh listener reads it on every
        // pull.
        onConversationInit();
        onMessageListInit();
        setRefreshLayoutListener();
    }

    /**
     * Opens the conversation, marks it read and loads up to a page of messages from storage.
     */
    protected void onConversationInit() {
        // The final true asks the client to create the conversation when none exists yet, so
        // conversation is not null below.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        conversation.markAllMessagesAsRead();
        List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops the in-memory copy up to one page. With 5 messages in memory, 50 stored and
        // pagesize 20, it loads 15 older ones before the first in-memory message; with none in
        // memory the start id is null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = msgCount > 0 ? msgs.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }
    }

    protected void onMessageListInit() {
        // The helper's row provider is read only here, so a helper set after this point does not
        // change the row kinds.
        messageList.init(toChatUsername, chatType, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        setListItemClickListener();
        // Any touch on the list closes the keyboard and the extend panel; returning false lets the
        // list still scroll and handle clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });
        isMessageListInited = true;
    }

    /**
     * Passes row clicks to the helper. A resend is left to the row's presenter.
     */
    protected void setListItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onResendClick(EMMessage message) {
                return false;
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message, view);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
    }

    /**
     * Pulling the list down loads the previous page of messages from storage, until there is none.
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loads only when the list is at its top and an earlier page may exist; the
                // spinner is stopped in every case.
                if (haveMoreData && listView.getFirstVisiblePosition() == 0) {
                    List<EMMessage> all = conversation.getAllMessages();
                    String firstId = all.size() == 0 ? "" : all.get(0).getMsgId();
                    List<EMMessage> msgs = conversation.loadMoreMsgFromDB(firstId, pagesize);
                    if (msgs.size() > 0) {
                        // Refreshes the list and seeks to the last of the newly loaded messages,
                        // so a full page of 20 passes position 19.
                        messageList.refreshSeekTo(msgs.size() - 1);
                    }
                    // A short page, 7 of 20 say, means storage holds nothing older, so later pulls
                    // load nothing.
                    if (msgs.size() != pagesize) {
                        haveMoreData = false;
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until onMessageListInit has run.
        if (isMessageListInited) {
            messageList.refresh();
        }
        // Paired with the removal in onStop: events that arrive while the screen is stopped are
        // not received, and the next resume shows them through the refresh above.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * Closes an open panel of the input menu first; otherwise leaves the screen.
     */
    public void onBackPressed() {
        // inputMenu.onBackPressed returns true when there was no panel to close; only then does
        // the hosting activity finish, not just this fragment.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        // false asks the client not to send the original full-size image.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    /**
     * Adds the helper's attributes and hands the message to the chat client. A picture of
     * message_type 105 is only stored here: its row uploads the file first and then sends it.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // A single chat keeps the type the message was created with.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The attribute is read after the helper has run, so a helper that sets message_type to
        // ExtraMessageType.IMAGE turns a send into a local save.
        if (message.getIntAttribute("message_type", -1) == ExtraMessageType.IMAGE) {
            EMClient.getInstance().chatManager().saveMessage(message);
        } else {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        // Before the list exists the message is still handed to the client, but it is not shown.
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * In a group chat, puts "@username " into the input; does nothing in a single chat.
     */
    protected void inputAtUsername(String username) {
        // A null username is ignored.
        if (chatType == EaseConstant.CHATTYPE_GROUP && username != null) {
            inputMenu.insertText("@" + username + " ");
        }
    }

    /**
     * Takes a picture with the camera app; the result is sent as an image message.
     */
    protected void onClickCamera() {
        // The file is named after the current time in milliseconds and kept in cameraFile, which
        // onActivityResult reads to find the shot.
        cameraFile = new File(FileUtils.getDir("picture") + System.currentTimeMillis() + ".jpg");
        // From Android M on, the camera app gets a FileProvider content URI with read and write
        // grants; older versions get a plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? FileProvider.getUriForFile(getActivity(), Constants.FILE_PROVIDER, cameraFile)
                : Uri.fromFile(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Picks a picture from the gallery; the result is sent as an image message.
     */
    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Hook of the location item. Choosing a place needs a map, which this kit does not have, so
     * nothing happens unless a subclass acts.
     */
    protected void onClickLocation() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped and nothing is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Sends only when the camera actually wrote the file.
            if (cameraFile != null && cameraFile.exists()) {
                sendImageMessage(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CODE_LOCAL) {
            if (data != null && data.getData() != null) {
                // The picked content URI is copied into a local file first, because the image
                // message is built from a file path.
                String path = copyToFile(data.getData());
                if (path != null) {
                    sendImageMessage(path);
                }
            }
        }
    }

    /**
     * Copies the picked picture into the app's picture folder; null when it cannot be read.
     */
    private String copyToFile(Uri uri) {
        File file = new File(FileUtils.getDir("picture") + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes; the streams are closed by
            // the try block either way.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including a stream that cannot be opened, returns null, and the caller
            // then sends nothing.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes the list when a message of this chat arrives; the chat client calls this on its
     * own thread.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // In a single chat the peer is the sender, while in a group the group id is the
            // recipient. For a single chat with user A, a message from A matches, and the second
            // test also matches a message addressed to A.
            String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (toChatUsername.equals(username) || toChatUsername.equals(message.getTo())) {
                // The chat is on screen, so matched messages are marked read at once and the list
                // jumps to the newest.
                conversation.markMessageAsRead(message.getMsgId());
                refreshOnUiThread(true);
            }
        }
    }

    /**
     * Command messages do not change the list.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Status changes redraw the list without moving to the last row.
        refreshOnUiThread(false);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refreshOnUiThread(false);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshOnUiThread(false);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshOnUiThread(false);
    }

    private void refreshOnUiThread(final boolean selectLast) {
        Activity activity = getActivity();
        // Events that arrive after the fragment has left its activity, or before the list is set
        // up, are dropped.
        if (activity == null || !isMessageListInited) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectLast) {
                    messageList.refreshSelectLast();
                } else {
                    messageList.refresh();
                }
            }
        });
    }
}
