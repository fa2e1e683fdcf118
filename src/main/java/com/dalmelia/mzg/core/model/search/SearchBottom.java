package com.dalmelia.mzg.core.model.search;

import java.io.Serializable;

public class SearchBottom implements Serializable {

}
