/*
 * Exposes one eagerly created shared instance for local notices; its message-adding method has an
 * empty body.
 */
package com.dalmelia.mzg.ws.datasource.database;

import com.dalmelia.mzg.core.old.model.dao.Message;

/**
 * 本地通知
 */
public class NoticeDataSource {


    private static NoticeDataSource instance = new NoticeDataSource();

    public static NoticeDataSource getInstance() {
        return instance;
    }

    public void addDynamiceMessage(Message message) {

    }
}
