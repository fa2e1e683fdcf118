package com.dalmelia.mzg.ws.module.appointment;

import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.module.order.fragment.ListOrderFragment;

/**
 * Order list limited to WAIT_FOR_COMFIRM. The first page and the next pages must use the same
 * status, or the pages would mix lists.
 */
public class WaitForConfirmFragment extends ListOrderFragment {

  @Override
  protected void getNextPage() {
    OrderManager.getInstance().getNextOrdersPageByType(this, OrderManager.OrderStatus.WAIT_FOR_COMFIRM, getNextOrdersCallback);
  }

  @Override
  protected void goFirstPage() {
    OrderManager.getInstance().getFirstOrdersPageByType(this, OrderManager.OrderStatus.WAIT_FOR_COMFIRM, getFirstOrdersCallback);
  }

}
