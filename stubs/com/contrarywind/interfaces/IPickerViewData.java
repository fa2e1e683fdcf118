// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (library not served).
package com.contrarywind.interfaces;

/**
 * An item a picker wheel shows by this text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
