// Stand-in for the maker's payment SDK (billing is not rebuilt): the login result its listener names.
package com.cyvatix.sdk.pay.inner.base;

public class LoginResult {
}
