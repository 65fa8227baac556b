/*
 * Version-check response that adds no fields to BaseResponse.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

public class CheckVersionResponse extends BaseResponse {
}
