package com.dalmelia.mzg.core.model;

import java.io.Serializable;

public class Feed implements Serializable {

}
