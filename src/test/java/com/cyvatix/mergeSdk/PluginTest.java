/*
 * Uses a recording user plugin or a plain init to check three things. Real-name, anti-addiction
 * and gift-code calls reach the plugin only when the main looper runs. Share starts a chooser
 * around a plain-text send intent. Lifecycle calls made before init are held and delivered in
 * order once init succeeds.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvatix.mergeSdk.merge.SdkManager;
import com.cyvatix.mergeSdk.merge.param.ShareParams;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 11, 12 and 14: calls handed to the user plugin, share, and the lifecycle queue. */
public class PluginTest extends SdkTestBase {

    @Test
    public void realNameAntiAddictionAndGiftCodeReachThePluginOnTheMainThread() {
        List<String> calls = recordingUserPlugin();
        sdk.wdSetSdkListener(listener);
        sdk.wdInital(activity, true, appId, appKey);
        sdk.wdRealName();
        // A call made before init finishes shows an alert instead of reaching the plugin.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("未初始化成功"));
        awaitHeard("init");

        // Clearing drops whatever init delivered to the plugin, leaving only the calls below.
        calls.clear();
        sdk.wdRealName();
        SdkManager.getInstance().queryAntiAddiction();
        SdkManager.getInstance().redeemGiftCode("GIFT-1");
        // The calls are posted to the main looper, so nothing is recorded until idle runs it.
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(Arrays.asList("realNameRegister", "queryAntiAddiction", "postGiftCode"), calls);
    }

    @Test
    public void shareStartsAChooserForTheText() {
        init();
        ShareParams params = new ShareParams();
        params.setTitle("分享");
        params.setContent("来玩吧");
        SdkManager.getInstance().share(params);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("来玩吧", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lifecycleBeforeInitIsQueuedThenPassedAtOnce() {
        List<String> calls = recordingUserPlugin();
        sdk.wdSetSdkListener(listener);
        sdk.wdInital(activity, true, appId, appKey);
        sdk.wdonStart(activity);
        sdk.wdonPause(activity);
        sdk.wdonResume(activity);
        sdk.wdonNewIntent(new Intent());
        sdk.wdonStop(activity);
        sdk.wdonDestroy(activity);
        sdk.wdonRestart(activity);
        sdk.wdonActivityResult(1, 0, null);
        sdk.wdonRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(calls.isEmpty());

        awaitHeard("init");
        // onCreate appears in LIFECYCLE although the test never calls it. The queued calls follow
        // in the order they were made.
        assertEquals(LIFECYCLE, calls);
        sdk.wdonStart(activity);
        assertEquals("onStart", calls.get(calls.size() - 1));
        // Once init has succeeded, onStart passes straight through, making twelve entries.
        assertEquals(12, calls.size());
    }
}
