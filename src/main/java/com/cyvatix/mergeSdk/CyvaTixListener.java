/*
 * Adds nothing to IListener; it is the type that wdSetSdkListener takes.
 */
package com.cyvatix.mergeSdk;

import com.cyvatix.mergeSdk.merge.IListener;

public interface CyvaTixListener extends IListener {
}
