/*
 * Routes log messages through output. output hands each whole message to an optional static
 * LogPrinter and, for calls that allow splitting, breaks it into lines and 10000-character chunks
 * paired with the caller's location from getCallerLocation. info uses level 1 with splitting,
 * while warn, error and logError use level 2. In logError only the throwable's message is split.
 */
package com.alipay.alipaysecuritysdk.common.log;

import java.util.ArrayList;
import java.util.List;

public class Logger {
    public static LogPrinter printer;

    public interface LogPrinter {
        void print(String tag, String message);
    }

    public static void info(String tag, String message) {
        output(1, tag, message, true);
    }

    public static void warn(String tag, String message) {
        output(2, tag, message, false);
    }

    public static void error(String tag, Throwable throwable) {
        // A throwable with a null message skips this line, because output ignores null messages,
        // but its stack frames are still logged, one tab-indented line each.
        output(2, tag, throwable.getMessage(), false);
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            output(2, tag, "\t" + stackTraceElement.toString(), false);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        output(2, tag, message, false);
        output(2, tag, throwable.getMessage(), true);
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            output(2, tag, "\t" + stackTraceElement.toString(), false);
        }
    }

    // Returns "(file:line)method" of the frame that called into this logger.
    public static String getCallerLocation() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // The scan starts at the outermost frame and moves inward, stopping at the first frame
        // whose inner neighbour is a Logger frame, which is the code that called the logger. If no
        // Logger frame is found, the result is empty.
        int index = stackTrace.length - 1;
        while (true) {
            if (index <= 0) {
                break;
            } else if (stackTrace[index - 1].getClassName().contains(Logger.class.getName())) {
                sb.append("(");
                sb.append(stackTrace[index].getFileName());
                sb.append(":");
                sb.append(stackTrace[index].getLineNumber());
                sb.append(")");
                sb.append(stackTrace[index].getMethodName());
                break;
            } else {
                index--;
            }
        }
        return sb.toString();
    }

    public static void output(int level, String tag, String message, boolean splitLines) {
        if (message != null) {
            LogPrinter logPrinter = printer;
            if (logPrinter != null) {
                // The printer receives the message once, unsplit, before any chunking.
                logPrinter.print(tag, message);
            }
            if (splitLines) {
                // String.split drops trailing empty strings, so trailing newlines add no extra
                // lines.
                String[] lines = message.split("\n");
                for (String line : lines) {
                    // Long lines are cut into chunks of at most 10000 characters.
                    List<String> chunks = new ArrayList<>();
                    // For example, a 25000-character line becomes chunks of 10000, 10000 and 5000,
                    // and a line of exactly 10000 takes the else branch and stays one chunk.
                    if (line.length() < 10000) {
                        chunks.add(line);
                    } else {
                        int start = 0;
                        while (start < line.length()) {
                            int end = start + 10000;
                            if (end < line.length()) {
                                chunks.add(line.substring(start, end));
                            } else {
                                chunks.add(line.substring(start, line.length()));
                            }
                            start = end;
                        }
                    }
                    for (String chunk : chunks) {
                        // Each chunk is paired with the caller location, padded to 60 characters.
                        if (level == 0) {
                            String.format("%-60s %s", getCallerLocation(), chunk);
                        } else if (level != 1) {
                            if (level != 2) {
                                String.format("%-60s %s", getCallerLocation(), chunk);
                            } else {
                                String.format("%-60s %s", getCallerLocation(), chunk);
                            }
                        } else {
                            String.format("%-60s %s", getCallerLocation(), chunk);
                        }
                    }
                }
            }
        }
    }
}
