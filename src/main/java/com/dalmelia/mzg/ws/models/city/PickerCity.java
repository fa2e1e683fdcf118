/*
 * Lets a City appear in a picker wheel by using its name as the displayed text.
 */
package com.dalmelia.mzg.ws.models.city;

import com.contrarywind.interfaces.IPickerViewData;
import com.dalmelia.mzg.core.model.City;

public class PickerCity extends City implements IPickerViewData {
    @Override
    public String getPickerViewText() {
        return getName();
    }
}
