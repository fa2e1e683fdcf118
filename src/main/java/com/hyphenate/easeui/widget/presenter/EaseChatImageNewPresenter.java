/*
 * Creates EaseChatRowImageNew rows and, on send, uploads the image at the message's "localUrl"
 * attribute before handing the message to EMClient. Upload progress and failure are pushed into
 * the row, and SDK status events refresh it through updateView. handleSendMessage uses the context
 * saved by onCreateChatRow, so the row must be created first.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImageNew;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.core.utils.DecimalUtils;

import java.util.List;

public class EaseChatImageNewPresenter extends EaseChatTextPresenter {

    /**
     * Captured in onCreateChatRow and stays null until that method runs.
     */
    private Context context;

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        this.context = context;
        return new EaseChatRowImageNew(context, message, position, adapter);
    }

    @Override
    protected void handleSendMessage(final EMMessage message) {
        EMMessage.Status messageStatus = message.status();
        getChatRow().updateView(message);
        // Only messages not yet SUCCESS or FAIL start an upload; finished messages just get the
        // view refresh above.
        if(messageStatus != EMMessage.Status.SUCCESS && messageStatus != EMMessage.Status.FAIL){
            String localUrl = message.getStringAttribute("localUrl", "");
            // With an empty "localUrl" no upload runs, so this method never sends the message,
            // although the status callback below is still installed.
            if (!TextUtils.isEmpty(localUrl)) {
                UploadProgressHelper.upload(context, localUrl, false,new UploadHelper.Callback() {
                    @Override
                    protected void onSuccess(List<String> imgs, List<String> remoteUrls) {
                        // If the upload reports no remote URLs, the message is still sent, just
                        // without a "remoteUrl" attribute.
                        if(remoteUrls!=null && remoteUrls.size()>0){
                            String imageUrl = "http://cdn.example/" + remoteUrls.get(0);
                            message.setAttribute("remoteUrl", imageUrl);
                        }
                        // Sending happens only after upload success, so the "remoteUrl" set above
                        // travels with the message.
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }

                    @Override
                    public void onProgress(String imgPath, double percent) {
                        EaseChatRow row = getChatRow();
                        // Progress is forwarded only when the current row is an
                        // EaseChatRowImageNew; any other row is left untouched.
                        if(row!=null && row instanceof EaseChatRowImageNew){
                            ((EaseChatRowImageNew)row).onImageMessageInProgress(DecimalUtils.expandOneHundred(percent));
                        }
                    }

                    @Override
                    public void onFailure(UploadCode errorCode, List<String> imgs, List<String> remoteUrls) {
                        EaseChatRow row = getChatRow();
                        // On upload failure the row shows its error state, and sendMessage is
                        // never reached.
                        if(row!=null && row instanceof EaseChatRowImageNew){
                            ((EaseChatRowImageNew)row).onImageMessageError();
                        }
                    }
                }).start();
            }
            // Installed whether or not an upload started. Success, error and progress from the SDK
            // each simply redraw the row from the message's current state.
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    getChatRow().updateView(message);
                }

                @Override
                public void onError(int i, String s) {
                    // Logs the SDK error code and text before refreshing the row.
                    Log.i("EaseChatRowPresenter", "onError: " + i + ", error: " + s);
                    getChatRow().updateView(message);
                }

                @Override
                public void onProgress(int i, String s) {
                    getChatRow().updateView(message);
                }
            });

            if(messageStatus == EMMessage.Status.INPROGRESS){
            }
        }
    }
}
