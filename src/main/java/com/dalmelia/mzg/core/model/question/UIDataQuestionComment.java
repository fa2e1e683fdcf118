/*
 * An item-type contract for question comment rows.
 */
package com.dalmelia.mzg.core.model.question;

public interface UIDataQuestionComment {

    int getItemType();

}
