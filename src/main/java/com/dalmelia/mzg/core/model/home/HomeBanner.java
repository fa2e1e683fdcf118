package com.dalmelia.mzg.core.model.home;

import java.io.Serializable;

public class HomeBanner implements Serializable {

}
