// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2.serialization;

/** A simple text value read from a SOAP reply. */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() { return value; }
}
