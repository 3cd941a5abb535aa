// Stand-in for the commons-error helper that 003's CoreLogger names under its shaded package.
package net.alnotro.simpleblockregen.api.libs.commonsError.error;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Errors {

    /** The throwable's stack trace, causes included, as one text. */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    private Errors() {
    }
}
