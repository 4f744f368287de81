/*
 * Declares an empty class with no fields or methods.
 */
package otp.help;

public class NettyClient {
}
