package cn.renvorix.cloud.assets.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric from a plain main(). JUnitCore hosts AppHost, which starts the backend
 * stand-in, launches SplashActivity and runs the commands given as arguments (or -Dapp.script), ';'-separated;
 * "-" reads them from standard input.
 */
public final class RunApp {
    private RunApp() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("app.script", String.join(" ", args));
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("FAILED: " + failure.getTestHeader());
            failure.getException().printStackTrace();
        }
        // Robolectric, Volley and the server keep threads alive: leave explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
