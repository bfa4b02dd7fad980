/*
 * Drives the app under Robolectric from a command script: run() opens a Host with the seed named
 * by app.seed, launches the app, and lets it run. It then feeds commands to execute(), either from
 * app.script split on ";" or, when that property is "-", from standard input line by line until
 * end of input or "quit". execute() sends each command to the matching Host call, then runs the
 * main looper a further 300 ms.
 */
package cn.renvorix.cloud.assets.dev;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire's default includes don't match the name): the host that RunApp starts. Commands:
 * type ID TEXT, click ID, tab ID N, back, wait MS, dump, screenshot FILE, quit; views are named by their id names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        try (Host host = new Host(System.getProperty("app.seed", "stubs/seed.json"))) {
            System.out.println("[app] backend stand-in on port " + host.server.port());
            // launch() already runs 300 ms; the extra 3000 ms lets the first screens run before
            // any command.
            host.launch().run(3000);
            String script = System.getProperty("app.script", "wait 1000; dump; screenshot target/app.png");
            if ("-".equals(script.trim())) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                System.out.println("[app] commands: type ID TEXT, click ID, tab ID N, back, wait MS, dump, screenshot FILE, quit");
                for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                    execute(host, line.trim());
                }
            } else {
                for (String command : script.split(";")) {
                    execute(host, command.trim());
                }
            }
        }
    }

    private static void execute(Host host, String command) throws Exception {
        // The limit of 3 keeps typed text whole: "type name a b" gives ["type", "name", "a b"].
        String[] words = command.split("\\s+", 3);
        try {
            switch (words[0]) {
                // A blank line or a trailing ";" gives an empty first word, which does nothing and
                // is not echoed.
                case "":
                    return;
                case "type":
                    host.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "tab":
                    // A missing or non-numeric argument throws ArrayIndexOutOfBoundsException or
                    // NumberFormatException, and both are caught below.
                    host.tab(words[1], Integer.parseInt(words[2]));
                    break;
                case "click":
                    host.click(words[1]);
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    host.run(Long.parseLong(words[1]));
                    break;
                case "dump":
                    System.out.print(host.dump());
                    break;
                case "screenshot":
                    System.out.println("[app] screenshot " + host.screenshot(words.length > 1 ? words[1] : "target/app.png"));
                    break;
                default:
                    System.out.println("[app] unknown command: " + command);
                    return;
            }
            // Gives each command's effects 300 ms on the looper before the command is echoed.
            host.run(300);
            System.out.println("[app] > " + command);
        } catch (RuntimeException e) {
            System.out.println("[app] " + command + ": " + e);
        }
    }
}
