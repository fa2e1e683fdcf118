package com.dalmelia.mzg.core.model.youZan;

import java.io.Serializable;

public class YouZanToken implements Serializable {

}
