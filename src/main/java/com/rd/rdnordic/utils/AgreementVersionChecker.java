/*
 * A lazily created process-wide singleton stores the last version passed to onAgreementVerChange.
 * Each isVersionNNNN method compares it with its threshold using >=, so a higher version also
 * reports every lower feature as present.
 */
package com.rd.rdnordic.utils;

/**
 * Keeps the protocol (agreement) version the watch reported and tells which protocol features it has.
 */
public class AgreementVersionChecker {
    private static volatile AgreementVersionChecker instance;
    /**
     * Starts at 0, so every check is false until a version is reported. For example, after 2002
     * isVersion2000 through isVersion2002 are true and isVersion2004 is false.
     */
    private long agreementVersion = 0L;

    public static AgreementVersionChecker getInstance() {
        if (instance == null) {
            synchronized (AgreementVersionChecker.class) {
                if (instance == null) {
                    instance = new AgreementVersionChecker();
                }
            }
        }
        return instance;
    }

    public void onAgreementVerChange(long agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public boolean isVersion2000() {
        return agreementVersion >= 2000;
    }

    public boolean isVersion2001() {
        return agreementVersion >= 2001;
    }

    public boolean isVersion2002() {
        return agreementVersion >= 2002;
    }

    public boolean isVersion2004() {
        return agreementVersion >= 2004;
    }
}
