/*
 * An activity with no members of its own; all behavior comes from BaseApp.
 */
package otp.generic.ui;

import otp.generic.utils.BaseApp;

public class DxICTShowotpActivity extends BaseApp {
}
