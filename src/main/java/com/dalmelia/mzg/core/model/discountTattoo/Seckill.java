package com.dalmelia.mzg.core.model.discountTattoo;

import java.io.Serializable;

public class Seckill implements Serializable {

}
