package com.dalmelia.mzg.ws.models.order;

import java.io.Serializable;

public class OrderComment implements Serializable {

}
