// Stand-in for the publisher's platform SDK, which loads HongGuan (not rebuilt here).
package com.lanvadex.msdk.api.listener;

public interface TgQQvipListener {
}
