/*
 * Gathers the app's order actions behind one eagerly built singleton: creating, updating,
 * cancelling, confirming, paying, refunding, commenting, complaining, fetching details and paging
 * order lists. Each action either hands its data to OrderDataSource or OrderCommentDataSource, or
 * builds a request with the order as params and runs it. Its result then reaches the caller's
 * DataSourceCallback. After success, cancel, confirm and the two refund actions broadcast
 * ORDER_INFO_CHANGE through ObserverManager, after the caller's callback has run. Paged lists are
 * keyed by uniqueId.hashCode() plus a status code. A successful charge request hands off to a
 * payment activity started for a result.
 */
package com.dalmelia.mzg.ws.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.OrderCommentDataSource;
import com.dalmelia.mzg.ws.datasource.http.OrderDataSource;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.models.order.OrderComment;
import com.dalmelia.mzg.ws.network.http.order.ApplicateRefundRequest;
import com.dalmelia.mzg.ws.network.http.order.ChargeRequest;
import com.dalmelia.mzg.ws.network.http.order.ComplaintOrderRequest;
import com.dalmelia.mzg.ws.network.http.order.ConfirmOrderRequest;
import com.dalmelia.mzg.ws.network.http.order.RespondRefundApplicateRequest;
import com.dalmelia.mzg.ws.service.DataService.OrderService;

import java.util.List;

public class OrderManager {
	private static final String TAG = "OrderManager";

	/**
	 * Taken once, when the singleton is built. Most request constructors here use it; confirmOrder
	 * uses its own context argument, and complaintOrder fetches the context again.
	 */
	private Context context = ContextUtils.getContext();

	private static OrderManager instance = new OrderManager();

	/**
	 * The payment screen's result comes back to the activity's onActivityResult under this request
	 * code.
	 */
	public static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * 获取单例对象
	 *
	 * @return 获取单例对象
	 */
	public static OrderManager getInstance() {
		return instance;
	}

	private OrderManager() {
	}

	/**
	 * 创建订单
	 * @param activity
	 * @param order
	 * @param dataSourceCallback
	 */
	public void creatOrder(Activity activity, final Order order, final DataSourceCallback<Order> dataSourceCallback) {
		// Wraps the caller's callback so the returned order carries the pay channel of the order
		// that was submitted. A null caller callback is accepted, and the result is then dropped.
		DataSourceCallback<Order> callback = new DataSourceCallback<Order>() {

			@Override
			public void onSuccess(Order o) {
				o.setPingChannel(order.getPingChannel());
				if (dataSourceCallback != null) {
					dataSourceCallback.onSuccess(o);
				}
			}

			@Override
			public void onFailure(String message, int code) {
				if (dataSourceCallback != null) {
					dataSourceCallback.onFailure(message, code);
				}
			}
		};
		OrderDataSource.getInstance().addAsyncData(order, callback);
	}

	/**
	 * Passes straight to the data source. Unlike cancel, it sends no observer notification.
	 */
	public void updateOrder(Order order, final DataSourceCallback<Order> dataSourceCallback) {
		OrderDataSource.getInstance().updateAsyncData(order, dataSourceCallback);
	}

	/**
	 * 取消订单
	 * @param order
	 * @param callBack
	 */
	public void cancelOrder(final Order order, final DataSourceCallback<Order> callBack) {
		// Unlike most actions here, callBack is dereferenced without a null check, so it must not
		// be null.
		DataSourceCallback<Order> callback = new DataSourceCallback<Order>() {

			@Override
			public void onSuccess(Order result) {
				callBack.onSuccess(result);
				ObserverManager.getInstance().notify(ObserverType.ORDER_INFO_CHANGE, 0, 0, null);
			}

			@Override
			public void onFailure(String message, int code) {
				callBack.onFailure(message, code);
			}
		};
		OrderDataSource.getInstance().deleteAsyncData(order, callback);
	}

	/**
	 * 确认订单
	 * @param context
	 * @param order
	 * @param isAccept
	 * @param callBack
	 */
	public void confirmOrder(Context context, Order order, boolean isAccept, final DataSourceCallback<Order> callBack) {
		ConfirmOrderRequest request = new ConfirmOrderRequest(context);
		request.setParams(order);
		// not is 1 to reject the order and 0 to accept it.
		if (!isAccept) {
			request.appendParam("not", 1);
		} else {
			request.appendParam("not", 0);
		}

		request.setCallback(new AbsRequest.Callback<Order>() {

			@Override
			public void onSuccess(int statusCode, Order result) {
				super.onSuccess(statusCode, result);
				if (callBack != null) {
					callBack.onSuccess(result);
				}
				ObserverManager.getInstance().notify(ObserverType.ORDER_INFO_CHANGE, 0, 0, null);
			}

			@Override
			public void onFailure(int statusCode, JSONObject result, String message) {
				super.onFailure(statusCode, result, message);
				if (callBack != null) {
					callBack.onFailure(message, statusCode);
				}
			}

		});

		LCERequestHelper.wrap(request).execute();
	}

	/**
	 * pay for order
	 * @param activity
	 * @param order
	 * @param dataSourceCallback
	 */
	public void payForOrder(final Activity activity, final Order order, final DataSourceCallback<Order> dataSourceCallback) {
		// Built with the cached context; the activity is needed only later, to launch the payment
		// screen.
		ChargeRequest request = new ChargeRequest(context);
		request.setParams(order);
		request.setCallback(new AbsRequest.Callback<String>() {

			@Override
			public void onSuccess(int statusCode, String webObject) {

				super.onSuccess(statusCode, webObject);
				// On success the caller's callback is never invoked. The server's charge string
				// goes to the payment activity, and the outcome arrives through onActivityResult.
				startPingClient(activity,webObject);


			}

			@Override
			public void onFailure(int statusCode, JSONObject result, String message) {
				super.onFailure(statusCode, result, message);
				if (dataSourceCallback != null) {
					dataSourceCallback.onFailure(message, statusCode);
				}
			}
		});
		LCERequestHelper.wrap(request).execute();
	}

	/**
	 * applicate refund
	 * @param order
	 * @param callBack
	 */
	public void applicateRefund(Order order, final DataSourceCallback<Order> callBack) {
		ApplicateRefundRequest request = new ApplicateRefundRequest(context);
		request.setParams(order);
		request.setCallback(new AbsRequest.Callback<Order>() {

			@Override
			public void onSuccess(int statusCode, Order result) {
				super.onSuccess(statusCode, result);
				if (callBack != null) {
					callBack.onSuccess(result);
				}
				ObserverManager.getInstance().notify(ObserverType.ORDER_INFO_CHANGE, 0, 0, null);
			}

			@Override
			public void onFailure(int statusCode, JSONObject result, String message) {
				super.onFailure(statusCode, result, message);
				if (callBack != null) {
					callBack.onFailure(message, statusCode);
				}
			}

		});

		LCERequestHelper.wrap(request).execute();
	}

	/**
	 * respond refund application
	 * @param order
	 * @param callback
	 */
	public void respondRefundApplication(Order order, final DataSourceCallback<Order> callback, boolean accept) {
		RespondRefundApplicateRequest request = new RespondRefundApplicateRequest(context);
		request.setParams(order);
		// apply is 1 to accept the refund application and 0 to refuse it.
		if (accept) {
			request.appendParam("apply", 1);
		} else {
			request.appendParam("apply", 0);
		}
		request.setCallback(new AbsRequest.Callback<Order>() {

			@Override
			public void onSuccess(int statusCode, Order result) {
				super.onSuccess(statusCode, result);
				// The callback argument hears about success first, then observers.
				if (callback != null) {
					callback.onSuccess(result);
				}
				ObserverManager.getInstance().notify(ObserverType.ORDER_INFO_CHANGE, 0, 0, null);

			}

			@Override
			public void onFailure(int statusCode, JSONObject result, String message) {
				super.onFailure(statusCode, result, message);
				if (callback != null) {
					callback.onFailure(message, statusCode);
				}
			}

		});

		LCERequestHelper.wrap(request).execute();
	}

	/**
	 * comment order
	 * @param orderComment
	 * @param callback
	 */
	public void commentOrder(OrderComment orderComment, final DataSourceCallback<OrderComment> callback) {
		OrderCommentDataSource.getInstance().addAsyncData(orderComment, callback);
	}

	/**
	 * 拿第一页
	 * @param uniqueId
	 * @param callback
	 */
	public void getFirstOrdersPage(Object uniqueId, final DataSourceCallback<List<Order>> callback) {
		DataCondition dataCondition = new DataCondition();
		// Loads the unfiltered list from index 0, 30 items at a time. Unlike
		// getFirstOrdersPageByType, it does not call resetIndex first.
		dataCondition.getParams().put("index", 0);
		dataCondition.getParams().put("limit", 30);
		//所有
		dataCondition.getParams().put("status", OrderStatus.ALL.getStatus());
		// uniqueId must be non-null. Example: a hashCode of 100 with ALL (1) gives id 101, the
		// same id getNextOrdersPage computes; int addition wraps on overflow.
		int id = (uniqueId.hashCode() + OrderStatus.ALL.getStatus());
		OrderService.getInstance().getOrders(id, dataCondition, callback);
	}

	/**
	 * 获取非第一页的分页数据
	 * @param uniqueId
	 * @param callback
	 */
	public void getNextOrdersPage(Object uniqueId, final DataSourceCallback<List<Order>> callback) {
		DataCondition dataCondition = new DataCondition();
		// No index is sent and the limit drops to 10, leaving the page position to OrderService
		// under the id shared with the first-page call.
		dataCondition.getParams().put("limit", 10);
		dataCondition.getParams().put("status", OrderStatus.ALL.getStatus());
		int id = uniqueId.hashCode() + OrderStatus.ALL.getStatus();
		OrderService.getInstance().getOrders(id, dataCondition, callback);
	}

	/**
	 * 恢复分页下标，然后拿第一页
	 * @param uniqueId
	 * @param callback
	 */
	public void getFirstOrdersPageByType(Object uniqueId, OrderStatus orderStatus, final DataSourceCallback<List<Order>> callback) {
		// Must match the id getNextOrdersPageByType computes. For example, a hashCode of 100 with
		// CANCLED (4) gives 104 in both.
		int id = uniqueId.hashCode() + orderStatus.getStatus();
		OrderService.getInstance().resetIndex(id);//更新记录当前分页下标的
		DataCondition dataCondition = new DataCondition();
		// isStore is 1 when the current account is not a fans account and 0 when it is.
		dataCondition.getParams().put("isStore", !AccountProvider.getInstance().getAccount().isFans() ? 1 : 0);
		dataCondition.getParams().put("index", 0);
		dataCondition.getParams().put("limit", 30);
		dataCondition.getParams().put("status", orderStatus.getStatus());
		OrderService.getInstance().getOrders(id, dataCondition, callback);
	}

	/**
	 * 获取非第一页的分页数据
	 * @param uniqueId
	 * @param callback
	 */
	public void getNextOrdersPageByType(Object uniqueId, OrderStatus orderStatus, final DataSourceCallback<List<Order>> callback) {
		DataCondition dataCondition = new DataCondition();
		// Repeats the first page's isStore and status values, but sends no index and uses a
		// smaller limit.
		dataCondition.getParams().put("isStore", !AccountProvider.getInstance().getAccount().isFans() ? 1 : 0);
		dataCondition.getParams().put("limit", 10);
		dataCondition.getParams().put("status", orderStatus.getStatus());
		int id = uniqueId.hashCode() + orderStatus.getStatus();
		OrderService.getInstance().getOrders(id, dataCondition, callback);
	}

	/**
	 * 获取订单详情
	 * @param order
	 * @param callback
	 */
	public void getOrdrInfo(Order order, final DataSourceCallback<Order> callback) {
		DataCondition dataCondition = new DataCondition();
		// Looks the order up by its id alone. Before the caller sees the result, its status
		// history is reordered newest first.
		dataCondition.getParams().put("_id", order.getId());
		DataSourceCallback<Order> dataSourceCallback = new DataSourceCallback<Order>() {

			@Override
			public void onSuccess(Order order1) {
				sortOrderStatusListByTime(order1);
				callback.onSuccess(order1);
			}

			@Override
			public void onFailure(String message, int code) {
				callback.onFailure(message, code);
			}
		};
		OrderDataSource.getInstance().getAsyncData(dataCondition, dataSourceCallback, Order.class);
	}

	/**
	 * Sorts the list returned by getOrderStatusList in place so that later timestamps come first.
	 * For each slot i, it swaps in any later entry newer than the one now at i. Example with times
	 * [5, 9, 7]: i=0 swaps 9 in, giving [9, 5, 7]; i=1 swaps 7 in, giving [9, 7, 5]. Entries
	 * without a timestamp count as 0. A null or empty list is left untouched.
	 */
	private void sortOrderStatusListByTime(Order order) {
		List<String> orderStatusList = order.getOrderStatusList();
		if (orderStatusList != null && orderStatusList.size() > 0) {
			for (int i = 0; i < orderStatusList.size(); i++) {
				long preEachTime = getTime(orderStatusList.get(i));
				for (int j = i + 1; j < orderStatusList.size(); j++) {
					long nextEachTime = getTime(orderStatusList.get(j));
					if (nextEachTime > preEachTime) {
						String tempStr = orderStatusList.get(i);
						orderStatusList.set(i, orderStatusList.get(j));
						orderStatusList.set(j, tempStr);
						preEachTime = nextEachTime;
					}
				}
			}
		}
	}

	private long getTime(String orderStatus) {
		//第二段是时间戳
		String[] preParem = orderStatus.split("\\|");
		if (preParem != null && preParem.length > 1) {
			return Long.parseLong(preParem[1]);
		}
		return 0;
	}

	/**
	 * 订单投诉
	 * @param order
	 * @param content
	 * @param callback
	 */
	public void complaintOrder(Order order, String content, final DataSourceCallback<String> callback) {
		// Runs the request directly instead of through LCERequestHelper and notifies no observers.
		// callback must not be null.
		ComplaintOrderRequest request = new ComplaintOrderRequest(ContextUtils.getContext());
		request.appendParam("orderId", order.getId());
		request.appendParam("content", content);
		request.execute(new AbsRequest.Callback<String>() {

			@Override
			public void onSuccess(int statusCode, String result) {
				super.onSuccess(statusCode, result);
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(int statusCode, JSONObject result, String message) {
				super.onFailure(statusCode, result, message);
				callback.onFailure(message, statusCode);
			}
		});
	}

	/**
	 * 启动支付界面
	 */
	private void startPingClient(Activity activity ,String webObject) {
		Intent intent = new Intent();
		String packageName = activity.getPackageName();
		// Builds the activity's class name from the app's own package name plus
		// ".wxapi.WXPayEntryActivity".
		intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
		// The charge string returned by ChargeRequest is passed on unparsed as the "charge" extra.
		intent.putExtra("charge", webObject);

		// The activity passed to payForOrder receives the payment outcome in onActivityResult.
		activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}

	/**
	 * 订单详情的类别，进行next page 数据的获取工作
	 */
	public enum OrderStatus {

		/**
		 * These codes are sent as the status param and are also added to uniqueId.hashCode() to
		 * key each paged list.
		 */
		ALL(1),

		WAIT_FOR_COMFIRM(2),

		WAIT_FOR_SERVICE(3),

		CANCLED(4);

		private final int status;

		OrderStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}
	}

	/**
	 * 每个订单类操作的结果码和结果信息
	 */
	public static class OrderOperateResualt<T> {
		/**
		 * Pairs a result code and message with a payload of type T.
		 */
		private int resualtCode;
		private String resualtMsg;
		private T t;

		public int getResualtCode() {
			return resualtCode;
		}

		public void setResualtCode(int resualtCode) {
			this.resualtCode = resualtCode;
		}

		public String getResualtMsg() {
			return resualtMsg;
		}

		public void setResualtMsg(String resualtMsg) {
			this.resualtMsg = resualtMsg;
		}

		public T getT() {
			return t;
		}

		public void setT(T t) {
			this.t = t;
		}

	}

	public static interface OrderCallBack<T> {
		public void onResualt(OrderOperateResualt<T> resualt);
	}
}
