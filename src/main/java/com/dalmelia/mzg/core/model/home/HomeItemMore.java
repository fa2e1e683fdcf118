package com.dalmelia.mzg.core.model.home;

import java.io.Serializable;

public class HomeItemMore implements Serializable {

}
