/*
 * Keeps one shared, mutable application status, initially UNKNWON, and returns its text form.
 */
package it.galrodor.desktop.api;

public class ClientStatus {

    public static AppStatus app_status = AppStatus.UNKNWON;


    public static String getString() {
        final String status = app_status.toString();
        return status;
    }
}
