package com.belravan.model;

/**
 * Teacher login response.
 */
public class SignInModel {
    public Boolean success;
    public String message;
    public String token;
    public String name;
    public String contact;
    public String school;
    public String school_id;
    public String session_id;

    public Boolean getSuccess() { return success; }
    public String getMessage() { return message; }
    public String getToken() { return token; }
    public String getName() { return name; }
    public String getContact() { return contact; }
    public String getSchool() { return school; }
    public String getSchool_id() { return school_id; }
    public String getSession_id() { return session_id; }
}
