/*
 * Produces a sample Order filled with fixed values for the store, product, payment channel and
 * service place, through one shared instance.
 */
package com.dalmelia.mzg.ws.models.modelsfactory;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.old.model.dao.Order;

import java.util.List;

public class OrderFactory implements FactoryInterf<Order> {

    /**
     * 提供订单生成的例子
     */
    private static OrderFactory instance = new OrderFactory();

    public static OrderFactory getInstance() {
        return instance;
    }

    @Override
    public Order getOneModle() {
        Order order = new Order();
        long time = System.currentTimeMillis();
        order.setCreatedTime(time);
        // Order time is set one hour after creation: 60 * 60 * 1000 = 3,600,000 ms is added to the
        // same timestamp.
        order.setOrderTime(time + 60 * 60 * 1000);
        order.setOrderFrom(41);
        order.setCaptcha("991907");
        order.setStoreId("100299");
        // The customer id is set only when an account is present; otherwise the order leaves it
        // unset.
        Account account = AccountProvider.getInstance().getAccount();
        if (account != null) {
            order.setCustomerId(account.getId());
        }
        order.setProductId("1234");
        order.setPingChannel("alipay");
        order.setPingExtra("buyer_account");
        order.setServicePlace(10);
        return order;
    }

    @Override
    public List<Order> getModles() {
        return null;
    }
}
