package com.dalmelia.mzg.core.model.chatHistory;

import java.io.Serializable;

public class ChatHistoryMessage implements Serializable {

}
