package com.dalmelia.mzg.core.model.message;

import java.io.Serializable;

public class CycleNotices implements Serializable {

}
