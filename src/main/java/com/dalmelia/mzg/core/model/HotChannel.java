package com.dalmelia.mzg.core.model;

import java.io.Serializable;

public class HotChannel implements Serializable {

}
