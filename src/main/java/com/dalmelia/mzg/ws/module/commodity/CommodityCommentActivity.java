/*
 * Shows the comments on the commodity passed in the intent under "commodity" in a pull-to-refresh,
 * load-more list, and lets the viewer answer one comment through an input bar that starts hidden.
 * A refresh runs two SyncTask steps. First it fetches the user whose id is the commodity's store
 * id. Then it fetches the first page of comments, sets that user as each comment's reply user and
 * hands the page to the adapter. Tapping a row's reply button posts that row's holder on EventBus,
 * which opens the input bar for its comment. A successful send posts the updated comment back
 * through ReplyStoreCommentEventHelper so the row can redraw.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.http.commodity.CommodityCommentRequest;
import com.dalmelia.mzg.core.http.commodity.ReplyStoreCommentRequest;
import com.dalmelia.mzg.core.http.user.UserInfoRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.ui.KeyboardListenerLayout;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.core.utils.SyncTask;
import com.dalmelia.mzg.ws.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CommodityCommentActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListViewContainer loadMoreListViewContainer;
    protected BaseSimpleAdapter<StoreComment> simpleAdapter;
    private ListView listView;
    private PtrFrameLayout mPtrFrameLayout;
    private InputMethodManager imm;
    private View llCommentRoot;
    private EditText etComment;
    private TextView tvSend;
    private KeyboardListenerLayout rlRoot;

    /**
     * The comment being answered, taken from the last holder received in onEventMainThread;
     * onClick sends nothing while it is null.
     */
    private StoreComment mStoreComment;
    private Commodity commodity;
    /**
     * The store's user from the last successful refresh, stamped as reply user on every loaded
     * comment; goNext uses whatever is held, so it is null if no refresh has succeeded yet.
     */
    private User mUser;

    @Override
    protected void onWmCreate(Bundle savedInstanceState)
    {
        useCustomActionBar(R.layout.activity_store_comment);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Needed for onEventMainThread to receive the holders that rows post when their reply
        // button is tapped; undone in onDestroy.
        EventBus.getDefault().register(this);

        // Must run before initView, because initView ends in goFirst, which reads commodity's
        // store id and id.
        initData();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        ReplyStoreCommentEventHelper.getInstance().release();
    }

    private void initData() {
        commodity = (Commodity) getIntent().getSerializableExtra("commodity");
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        bar.setTitle("评价");
    }

    private void initView() {
        mPtrFrameLayout = (PtrFrameLayout)findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        llCommentRoot = findViewById(ResourcesUtils.id("llCommentRoot"));

        tvSend = (TextView) findViewById(ResourcesUtils.id("tvSend"));
        tvSend.setOnClickListener(this);

        etComment = (EditText) findViewById(ResourcesUtils.id("etComment"));
        listView = (ListView) findViewById(R.id.listView);
        simpleAdapter = new BaseSimpleAdapter<>(context, CommodityCommentViewHolder.class);

        // Keeps the refresh header visible for at least 1000 ms even if the requests finish
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-to-refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(ResourcesUtils.id("load_more_list_view_container"));
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                goNext();
            }
        });

        listView.setAdapter(simpleAdapter);
        rlRoot = (KeyboardListenerLayout)findViewById(R.id.rlRoot);
        // Hiding the keyboard also hides the input bar and clears the draft through hideKeyboard,
        // so dismissing the keyboard drops an unsent reply.
        rlRoot.setOnSizeChangedListener(new KeyboardListenerLayout.OnSizeChangedListener() {
            @Override
            public void onKeyboardShowChange(boolean isShowing) {
                if (!isShowing)
                {
                    hideKeyboard();
                }
            }
        });

        etComment.addTextChangedListener(new CommodityCommentTextViewListener());

        goFirst();
    }

    /**
     * Both failure paths end the refresh animation and put LCEManager into its failed state,
     * pairing the start call made here.
     */
    private void goFirst() {
        LCEManager.getInstance().start();
        SyncTask task = new SyncTask();
        task.add(new SyncTask.Task() {
            @Override
            protected void run(Object... args) {
                UserInfoRequest req = new UserInfoRequest(CommodityCommentActivity.this.context);
                req.setUserId(commodity.getStoreId());
                // next() is called only on success, so the comment task is reached only once mUser
                // is set; a failure stops the refresh at this step.
                req.setCallback(new AbsRequest.Callback<User>() {
                    @Override
                    public void onSuccess(int what, User o) {
                        mUser = o;
                        next();
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject error, String msg) {
                        mPtrFrameLayout.refreshComplete();
                        LCEManager.getInstance().failed();
                    }
                });
                req.execute();
            }
        });

        task.add(new SyncTask.Task() {
            @Override
            protected void run(Object... args) {
                CommodityCommentRequest request = new CommodityCommentRequest(context);
                request.setCommodityId(commodity.getId()).execute(new AbsRequest.Callback<List<StoreComment>>() {
                    @Override
                    public void onSuccess(int what, List<StoreComment> storeComments) {
                        for (StoreComment comment : storeComments)
                        {
                            // Every comment gets the same store user, which the row uses to draw
                            // the name and avatar of the store's reply.
                            comment.setReplyUser(mUser);
                        }

                        // A refresh puts the page in through swipe, whereas goNext appends through
                        // addAll.
                        simpleAdapter.swipe(storeComments);
                        simpleAdapter.notifyDataSetChanged();

                        mPtrFrameLayout.refreshComplete();
                        // Reports a non-empty result that may have more, so load-more is enabled
                        // again after each refresh.
                        loadMoreListViewContainer.loadMoreFinish(false, true);

                        LCEManager.getInstance().success();
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject error, String msg) {
                        mPtrFrameLayout.refreshComplete();
                        LCEManager.getInstance().failed();
                    }
                });
            }
        });

        task.execute();
    }

    private void goNext() {
        CommodityCommentRequest request = new CommodityCommentRequest(context);
        // The index is the number of rows already shown, e.g. 20 loaded comments request from
        // index 20.
        request.setCommodityId(commodity.getId()).appendParam("index", simpleAdapter.getCount());

        request.execute(new AbsRequest.Callback<List<StoreComment>>() {
            @Override
            public void onSuccess(int what, List<StoreComment> models) {
                // A null or empty batch gives (true, false), marking the end; any non-empty batch
                // gives (false, true) and keeps load-more open.
                loadMoreListViewContainer.loadMoreFinish(models == null || models.size() == 0, models != null && models.size() > 0);
                if (models != null) {
                    for (StoreComment storeComment : models)
                    {
                        storeComment.setReplyUser(mUser);
                    }
                }
                simpleAdapter.addAll(models);
                simpleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, JSONObject error, String msg) {
                // A failure reports not empty and more available, so the user can trigger
                // load-more again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        });
    }

    /**
     * Clearing the text also runs the watcher, which turns the button label back to its cancel
     * text.
     */
    void hideKeyboard()
    {
        llCommentRoot.setVisibility(View.GONE);
        etComment.setText("");
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    void showKeyboard()
    {
        llCommentRoot.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        imm.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Registers the tapped holder with the helper before showing the bar, so the comment posted
     * after a successful reply reaches that holder.
     */
    public void onEventMainThread(CommodityCommentViewHolder holder) {

        ReplyStoreCommentEventHelper.getInstance().register(holder);

        mStoreComment = holder.getData();

        showKeyboard();
    }

    /**
     * The last state applied to the send button; the early return in changeSendBtnStatus skips
     * setting the same label again.
     */
    boolean canSend;
    void changeSendBtnStatus(boolean isCanSend)
    {
        if (canSend == isCanSend) {
            return;
        }

        canSend = isCanSend;
        if (canSend) {
            tvSend.setText("发送");
        } else {
            tvSend.setText("取消");
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only on the send button and only once a comment has been chosen; with empty text
        // the button reads cancel, so it just closes the bar.
        if (v.getId() == ResourcesUtils.id("tvSend") && mStoreComment != null && etComment.getText() != null)
        {
            if (etComment.getText().length() == 0) {
                hideKeyboard();
                return;
            }
            final ReplyStoreCommentRequest req = new ReplyStoreCommentRequest(context).reply(mStoreComment.getId(), etComment.getText().toString());
            req.setCallback(new AbsRequest.Callback<StoreComment>() {
                @Override
                public void onSuccess(int what, StoreComment o) {
                    // The text is read again here, so hideKeyboard, which clears it, must stay
                    // after these lines; the local comment gets the current time and the reply
                    // text before being posted.
                    mStoreComment.setStoreReplyTime(System.currentTimeMillis());
                    mStoreComment.setStoreReply(etComment.getText().toString());
                    ReplyStoreCommentEventHelper.getInstance().post(mStoreComment);
                    hideKeyboard();
                }
            });

            LCERequestHelper.wrap(req).execute();
        }
    }

    /**
     * Only afterTextChanged does work: any non-empty text switches the button to send, and empty
     * text switches it to cancel.
     */
    class CommodityCommentTextViewListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeSendBtnStatus(s != null && s.length() > 0);
        }
    }
}
