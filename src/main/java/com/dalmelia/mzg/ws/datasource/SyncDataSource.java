/*
 * Base for data sources that work only synchronously. Each asynchronous method of DataSourceInterf
 * throws a RuntimeException, so subclasses implement just the direct get, add, update and delete
 * methods, and callers get results as return values rather than through DataSourceCallback.
 */
package com.dalmelia.mzg.ws.datasource;

import java.util.List;

public abstract class SyncDataSource<T> implements DataSourceInterf<T> {

    /**
     * 以下为异步操作
     */
    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<T>> callback, Class<T> tClass) {
        // Throws on every call regardless of arguments, so no callback is ever invoked; code
        // written against DataSourceInterf must call the synchronous methods on these sources.
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void getAsyncData(DataCondition condition, DataSourceCallback<T> callback, Class<T> tClass) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void addAsyncData(T data, DataSourceCallback<T> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void addAsyncDatas(List<T> datas, DataSourceCallback<DataSourceResult> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void updateAsyncData(T data, DataSourceCallback<T> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void updateAsyncDatas(List<T> datas, DataSourceCallback<T> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void deleteAsyncData(T data, DataSourceCallback<T> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }

    @Override
    public void deleteAsyncDatas(List<T> datas, DataSourceCallback<T> callback) {
        throw new RuntimeException("SyncDataSource not support Async operate!");
    }
}
