package com.dalmelia.mzg.core.model.dialog;

import java.io.Serializable;

public class Dialog implements Serializable {

}
