/*
 * Integer and string codes that label the kind of data on a channel and the event that changed it,
 * plus the format strings that build channel and position text. As interface fields, all of them
 * are implicitly public, static and final.
 */
package coined.server.model;

public interface IChannelType {
    /**
     * Joins three strings with colons, so "a", "b" and "c" give "a:b:c".
     */
    final String POS_AS_STR = "%s:%s:%s";
    /**
     * A number, then '#', then a string: 7 and "ChatInfo" give "7#ChatInfo".
     */
    final String PROJECT_CHANNEL = "%d#%s";

    final String POS_AS_STR_DELIMITER = ",";

    /**
     * The values 1 and 9 are not used.
     */
    final int None = 0;
    final int UserInfo = 2;
    final int ClientInfo = 3;
    final int ClassInfo = 4;
    final int FieldInfo = 5;
    final int FieldValueInfo = 6;
    final int ObjectInfo = 7;
    final int MsgInfo = 8;
    final int ChatInfo = 10;
    final int MethodInfo = 11;
    final int MethodParamInfo = 12;
    final int AssignmentInfo = 13;
    final int PositionInfo = 14;
    final int ProjectInfo = 15;

    /**
     * Each name matches an int constant above except MSG_PARAM_INFO. None has no string form.
     */
    final String CHAT_INFO = "ChatInfo";
    final String USER_INFO = "UserInfo";
    final String CLIENT_INFO = "ClientInfo";
    final String CLASS_INFO = "ClassInfo";
    final String OBJECT_INFO = "ObjectInfo";
    final String FIELD_INFO = "FieldInfo";
    final String METHOD_INFO = "MethodInfo";
    final String METHOD_PARAM_INFO = "MethodParamInfo";
    final String MSG_INFO = "MsgInfo";
    final String MSG_PARAM_INFO = "MsgParamInfo";
    final String FIELD_VALUE_INFO = "FieldValueInfo";
    final String ASSIGNMENT_INFO = "AssignmentInfo";
    final String POSITION_INFO = "PositionInfo";
    final String PROJECT_INFO = "ProjectInfo";

    /**
     * The client events use 2 to 5. The other entities each take their own block of codes.
     */
    final int ClientLoggedin = 2;
    final int ClientLoggedout = 3;
    final int ClientStatusChanged = 4;
    final int ClientProjectChanged = 5;

    final int UserAdded = 20;
    final int UserDeleted = 21;
    final int UserChanged = 22;

    /**
     * Most blocks start at a multiple of 20: the base code means changed, base + 1 added and base
     * + 2 deleted. For fields, 60, 61 and 62.
     */
    final int ClassChanged = 40;
    final int ClassAdded = 41;
    final int ClassDeleted = 42;

    final int FieldChanged = 60;
    final int FieldAdded = 61;
    final int FieldDeleted = 62;

    final int ObjectChanged = 80;
    final int ObjectAdded = 81;
    final int ObjectDeleted = 82;
    final int ActiveObjectChanged = 83;

    final int MethodChanged = 100;
    final int MethodAdded = 101;
    final int MethodDeleted = 102;

    final int MethodParamChanged = 160;
    final int MethodParamAdded = 161;
    final int MethodParamDeleted = 162;

    final int MsgChanged = 120;
    final int MsgAdded = 121;
    final int MsgDeleted = 122;

    final int FieldValueChanged = 140;
    final int FieldValueAdded = 141;
    final int FieldValueDeleted = 142;

    final int MsgParamChanged = 160;
    final int MsgParamAdded = 161;
    final int MsgParamDeleted = 162;

    final int ChatMsgChanged = 180;
    final int ChatMsgAdded = 181;
    final int ChatMsgDeleted = 182;

    final int AssignmentAdded = 200;
    
    final int PositionChanged = 220;

    /**
     * ProjectMemberAdded extends the project block to base + 3.
     */
    final int ProjectChanged = 230;
    final int ProjectAdded = 231;
    final int ProjectDeleted = 232;
    final int ProjectMemberAdded = 233;
}
