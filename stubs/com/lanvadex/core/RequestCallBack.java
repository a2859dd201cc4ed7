// Stand-in for the publisher's platform SDK, which loads HongGuan (not rebuilt here).
package com.lanvadex.core;

public interface RequestCallBack {

    void onRequestSuccess(String data);

    void onRequestError(String error);

    void onRequestTimeout(String msg);
}
