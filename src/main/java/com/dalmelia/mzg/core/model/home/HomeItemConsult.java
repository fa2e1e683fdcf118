package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * The consult entries of the home page (咨询、接单、图库、排行…); type tells which was tapped.
 */
public class HomeItemConsult implements UIData {

    private List<Consult> consults;

    public static class Consult {
        public String title;
        public String desc;
        public int type;
    }

    /** A new entry with the given texts and type. */
    public Consult getConsult(String title, String desc, int type) {
        Consult consult = new Consult();
        consult.title = title;
        consult.desc = desc;
        consult.type = type;
        return consult;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    public List<Consult> getConsults() {
        return consults;
    }

    public void setConsults(List<Consult> consults) {
        this.consults = consults;
    }

}
