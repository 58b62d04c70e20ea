/*
 * One static, process-wide flag that starts false and needs no instance.
 */
package com.tortadex.config;

public class AppConfig {
    /** When on, the overlay shows only on marked wallpapers. */
    public static boolean restrictOverlay;
}
