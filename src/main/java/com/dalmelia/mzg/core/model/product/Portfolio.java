package com.dalmelia.mzg.core.model.product;

import java.io.Serializable;

public class Portfolio implements Serializable {

}
