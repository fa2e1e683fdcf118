/*
 * Serializable bank card whose bank field holds a code. The code's position in bankCodes picks the
 * matching entry in cardNames, iconSmall and iconBig. Each lookup has a no-argument form that uses
 * the card's own bank and a form that takes any code, and both go through a linear search. An
 * unknown code gives null for the name and -1 for either icon.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.R;

import java.io.Serializable;

/**
 * 银行名称，银行简号，银行小图标，大图标
 */
public class BankCard implements Serializable {

    /**
     * The four arrays are parallel, so index i in each one describes the same bank; they must keep
     * the same length and order, and adding a bank means adding to all four.
     */
    private final static String[] cardNames = {
            "中国工商银行", "中国建设银行", "中国农业银行", "中国交通银行",
            "招商银行", "中信实业银行", "上海浦东发展银行", "深圳发展银行",
            "中国民生银行", "平安银行",
    };
    private final static String[] bankCodes = {
            "ICBKCNBJ", "PCBCCNBJ", "ABOCCNBJ", "COMMCNSH",
            "CMBCCNBS", "CIBKCNBJ", "SPDBCNSH", "SZDBCNBS",
            "MSBCCNBJ", "SZCBCNBS"};

    private final static int[] iconSmall = {
            R.drawable.icon_icbc_small, R.drawable.icon_ccb_small, R.drawable.icon_abc_small, R.drawable.icon_ctb_small,
            R.drawable.icon_cmb_small, R.drawable.icon_citic_small, R.drawable.icon_spdb_small, R.drawable.icon_sdb_small,
            R.drawable.icon_cmbc_small, R.drawable.icon_safe_small};

    private final static int[] iconBig = {
            R.drawable.icon_icbc_big, R.drawable.icon_ccb_big, R.drawable.icon_abc_big, R.drawable.icon_ctb_big,
            R.drawable.icon_cmb_big, R.drawable.icon_citic_big, R.drawable.icon_spdb_big, R.drawable.icon_sdb_big,
            R.drawable.icon_cmbc_big, R.drawable.icon_safe_big};

    /**用户名*/
    private String name;

    /**银行编号*/
    private String bank;

    /**银行卡号*/
    private String cardNum;

    public BankCard() {}

    public BankCard(String bank) {
        this.bank = bank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBankName() {
        return getBankName(bank);
    }

    public String getBankName(String bankCode) {
        int index = getBankCodePosition(bankCode);
        if (index != -1) {
            return cardNames[index];
        }
        return null;
    }

    public int getBankIconSmall() {
        return getBankIconSmall(bank);
    }

    public int getBankIconSmall(String bankCode) {
        int index = getBankCodePosition(bankCode);
        if (index != -1) {
            return iconSmall[index];
        }
        // -1 is not a usable resource id, so callers must check for it before loading a drawable.
        return -1;
    }

    public int getBankIconBig() {
        return getBankIconBig(bank);
    }

    public int getBankIconBig(String bankCode) {
        int index = getBankCodePosition(bankCode);
        if (index != -1) {
            return iconBig[index];
        }
        return -1;
    }

    private int getBankCodePosition(String bankCode) {
        return indexOfArr(bankCodes, bankCode);
    }

    /**
     * Compares with arrStr[i].equals(t), so the match is case-sensitive and a null code never
     * matches, giving -1.
     */
    private int indexOfArr(String[] arrStr, String t) {
        for (int i = 0; i < arrStr.length; i++) {
            if (arrStr[i].equals(t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * fastjson serializes through public no-argument getters, so the output also carries bankName,
     * bankIconSmall and bankIconBig computed from bank, next to name, bank and cardNum.
     */
    public String toJsonString() {
        return JSONObject.toJSONString(this);
    }
}
