package com.pribevan.xsb_main.bean;

/**
 * Body of POST account/client_id: the push client id to bind to the account.
 */
public class BindPushClientIdRequest {
    public String client_id;

    public BindPushClientIdRequest(String client_id) {
        this.client_id = client_id;
    }
}
