/*
 * Shared constants for assignments: codes for where a value came from, plus the text formats that
 * CAssignment.toString uses.
 */
package coined.server.model;

/**
 * This interface is used to add the functionalities to support assignment
 * 
 * 
 */
public interface IAssigment {
    /**
     * CAssignment.toString prints "FieldValue" only for FIELD_VALUE; every other code prints
     * "MsgParam".
     */
    public final static int NOT_SET = 0;
    public final static int MSG_PARAM = 1;
    public final static int FIELD_VALUE = 2;
    public final static int USER_INPUT = 3;

    /**
     * The slots are time, ID, dest kind, dest ID, src kind, src ID and value.
     */
    public final static String ASSIGNMENT_TO_STRING = "Time: %s --- ID: %s\nDest %s (ID %d), Src %s (ID %d), Value: %s \n";
    public final static String DATE = "MM/dd/yy HH:mm:ss.SSS";

    long getLastAssignmentSrc();

    void setLastAssignmentSrc(long lastAssignSrc);

    int getLastAssignmentSrcKind();

    void setLastAssignmentSrcKind(int lastAssignSrcKind);

}
