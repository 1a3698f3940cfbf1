/*
 * Robolectric tests that launch MainActivity and check two things: that it loads the bundled web
 * app, and that it gives both system bars one fixed colour with light icons, both after creation
 * and after a pause and resume. A shadow replaces ServiceWorkerController, and a setup step
 * registers a current WebView package before each test. Each test builds its own activity, and the
 * bar checks share assertDarkBars.
 */
package com.valtano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.Window;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowServiceWorkerController.class)
public class MainActivityTest {

    /** Stands in for the device's WebView service, which Robolectric lacks. */
    @Implements(ServiceWorkerController.class)
    public static class ShadowServiceWorkerController {
        /**
         * Each call returns a fresh stub whose settings getter yields null and whose client setter
         * discards its argument.
         */
        @Implementation
        protected static ServiceWorkerController getInstance() {
            return new ServiceWorkerController() {
                @Override public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
                @Override public void setServiceWorkerClient(ServiceWorkerClient client) {}
            };
        }
    }

    /**
     * Runs before every test, so each activity built below sees a current WebView package.
     */
    @Before
    public void installWebView() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    /**
     * A false light-appearance flag means the icons on that bar are drawn light against the colour
     * checked above.
     */
    private static void assertDarkBars(Window window) {
        assertEquals(0xFF07101E, window.getStatusBarColor());
        assertEquals(0xFF07101E, window.getNavigationBarColor());
        assertTrue(window.decorFitsSystemWindows());
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        assertFalse(controller.isAppearanceLightStatusBars());
        assertFalse(controller.isAppearanceLightNavigationBars());
    }

    @Test
    public void launcherStartsMainActivityOnTheBundledWebApp() {
        // The intent comes from the manifest's launcher entry, so the next assertions also confirm
        // that the manifest routes launches to MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.valtano.app");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The shadow records the last URL the bridge's WebView was asked to load.
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void createPaintsBothBarsDarkNavyWithLightIcons() {
        assertDarkBars(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow());
    }

    @Test
    public void resumeRestoresChangedBars() {
        // The controller is kept so the test can drive pause and resume on the same activity.
        var controller = Robolectric.buildActivity(MainActivity.class).setup();
        Window window = controller.get().getWindow();
        window.setStatusBarColor(Color.WHITE);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
        // Both bars were changed above, so passing here shows that resume reapplies the bar
        // styling, not just creation.
        controller.pause().resume();
        assertDarkBars(window);
    }
}
