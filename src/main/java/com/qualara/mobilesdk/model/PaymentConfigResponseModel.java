/*
 * A server answer whose data is a PaymentConfigDataModel.
 */
package com.qualara.mobilesdk.model;

public class PaymentConfigResponseModel extends BaseResponseModel<PaymentConfigDataModel> {
}
