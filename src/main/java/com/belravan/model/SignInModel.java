/*
 * Gson fills these fields from the login response by matching their exact names.
 */
package com.belravan.model;

/**
 * Teacher login response.
 */
public class SignInModel {
    public String message;
    public String token;
    public String name;
    public String contact;
    public String school;
    public String school_id;
    public String session_id;
}
