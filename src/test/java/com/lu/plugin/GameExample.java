package com.lu.plugin;

import com.lu.plugin.mgr.AdManager;
import com.lu.plugin.mgr.PlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric and plays the game's part, printing every event
 * that comes back. Run with the README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        listener = new RecordingListener(true);
        System.out.println("[example] launch " + launch(true).getClass().getSimpleName() + ", consent given");
        System.out.println("[example] AdManager.initAd()");
        AdManager.initAd();
        idle();
        System.out.println("[example] AdManager.showBanner(0)");
        AdManager.showBanner(0);
        idle();
        System.out.println("[example] AdManager.showVideo(\"example\")");
        AdManager.showVideo("example");
        idle();
        System.out.println("[example] PlatformManager.getData() = " + PlatformManager.getData());
    }
}
