/*
 * Defines the callback that ObserverManager calls for app-wide events. Each call carries a
 * numbered event type taken from the nested constants, two long arguments and an optional payload
 * object. The boolean result tells the dispatcher whether to keep notifying the observers it has
 * not yet reached.
 */
package com.dalmelia.mzg.ws.manager;

public interface ObserverInterf {
	interface ObserverType{
		int FIRST_TIME_LOSE			= 20000 ;	//第一次进入app的时候通知
		int USER_INFO_COME			= 20001 ;	//第一次进入app的时候，获取不到用户信息，用户信息来的时候通知

		int HAVE_READ_TALKMESSAGE	= 20002 ;	//将所有的消息状态设为已读
		int ENTERT_TALKMESSAGE_LIST	= 20003 ;	//进入消息列表的时候，将红点去除

		int NEW_DYNAMIC 			= 20004 ;	//新的动态
		int NEW_SYSNOTYFY 			= 20005 ;	//新的系统消息

		int NEW_DYNAMIC_IS_READ		= 20006 ;	//动态是否查看过了
		int NEW_SYSNOTYFY_IS_READ	= 20007 ;	//系统通知是否查看过

		int ORDER_INFO_CHANGE		= 20008 ;	//持有的有状态流转的过程
		int MAKE_ORDER_FNISH_BACK	= 20009 ;	//下单的UI类等待被通知

		int ORDER_NOTICE			= 20010 ;	//订单信息变化的个人订单详情信息

		int ORDER_NOTICE_HAVE_READ	= 20011 ;	//该列表里的订单们再无未读！

		int NEW_DYNAMIC_REPLY 		= 20012 ;	//新的评论

		int NEW_DYNAMIC_REPLY_IS_READ = 20013 ;	//所有的评论全部消除小红点


		//日历管理里面的未读数
		int CALENDAR_UN_READ = 20014 ;

	}
	/**
	 * Return false to stop dispatch for this event. The order actions in OrderManager send
	 * ORDER_INFO_CHANGE with 0, 0 and null.
	 */
	public boolean ondataChange(int type , long eventType , long arg1 , Object ob) ;
}
