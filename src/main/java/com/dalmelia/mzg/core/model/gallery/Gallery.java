package com.dalmelia.mzg.core.model.gallery;

import java.io.Serializable;

public class Gallery implements Serializable {

}
