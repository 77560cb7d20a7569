// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2.serialization;

/** One named parameter of a SOAP request. */
public class PropertyInfo {
    private String name;
    private Object value;

    public PropertyInfo() {
    }

    public void setName(String name) { this.name = name; }

    public void setValue(Object value) { this.value = value; }

    /**
     * The type is dropped here; ksoap2 keeps it.
     */
    public void setType(Object type) { }

    public String getName() { return name; }

    public Object getValue() { return value; }
}
