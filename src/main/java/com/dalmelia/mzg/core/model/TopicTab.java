package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A tab of a topic page.
 */
public class TopicTab implements Serializable {
}
