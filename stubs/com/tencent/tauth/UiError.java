/*
 * Stand-in for the QQ connect SDK's com.tencent.tauth.UiError (not served here); the app only names
 * the type.
 */
package com.tencent.tauth;

/**
 * Has no errorCode, errorMessage or errorDetail fields, unlike the SDK's UiError.
 */
public class UiError {
}
