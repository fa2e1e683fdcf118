/*
 * Keeps a process-wide set of ObserverInterf listeners behind one eagerly created instance and
 * passes each notify call to them in turn. regist, unregist and notify all synchronize on that
 * single instance, so the set does not change from another thread while a dispatch walks it.
 */
package com.dalmelia.mzg.ws.manager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ObserverManager {

	private static Set<ObserverInterf> notifySet = new HashSet<ObserverInterf>() ;

	private static ObserverManager instance = new ObserverManager() ;

	public static ObserverManager getInstance(){
		return instance ;
	}

	private ObserverManager(){super(); }

	public synchronized void regist(ObserverInterf eoi){
		notifySet.add(eoi) ;
	}

	public synchronized void unregist(ObserverInterf eoi){
		notifySet.remove(eoi) ;
	}

	// 依次通知，某个观察者返回false时停止
	public synchronized void notify(int type , long eventType , long arg1 , Object ob) {
		// HashSet order is not registration order, so which observers run before one returns false
		// is not fixed. Registering the same observer twice keeps only one entry.
		Iterator<ObserverInterf> it = notifySet.iterator() ;
		while(it.hasNext()){
			ObserverInterf to = it.next() ;
			boolean isContinue = to.ondataChange(type , eventType , arg1 ,ob) ;
			if(!isContinue){
				break ;
			}
		}
	}
}
