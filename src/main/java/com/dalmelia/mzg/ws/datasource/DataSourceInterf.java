/*
 * Defines the contract for reading, adding, updating and deleting records of type T. Each
 * operation comes in an asynchronous form that reports through a DataSourceCallback and a
 * synchronous form that returns directly. AsyncDataSource and SyncDataSource each fill one half
 * with throwing methods, so their subclasses support only the other half unless they override it.
 */
package com.dalmelia.mzg.ws.datasource;

import java.util.List;

public interface DataSourceInterf<T> {
    /*
     *以下为异步方法
     */
    void getAsyncDatas(DataCondition condition, DataSourceCallback<List<T>> callback, Class<T> tClass);

    void getAsyncData(DataCondition condition, DataSourceCallback<T> callback, Class<T> tClass);

    void addAsyncData(T data, DataSourceCallback<T> callback);

    /**
     * Unlike the other batch calls, this one reports a DataSourceResult rather than T.
     */
    void addAsyncDatas(List<T> datas, DataSourceCallback<DataSourceResult> callback);

    void updateAsyncData(T data, DataSourceCallback<T> callback);

    void updateAsyncDatas(List<T> datas, DataSourceCallback<T> callback);

    void deleteAsyncData(T data, DataSourceCallback<T> callback);

    void deleteAsyncDatas(List<T> datas, DataSourceCallback<T> callback);

    /**
     * 以下为同步方法
     */

    List<T> getDatas(DataCondition condition, Class<T> tClass);

    T getData(DataCondition condition, Class<T> tClass);

    void addDatas(List<T> datas);

    void addData(T data);

    void updateData(T data);

    void updateDatas(List<T> datas);

    void deleteData(T data);

    void deleteDatas(List<T> datas);
}
