package com.xsb.bean;

// Stand-in for the xsb SDK's sign-in result bean (no field is read).
public class SignedBean {
}
