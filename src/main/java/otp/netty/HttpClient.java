/*
 * Declares an empty public class with no fields or methods.
 */
package otp.netty;

public class HttpClient{}
