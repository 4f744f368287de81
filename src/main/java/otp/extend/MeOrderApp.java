/*
 * Application subclass with no fields or overrides, so it behaves as the platform's default
 * Application.
 */
package otp.extend;

import android.app.Application;

public class MeOrderApp extends Application {

}
