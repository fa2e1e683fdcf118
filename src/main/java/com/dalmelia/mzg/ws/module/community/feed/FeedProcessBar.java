/*
 * Bottom bar fragment for a feed detail screen that switches between a compact action row and a
 * comment editor. The host activity, cast to IProcessBarDelegate in onAttach, supplies the feed
 * and receives each new comment. The presenter posts the comment and calls back addComment, which
 * raises the count and returns the bar to the action row. Comment events delivered to
 * onEventMainThread open the editor as a reply to that comment's author. One optional image is
 * picked through the shared SelectImageService; if one is picked, it is uploaded first and the
 * uploaded paths replace the local ones before sending.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mvp.BaseMvpFragment;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.actionsheet.ActionSheet;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.IFeedMvpView;
import com.dalmelia.mzg.ws.module.community.base.ReplyEventHelper;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.comment.IProcessBarDelegate;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.ws.utils.OnLineParams;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedProcessBar extends BaseMvpFragment<FeedPresenter> implements
        View.OnClickListener, IFeedMvpView {
    /**
     * These constants are the values of mode. PROCESS_MODE shows rlProcessRoot, while the other
     * two show llCommentRoot. IMAGE_MODE marks that the image action sheet is open and the
     * keyboard is hidden.
     */
    public static final int PROCESS_MODE = 0;//初始界面模式
    public static final int EDIT_MODE = 1;//键盘模式
    public static final int IMAGE_MODE = 2;//操作评论的照片模式
    /**
     * The bar starts in PROCESS_MODE, and changeMode returns early on an equal mode, so an initial
     * changeMode(PROCESS_MODE) does nothing.
     */
    private int mode = PROCESS_MODE;

    private TextView tvComment;//评论

    private ImageView ivShareMore;//转发

    private View rlProcessRoot;
    private View llCommentRoot;

    private EditText etComment;
    private TextView tvSend;
    private SimpleDraweeView ivPic;
    private ImageView ivSharePYQ;
    private ImageView ivShareWX;
    private ImageView ivShareSINA;

    /**
     * Set through setFeed and read only by getparams; every other method works on the delegate's
     * feed instead.
     */
    private Feed feed;//链接分享
    private LinearLayout llComment;


    /**
     * Optional view supplied through setView and made visible when a comment is sent.
     */
    private View view; //dialog显示的View

    /**
     * reply is the comment being answered, and is cleared on return to PROCESS_MODE. isReply only
     * picks the "回复" label for the next send-state change, which resets it to false.
     */
    private Comment reply;
    private boolean isReply;

    private InputMethodManager imm;

    private IProcessBarDelegate processBarDelegate;

    private SelectImageService selectImageService;

    /**
     * The shared image service is emptied and limited to one image before the views are built, so
     * a selection from an earlier screen does not carry over. setupData at the end needs
     * processBarDelegate, which onAttach sets before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(1);//最多选择1张图片
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, ResourcesUtils.layout("view_feed_process_bar"), null);

        rlProcessRoot = view.findViewById(ResourcesUtils.id("rlProcessRoot"));
        tvComment = (TextView) view.findViewById(R.id.tvComment);
        llComment = (LinearLayout) view.findViewById(R.id.llComment);
        ivShareMore = (ImageView) view.findViewById(R.id.ivShareMore);
        llCommentRoot = view.findViewById(ResourcesUtils.id("llCommentRoot"));
        tvSend = (TextView) view.findViewById(ResourcesUtils.id("tvSend"));
        ivPic = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivPic"));
        etComment = (EditText) view.findViewById(ResourcesUtils.id("etComment"));
        // Each edit updates both the send button's clickable/selected state and canSend.
        etComment.addTextChangedListener(new EditTextWatcher());

        ivSharePYQ = (ImageView) view.findViewById(R.id.ivSharePYQ);//分享到朋友圈
        ivShareWX = (ImageView) view.findViewById(R.id.ivShareWX);//微信
        ivShareSINA = (ImageView) view.findViewById(R.id.ivShareSINA);//微博

        llComment.setOnClickListener(this);
        ivShareMore.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        ivSharePYQ.setOnClickListener(this);
        ivShareWX.setOnClickListener(this);
        ivShareSINA.setOnClickListener(this);

        setupData();
        return view;
    }


    private void setupData() {
        setCommentCount(processBarDelegate.getFeed());
    }

    /**
     * Changes the feed's count in place and then re-renders it; for a count of 5, add true gives 6
     * and add false gives 4.
     */
    void changeCommentCount(boolean add,Feed feed){
        feed.setCommentCount(add ? feed.getCommentCount() + 1 : feed.getCommentCount() - 1);
        setCommentCount(feed);
    }


    private void setCommentCount(Feed feed) {
        tvComment.setText(FeedUtil.processLike(feed.getCommentCount()));
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ResourcesUtils.id("llLike")){
            presenter.onLikeClick(processBarDelegate.getFeed());
        } else if (i == ResourcesUtils.id("llComment")){
            // Opening the editor from the comment area always labels the button "评论", even if a
            // reply label was shown before.
            tvSend.setText("评论");
            changeMode(EDIT_MODE);
        }  else if (i == ResourcesUtils.id("ivShareMore")) {
            ShareUtils.shareFeed(context, processBarDelegate.getFeed());
        } else if (i == ResourcesUtils.id("tvSend")) {//提交
            // canSend becomes true only once afterTextChanged sees non-empty text. It is cleared
            // before submitting so a second tap cannot send twice, and only the upload failure
            // path sets it back.
            if (canSend){
                Comment comment = new Comment();
                comment.setFeedId(processBarDelegate.getFeed().getId());
                comment.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
                comment.setContent(String.valueOf(etComment.getText()));
                comment.setUserInfo(AccountProvider.getInstance().getAccount());
                // reply is non-null only after a comment event, so the reply target is attached
                // only in reply mode.
                if (reply != null){
                    comment.setReplyUserInfo(reply.getUserInfo());
                }
                if (this.view != null) {
                    this.view.setVisibility(View.VISIBLE);
                }
                // These are still local paths at this point; uploadImages swaps them for uploaded
                // ones.
                comment.setImageUrls(selectImageService.getSelectedImagesPaths());
                canSend = false;
                submit(comment);
            }
        } else if (i == ResourcesUtils.id("ivSharePYQ")
                || i == ResourcesUtils.id("ivShareWX")
                || i == ResourcesUtils.id("ivShareSINA")) {
        } else if (i == ResourcesUtils.id("ivPic")) {
            // mode is set directly rather than through changeMode, so the editor stays visible and
            // is not reset while the sheet is up.
            mode = IMAGE_MODE;
            hideSoftInput();
            List<String> selectedImagesPaths = selectImageService.getSelectedImagesPaths();
            List<Integer> items = new ArrayList<>();
            // With an image selected the sheet offers gallery, clear and cancel; otherwise it
            // offers only gallery and cancel.
            if (selectedImagesPaths != null && selectedImagesPaths.size() > 0) {
                items.add(R.string.gallery);
                items.add(R.string.clear_pic);
                items.add(R.string.cancel);
            } else {
                items.add(R.string.gallery);
                items.add(R.string.cancel);
            }
            showActionSheet(items);
        }
    }
    private void submit(final Comment comment) {


        // A null or empty image list sends the comment at once; otherwise the images are uploaded
        // first.
        if (comment.getImageUrls() == null || comment.getImageUrls().size() < 1){
            submitComment(comment);
        }else {
            uploadImages(comment);
        }

    }


    /**
     * On failure the send button is re-enabled and a toast is shown. On success the uploaded paths
     * replace the local ones and the comment is submitted.
     */
    private void uploadImages(final Comment comment) {
        UploadProgressHelper.upload(context, comment.getImageUrls(), new UploadHelper.Callback() {
            @Override
            public void onFailure(UploadCode code, List<String> sourceUrls, List<String> uploaded) {
                canSend = true;
                ToastUtils.showCommonSafe(context,"上传错误");
            }

            @Override
            protected void onSuccess(List<String> sourcePaths, List<String> uploadedPaths) {
                comment.setImageUrls(uploadedPaths);
                submitComment(comment);
            }
        }).start();
    }

    private void submitComment(Comment comment){
        presenter.onCommentClick(processBarDelegate.getFeed().getId(), comment);
    }

    /**
     * Created lazily on first use; the same listener then serves every later showSheet call with
     * its new item list.
     */
    private ActionSheet actionSheet;

    private void showActionSheet(List<Integer> items) {
        if (actionSheet == null) {
            actionSheet = new ActionSheet(context, new ActionSheet.OnActionSheetPressed() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        // Clearing empties the selection, puts the ease_pic_selector drawable back
                        // in the thumbnail, and returns to edit mode with the keyboard toggled.
                        case R.string.clear_pic://清空照片
                            selectImageService.clear();
                            setImageToView("res://com.dalmelia.mzg.ws/" + R.drawable.ease_pic_selector);
                            changeModeAndSoftInput();
                            break;
                        case R.string.gallery:
                            // Edit mode is restored when the picker returns, in onActivityResult.
                            startSelectImageActivity();
                            break;
                        // Covers cancel and any other item.
                        default:
                            changeModeAndSoftInput();
                            break;
                    }
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    // Back while the sheet is open returns to the editor and consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        changeModeAndSoftInput();
                        return true;
                    }
                    return false;
                }
            });
        }
        actionSheet.showSheet(items);
    }

    /**
     * Builds share data from the field feed and returns null if it is unset. The target URL is
     * UrlConfig.H5_Url.Feed formatted with the feed id. The image is the feed's first image, else
     * the author's avatar if it is non-null, with a default drawable set in every case.
     */
    private ShareActivity.ShareParams getparams() {
        if (feed == null){
            return null;
        }
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        OnLineParams onLineParams = OnLineParams.getInstance();
        params.setTargetUrl(String.format(UrlConfig.H5_Url.Feed, feed.getId()));
        params.setTitle(onLineParams.getShare_feed_title());
        params.setContent(feed.getContent());
        if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
            params.setImageUrl(feed.getImageUrls().get(0));
        } else {
            if (feed.getUserInfo().getAvatar() != null) {
                params.setImageUrl(feed.getUserInfo().getAvatar());
            }
        }
        params.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        return params;
    }
    /**
     * Shared by the text watcher, the send click and the upload failure callback.
     */
    boolean canSend;
    void changeSendBtnStatus(boolean isChangeToClick){
        // Returning early means the label is rewritten only when the text flips between empty and
        // non-empty. For example, after a reply event sets isReply, typing the first character
        // keeps "回复" and clears isReply; deleting the text back to empty then shows "评论".
        if (canSend == isChangeToClick) return;
        canSend = isChangeToClick;
        if (isChangeToClick){
            if (isReply){
                tvSend.setText("回复");
                isReply = false;
            }else {
                tvSend.setText("评论");
            }
        }else {
            if (isReply){
                tvSend.setText("回复");
                isReply = false;
            }else {
                tvSend.setText("评论");
            }
        }
    }

    /**
     * Calls with the current mode do nothing. Going to PROCESS_MODE clears the reply, text, both
     * image lists and thumbnail, then hides the keyboard. Clearing the text also fires the
     * watcher, which disables sending. Any other mode shows the editor and forces the keyboard
     * open.
     */
    void changeMode(int mode){
        if (this.mode == mode) return;
        this.mode = mode;
        if (mode == PROCESS_MODE){
            clearReply();
            etComment.setText("");
            selectImageService.clearTmp();
            selectImageService.clear();
            setImageToView("res://com.dalmelia.mzg.ws/" + R.drawable.ease_pic_selector);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlProcessRoot.setVisibility(View.VISIBLE);
            llCommentRoot.setVisibility(View.GONE);
        }else {
            llCommentRoot.setVisibility(View.VISIBLE);
            rlProcessRoot.setVisibility(View.GONE);
            etComment.requestFocus();
            imm.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * True for any non-empty text, including whitespace only.
     */
    private boolean isBtnSendClickable() {
        String strCommentPub = etComment.getText().toString();
        return !TextUtils.isEmpty(strCommentPub);
    }

    /**
     * 设置发表评论按钮的状态
     * @param setToClickable
     */
    private void setBtnSendClickable(boolean setToClickable) {

        // Each setter is called only when the current state differs; clickable and selected both
        // follow the argument.
        boolean isBtnSendClickable = tvSend.isClickable();
        boolean isBtnSendSelected = tvSend.isSelected();

        if (setToClickable && !isBtnSendClickable || !setToClickable && isBtnSendClickable) {
            tvSend.setClickable(setToClickable);
        }

        if (setToClickable && !isBtnSendSelected || !setToClickable && isBtnSendSelected) {
            tvSend.setSelected(setToClickable);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        // Registers with ReplyEventHelper before super. The host activity must implement
        // IProcessBarDelegate, or the cast throws ClassCastException.
        ReplyEventHelper.getInstance().register(this);
        processBarDelegate = (IProcessBarDelegate) getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        ReplyEventHelper.getInstance().release();
        super.onDetach();
    }
    @Override
    public void addComment(Comment comment) {
        changeCommentCount(true, processBarDelegate.getFeed());
        processBarDelegate.addNewComment(comment);
        changeMode(PROCESS_MODE);
    }

    @Override
    public void changeLikeBtnStatus(boolean isToLike) {
        Feed feed = processBarDelegate.getFeed();
        if (isToLike){
            feed.like();
        }else {
            feed.unlike();
        }
    }

    private void startSelectImageActivity() {
        // The temporary selection is cleared before the picker opens. The request code is matched
        // again in onActivityResult.
        selectImageService.clearTmp();
        SelectImageActivity.startActivityForResult(getActivity(), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    /**
     * The host forwards back presses here. The key is consumed only in EDIT_MODE, so in IMAGE_MODE
     * or PROCESS_MODE the host handles it.
     */
    public boolean handleBackEvent(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mode == EDIT_MODE){
            changeMode(PROCESS_MODE);
            return true;
        }
        return false;
    }

    /**
     * Both callbacks derive from whether the text is empty: onTextChanged drives the button's
     * clickable/selected state, and afterTextChanged drives canSend and the label.
     */
    private final class EditTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(isBtnSendClickable()) {
                setBtnSendClickable(true);
            } else {
                setBtnSendClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            changeSendBtnStatus(editable != null && editable.length() > 0);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    private void setReply(Comment entity){
        reply = entity;
        // The hint becomes "回复:" joined with the author's nickname.
        etComment.setHint(StringUtils.join("回复:", entity.getUserInfo().getNickname()));
    }

    private void clearReply(){
        reply = null;
        isReply = false;
        etComment.setHint("");
    }

    public void refreshView() {
        setupData();
    }
    /**
     * Opens the editor in reply mode. If the bar is already in EDIT_MODE, changeMode returns early
     * and the keyboard is not re-requested.
     */
    public void onEventMainThread(Comment event){
        setReply(event);
        isReply = true;
        tvSend.setText("回复");
        changeMode(EDIT_MODE);
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    /**
     * 发送评论时显示的View
     * @param view
     */
    public void setView(View view) {
        this.view = view;
    }

    public void hideSoftInput(){
        if (imm != null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    private void changeModeAndSoftInput(){
        // Sets EDIT_MODE without going through changeMode, so the text, reply and selected image
        // are kept, and only the keyboard is toggled.
        mode = EDIT_MODE;
        imm.toggleSoftInput(0, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // On RESULT_OK the first selected path is shown, or the ease_pic_selector drawable if
        // nothing was picked.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) { // select image
                if (selectImageService.getSelectedImagesPaths() != null && selectImageService.getSelectedImagesPaths().size() > 0){
                    setImageToView(selectImageService.getSelectedImagesPaths().get(0));
                }else {
                    setImageToView("res://com.dalmelia.mzg.ws/" + R.drawable.ease_pic_selector);
                }
            }
        }
        // Whatever the result code, returning from the picker restores edit mode and the keyboard.
        if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE){
            changeModeAndSoftInput();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setImageToView(String url){
        // The thumbnail is loaded at 24dp by 24dp.
        ImageDisplayUtil.setControllerToView(ivPic, url, ContextUtils.dip2px(24),ContextUtils.dip2px(24));
    }

    public int getMode() {
        return mode;
    }
}
