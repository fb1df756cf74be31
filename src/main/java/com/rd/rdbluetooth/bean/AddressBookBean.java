/*
 * Holds a list of contacts, each with a name, a phone number and an SOS flag.
 */
package com.rd.rdbluetooth.bean;

import java.util.ArrayList;
import java.util.List;

public class AddressBookBean {
    private List<Contact> contacts = new ArrayList<>();

    /**
     * Returns the live list, so changes made by callers modify the bean itself.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public static class Contact {
        private String name;
        private String phoneNumber;
        private boolean SOS;

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public boolean isSOS() {
            return SOS;
        }
    }
}
