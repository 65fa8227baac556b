/*
 * Logged-in account as stored in JSON by XSBCoreApplication; only the nickname field is mapped.
 */
package com.pribevan.xsb_core_net.basebean;

public class Account {
    public String nick_name;
}
