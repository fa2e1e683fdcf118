package com.dalmelia.mzg.core.model.question;

import java.io.Serializable;

public class QuestionComment implements Serializable {

}
