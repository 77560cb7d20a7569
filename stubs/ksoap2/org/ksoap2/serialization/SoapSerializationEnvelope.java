// Stand-in for the ksoap2 library, written for this project from the app's calls (only the members the app uses).
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes the request (a SoapObject) as a SOAP 1.1 envelope and reads the reply: the text of the
 * first "...Result" element inside the "...Response" element becomes the response (a SoapPrimitive).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** When true the parameters are written in the method's namespace, as .asmx services expect. */
    public boolean dotNet;

    private Object bodyOut;
    private Object response;
    private SoapFault fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's result (a SoapPrimitive, or null if the reply had no result element). */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        return response;
    }

    /** The request as SOAP 1.1 XML text. Used by HttpTransportSE. */
    public String requestXml() throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            throw new IOException("no SoapObject set with setOutputSoapObject");
        }
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\"><soap:Body>");
        sb.append('<').append(request.getName());
        if (request.getNamespace() != null) {
            sb.append(" xmlns=\"").append(escape(request.getNamespace())).append('"');
        }
        sb.append('>');
        for (PropertyInfo p : request.getProperties()) {
            // Parameters carry no type attributes here; ksoap2 adds xsi types unless implicitTypes
            // is set.
            sb.append('<').append(p.getName());
            if (!dotNet && request.getNamespace() != null) {
                sb.append(" xmlns=\"\"");
            }
            sb.append('>');
            if (p.getValue() != null) {
                sb.append(escape(String.valueOf(p.getValue())));
            }
            sb.append("</").append(p.getName()).append('>');
        }
        sb.append("</").append(request.getName()).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /**
     * Reads the reply body. A soap:Fault raises (and keeps) a SoapFault; a non-2xx status without
     * a fault, or a reply that is not a SOAP envelope, raises an IOException.
     */
    public void readReply(int httpStatus, byte[] xml) throws IOException {
        response = null;
        fault = null;
        boolean ok = httpStatus >= 200 && httpStatus <= 299;
        Element body;
        try {
            body = findBody(parse(xml));
        } catch (Exception e) {
            throw new IOException(ok ? "unreadable SOAP reply: " + e.getMessage() : "HTTP status " + httpStatus, e);
        }
        Element first = firstChild(body);
        if (first != null && "Fault".equals(first.getLocalName())) {
            fault = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
            throw fault;
        }
        if (!ok) {
            throw new IOException("HTTP status " + httpStatus);
        }
        if (first == null || !first.getLocalName().endsWith("Response")) {
            throw new IOException("SOAP reply has no ...Response element");
        }
        for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getLocalName().endsWith("Result")) {
                // Only the element's text is kept here; ksoap2 gives a SoapObject when the result
                // has child elements.
                response = new SoapPrimitive(n.getTextContent());
                return;
            }
        }
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        try {
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // feature not known to this parser
        }
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler()); // no messages on stderr; fatal errors still throw
        return b.parse(new ByteArrayInputStream(xml));
    }

    private static Element findBody(Document doc) throws IOException {
        Element env = doc.getDocumentElement();
        if (env == null || !"Envelope".equals(env.getLocalName())) {
            throw new IOException("not a SOAP envelope");
        }
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        throw new IOException("SOAP envelope has no Body");
    }

    private static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return "";
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
