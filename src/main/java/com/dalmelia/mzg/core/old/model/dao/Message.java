package com.dalmelia.mzg.core.old.model.dao;

import java.io.Serializable;

public class Message implements Serializable {

}
