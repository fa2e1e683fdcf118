/*
 * Stores and reads Message rows through the ORMLite message DAO that NoticeDatabaseHelper supplies
 * for the app context, all reached through one eagerly built shared instance. Inserts, batch
 * inserts, full reads and updates are implemented; deletes, single-row reads and batch updates
 * keep empty or null-returning bodies. Only addData turns a SQLException into an unchecked
 * exception, and the other methods print it and return normally.
 */
package com.dalmelia.mzg.ws.datasource.database.dao;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.old.model.dao.Message;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.database.dao.ormlite.NoticeDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DynamicMessageDao<T extends Message> extends BaseDao<T> {

        private static DynamicMessageDao instance = new DynamicMessageDao();
        public static DynamicMessageDao getInstance() {
            return instance;
        }

        private DynamicMessageDao() {
        }


    @Override
    public void addData(T entity) {
        try {
            // A SQLException is printed and rethrown unchecked, so callers see that the insert failed.
            NoticeDatabaseHelper.getHelper(ContextUtils.getContext()).getMessageDao().create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Rows are inserted one by one; if one fails, the rest are skipped, earlier inserts stay, and
     * the caller is not told.
     */
    @Override
    public void addDatas(List<T> entities) {
        try {
            for (T entity : entities){
                NoticeDatabaseHelper.getHelper(ContextUtils.getContext()).getMessageDao().create(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The condition and returnClass are ignored: every stored row is returned, or null if the
     * query fails.
     */
    @Override
    public List<T> getDatas(DataCondition condition, Class<T> returnClass) {
        List messages = null;
        try {
            messages = NoticeDatabaseHelper.getHelper(ContextUtils.getContext()).getMessageDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * A failed update is only printed, and the caller is not told.
     */
    @Override
    public void updateData(T entity) {
        try {
            NoticeDatabaseHelper.getHelper(ContextUtils.getContext()).getMessageDao().update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(T entity) {

    }

    @Override
    public void deleteDatas(List<T> entities) {

    }

    @Override
    public T getData(DataCondition condition, Class<T> returnClass) {
        return null;
    }

    @Override
    public void updateDatas(List<T> entities) {

    }


}
