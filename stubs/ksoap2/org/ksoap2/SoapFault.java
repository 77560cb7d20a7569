// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2;

import java.io.IOException;

/** A SOAP fault (or an HTTP error) returned by the server. */
public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public SoapFault(String faultcode, String faultstring) {
        // The message here is "code: string"; ksoap2 returns the fault string alone.
        super(faultcode + ": " + faultstring);
    }
}
