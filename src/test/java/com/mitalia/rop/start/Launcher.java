package com.mitalia.rop.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start (README): a plain main() that runs {@link LaunchProbe} under Robolectric, the app's host here.
 * Arguments are the user's steps after the launch (see LaunchProbe).
 */
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("rop.start.steps", String.join("\n", args));
        Result result = new JUnitCore().run(LaunchProbe.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("start: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        // Robolectric leaves a non-daemon main thread running: exec:java would wait for it forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
