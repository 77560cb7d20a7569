// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2;

/** A SOAP envelope of a given version; only SOAP 1.1 is used by the app. */
public class SoapEnvelope {
    public static final int VER11 = 110;

    /**
     * The version is ignored here; ksoap2 stores it.
     */
    public SoapEnvelope(int version) {
    }
}
