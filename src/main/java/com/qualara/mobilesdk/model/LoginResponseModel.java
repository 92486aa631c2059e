/*
 * A server answer whose data is a user session.
 */
package com.qualara.mobilesdk.model;

public class LoginResponseModel extends BaseResponseModel<MBZUserSession> {
}
