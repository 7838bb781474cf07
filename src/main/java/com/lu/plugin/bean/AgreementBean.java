package com.lu.plugin.bean;

import java.io.Serializable;

/**
 * Texts of the consent dialog: describe holds 《用户协议》 and 《隐私政策》, info_guice is the
 * checkbox line.
 */
public class AgreementBean implements Serializable {
    private String describe;
    private String info_guice;

    public AgreementBean(String describe, String info_guice) {
        this.describe = describe;
        this.info_guice = info_guice;
    }

    public String getDescribe() {
        return describe;
    }

    public String getInfo_guice() {
        return info_guice;
    }
}
