package com.dalmelia.mzg.core.model.recommend;

import java.io.Serializable;

public class RecommendItem implements Serializable {

}
