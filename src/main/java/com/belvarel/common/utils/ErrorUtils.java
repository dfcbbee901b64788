/*
 * Pulls one message string out of a JSON error body, taken either from a Retrofit response or from
 * raw text. It returns null whenever the body cannot be read, is not a JSON object, or lacks the
 * wanted key. JSON and IO failures are printed, not thrown.
 */
package com.belvarel.common.utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ErrorUtils {
  /**
   * These are key names that callers can pass to getCustomErrorMessage as fieldErrorName; for
   * example, EMAIL_ERROR looks up email_error_message.
   */
  public static final String SIGNUP_ERROR = "signup_error_message";
  public static final String LOGIN_ERROR = "login_error_message";
  public static final String FIRST_NAME_ERROR = "firstname_error_message";
  public static final String LAST_NAME_ERROR = "lastname_error_message";
  public static final String CODE_ERROR = "code_error_message";
  public static final String EMAIL_ERROR = "email_error_message";
  public static final String BIRTHDAY_ERROR = "birthday_error_message";
  public static final String MOBILE_ERROR = "mobile_error_message";
  private static final String MESSAGE = "message";

  public static String getErrorMessage(final Response response) {
    String error = null;
    try {
      JSONObject jObjError;
      // errorBody().string() reads the whole error body as text, and an IOException there also
      // yields null.
      jObjError = new JSONObject(response.errorBody().string());
      if (jObjError.has(MESSAGE))
        error = jObjError.getString(MESSAGE);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }

  public static String getErrorMessage(final String response) {
    String error = null;
    try {
      JSONObject jObjError;
      jObjError = new JSONObject(response);
      if (jObjError.has(MESSAGE))
        error = jObjError.getString(MESSAGE);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return error;
  }

  /**
   * Works like getErrorMessage(String) but looks up the caller's key instead of message; for
   * example, {"code_error_message":"Invalid"} with CODE_ERROR returns Invalid.
   */
  public static String getCustomErrorMessage(final String response, final String fieldErrorName) {
     String error = null;
     try {
       final JSONObject jsonObject = new JSONObject(response);
       if (jsonObject.has(fieldErrorName))
         error = jsonObject.getString(fieldErrorName);
     } catch (JSONException e) {
       e.printStackTrace();
     }
     return error;
  }
}
