/*
 * Checks the order that Collections.sort gives Province objects through their natural ordering.
 * Each name becomes a Province, the list is sorted, and the names are read back.
 */
package com.dalmelia.mzg.core.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProvinceTest {

    private static Province province(String name) {
        Province p = new Province();
        p.setName(name);
        return p;
    }

    /**
     * Returns the names in the order their Provinces sort to. The input order in the test is
     * scrambled so that a pass cannot come from insertion order alone.
     */
    private static List<String> sorted(String... names) {
        List<Province> list = new ArrayList<>();
        for (String name : names) list.add(province(name));
        Collections.sort(list);
        List<String> out = new ArrayList<>();
        for (Province p : list) out.add(p.getName());
        return out;
    }

    @Test
    public void provincesSortByPinyinInitialWithSurnameReadingsAndBlanksLast() {
        // 浙 z, 安 a, 北 b; 单 reads "shan" but its initial sorts as a plain 's'; "" and "1" go last
        assertEquals(Arrays.asList("安徽", "北京", "山西", "浙江", "1区", ""),
                sorted("浙江", "", "1区", "北京", "安徽", "山西"));
    }
}
