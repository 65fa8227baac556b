package com.xsb.bean;

/**
 * Stand-in for the xsb SDK's sign-in result bean (result type of MainApi.getSign; no field is read).
 */
public class SignedBean {
}
