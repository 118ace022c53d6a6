/*
 * Stand-in for the COINED server, which is not part of this repository: the operations of the SOAP
 * service coined.server.transport.COINED on data held in memory, announcing every change on the
 * JMS topics the client listens to. Started by COINEDStandIn.
 */
package coined.standin;

import coined.server.model.CAssignment;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.ChatMsg;
import coined.server.model.IAssigment;
import coined.server.model.IChannelType;
import coined.server.model.MsgParam;
import coined.server.model.Position;
import coined.server.model.Project;
import coined.server.model.ProjectStatus;
import coined.server.model.User;
import coined.server.model.UserStatus;
import coined.server.transport.COINED;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * The service object that Axis calls (one for the whole server). Every operation runs under the
 * object's lock, so the data and the JMS session are used by one request at a time.
 */
public class StandInService implements COINED, IChannelType {
    /** The JMS session on which changes are announced; set by COINEDStandIn before requests come. */
    static Session jms;

    /** What a login holds: the user and the project the user has open. */
    private static class Login {
        final long userID;
        long projectID = -1;

        Login(long userID) {
            this.userID = userID;
        }
    }

    private long lastID = 0;
    private long lastTime = 0;
    private final Map<String, Login> logins = new LinkedHashMap<String, Login>();
    private final Map<Long, User> users = new LinkedHashMap<Long, User>();
    private final Map<Long, Project> projects = new LinkedHashMap<Long, Project>();
    private final Map<Long, Set<Long>> members = new LinkedHashMap<Long, Set<Long>>();
    private final Map<Long, Long> activeObjects = new LinkedHashMap<Long, Long>();
    private final Map<Long, CClass> classes = new LinkedHashMap<Long, CClass>();
    private final Map<Long, CField> fields = new LinkedHashMap<Long, CField>();
    private final Map<Long, CMethod> methods = new LinkedHashMap<Long, CMethod>();
    private final Map<Long, CMethodParam> methodParams = new LinkedHashMap<Long, CMethodParam>();
    /** Objects with the project they belong to (the bean does not carry it). */
    private final Map<Long, CObject> objects = new LinkedHashMap<Long, CObject>();
    private final Map<Long, Long> objectProjects = new LinkedHashMap<Long, Long>();
    private final Map<Long, CFieldValue> fieldValues = new LinkedHashMap<Long, CFieldValue>();
    /** Messages with the project they belong to. */
    private final Map<Long, CMessage> messages = new LinkedHashMap<Long, CMessage>();
    private final Map<Long, Long> messageProjects = new LinkedHashMap<Long, Long>();
    private final Map<Long, MsgParam> msgParams = new LinkedHashMap<Long, MsgParam>();
    private final Map<Long, CAssignment> assignments = new LinkedHashMap<Long, CAssignment>();
    private final Map<Long, ChatMsg> chats = new LinkedHashMap<Long, ChatMsg>();
    /** Per project, the position of each object's figure. */
    private final Map<Long, Map<Long, Position>> positions = new LinkedHashMap<Long, Map<Long, Position>>();

    // ==== helpers ====

    private long newID() {
        return ++lastID;
    }

    /** Milliseconds, strictly increasing, so that times order and bound assignments. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private Login login(String SID) throws RemoteException {
        Login login = logins.get(SID);
        if (login == null)
            throw new RemoteException("Unknown session, please log in again");
        return login;
    }

    private long projectOf(String SID) throws RemoteException {
        return login(SID).projectID;
    }

    private static <T> List<T> select(Map<Long, T> items, Predicate<T> test) {
        List<T> result = new ArrayList<T>();
        for (T item : items.values())
            if (test.test(item))
                result.add(item);
        return result;
    }

    /**
     * Announces a change: a TextMessage on the project's channel (or on a global one for
     * project 0) with the acting user, the item's ID and its parent's ID.
     */
    private void publish(long projectID, String channel, int msgType, long userID, long id, long parentID,
            long time, String text) throws RemoteException {
        try {
            String topic = projectID > 0 ? String.format(PROJECT_CHANNEL, projectID, channel) : channel;
            TextMessage message = jms.createTextMessage(text);
            message.setIntProperty("msgType", msgType);
            message.setLongProperty("userID", userID);
            message.setLongProperty("id", id);
            message.setLongProperty("parentID", parentID);
            message.setLongProperty("time", time);
            MessageProducer producer = jms.createProducer(jms.createTopic(topic));
            producer.send(message);
            producer.close();
        } catch (JMSException e) {
            throw new RemoteException("Notification failed", e);
        }
    }

    private void publish(String SID, String channel, int msgType, long id, long parentID) throws RemoteException {
        Login login = login(SID);
        publish(login.projectID, channel, msgType, login.userID, id, parentID, now(), "");
    }

    /** Records that a field value or message parameter took a value. */
    private void assign(long projectID, IAssigment dest, long destID, int destKind, String value) {
        CAssignment a = new CAssignment();
        a.setID(newID());
        a.setTimestamp(now());
        a.setProjectID(projectID);
        a.setDestID(destID);
        a.setDestKind(destKind);
        a.setSrcID(dest.getLastAssignmentSrc());
        a.setSrcKind(dest.getLastAssignmentSrcKind());
        a.setNewValue(value);
        assignments.put(a.getID(), a);
    }

    // ==== users and sessions ====

    public synchronized String loginUser(String nick, String pwd) throws RemoteException {
        User user = findUser(nick);
        if (user == null || !user.getPassword().equals(pwd))
            throw new RemoteException("Wrong nickname or password");
        String SID = UUID.randomUUID().toString();
        boolean first = !isLoggedIn(user.getID());
        logins.put(SID, new Login(user.getID()));
        user.setLastLogon(now());
        if (first)
            publish(0, CLIENT_INFO, ClientLoggedin, user.getID(), user.getID(), 0, now(), "");
        return SID;
    }

    private boolean isLoggedIn(long userID) {
        for (Login login : logins.values())
            if (login.userID == userID)
                return true;
        return false;
    }

    private User findUser(String nick) {
        for (User user : users.values())
            if (user.getNickName().equals(nick))
                return user;
        return null;
    }

    /** Announced when the user's last session ends, as a login is when the first begins. */
    public synchronized void logoutUser(String SID) throws RemoteException {
        Login login = login(SID);
        logins.remove(SID);
        if (!isLoggedIn(login.userID))
            publish(0, CLIENT_INFO, ClientLoggedout, login.userID, login.userID, 0, now(), "");
    }

    public synchronized void keepAlive(String SID) throws RemoteException {
        login(SID);
    }

    public synchronized void createUser(String SID, User user) throws RemoteException {
        if (user.getNickName() == null || user.getNickName().trim().length() == 0)
            throw new RemoteException("A nickname is needed");
        if (findUser(user.getNickName()) != null)
            throw new RemoteException("The nickname " + user.getNickName() + " is taken");
        user.setID(newID());
        user.setCreationTime(now());
        user.setLastModified(user.getCreationTime());
        users.put(user.getID(), user);
    }

    public synchronized void updateUser(String SID, User user) throws RemoteException {
        Login login = login(SID);
        User old = users.get(user.getID());
        if (old == null)
            throw new RemoteException("Unknown user");
        User other = findUser(user.getNickName());
        if (other != null && other != old)
            throw new RemoteException("The nickname " + user.getNickName() + " is taken");
        user.setCreationTime(old.getCreationTime());
        user.setLastLogon(old.getLastLogon());
        user.setLastModified(now());
        users.put(user.getID(), user);
        for (Map.Entry<Long, Set<Long>> project : members.entrySet())
            if (project.getValue().contains(user.getID()))
                publish(project.getKey(), USER_INFO, UserChanged, login.userID, user.getID(), 0, now(), "");
    }

    public synchronized User getUserByID(String SID, long ID) throws RemoteException {
        login(SID);
        return users.get(ID);
    }

    public synchronized User getUserByNickname(String SID, String nick) throws RemoteException {
        login(SID);
        return findUser(nick);
    }

    // ==== projects ====

    public synchronized Project[] getProjects(String SID) throws RemoteException {
        login(SID);
        return projects.values().toArray(new Project[0]);
    }

    /** A new project comes with its actor: the object that sends the initial messages. */
    public synchronized Project createProject(String SID, Project project) throws RemoteException {
        Login login = login(SID);
        for (Project p : projects.values())
            if (p.getName().equals(project.getName()))
                throw new RemoteException("A project named " + project.getName() + " exists");
        project.setID(newID());
        projects.put(project.getID(), project);
        members.put(project.getID(), new TreeSet<Long>());
        CClass actorClass = new CClass();
        actorClass.setID(newID());
        actorClass.setName("Actor");
        actorClass.setProjectID(project.getID());
        classes.put(actorClass.getID(), actorClass);
        CObject actor = new CObject();
        actor.setID(newID());
        actor.setName("actor");
        actor.setClassID(actorClass.getID());
        objects.put(actor.getID(), actor);
        objectProjects.put(actor.getID(), project.getID());
        project.setActorObjID(actor.getID());
        publish(0, PROJECT_INFO, ProjectAdded, login.userID, project.getID(), 0, now(), "");
        return project;
    }

    public synchronized Project getProjectByID(String SID, long ID) throws RemoteException {
        login(SID);
        return projects.get(ID);
    }

    public synchronized void doUserOpenedProject(String SID, long projectID) throws RemoteException {
        Login login = login(SID);
        if (!projects.containsKey(projectID))
            throw new RemoteException("Unknown project");
        login.projectID = projectID;
        if (members.get(projectID).add(login.userID))
            publish(projectID, USER_INFO, UserAdded, login.userID, login.userID, 0, now(), "");
        publish(0, CLIENT_INFO, ClientProjectChanged, login.userID, projectID, 0, now(), "");
    }

    public synchronized User[] getProjectMembers(String SID, long projectID) throws RemoteException {
        login(SID);
        List<User> result = new ArrayList<User>();
        for (long userID : members.getOrDefault(projectID, new TreeSet<Long>()))
            result.add(users.get(userID));
        return result.toArray(new User[0]);
    }

    public synchronized UserStatus[] getUserStatiByProject(String SID, long projectID) throws RemoteException {
        List<UserStatus> result = new ArrayList<UserStatus>();
        for (User user : getProjectMembers(SID, projectID)) {
            UserStatus status = new UserStatus(user);
            // of several sessions, one in this project counts
            for (Login login : logins.values())
                if (login.userID == user.getID() && (!status.isOnline() || login.projectID == projectID)) {
                    status.setOnline(true);
                    status.setCurProject(login.projectID);
                }
            result.add(status);
        }
        return result.toArray(new UserStatus[0]);
    }

    public synchronized ProjectStatus getProjectStatus(String SID, long projectID) throws RemoteException {
        ProjectStatus status = new ProjectStatus(projectID);
        status.setActiveObject(getActiveObject(SID, projectID));
        return status;
    }

    public synchronized void setActiveObject(String SID, long projectID, long objID) throws RemoteException {
        Login login = login(SID);
        activeObjects.put(projectID, objID);
        publish(projectID, OBJECT_INFO, ActiveObjectChanged, login.userID, objID, 0, now(), "");
    }

    public synchronized long getActiveObject(String SID, long projectID) throws RemoteException {
        login(SID);
        return activeObjects.getOrDefault(projectID, 0L);
    }

    // ==== classes, fields, methods ====

    public synchronized CClass[] getCClasssByProject(String SID, long projectID) throws RemoteException {
        login(SID);
        return select(classes, c -> c.getProjectID() == projectID).toArray(new CClass[0]);
    }

    public synchronized CClass getCClassByID(String SID, long roleID) throws RemoteException {
        login(SID);
        return classes.get(roleID);
    }

    public synchronized long createCClass(String SID, CClass cClass) throws RemoteException {
        if (cClass.getProjectID() <= 0)
            cClass.setProjectID(projectOf(SID));
        cClass.setID(newID());
        classes.put(cClass.getID(), cClass);
        publish(SID, CLASS_INFO, ClassAdded, cClass.getID(), 0);
        return cClass.getID();
    }

    public synchronized void updateCClass(String SID, CClass role) throws RemoteException {
        CClass old = classes.get(role.getID());
        if (old == null)
            throw new RemoteException("Unknown class");
        role.setProjectID(old.getProjectID());
        classes.put(role.getID(), role);
        publish(SID, CLASS_INFO, ClassChanged, role.getID(), 0);
    }

    /** The class's objects, fields and methods go with it; only the objects and the class itself are announced. */
    public synchronized void deleteCClass(String SID, long roleID) throws RemoteException {
        login(SID);
        for (CObject obj : select(objects, o -> o.getClassID() == roleID))
            deleteCObject(SID, obj.getID());
        fields.values().removeIf(f -> f.getParentClass() == roleID);
        for (CMethod method : select(methods, m -> m.getParentClass() == roleID)) {
            methods.remove(method.getID());
            methodParams.values().removeIf(p -> p.getParentMethod() == method.getID());
        }
        classes.remove(roleID);
        publish(SID, CLASS_INFO, ClassDeleted, roleID, 0);
    }

    public synchronized CField[] getCFieldsByClass(String SID, long classID) throws RemoteException {
        login(SID);
        return select(fields, f -> f.getParentClass() == classID).toArray(new CField[0]);
    }

    public synchronized CField getCFieldByID(String SID, long fieldID) throws RemoteException {
        login(SID);
        return fields.get(fieldID);
    }

    public synchronized long createCField(String SID, CField field) throws RemoteException {
        login(SID);
        field.setID(newID());
        fields.put(field.getID(), field);
        publish(SID, FIELD_INFO, FieldAdded, field.getID(), field.getParentClass());
        return field.getID();
    }

    public synchronized void updateCField(String SID, CField resp) throws RemoteException {
        if (!fields.containsKey(resp.getID()))
            throw new RemoteException("Unknown field");
        fields.put(resp.getID(), resp);
        publish(SID, FIELD_INFO, FieldChanged, resp.getID(), resp.getParentClass());
    }

    /** The field's values and their assignments go with it. */
    public synchronized void deleteCField(String SID, long respID) throws RemoteException {
        CField field = fields.remove(respID);
        if (field == null)
            throw new RemoteException("Unknown field");
        removeFieldValues(v -> v.getFieldID() == respID);
        publish(SID, FIELD_INFO, FieldDeleted, respID, field.getParentClass());
    }

    /** A method travels with its parameters, in the order they were created. */
    private CMethod withParams(CMethod method) {
        if (method != null)
            method.setParams(select(methodParams, p -> p.getParentMethod() == method.getID())
                    .toArray(new CMethodParam[0]));
        return method;
    }

    public synchronized CMethod[] getCMethodsByClass(String SID, long classID) throws RemoteException {
        login(SID);
        List<CMethod> result = select(methods, m -> m.getParentClass() == classID);
        result.forEach(this::withParams);
        return result.toArray(new CMethod[0]);
    }

    public synchronized CMethod getCMethodByID(String SID, long methodID) throws RemoteException {
        login(SID);
        return withParams(methods.get(methodID));
    }

    public synchronized long createCMethod(String SID, CMethod method) throws RemoteException {
        login(SID);
        if (!classes.containsKey(method.getParentClass()))
            return 0;
        method.setID(newID());
        methods.put(method.getID(), method);
        publish(SID, METHOD_INFO, MethodAdded, method.getID(), method.getParentClass());
        return method.getID();
    }

    public synchronized void updateCMethod(String SID, CMethod method) throws RemoteException {
        if (!methods.containsKey(method.getID()))
            throw new RemoteException("Unknown method");
        methods.put(method.getID(), method);
        publish(SID, METHOD_INFO, MethodChanged, method.getID(), method.getParentClass());
    }

    public synchronized CMethodParam[] getMethodParamsByMethod(String SID, long methodID) throws RemoteException {
        login(SID);
        return select(methodParams, p -> p.getParentMethod() == methodID).toArray(new CMethodParam[0]);
    }

    public synchronized CMethodParam getCMethodParamByID(String SID, long paramID) throws RemoteException {
        login(SID);
        return methodParams.get(paramID);
    }

    public synchronized long createCMethodParam(String SID, CMethodParam param) throws RemoteException {
        login(SID);
        if (!methods.containsKey(param.getParentMethod()))
            return 0;
        param.setID(newID());
        methodParams.put(param.getID(), param);
        publish(SID, METHOD_PARAM_INFO, MethodParamAdded, param.getID(), param.getParentMethod());
        return param.getID();
    }

    public synchronized void updateCMethodParam(String SID, CMethodParam param) throws RemoteException {
        if (!methodParams.containsKey(param.getID()))
            throw new RemoteException("Unknown method parameter");
        methodParams.put(param.getID(), param);
        publish(SID, METHOD_PARAM_INFO, MethodParamChanged, param.getID(), param.getParentMethod());
    }

    // ==== objects and field values ====

    public synchronized CObject[] getCObjectsByProject(String SID, long projectID) throws RemoteException {
        login(SID);
        return select(objects, o -> objectProjects.get(o.getID()) == projectID).toArray(new CObject[0]);
    }

    public synchronized CObject getCObjectByID(String SID, long objectID) throws RemoteException {
        login(SID);
        return objects.get(objectID);
    }

    /** The object belongs to the project the user has open. */
    public synchronized long createCObject(String SID, CObject obj) throws RemoteException {
        long projectID = projectOf(SID);
        if (!classes.containsKey(obj.getClassID()))
            throw new RemoteException("Unknown class");
        obj.setID(newID());
        objects.put(obj.getID(), obj);
        objectProjects.put(obj.getID(), projectID);
        publish(SID, OBJECT_INFO, ObjectAdded, obj.getID(), 0);
        return obj.getID();
    }

    public synchronized void updateCObject(String SID, CObject obj) throws RemoteException {
        if (!objects.containsKey(obj.getID()))
            throw new RemoteException("Unknown object");
        objects.put(obj.getID(), obj);
        publish(SID, OBJECT_INFO, ObjectChanged, obj.getID(), 0);
    }

    /** The object's field values, their assignments and its position go with it. */
    public synchronized void deleteCObject(String SID, long objID) throws RemoteException {
        if (objects.remove(objID) == null)
            throw new RemoteException("Unknown object");
        long projectID = objectProjects.remove(objID);
        removeFieldValues(v -> v.getParentObj() == objID);
        positions.getOrDefault(projectID, new LinkedHashMap<Long, Position>()).remove(objID);
        publish(SID, OBJECT_INFO, ObjectDeleted, objID, 0);
    }

    public synchronized CFieldValue[] getCFieldValues(String SID, long objID) throws RemoteException {
        login(SID);
        return select(fieldValues, v -> v.getParentObj() == objID).toArray(new CFieldValue[0]);
    }

    public synchronized long createFieldValue(String SID, CFieldValue resp) throws RemoteException {
        long projectID = projectOf(SID);
        if (!objects.containsKey(resp.getParentObj()) || !fields.containsKey(resp.getFieldID()))
            throw new RemoteException("Unknown object or field");
        resp.setID(newID());
        fieldValues.put(resp.getID(), resp);
        assign(projectID, resp, resp.getID(), IAssigment.FIELD_VALUE, resp.getValue());
        publish(SID, FIELD_VALUE_INFO, FieldValueAdded, resp.getID(), resp.getParentObj());
        return resp.getID();
    }

    /** A new value is recorded as an assignment; a value only moved to another key is not. */
    public synchronized void updateCFieldValue(String SID, CFieldValue resp) throws RemoteException {
        long projectID = projectOf(SID);
        CFieldValue old = fieldValues.get(resp.getID());
        if (old == null)
            throw new RemoteException("Unknown field value");
        fieldValues.put(resp.getID(), resp);
        if (resp.getValue() != null && !resp.getValue().equals(old.getValue()))
            assign(projectID, resp, resp.getID(), IAssigment.FIELD_VALUE, resp.getValue());
        publish(SID, FIELD_VALUE_INFO, FieldValueChanged, resp.getID(), resp.getParentObj());
    }

    public synchronized void deleteCFieldValue(String SID, long respID) throws RemoteException {
        CFieldValue value = fieldValues.get(respID);
        if (value == null)
            throw new RemoteException("Unknown field value");
        removeFieldValues(v -> v.getID() == respID);
        publish(SID, FIELD_VALUE_INFO, FieldValueDeleted, respID, value.getParentObj());
    }

    /** Removes the chosen field values with the assignments that set them or read them. */
    private void removeFieldValues(Predicate<CFieldValue> which) {
        Set<Long> removed = new TreeSet<Long>();
        for (CFieldValue value : select(fieldValues, which))
            removed.add(value.getID());
        fieldValues.keySet().removeAll(removed);
        dropAssignments(IAssigment.FIELD_VALUE, removed::contains);
    }

    /** Drops the assignments whose destination or source is an item of this kind that the test picks. */
    private void dropAssignments(int kind, Predicate<Long> item) {
        assignments.values().removeIf(a -> a.getDestKind() == kind && item.test(a.getDestID())
                || a.getSrcKind() == kind && item.test(a.getSrcID()));
    }

    // ==== messages, their parameters and the assignments ====

    private CMessage withParams(CMessage msg) {
        if (msg != null)
            msg.setParams(select(msgParams, p -> p.getMsgID() == msg.getID()).toArray(new MsgParam[0]));
        return msg;
    }

    /**
     * Stores the message with its parameters; each parameter's value is recorded as an
     * assignment, made before the message is sent. The receiver becomes the active object.
     * Returns 0 when the message has no sender or receiver.
     */
    public synchronized long createMessage(String SID, CMessage msg) throws RemoteException {
        long projectID = projectOf(SID);
        if (!objects.containsKey(msg.getSrcID()) || !objects.containsKey(msg.getDestID()))
            return 0;
        long count = 0;
        for (CMessage m : select(messages, m -> messageProjects.get(m.getID()) == projectID))
            count = Math.max(count, m.getCount());
        msg.setID(newID());
        msg.setCount(count + 1);
        if (msg.getParams() != null)
            for (MsgParam p : msg.getParams())
                if (p != null)
                    storeMsgParam(projectID, msg.getID(), p);
        msg.setParams(null);
        msg.setCreationTime(now());
        messages.put(msg.getID(), msg);
        messageProjects.put(msg.getID(), projectID);
        publish(SID, MSG_INFO, MsgAdded, msg.getID(), msg.getParentID());
        // the receiver now has control
        activeObjects.put(projectID, msg.getDestID());
        publish(SID, OBJECT_INFO, ActiveObjectChanged, msg.getDestID(), 0);
        return msg.getID();
    }

    private void storeMsgParam(long projectID, long msgID, MsgParam p) {
        p.setID(newID());
        p.setMsgID(msgID);
        msgParams.put(p.getID(), p);
        if (p.getValue() != null)
            assign(projectID, p, p.getID(), IAssigment.MSG_PARAM, p.getValue());
    }

    public synchronized CMessage[] getMessagesByProject(String SID, long projectID) throws RemoteException {
        login(SID);
        List<CMessage> result = select(messages, m -> messageProjects.get(m.getID()) == projectID);
        result.forEach(this::withParams);
        return result.toArray(new CMessage[0]);
    }

    public synchronized CMessage getMessageByID(String SID, long msgID) throws RemoteException {
        login(SID);
        return withParams(messages.get(msgID));
    }

    /** The message's parameters and their assignments go with it; the sender has control again. */
    public synchronized void deleteMessage(String SID, long id) throws RemoteException {
        CMessage msg = messages.remove(id);
        if (msg == null)
            throw new RemoteException("Unknown message");
        long projectID = messageProjects.remove(id);
        dropAssignments(IAssigment.MSG_PARAM, p -> msgParams.containsKey(p) && msgParams.get(p).getMsgID() == id);
        msgParams.values().removeIf(p -> p.getMsgID() == id);
        publish(SID, MSG_INFO, MsgDeleted, id, msg.getParentID());
        activeObjects.put(projectID, msg.getSrcID());
        publish(SID, OBJECT_INFO, ActiveObjectChanged, msg.getSrcID(), 0);
    }

    public synchronized MsgParam[] getParamsByID(String SID, long msgID) throws RemoteException {
        login(SID);
        return select(msgParams, p -> p.getMsgID() == msgID).toArray(new MsgParam[0]);
    }

    public synchronized MsgParam getMsgParamByID(String SID, long msgParamID) throws RemoteException {
        login(SID);
        return msgParams.get(msgParamID);
    }

    public synchronized long createMsgParam(String SID, MsgParam msg) throws RemoteException {
        long projectID = projectOf(SID);
        if (!messages.containsKey(msg.getMsgID()))
            throw new RemoteException("Unknown message");
        storeMsgParam(projectID, msg.getMsgID(), msg);
        publish(SID, MSG_INFO, MsgParamAdded, msg.getID(), msg.getMsgID());
        return msg.getID();
    }

    public synchronized void updateMsgParam(String SID, MsgParam msg) throws RemoteException {
        long projectID = projectOf(SID);
        MsgParam old = msgParams.get(msg.getID());
        if (old == null)
            throw new RemoteException("Unknown message parameter");
        msgParams.put(msg.getID(), msg);
        if (msg.getValue() != null && !msg.getValue().equals(old.getValue()))
            assign(projectID, msg, msg.getID(), IAssigment.MSG_PARAM, msg.getValue());
        publish(SID, MSG_INFO, MsgParamChanged, msg.getID(), msg.getMsgID());
    }

    public synchronized void deleteMsgParam(String SID, long id) throws RemoteException {
        MsgParam param = msgParams.remove(id);
        if (param == null)
            throw new RemoteException("Unknown message parameter");
        publish(SID, MSG_INFO, MsgParamDeleted, id, param.getMsgID());
    }

    public synchronized CAssignment getCAssignmentByID(String SID, long id) throws RemoteException {
        login(SID);
        return assignments.get(id);
    }

    public synchronized CAssignment[] getCAssignmentByProject(String SID, long projectID) throws RemoteException {
        login(SID);
        return select(assignments, a -> a.getProjectID() == projectID).toArray(new CAssignment[0]);
    }

    /** Assignments of the open project made after 'after' and, unless 'before' is 0, not after 'before'. */
    public synchronized CAssignment[] getCAssignmentByTime(String SID, long after, long before) throws RemoteException {
        long projectID = projectOf(SID);
        return select(assignments, a -> a.getProjectID() == projectID && a.getTimestamp() > after
                && (before == 0 || a.getTimestamp() <= before)).toArray(new CAssignment[0]);
    }

    // ==== chat and positions ====

    public synchronized void createChatMsg(String SID, ChatMsg cMsg) throws RemoteException {
        Login login = login(SID);
        cMsg.setID(newID());
        cMsg.setProjectID(login.projectID);
        if (cMsg.getUserID() == 0)
            cMsg.setUserID(login.userID);
        if (cMsg.getCreationTime() == 0)
            cMsg.setCreationTime(now());
        chats.put(cMsg.getID(), cMsg);
        publish(login.projectID, CHAT_INFO, ChatMsgAdded, cMsg.getUserID(), cMsg.getID(), 0, cMsg.getCreationTime(),
                cMsg.getText());
    }

    public synchronized ChatMsg[] getChatByProject(String SID, long projectID) throws RemoteException {
        login(SID);
        return select(chats, c -> c.getProjectID() == projectID).toArray(new ChatMsg[0]);
    }

    /** Announced as "objID:x:y" items joined with ",". */
    public synchronized void updatePositions(String SID, Position[] positionArray) throws RemoteException {
        Login login = login(SID);
        Map<Long, Position> projectPositions = positions.computeIfAbsent(login.projectID,
                p -> new LinkedHashMap<Long, Position>());
        List<String> text = new ArrayList<String>();
        for (Position pos : positionArray) {
            projectPositions.put(pos.getObjID(), pos);
            text.add(String.format(POS_AS_STR, pos.getObjID(), pos.getX(), pos.getY()));
        }
        publish(login.projectID, POSITION_INFO, PositionChanged, login.userID, 0, 0, now(),
                String.join(POS_AS_STR_DELIMITER, text));
    }

    public synchronized Position[] getPositionsByProject(String SID) throws RemoteException {
        return positions.getOrDefault(projectOf(SID), new LinkedHashMap<Long, Position>()).values()
                .toArray(new Position[0]);
    }
}
