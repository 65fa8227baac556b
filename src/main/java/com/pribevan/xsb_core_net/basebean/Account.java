package com.pribevan.xsb_core_net.basebean;

/**
 * The signed-in user, stored by XSBCoreApplication.setAccount.
 */
public class Account {
    public String nick_name;
}
