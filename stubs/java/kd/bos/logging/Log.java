// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A logger writing "LEVEL name - message" lines to standard error. Each "{}" in the message takes the
 * next argument; a Throwable left over after the placeholders is printed with its stack trace.
 */
public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        write("INFO", message, args);
    }

    public void error(String message, Object... args) {
        write("ERROR", message, args);
    }

    static String format(String message, Object... args) {
        StringBuilder text = new StringBuilder();
        int used = 0;
        int from = 0;
        String source = String.valueOf(message);
        for (int at = source.indexOf("{}"); at >= 0 && used < args.length; at = source.indexOf("{}", from)) {
            text.append(source, from, at).append(args[used++]);
            from = at + 2;
        }
        text.append(source.substring(from));
        if (used < args.length && args[args.length - 1] instanceof Throwable) {
            StringWriter trace = new StringWriter();
            ((Throwable) args[args.length - 1]).printStackTrace(new PrintWriter(trace));
            text.append(System.lineSeparator()).append(trace);
        }
        return text.toString();
    }

    private void write(String level, String message, Object... args) {
        System.err.println(level + " " + name + " - " + format(message, args));
    }
}
