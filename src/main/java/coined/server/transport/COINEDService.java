/*
 * Declares the JAX-RPC service that supplies COINED stubs, either at its default address or at a
 * given URL.
 */
package coined.server.transport;

/**
 * Service definition of coined.server.transport.COINED
 */

public interface COINEDService extends javax.xml.rpc.Service {
    public java.lang.String getCOINEDAddress();

    public COINED getCOINED() throws javax.xml.rpc.ServiceException;

    public COINED getCOINED(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
