/*
 * Gathers phone-side settings: a phone system code, a time unit, a language index and a language
 * code, and a screen-on time.
 */
package com.rd.rdnordic.bean.other;

import com.rd.rdnordic.utils.LanguageIndex;
import com.rd.rdutils.lang.LanguageUtils;

public class NordicPhoneSettingBean {
    private int phoneSystem = 0;
    private int timeUnit;
    private String languageCode = "";//Language code
    /**
     * Field initializers run before the constructor body, so language is read from LanguageIndex
     * once for each new object. It is not refreshed later unless setLanguage is called.
     */
    private int language = LanguageIndex.getLanguageIndex();
    private int brightTime;                                               //Screen on time

    public NordicPhoneSettingBean(int timeUnit, int brightTime) {
        // Replaces the empty-string default with the current code from LanguageUtils when the
        // object is built.
        languageCode = LanguageUtils.getLanguageCodeStr();
        this.brightTime = brightTime;
        this.timeUnit = timeUnit;
    }

    public int getBrightTime() {
        return brightTime;
    }

    public int getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getPhoneSystem() {
        return phoneSystem;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setBrightTime(int brightTime) {
        this.brightTime = brightTime;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPhoneSystem(int phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }
}
