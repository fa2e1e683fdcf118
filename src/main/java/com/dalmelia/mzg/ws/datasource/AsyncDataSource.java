/*
 * Base for data sources that work only asynchronously. It implements every synchronous method of
 * DataSourceInterf by throwing a RuntimeException, leaving subclasses to implement just the async
 * methods, which report through DataSourceCallback.
 */
package com.dalmelia.mzg.ws.datasource;

import java.util.List;

public abstract class AsyncDataSource<T> implements DataSourceInterf<T> {
    /**
     * 以下为同步操作
     */

    @Override
    public List<T> getDatas(DataCondition condition, Class<T> tClass) {
        // Fails at call time rather than compile time, so callers holding a DataSourceInterf must
        // know which kind of source they have.
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public T getData(DataCondition condition, Class<T> tClass) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void addDatas(List<T> datas) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void addData(T data) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void updateData(T data) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void updateDatas(List<T> datas) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void deleteData(T data) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }

    @Override
    public void deleteDatas(List<T> datas) {
        throw new RuntimeException("AsyncDataSource not support Sync operation!");
    }
}
