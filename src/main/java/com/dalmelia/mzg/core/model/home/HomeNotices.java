package com.dalmelia.mzg.core.model.home;

import java.io.Serializable;

public class HomeNotices implements Serializable {

}
