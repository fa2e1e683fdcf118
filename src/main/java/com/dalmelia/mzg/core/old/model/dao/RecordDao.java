/*
 * ORMLite DAO for Record, with local persistence and aggregate queries keyed on customer_id. Batch
 * saves run inside one transaction and upsert each record by id. Count and sum queries use raw SQL
 * and map an empty or NULL result to 0. Deleting goes through HttpHelper to the server only and
 * does not touch the local table.
 */
package com.dalmelia.mzg.core.old.model.dao;

import android.os.Handler;
import android.os.Message;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.base.http.JSONHandler;
import com.dalmelia.mzg.core.old.base.http.ProtocolCallBack;
import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class RecordDao extends BaseDaoImpl<Record, String> {

    public RecordDao(ConnectionSource connectionSource, DatabaseTableConfig<Record> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    public RecordDao(ConnectionSource connectionSource, Class<Record> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    public RecordDao(Class<Record> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * 将消费记录批量入库存储
     * 按照记录id判断，存在则更新，未存在则添加
     */
    public void createListLocal(final List<Record> RecordList) throws SQLException {
        // A null list is ignored; an empty list opens and commits an empty transaction.
        if (RecordList == null) {
            return;
        }
        // If any createOrUpdate throws, the whole batch is rolled back and the error surfaces as
        // SQLException. Duplicate ids in the list leave the later element's values in the row.
        TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (int i = 0; i < RecordList.size(); i++) {
                    createOrUpdate(RecordList.get(i));
                }
                return null;
            }
        });
    }


    /**
     * 拿到所有消费记录
     */
    public List<Record> queryAllRecordLocal() throws SQLException {
        QueryBuilder<Record, String> builder = queryBuilder();
        // Descending by createdTime, so the newest record comes first.
        builder.orderBy("createdTime", false);
        return builder.query();
    }


    public int updateCustomerInfo(Customer customer) throws SQLException {
        UpdateBuilder<Record, String> updateBuilder = updateBuilder();
        // Returns the number of rows changed; 0 if the customer has no records.
        updateBuilder.updateColumnValue("customerName", customer.getName()).where().eq("customer_id", customer.getId());
        return updateBuilder.update();
    }


    public long queryRecordsCountWithCustomerId(String customerId) throws SQLException {
        GenericRawResults<String[]> rawResults = queryRaw("select count(*) from tb_record where customer_id = ?", customerId);
        List<String[]> results = rawResults.getResults();
        // count(*) normally returns one row; these guards only cover an empty or malformed result.
        // For example, 3 matching rows give "3", which parses to 3.
        if (results.size() == 0 || results.get(0).length == 0 || results.get(0)[0] == null) {
            return 0;
        }else {
            return Long.parseLong(results.get(0)[0]);
        }
    }


    /**
     * 根据顾客id获取累计消费的金额总数
     * @throws SQLException
     */
    public float queryAmountWithCustomerId(String customerId) throws SQLException {
        GenericRawResults<String[]> rawResults = queryRaw("select sum(payment) from tb_record where customer_id = ?", customerId);
        List<String[]> results = rawResults.getResults();

        // sum() returns NULL when no row matches, so a customer without records gets 0 here rather
        // than a parse error. For example, payments of 20 and 15.5 give "35.5", which parses to
        // 35.5f.
        if (results.size() == 0 || results.get(0).length == 0 || results.get(0)[0] == null) {
            return 0;
        }else {
            return Float.parseFloat(results.get(0)[0]);
        }
    }

    /**
     * 删除某一条消费记录
     */
    public void deleteRecordNet(Record recordModel, final ProtocolCallBack<ResponseProtocol> callBack){
        // Only the id is sent; the outcome is delivered asynchronously to callBack through
        // JSONHandler.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_id", recordModel.getId());

        HttpHelper.getInstance().execute(HttpHelper.Method.delete, "/account/info", params, new JSONHandler<ResponseProtocol>(callBack){
        });
    }

    private Handler testHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
