// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A SOAP request: the method element (namespace + name) and its parameters in order. */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    public String getNamespace() { return namespace; }

    public String getName() { return name; }

    public List<PropertyInfo> getProperties() { return Collections.unmodifiableList(properties); }
}
