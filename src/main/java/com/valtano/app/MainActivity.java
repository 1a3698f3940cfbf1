package com.valtano.app;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.BridgeActivity;

// ─── MainActivity.java ─────────────────────────────────────────────────────
//
// MainActivity is the entry point for the Android app.
// It extends BridgeActivity which is Capacitor's base class
// — it handles loading the WebView and the JS bridge automatically.
//
// We added one thing: Status bar fix in onCreate() and onResume().
// ───────────────────────────────────────────────────────────────────────────

public class MainActivity extends BridgeActivity {

    /**
     * Colours the system bars; applied in both onCreate and onResume.
     *
     * The content is laid out to fit inside the system bars.
     * We set the status and navigation bars to dark navy (#07101E).
     * The light/dark icons are controlled by setAppearanceLight — for
     * a dark background we want LIGHT icons (false = not light).
     */
    private void applyStatusBarFix() {
        // Keep content out from behind the system bars, then colour them dark navy
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // parseColor reads "#07101E" as fully opaque 0xFF07101E. A malformed string would throw
        // and stop the activity from starting.
        getWindow().setStatusBarColor(Color.parseColor("#07101E"));
        getWindow().setNavigationBarColor(Color.parseColor("#07101E"));

        // false = light (white) system bar icons against dark background
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView()
        );
        // Both bars share the dark colour, so both keep light icons. If the colour changes to
        // something light, flip these flags together.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    /**
     * onCreate() — called when the Activity first loads
     * super.onCreate() loads the WebView (Capacitor handles this)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the bridge has set up the window before these colours are
        // applied.
        applyStatusBarFix();
    }

    /**
     * onResume() — called every time the app comes back to the foreground
     * The status bar fix is re-applied here as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every call sets the same values, so repeating it on each resume is harmless.
        applyStatusBarFix();
    }
}
