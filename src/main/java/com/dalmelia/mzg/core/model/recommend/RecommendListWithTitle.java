package com.dalmelia.mzg.core.model.recommend;

import java.io.Serializable;

public class RecommendListWithTitle implements Serializable {

}
