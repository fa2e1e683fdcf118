/*
 * Lets a Province appear in a picker wheel, showing its name as the item text.
 */
package com.dalmelia.mzg.ws.models.city;

import com.contrarywind.interfaces.IPickerViewData;
import com.dalmelia.mzg.core.model.Province;

public class PickerProvince extends Province implements IPickerViewData {
    @Override
    public String getPickerViewText() {
        return getName();
    }
}
