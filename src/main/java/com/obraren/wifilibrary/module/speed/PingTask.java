package com.obraren.wifilibrary.module.speed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a ping command (e.g. "ping -c 3 host") and keeps the average round trip in milliseconds,
 * read from its summary line "rtt min/avg/max/mdev = 0.03/0.05/0.07/0.01 ms".
 */
public class PingTask implements Runnable {

    private static final Pattern SUMMARY = Pattern.compile("= *[\\d.]+/([\\d.]+)/");

    private final String command;
    private volatile String result;

    public PingTask(String command) {
        this.command = command;
    }

    @Override
    public void run() {
        try {
            Process process = Runtime.getRuntime().exec(command.trim().split("\\s+"));
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = SUMMARY.matcher(line);
                    if (matcher.find()) {
                        result = matcher.group(1);
                    }
                }
            }
            process.waitFor();
        } catch (Exception e) {
            result = null;
        }
    }

    /** The average in ms as text, or null when no reply came or ping could not run. */
    public String getResult() {
        return result;
    }
}
