package com.belvarel.medical.utils;

/**
 * Log tags named after the logging class.
 */
public class LoggingUtils {

    public static String tagForSelf(Object self) {
        return tagForClass(self.getClass());
    }

    public static String tagForClass(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
