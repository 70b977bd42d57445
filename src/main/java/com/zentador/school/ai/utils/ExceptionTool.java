package com.zentador.school.ai.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into text for the log.
 */
public class ExceptionTool {

    /**
     * The full stack trace, causes included; "" for null.
     */
    public static String getExceptionDetail(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
