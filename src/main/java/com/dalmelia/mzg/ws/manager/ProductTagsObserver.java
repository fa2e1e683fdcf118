/*
 * Keeps a process-wide set of tag-change listeners behind one eagerly created instance and passes
 * each op and msg pair to them in turn. regist, unregist and notify synchronize on that instance.
 * Dispatch stops at the first listener that returns false, and HashSet order decides which
 * listeners run before that point.
 */
package com.dalmelia.mzg.ws.manager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/*
 * 选择tag
 */
public class ProductTagsObserver {

	private static Set<ProductTagsObserverInterf> notifySet = new HashSet<ProductTagsObserverInterf>() ;

	private static ProductTagsObserver instance = new ProductTagsObserver() ;

	public static ProductTagsObserver getInstance(){
		return instance ;
	}

	private ProductTagsObserver(){super(); }

	public synchronized void regist(ProductTagsObserverInterf eoi){
		notifySet.add(eoi) ;
	}	

	public synchronized void unregist(ProductTagsObserverInterf eoi){
		notifySet.remove(eoi) ;
	}	

	// 依次通知，某个观察者返回false时停止
	public synchronized void notify(String op , String msg ) {

		Iterator<ProductTagsObserverInterf> it = notifySet.iterator() ;
		while(it.hasNext()){
			ProductTagsObserverInterf to = it.next() ;
			boolean isContinue = to.ondataChange(op , msg ) ;
			if(!isContinue){
				break ;
			}
		}
	}

	public interface ProductTagsObserverInterf{
		/**
		 * Return true to let the remaining listeners see the same op and msg, or false to end this
		 * dispatch.
		 */
		public boolean ondataChange(String op , String msg ) ;
	}

}
