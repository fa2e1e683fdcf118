package com.dalmelia.mzg.core.model.search;

import java.io.Serializable;

public class SearchTitle implements Serializable {

}
