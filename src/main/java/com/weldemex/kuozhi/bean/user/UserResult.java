/*
 * Gson fills both fields from the login answer's token and user.
 */
package com.weldemex.kuozhi.bean.user;

/**
 * A login's answer: the API token and the user it belongs to.
 */
public class UserResult {
    public String token;
    public User user;
}
