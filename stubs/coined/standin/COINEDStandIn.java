/*
 * Stand-in for the COINED server, which is not part of this repository. It starts an embedded
 * ActiveMQ broker (the client's notification channels) and Axis's SimpleAxisServer with the SOAP
 * service COINED (StandInService), data in memory. Settings: the SOAP port and the JMS port as
 * arguments or as the system properties coined.http.port and coined.jms.port (8080 and 61616).
 */
package coined.standin;

import coined.server.transport.COINED;
import coined.server.transport.COINEDSoapBindingStub;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.ServerSocket;

import javax.jms.Connection;
import javax.jms.Session;
import javax.xml.namespace.QName;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class COINEDStandIn {
    private final BrokerService broker = new BrokerService();
    private final SimpleAxisServer soap = new SimpleAxisServer();
    private Connection connection;

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("coined.http.port", "8080"));
        int jmsPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("coined.jms.port", "61616"));
        new COINEDStandIn().start(httpPort, jmsPort);
        System.out.println("COINED stand-in server: SOAP on http://localhost:" + httpPort
                + "/COINEDServer/services/COINED, JMS on tcp://localhost:" + jmsPort);
        Thread.currentThread().join();
    }

    /** Starts the broker, then the SOAP service; both run until stop() or the end of the process. */
    public void start(int httpPort, int jmsPort) throws Exception {
        broker.setBrokerName("coined-standin");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://0.0.0.0:" + jmsPort);
        broker.start();
        connection = new ActiveMQConnectionFactory("vm://coined-standin?create=false").createConnection();
        connection.start();
        StandInService.jms = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

        soap.setMyConfig(new XMLStringProvider(deployment()));
        soap.setServerSocket(new ServerSocket(httpPort));
        // One request at a time: Axis's service description sorts shared lists while it reads a
        // request, which fails when two requests do it at once.
        soap.setDoThreads(false);
        Thread requests = new Thread(soap, "COINED stand-in requests");
        requests.setDaemon(true);
        requests.start();
    }

    public void stop() throws Exception {
        soap.stop();
        connection.close();
        broker.stop();
    }

    private static String type(Class<?> type) {
        QName name = COINEDSoapBindingStub.xmlType(type);
        return (name.getNamespaceURI().equals(COINEDSoapBindingStub.NAMESPACE) ? "ns:" : "xsd:") + name.getLocalPart();
    }

    /**
     * The WSDD of the service: every operation of COINED with its parameters in0, in1, ... (Axis
     * cannot read parameter names from Java 9+ class files), and the same bean and array types as
     * the client's stub, in its namespace, by which requests to any URL find the service.
     */
    static String deployment() {
        StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
                + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'"
                + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:ns='" + COINEDSoapBindingStub.NAMESPACE + "'>"
                + "<service name='COINED' provider='java:RPC' style='rpc' use='encoded'>"
                + "<namespace>" + COINEDSoapBindingStub.NAMESPACE + "</namespace>"
                + "<parameter name='className' value='" + StandInService.class.getName() + "'/>"
                + "<parameter name='scope' value='application'/>");
        StringBuilder allowed = new StringBuilder();
        for (Method method : COINED.class.getMethods()) {
            allowed.append(method.getName()).append(' ');
            wsdd.append("<operation name='").append(method.getName()).append("' qname='ns:").append(method.getName()).append("'");
            if (method.getReturnType() != void.class)
                wsdd.append(" returnQName='").append(method.getName()).append("Return' returnType='")
                        .append(type(method.getReturnType())).append("'");
            wsdd.append(">");
            Class<?>[] parameters = method.getParameterTypes();
            for (int i = 0; i < parameters.length; i++)
                wsdd.append("<parameter name='in").append(i).append("' type='").append(type(parameters[i])).append("'/>");
            wsdd.append("</operation>");
        }
        wsdd.append("<parameter name='allowedMethods' value='").append(allowed.toString().trim()).append("'/>");
        for (Class<?> bean : COINEDSoapBindingStub.BEANS) {
            Class<?> array = Array.newInstance(bean, 0).getClass();
            wsdd.append("<beanMapping qname='").append(type(bean)).append("' languageSpecificType='java:")
                    .append(bean.getName()).append("'/>");
            wsdd.append("<arrayMapping qname='").append(type(array)).append("' languageSpecificType='java:")
                    .append(bean.getName()).append("[]' innerType='").append(type(bean)).append("'/>");
        }
        return wsdd.append("</service></deployment>").toString();
    }
}
