package com.dalmelia.mzg.core.model.user;

import java.io.Serializable;

public class SendUser implements Serializable {

}
