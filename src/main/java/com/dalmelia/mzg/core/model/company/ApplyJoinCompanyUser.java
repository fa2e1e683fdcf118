package com.dalmelia.mzg.core.model.company;

import java.io.Serializable;

public class ApplyJoinCompanyUser implements Serializable {

}
