/*
 * Holds app-wide state that every screen reaches through its Application object.
 */
package in.velsalia.projects.converterforall;

import android.app.Application;

public class ConverterApp extends Application {
    /** Whether the user has removed ads; no purchase code sets it in this part of the app. */
    public boolean adsRemoved = false;
}
