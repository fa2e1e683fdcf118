/*
 * Runs the comment input bar under a feed: an edit box, a send button and a one-image thumbnail.
 * Typing turns the send button on or off. Tapping send checks the account, builds a Comment from
 * the text, the reply target and the picked image, uploads that image first if there is one, then
 * hands the comment to FeedPresenter and resets the bar. Reply taps arrive as Comment events
 * through ReplyEventHelper and switch the bar into reply mode. The bar shares the
 * SelectImageService singleton with SelectImageActivity, and the host activity must implement
 * IProcessBarDelegate, which supplies the feed and receives added comments.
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
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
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
import com.dalmelia.mzg.ws.module.community.comment.IProcessBarDelegate;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.ws.utils.OnLineParams;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentBar extends BaseMvpFragment<FeedPresenter> implements View.OnClickListener, IFeedMvpView {

    public static final int PROCESS_MODE = 0;
    /**
     * PROCESS_MODE is the resting state. changeModeAndSoftInput sets EDIT_MODE,
     * makeCommentViewComment and handleBackEvent set it back, and the host reads it through
     * getMode.
     */
    private int mode = PROCESS_MODE;

    public static final int EDIT_MODE = 1;
    public static final int IMAGE_MODE = 2;

    /**
     * The comment being answered. createComment copies its user into replyUserInfo, and clearReply
     * drops it after each submit.
     */
    private Comment reply;

    private boolean isReply;

    private TextView tvSend;
    private SimpleDraweeView ivPic;
    private SelectImageService selectImageService;
    private EditText etComment;
    private InputMethodManager imm;
    private ActionSheet actionSheet;
    /**
     * Set from outside through setFeed and read by the send permission check and getparams.
     * createComment and submitComment use processBarDelegate.getFeed() instead, so setFeed must
     * run before the first send tap.
     */
    private Feed feed;
    private View view;
    /**
     * The host activity, cast in onAttach, so an activity that does not implement
     * IProcessBarDelegate fails there with a ClassCastException.
     */
    private IProcessBarDelegate processBarDelegate;


    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {

        selectImageService = SelectImageService.getInstance();
        // Clears both lists of the shared singleton so a pick left by another screen is not
        // attached to this comment, and caps the picker at one image.
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(1);

        imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = View.inflate(context, R.layout.view_feed_comment_bar, null);

        tvSend = (TextView) view.findViewById(ResourcesUtils.id("tvSend"));
        ivPic = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivPic"));
        etComment = (EditText) view.findViewById(ResourcesUtils.id("etComment"));

        etComment.addTextChangedListener(new EditTextWatcher());

        tvSend.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        // Starts disabled because the edit box is empty; EditTextWatcher enables it later.
        setBtnSendClickable(false);

        return view;
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSend) {
            // Tourists are sent to CoverActivity before any permission check. A logged-in account
            // that fails canSend gets the approval tip dialog instead of a submit.
            if (isTourist()) {
                goCoverActivity();
            } else if (canSend()) {
                submit(createComment());
            } else {
                DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可回复");
            }
        } else if (id == R.id.ivPic) {
            if (isTourist()) {
                goCoverActivity();
            } else {
                // Drops a leftover remote or multi-image selection first, so the sheet offers
                // "clear" only for a real local pick.
                clearUnReplyImageUrls();
                createAndShowActionSheet();

            }
        }

    }

    private boolean isTourist() {
        AccountProvider accountProvider = AccountProvider.getInstance();
        Account account = accountProvider.getAccount();
        return account.isTourist();
    }

    private void goCoverActivity() {
        CoverActivity.startActivity(context);
    }

    private boolean canSend() {
        // Blocks only when the feed is restricted and the account is neither fans nor V. Example:
        // feed type 6 with isFans false and isV false gives false, so onClick shows the tip
        // dialog.
        if (needFilter(feed) && isUnNameApproveTattoo()) {
            return false;
        }
        return true;
    }

    private boolean isUnNameApproveTattoo() {
        AccountProvider accountProvider = AccountProvider.getInstance();
        Account account = accountProvider.getAccount();
        boolean isFans = account.isFans();
        boolean isAuthTattoo = account.isV();
        return !isFans && !isAuthTattoo;
    }

    private boolean needFilter(Feed comment) {
        return needFilterByType(comment) || isFanFeed(comment);
    }


    private boolean isFanFeed(Feed feed) {
        // A feed without user info counts as not a fans feed.
        User user = feed.getUserInfo();
        if (user != null) {
            return user.isFans();
        }
        return false;
    }

    private boolean needFilterByType(Feed feed) {
        int type = feed.getType();
        // Feed types 5, 6, 7 and 8 always need the check, whoever wrote the feed.
        return type == 8 || type == 5 || type == 7 || type == 6;
    }

    /**
     * Puts the bar back to a new-comment state after a submit. setText("") also fires the watcher,
     * which disables send as well.
     */
    private void makeCommentViewComment() {
        clearReply();
        etComment.setHint("写点评论吧...");
        etComment.setText("");
        tvSend.setText("评论");
        setDefaultImageToView();
        setBtnSendClickable(false);
        hideSoftInput();
        mode = PROCESS_MODE;
    }

    private Comment createComment() {
        // Cleaned first so that only a single local path goes to upload. The image paths taken
        // here are still local and are swapped for remote ones in uploadImages.
        clearUnReplyImageUrls();
        Comment comment = new Comment();
        comment.setFeedId(processBarDelegate.getFeed().getId());
        comment.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
        comment.setContent("" + etComment.getText());
        comment.setUserInfo(AccountProvider.getInstance().getAccount());
        if (reply != null) {
            comment.setReplyUserInfo(reply.getUserInfo());
        }
        comment.setImageUrls(selectImageService.getSelectedImagesPaths());
        return comment;
    }

    private void clearUnReplyImageUrls() {
        List<String> imageUrls = this.selectImageService.getSelectedImagesPaths();
        if (imageUrls != null && imageUrls.size() > 0) {
            if (imageUrls.size() > 1) {
                this.selectImageService.clear();
                this.selectImageService.clearTmp();
            } else {
                String imageUrl = imageUrls.get(0);
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }

                if (imageUrl.startsWith("http://")) {
                    this.selectImageService.clear();
                    this.selectImageService.clearTmp();
                }
            }
        }
    }

    private void createAndShowActionSheet() {

        List<String> imageUrls = selectImageService.getSelectedImagesPaths();
        // The entries are string resource ids, and the sheet listener compares its position
        // argument against these same ids. With an image the entries are gallery, clear_pic and
        // cancel; without one they are gallery and cancel.
        List<Integer> strIds = new ArrayList<>();

        Integer cancel = R.string.cancel;
        Integer gallery = R.string.gallery;

        if (imageUrls != null && imageUrls.size() > 0) {
            strIds.add(gallery);
            strIds.add(R.string.clear_pic);
            strIds.add(cancel);
        } else {
            strIds.add(gallery);
            strIds.add(cancel);
        }

        showActionSheet(strIds);
    }


    private void submit(Comment comment) {
        // Any image means upload first, and the comment is sent only from the upload success
        // callback. On failure a toast is shown, and the comment is neither sent nor reset.
        if (comment.getImageUrls() != null && comment.getImageUrls().size() >= 1) {
            uploadImages(comment);
        } else {
            submitComment(comment);
        }
    }

    private void uploadImages(final Comment comment) {
        UploadProgressHelper.upload(context, comment.getImageUrls(), new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> localPaths, List<String> remotePaths) {
                // Swaps the local paths for the uploaded remote ones before sending, then empties
                // the selection so the next comment starts with no image.
                comment.setImageUrls(remotePaths);
                submitComment(comment);
                selectImageService.clearTmp();
                selectImageService.clear();
            }

            @Override
            public void onFailure(UploadCode errorCode, List<String> localPaths, List<String> remotePaths) {
                ToastUtils.showCommonSafe(FeedCommentBar.this.context, "上传错误");
            }
        }).start();
    }

    private void submitComment(
            final Comment comment) {
        // The bar resets at once, without waiting for the presenter. The presenter reports back
        // through addComment.
        presenter.onCommentClick(processBarDelegate.getFeed().getId(), comment);
        makeCommentViewComment();
    }

    private void showActionSheet(List<Integer> strIds) {

        // The sheet is built lazily once and reused, so the listener's closure holds for the
        // fragment's lifetime.
        if (actionSheet == null) {
            actionSheet = new ActionSheet(context, new ActionSheet.OnActionSheetPressed() {
                @Override
                public void onClick(int position) {
                    if (position == R.string.gallery) {
                        startSelectImageActivity();
                    } else if (position == R.string.clear_pic) {
                        // Clears only the selection list, not the temporary one.
                        selectImageService.clear();
                        setDefaultImageToView();
                    } else {
                        // Cancel, or any other id, returns to typing: edit mode plus a keyboard
                        // toggle. The back key on the sheet does the same.
                        changeModeAndSoftInput();
                    }
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        changeModeAndSoftInput();
                        return true;
                    }
                    return false;
                }
            });
        }

        actionSheet.showSheet(strIds);
    }


    /**
     * Builds share data for the feed. The URL is the H5 template with the feed id, the title comes
     * from online config, and the image is the first feed image or else the author's avatar.
     * Returns null when setFeed was never called.
     */
    private ShareActivity.ShareParams getparams() {
        if (feed != null) {
            ShareActivity.ShareParams params = new ShareActivity.ShareParams();

            OnLineParams mConfig = OnLineParams.getInstance();

            String url = String.format(UrlConfig.H5_Url.Feed, feed.getId());
            params.setTargetUrl(url);
            params.setTitle(mConfig.getShare_feed_title());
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
        return null;

    }

    private boolean isBtnSendClickable() {
        String strComment = etComment.getText()
                .toString();

        return !TextUtils.isEmpty(strComment);
    }

    /**
     * Writes only when a state differs. The selected state mirrors clickable so the button's look
     * follows whether it can be pressed.
     */
    private void setBtnSendClickable(boolean clickable) {

        boolean isClickable = tvSend.isClickable();
        boolean isSelect = tvSend.isSelected();
        if ((clickable && !isClickable) || (!clickable && isClickable)) {
            tvSend.setClickable(clickable);
        }
        if ((clickable && !isSelect) || (!clickable && isSelect)) {
            tvSend.setSelected(clickable);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Registers for reply events and binds the delegate before super.onAttach.
        ReplyEventHelper.getInstance()
                .register(this);

        processBarDelegate = (IProcessBarDelegate) getActivity();

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        ReplyEventHelper.getInstance()
                .release();
        super.onDetach();
    }

    private final class EditTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Decides from the whole current text in the field, not from the changed range s.
            boolean isBtnSendClickale = isBtnSendClickable();
            if (isBtnSendClickale) {
                setBtnSendClickable(true);
            } else {
                setBtnSendClickable(false);
            }
        }

    }

    @Override
    public void addComment(Comment comment) {
        // IFeedMvpView callback from the presenter; it passes the posted comment to the host so
        // the host can show it.
        this.processBarDelegate.addNewComment(comment);
    }

    @Override
    public void changeLikeBtnStatus(boolean like) {
        // Updates the like state on the delegate's feed object in place.
        Feed feed = this.processBarDelegate.getFeed();
        if (like) {
            feed.like();
        } else {
            feed.unlike();
        }
    }

    private void startSelectImageActivity() {
        // Resets the temporary list before picking. The picker is started from the host activity,
        // so its result goes to the activity's onActivityResult.
        selectImageService.clearTmp();
        SelectImageActivity.startActivityForResult(getActivity(), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    public boolean handleBackEvent(int keyCode) {
        // Consumes back only while editing, hiding the keyboard and leaving edit mode. It returns
        // false otherwise so the host handles back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && mode == EDIT_MODE) {
            mode = PROCESS_MODE;
            hideSoftInput();
            return true;
        }
        return false;
    }

    private void setReply(Comment comment) {
        reply = comment;
        // The hint shows the target's nickname, and focus plus the keyboard toggle put the user
        // straight into typing.
        etComment.setHint(StringUtils.join("回复:", comment.getUserInfo().getNickname()));
        etComment.requestFocus();
        changeModeAndSoftInput();
    }


    private void clearReply() {
        reply = null;
        etComment.setHint("");
    }

    /**
     * Receives a Comment from ReplyEventHelper after registration in onAttach, and switches the
     * bar into reply mode with the send label changed.
     */
    public void onEventMainThread(Comment comment) {
        setReply(comment);
        isReply = true;
        tvSend.setText("回复");
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    public void refreshView() {
    }

    private void changeModeAndSoftInput() {
        mode = EDIT_MODE;
        // toggleSoftInput flips the keyboard, so it hides it if it is already shown, while mode
        // becomes EDIT_MODE either way.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only successful picks update the thumbnail: the first selected path is shown, or the
        // default image when nothing came back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.REQUEST_SELECT_IMAGE:
                    if (selectImageService.getSelectedImagesPaths() != null
                            && selectImageService.getSelectedImagesPaths().size() > 0) {
                        setImageToView(selectImageService.getSelectedImagesPaths().get(0));
                    } else {
                        setDefaultImageToView();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDefaultImageToView() {
        ivPic.setImageURI("");
    }

    private void setImageToView(String src) {
        ImageDisplayUtil.setControllerToView(ivPic, src, ContextUtils.dip2px(19), ContextUtils.dip2px(15));
    }

    public int getMode() {
        return mode;
    }
}
