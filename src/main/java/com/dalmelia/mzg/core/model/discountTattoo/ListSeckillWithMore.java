/*
 * Pairs a list of Seckill items with one Banner so that callers can check both at once.
 */
package com.dalmelia.mzg.core.model.discountTattoo;

import com.dalmelia.mzg.core.model.Banner;

import java.util.List;

public class ListSeckillWithMore {

    private List<Seckill> list;

    private Banner more;

    public List<Seckill> getList() {
        return list;
    }

    public void setList(List<Seckill> list) {
        this.list = list;
    }

    public Banner getMore() {
        return more;
    }

    public void setMore(Banner more) {
        this.more = more;
    }

    /**
     * Needs all three conditions to pass before the pair counts as present: for example, three
     * items with a null more still returns true, and so does a non-null banner with an empty list.
     */
    public boolean isNull() {
        return more == null || list == null || list.size() < 1;
    }
}
