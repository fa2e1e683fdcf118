/*
 * Broadcasts a changed product list to registered listeners through one eagerly created instance.
 * regist, unregist and notify synchronize on that instance, and the HashSet keeps each listener
 * only once. Every listener reached gets the same List reference.
 */
package com.dalmelia.mzg.ws.manager;

import com.dalmelia.mzg.core.old.model.dao.Product;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 商品列表变化的观察者
 */
public class ProductsObserver {

	private static Set<ProductsObserverInterf> notifySet = new HashSet<ProductsObserverInterf>() ;

	private static ProductsObserver instance = new ProductsObserver() ;

	public static ProductsObserver getInstance(){
		return instance ;
	}

	private ProductsObserver(){super(); }

	public synchronized void regist(ProductsObserverInterf eoi){
		notifySet.add(eoi) ;
	}	

	public synchronized void unregist(ProductsObserverInterf eoi){
		notifySet.remove(eoi) ;
	}	

	// 依次通知，某个观察者返回false时停止
	public synchronized void notify(List<Product> products ) {

		// Iteration follows HashSet order, not registration order, and a false return leaves the
		// listeners not yet reached unnotified.
		Iterator<ProductsObserverInterf> it = notifySet.iterator() ;
		while(it.hasNext()){
			ProductsObserverInterf to = it.next() ;
			boolean isContinue = to.ondataChange(products) ;
			if(!isContinue){
				break ;
			}
		}
	}

	public interface ProductsObserverInterf{
		public boolean ondataChange(List<Product> products ) ;
	}

}
