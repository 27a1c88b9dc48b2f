/*
 * Static string constants matching the type, package and token request fields in ApiInterface.
 */
package com.fensavik.app.webapi;

public class ApiUtil {

    public static final String TYPE = "general";

    public static final String API_KEY = "YOUR_API_KEY";
    public static final String package_name = "com.fensavik.allstatus";
    public static final String token = "YOUR_TOKEN";

}
