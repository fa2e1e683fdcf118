/*
 * Singleton wrapping an ORMLite Dao for Message, which inserts one or many messages and queries
 * stored messages. Each SQLException is printed and swallowed rather than passed to the caller.
 */
package com.dalmelia.mzg.ws.service;

import com.j256.ormlite.dao.Dao;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.old.model.dao.Message;

import java.sql.SQLException;
import java.util.List;

public class MessageService {

    private static MessageService messageService =  new MessageService();

    public static MessageService getInstance(){
        return messageService;
    }

    /**
     * The field initializer runs when the singleton is built at class load, so AppRuntime must be
     * able to supply the Dao by the time MessageService is first used.
     */
    Dao messageDao = AppRuntime.getDao(Message.class);

    private MessageService() {}

    public void insertMessage(Message message){

        try {
            // If the insert fails, the error is only printed, and the caller gets no sign of it.
            messageDao.create(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A message that fails, one already stored for example, is skipped; the rest are still
     * stored.
     */
    public void insertMessages(List<Message> messages){
        for (Message message : messages) {
            insertMessage(message);
        }
    }

    public List<Message> getDynamicMessages(){

        List<Message> messages = null;
        try {
            // When the query throws, null is returned, so callers must handle null as well as an
            // empty list.
            messages  = messageDao.queryBuilder().where().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return messages;
    }
}
