/*
 * Builds COINED stubs for an HTTP endpoint. The address field starts at a local default and can be
 * replaced. getCOINED turns the address into a URL and hands it, with this locator as the service,
 * to a new COINEDSoapBindingStub.
 */
package coined.server.transport;

/**
 * Locates the COINED service: hands out a binding stub for the configured endpoint address.
 */
public class COINEDServiceLocator extends org.apache.axis.client.Service implements COINEDService {

    public COINEDServiceLocator() {
    }

    /**
     * Address of the COINED port, replaced by setCOINEDEndpointAddress.
     */
    private java.lang.String COINED_address = "http://localhost:8080/COINEDServer/services/COINED";

    public java.lang.String getCOINEDAddress() {
        return COINED_address;
    }

    public void setCOINEDEndpointAddress(java.lang.String address) {
        COINED_address = address;
    }

    public COINED getCOINED() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(COINED_address);
        } catch (java.net.MalformedURLException e) {
            // A malformed address becomes a ServiceException, the only checked exception getCOINED
            // declares.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCOINED(endpoint);
    }

    public COINED getCOINED(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        // The test is a prefix match, so both http and https addresses pass.
        if (!portAddress.getProtocol().startsWith("http"))
            throw new javax.xml.rpc.ServiceException("Not an HTTP address: " + portAddress);
        return new COINEDSoapBindingStub(portAddress, this);
    }
}
