/*
 * Launches Splashscreen under Robolectric and checks that the screen it hands off to is Login. It
 * then builds Login from that same intent, walks its view tree to collect visible texts and hints,
 * prints them, and requires a "Login" text among them.
 */
package com.example.kkspc.tiptopad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.Basic.Splashscreen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app from its launcher screen, as the README's start command does, and prints the
 * screen that comes up and its texts.
 */
public class StartAppTest extends ServerTestBase {

    @Test
    public void launcherWithoutSessionOpensLogin() throws Exception {
        Robolectric.buildActivity(Splashscreen.class).setup();
        // Login is built from this intent on the next step, so any extras Splashscreen put on it
        // reach the Login screen.
        Intent next = nextScreen();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(Login.class, next).setup().get();
        settle();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Shows: " + String.join(" | ", texts));
        // The match is exact per entry, so neither a bracketed hint nor a longer label that
        // contains Login satisfies it.
        assertTrue(texts.contains("Login"));
    }

    /**
     * Walks depth-first in child order. Every TextView subclass counts, including Button and
     * EditText.
     */
    private static void collectTexts(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE stops the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. For example, an empty EditText with hint "Mobile" adds
            // "[Mobile]".
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
