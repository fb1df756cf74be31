/*
 * Adds no members and reuses every field of UserAuthReq under its own type.
 */
package com.rd.rdhttp.bean.http.user;

public class UserRegisterReq extends UserAuthReq {
}
