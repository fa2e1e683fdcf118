/*
 * Gives every synchronous data-source operation a default that does nothing: add, update and
 * delete calls return without effect, and both getters return null. Subclasses override only the
 * operations they back with real storage and inherit these defaults for the rest.
 */
package com.dalmelia.mzg.ws.datasource.database.dao;

import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.SyncDataSource;

import java.util.List;

public abstract class BaseDao<T> extends SyncDataSource<T> {
    @Override
    public void addData(T entity) {

    }

    @Override
    public void addDatas(List<T> entities) {

    }

    @Override
    public T getData(DataCondition condition, Class<T> returnClass) {
        return null;
    }

    @Override
    public List<T> getDatas(DataCondition condition, Class<T> returnClass) {
        return null;
    }

    @Override
    public void updateData(T entity) {

    }

    @Override
    public void updateDatas(List<T> entities) {

    }

    @Override
    public void deleteData(T entity) {

    }

    @Override
    public void deleteDatas(List<T> entities) {

    }
}
