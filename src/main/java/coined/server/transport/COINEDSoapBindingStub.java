/*
 * Sends every call of the COINED interface as a SOAP RPC/encoded request through Apache Axis. A
 * static block reads the COINED interface by reflection once and builds an operation descriptor
 * for each method name. Each public method forwards its name, return type and arguments to invoke.
 * invoke builds a fresh Call, copies the stub's timeout, session and properties onto it, registers
 * the bean mappings and converts the response to the expected Java type.
 */
package coined.server.transport;

import coined.server.model.CAssignment;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.ChatMsg;
import coined.server.model.MsgParam;
import coined.server.model.Position;
import coined.server.model.Project;
import coined.server.model.ProjectStatus;
import coined.server.model.User;
import coined.server.model.UserStatus;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * SOAP binding of the COINED interface (RPC/encoded over HTTP): each operation is sent to the
 * endpoint with its arguments as in0, in1, ... and every bean and bean array mapped in the
 * namespace NAMESPACE, which the server uses too.
 */
public class COINEDSoapBindingStub extends org.apache.axis.client.Stub implements COINED {
    /**
     * Changing this changes the qualified names of every operation and mapped type in each
     * request.
     */
    public static final String NAMESPACE = "urn:coined.server.transport";

    /**
     * Every bean that travels; X travels as NAMESPACE:X and X[] as NAMESPACE:ArrayOfX.
     */
    public static final Class<?>[] BEANS = { Project.class, User.class, UserStatus.class, CClass.class,
            CObject.class, CField.class, CFieldValue.class, CMethod.class, CMethodParam.class, CMessage.class,
            MsgParam.class, CAssignment.class, ChatMsg.class, Position.class, ProjectStatus.class };

    /**
     * Descriptors keyed only by method name, filled once by the static block below and only read
     * afterwards, by invoke.
     */
    private static final Map<String, OperationDesc> OPERATIONS = new HashMap<String, OperationDesc>();

    static {
        // getMethods covers every public method of COINED, including inherited ones; for a name
        // that occurs more than once, the descriptor put last stays in the map.
        for (Method method : COINED.class.getMethods()) {
            OperationDesc op = new OperationDesc();
            op.setName(method.getName());
            Class<?>[] types = method.getParameterTypes();
            // Parameters are named by position, so getCAssignmentByTime(SID, after, before) gets
            // in0 as xsd:string and in1, in2 as xsd:long; the wrapper methods must pass arguments
            // in the interface's order.
            for (int i = 0; i < types.length; i++)
                op.addParameter(new ParameterDesc(new QName("", "in" + i), ParameterDesc.IN, xmlType(types[i]),
                        types[i], false, false));
            // The result element is named after the method, for example loginUserReturn, and
            // carries the XML type from xmlType, AXIS_VOID for void methods.
            op.setReturnType(xmlType(method.getReturnType()));
            op.setReturnClass(method.getReturnType());
            op.setReturnQName(new QName("", method.getName() + "Return"));
            // RPC style with SOAP encoding, matching the encoding style that invoke sets on each
            // Call.
            op.setStyle(Style.RPC);
            op.setUse(Use.ENCODED);
            OPERATIONS.put(method.getName(), op);
        }
    }

    /**
     * @return the XML type under which the given Java type travels
     */
    public static QName xmlType(Class<?> type) {
        // Only void, String, long and int get built-in types; every other type, primitives such as
        // boolean included, falls through to a name in NAMESPACE.
        if (type == void.class)
            return XMLType.AXIS_VOID;
        if (type == String.class)
            return Constants.XSD_STRING;
        if (type == long.class)
            return Constants.XSD_LONG;
        if (type == int.class)
            return Constants.XSD_INT;
        // Arrays are named from the component's simple name: Project[] becomes
        // NAMESPACE:ArrayOfProject.
        if (type.isArray())
            return new QName(NAMESPACE, "ArrayOf" + type.getComponentType().getSimpleName());
        // Beans use their simple name, so two classes with the same simple name in different
        // packages would share one XML type.
        return new QName(NAMESPACE, type.getSimpleName());
    }

    /**
     * Stores the endpoint and service in fields inherited from Stub; invoke reads both on every
     * call and casts the service to an Axis Service, which is what the locator passes.
     */
    public COINEDSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        this.service = service;
        this.cachedEndpoint = endpointURL;
    }

    /**
     * Sends one operation on a Call of its own, so that several threads can share this stub.
     */
    private <T> T invoke(Class<T> returnType, String operation, Object... args) throws RemoteException {
        // A new Call per operation keeps per-request state, such as the operation and type
        // mappings, out of the shared stub.
        Call call = new Call((org.apache.axis.client.Service) service);
        // The operation string must equal the COINED method's name, or no descriptor is found.
        call.setOperation(OPERATIONS.get(operation));
        call.setOperationName(new QName(NAMESPACE, operation));
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        // With multi-refs off, each bean is written inline in the body instead of as a separate
        // referenced element.
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setTargetEndpointAddress(cachedEndpoint);
        // Timeout, session flag and properties come from the Stub's own setters, so settings made
        // on the stub apply to every later call.
        if (cachedTimeout != null)
            call.setTimeout(cachedTimeout);
        if (maintainSessionSet)
            call.setMaintainSession(maintainSession);
        for (Map.Entry<Object, Object> property : cachedProperties.entrySet())
            call.setProperty((String) property.getKey(), property.getValue());
        // Each of the BEANS is registered twice, once as a bean and once as its array, so both
        // single results and lists such as User[] can be written and read.
        for (Class<?> bean : BEANS) {
            call.registerTypeMapping(bean, xmlType(bean), BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
            // An empty array's class gives the array type; for example, User.class yields
            // User[].class.
            Class<?> array = Array.newInstance(bean, 0).getClass();
            call.registerTypeMapping(array, xmlType(array), ArraySerializerFactory.class, ArrayDeserializerFactory.class, false);
        }
        // The arguments go out in order and become in0, in1 and so on, as the descriptor names
        // them.
        Object response = call.invoke(args);
        // Void operations discard the response. Other responses are converted: a deserialized
        // array becomes the requested typed array such as CClass[], and a numeric result for
        // long.class is returned as a value that the long-returning wrappers unbox.
        return returnType == void.class ? null : (T) JavaUtils.convert(response, returnType);
    }

    public Project[] getProjects(String SID) throws RemoteException {
        // Only the session ID goes out; the project list comes back as ArrayOfProject and is
        // converted to Project[].
        return invoke(Project[].class, "getProjects", SID);
    }

    public Project createProject(String SID, Project project) throws RemoteException {
        return invoke(Project.class, "createProject", SID, project);
    }

    public void updatePositions(String SID, Position[] positions) throws RemoteException {
        // The positions go out as one ArrayOfPosition, and the null that invoke returns for void
        // is ignored.
        invoke(void.class, "updatePositions", SID, positions);
    }

    public long createMessage(String SID, CMessage msg) throws RemoteException {
        return invoke(long.class, "createMessage", SID, msg);
    }

    public String loginUser(String nick, String pwd) throws RemoteException {
        // loginUser is the only operation whose first argument is not a session ID; nick and pwd
        // travel as in0 and in1, both xsd:string.
        return invoke(String.class, "loginUser", nick, pwd);
    }

    public void logoutUser(String SID) throws RemoteException {
        invoke(void.class, "logoutUser", SID);
    }

    public void keepAlive(String SID) throws RemoteException {
        invoke(void.class, "keepAlive", SID);
    }

    public void createUser(String SID, User user) throws RemoteException {
        invoke(void.class, "createUser", SID, user);
    }

    public void updateUser(String SID, User user) throws RemoteException {
        invoke(void.class, "updateUser", SID, user);
    }

    public User getUserByID(String SID, long ID) throws RemoteException {
        // The long ID is autoboxed into the varargs array and still travels as xsd:long, because
        // the descriptor's parameter type comes from the interface.
        return invoke(User.class, "getUserByID", SID, ID);
    }

    public User getUserByNickname(String SID, String nick) throws RemoteException {
        return invoke(User.class, "getUserByNickname", SID, nick);
    }

    public Project getProjectByID(String SID, long ID) throws RemoteException {
        return invoke(Project.class, "getProjectByID", SID, ID);
    }

    public User[] getProjectMembers(String SID, long projectID) throws RemoteException {
        return invoke(User[].class, "getProjectMembers", SID, projectID);
    }

    public void doUserOpenedProject(String SID, long projectID) throws RemoteException {
        // Void operations like this one still wait for the response; invoke only skips converting
        // it.
        invoke(void.class, "doUserOpenedProject", SID, projectID);
    }

    public UserStatus[] getUserStatiByProject(String SID, long projectID) throws RemoteException {
        return invoke(UserStatus[].class, "getUserStatiByProject", SID, projectID);
    }

    public CClass[] getCClasssByProject(String SID, long projectID) throws RemoteException {
        return invoke(CClass[].class, "getCClasssByProject", SID, projectID);
    }

    public CClass getCClassByID(String SID, long roleID) throws RemoteException {
        return invoke(CClass.class, "getCClassByID", SID, roleID);
    }

    public CMethod getCMethodByID(String SID, long methodID) throws RemoteException {
        return invoke(CMethod.class, "getCMethodByID", SID, methodID);
    }

    public CMethodParam getCMethodParamByID(String SID, long paramID) throws RemoteException {
        return invoke(CMethodParam.class, "getCMethodParamByID", SID, paramID);
    }

    public CField getCFieldByID(String SID, long fieldID) throws RemoteException {
        return invoke(CField.class, "getCFieldByID", SID, fieldID);
    }

    public CMethod[] getCMethodsByClass(String SID, long classID) throws RemoteException {
        return invoke(CMethod[].class, "getCMethodsByClass", SID, classID);
    }

    public CMethodParam[] getMethodParamsByMethod(String SID, long methodID) throws RemoteException {
        return invoke(CMethodParam[].class, "getMethodParamsByMethod", SID, methodID);
    }

    public long createCClass(String SID, CClass cClass) throws RemoteException {
        // The CClass goes out through the bean serializer, and the long result of the call is
        // returned.
        return invoke(long.class, "createCClass", SID, cClass);
    }

    public void updateCClass(String SID, CClass role) throws RemoteException {
        invoke(void.class, "updateCClass", SID, role);
    }

    public void deleteCClass(String SID, long roleID) throws RemoteException {
        invoke(void.class, "deleteCClass", SID, roleID);
    }

    public long createCObject(String SID, CObject obj) throws RemoteException {
        return invoke(long.class, "createCObject", SID, obj);
    }

    public void updateCObject(String SID, CObject obj) throws RemoteException {
        invoke(void.class, "updateCObject", SID, obj);
    }

    public void deleteCObject(String SID, long objID) throws RemoteException {
        invoke(void.class, "deleteCObject", SID, objID);
    }

    public long createCField(String SID, CField field) throws RemoteException {
        return invoke(long.class, "createCField", SID, field);
    }

    public long createCMethod(String SID, CMethod method) throws RemoteException {
        return invoke(long.class, "createCMethod", SID, method);
    }

    public long createCMethodParam(String SID, CMethodParam param) throws RemoteException {
        return invoke(long.class, "createCMethodParam", SID, param);
    }

    public void updateCField(String SID, CField resp) throws RemoteException {
        invoke(void.class, "updateCField", SID, resp);
    }

    public void updateCMethod(String SID, CMethod method) throws RemoteException {
        invoke(void.class, "updateCMethod", SID, method);
    }

    public void updateCMethodParam(String SID, CMethodParam param) throws RemoteException {
        invoke(void.class, "updateCMethodParam", SID, param);
    }

    public void deleteCField(String SID, long respID) throws RemoteException {
        invoke(void.class, "deleteCField", SID, respID);
    }

    public long createFieldValue(String SID, CFieldValue resp) throws RemoteException {
        // The CFieldValue bean is sent under NAMESPACE:CFieldValue, the name xmlType gives it.
        return invoke(long.class, "createFieldValue", SID, resp);
    }

    public void updateCFieldValue(String SID, CFieldValue resp) throws RemoteException {
        invoke(void.class, "updateCFieldValue", SID, resp);
    }

    public void deleteCFieldValue(String SID, long respID) throws RemoteException {
        invoke(void.class, "deleteCFieldValue", SID, respID);
    }

    public CField[] getCFieldsByClass(String SID, long classID) throws RemoteException {
        return invoke(CField[].class, "getCFieldsByClass", SID, classID);
    }

    public CObject[] getCObjectsByProject(String SID, long projectID) throws RemoteException {
        return invoke(CObject[].class, "getCObjectsByProject", SID, projectID);
    }

    public CObject getCObjectByID(String SID, long objectID) throws RemoteException {
        return invoke(CObject.class, "getCObjectByID", SID, objectID);
    }

    public CFieldValue[] getCFieldValues(String SID, long objID) throws RemoteException {
        return invoke(CFieldValue[].class, "getCFieldValues", SID, objID);
    }

    public void setActiveObject(String SID, long projectID, long objID) throws RemoteException {
        // Three arguments: SID as in0, projectID as in1 and objID as in2.
        invoke(void.class, "setActiveObject", SID, projectID, objID);
    }

    public long getActiveObject(String SID, long projectID) throws RemoteException {
        return invoke(long.class, "getActiveObject", SID, projectID);
    }

    public ProjectStatus getProjectStatus(String SID, long projectID) throws RemoteException {
        // ProjectStatus is one of the BEANS, so its reply is deserialized as a bean before
        // conversion.
        return invoke(ProjectStatus.class, "getProjectStatus", SID, projectID);
    }

    public CMessage[] getMessagesByProject(String SID, long projectID) throws RemoteException {
        return invoke(CMessage[].class, "getMessagesByProject", SID, projectID);
    }

    public void deleteMessage(String SID, long id) throws RemoteException {
        invoke(void.class, "deleteMessage", SID, id);
    }

    public CMessage getMessageByID(String SID, long msgID) throws RemoteException {
        return invoke(CMessage.class, "getMessageByID", SID, msgID);
    }

    public long createMsgParam(String SID, MsgParam msg) throws RemoteException {
        return invoke(long.class, "createMsgParam", SID, msg);
    }

    public void updateMsgParam(String SID, MsgParam msg) throws RemoteException {
        invoke(void.class, "updateMsgParam", SID, msg);
    }

    public void deleteMsgParam(String SID, long id) throws RemoteException {
        invoke(void.class, "deleteMsgParam", SID, id);
    }

    public MsgParam[] getParamsByID(String SID, long msgID) throws RemoteException {
        return invoke(MsgParam[].class, "getParamsByID", SID, msgID);
    }

    public ChatMsg[] getChatByProject(String SID, long projectID) throws RemoteException {
        // ChatMsg[] results use the ArrayOfChatMsg mapping registered in invoke.
        return invoke(ChatMsg[].class, "getChatByProject", SID, projectID);
    }

    public void createChatMsg(String SID, ChatMsg cMsg) throws RemoteException {
        invoke(void.class, "createChatMsg", SID, cMsg);
    }

    public CAssignment getCAssignmentByID(String SID, long id) throws RemoteException {
        return invoke(CAssignment.class, "getCAssignmentByID", SID, id);
    }

    public CAssignment[] getCAssignmentByProject(String SID, long projectID) throws RemoteException {
        return invoke(CAssignment[].class, "getCAssignmentByProject", SID, projectID);
    }

    public CAssignment[] getCAssignmentByTime(String SID, long after, long before) throws RemoteException {
        // after and before travel as in1 and in2, in that order.
        return invoke(CAssignment[].class, "getCAssignmentByTime", SID, after, before);
    }

    public Position[] getPositionsByProject(String SID) throws RemoteException {
        // Like getProjects, this sends only the session ID.
        return invoke(Position[].class, "getPositionsByProject", SID);
    }

    public MsgParam getMsgParamByID(String SID, long msgParamID) throws RemoteException {
        // Returns a single MsgParam, mapped as NAMESPACE:MsgParam, whereas getParamsByID returns
        // an ArrayOfMsgParam.
        return invoke(MsgParam.class, "getMsgParamByID", SID, msgParamID);
    }
}
