package com.dalmelia.mzg.ws.module.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.ui.EaseBaseFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's extra messages, with an optional open-push tip row at the top.
 */
public class ExtraMessageFragment extends EaseBaseFragment {
	private ExtraMessageAdapter adapter;
	protected EaseConversationList conversationListView;
	protected List<JSONObject> extraMessageList = new ArrayList<>();
	private View.OnClickListener rightClickListener;
	private ExtraMessageItemClickListener itemClickListener;
	private boolean hidden; //当前页面是否隐藏
	private boolean needShowPushTip;  //是否显示PushTip

	public interface ExtraMessageItemClickListener{
		void onListItemClicked(JSONObject extraMessage, int position);
		void onListItemSubViewClicked(int type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
	}
	
	@Override
    protected void initView() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        conversationListView = (EaseConversationList) getView().findViewById(R.id.list);
	}

	@Override
	protected void setUpView() {
		// The flag is cached here and in refresh(), so click positions use the tip offset from the
		// last data load.
		needShowPushTip = needShowOpenPushTip();
		loadExtraMessageList();

		// The adapter keeps this same list instance, and loadExtraMessageList refills it in place.
		adapter = new ExtraMessageAdapter(getContext(), extraMessageList);
		adapter.setItemSubViewClickListener(new ExtraMessageAdapter.ItemSubViewClickListener() {
			@Override
			public void onItemSubViewClicked(int type) {
				if(null != itemClickListener){
					itemClickListener.onListItemSubViewClicked(type);
				}
			}
		});
		conversationListView.setAdapter(adapter);

		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				int size = extraMessageList.size();
				int startPosition = (needShowPushTip ? 1 : 0);
				JSONObject sourceData = null;
				// When the tip is shown, a tap on row 0 gives dataPosition -1. The listener then
				// gets null data with the raw list position.
				int dataPosition = position - startPosition;
				if(dataPosition>=0 && dataPosition<size) {
					sourceData = extraMessageList.get(dataPosition);
				}
				if (null != itemClickListener) {
					itemClickListener.onListItemClicked(sourceData, position);
				}
			}
		});
		conversationListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false lets the list still scroll and handle clicks after the keyboard
				// is hidden.
				return false;
			}
		});

		initTitleBar();
	}

	private boolean needShowOpenPushTip() {
		SharedPreferences sharedPreferences = getContext().getSharedPreferences("showOpenPushTip", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("show", false);
	}

	private void loadExtraMessageList() {
		Account account = AccountProvider.getInstance().getAccount();
		// The list is cleared and refilled rather than replaced, so the adapter's reference stays
		// current. The account is expected to be non-null.
		extraMessageList.clear();
		if(null != account.getExtraMessageList()){
			extraMessageList.addAll(account.getExtraMessageList());
		}
	}

	private void initTitleBar(){
		titleBar.setTitle("消息");
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		titleBar.setRightText("历史消息");
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onClick(v);
				}
			}
		});
	}

	public void setRightClickListener(View.OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	/**
	 * This can run before setUpView. The adapter is then null and only the data is reloaded.
	 */
	public void refresh() {
		needShowPushTip = needShowOpenPushTip();
		loadExtraMessageList();
		if (adapter != null) {
			adapter.updateData(extraMessageList);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Reloads each time the fragment becomes visible again.
		if(!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// No reload while hidden, because onHiddenChanged covers the moment the fragment is shown.
		if(!hidden) {
			refresh();
		}
	}

	public void setExtraMessageItemClickListener(ExtraMessageItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
}
