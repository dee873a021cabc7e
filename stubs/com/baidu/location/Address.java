// Stand-in for the Baidu location SDK (com.baidu.location): the address of a fix.
package com.baidu.location;

public class Address {
    /** The full address line, null when none could be found. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
