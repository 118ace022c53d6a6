/*
 * Converts stored messages into metamodel call and return messages, memoising each by stored ID so
 * that repeated requests give the same instance. Methods, objects and field values are resolved
 * through the helpers taken from ObjectTransformation, so those must already be populated. A call
 * message gets a fresh MMethodCallContext attached to its receiving method and remembered by
 * message ID. A reply later fetches that context and the call it answers from the two maps, so
 * each call must be transformed before its reply.
 */
package coined.genmodel;

import coined.metamodel.MCallMessage;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMessage;
import coined.metamodel.MMethod;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageTransformation {

  private static final Log LOG = LogFactory.getLog(MessageTransformation.class);

  /**
   * Results keyed by stored message ID; its size also supplies the number given to each new
   * message.
   */
  private HashMap<Long, MMessage> mmessageMap = new HashMap<>();

  private IModelAccess modelAccess;

  private MetamodelFactory eFactory;

  /**
   * Call contexts keyed by the stored ID of the call message, read back when the reply to that
   * call is transformed.
   */
  private HashMap<Long, MMethodCallContext> mmethodCallMap = new HashMap<>();

  private ObjectTransformation objectTransformation;

  private MethodTransformation methodTransformation;

  private FieldValueTransformation fieldValueTransformation;

  public MessageTransformation(IModelAccess modelAccess,
      ObjectTransformation objectTransformation) {
    this.modelAccess = modelAccess;
    this.objectTransformation = objectTransformation;
    // Both helpers are taken from the object transformation, so lookups here share the maps it and
    // its class transformation already filled.
    this.methodTransformation = objectTransformation.getClassTransformation().getMethodTransformation();
    this.fieldValueTransformation = objectTransformation.getFieldValueTransformation();
    eFactory = MetamodelFactory.eINSTANCE;
  }

  public MMessage message2Ecore(CMessage message) throws ModelAccessException {
    LOG.debug("Message: time=" + message.getCreationTime());
    return getMessageModel(message);
  }

  public MMessage getMessageModel(CMessage message) throws ModelAccessException {
    Long id = new Long(message.getID());
    // Only the first request for an ID builds a model; later requests fall through to the lookup
    // at the end.
    if (!mmessageMap.containsKey(id)) {
      MsgParam[] msgParams = modelAccess.getParamsByMsgID(message.getID());
      MMethod mmethod = methodTransformation.getModelMethod(message.getMethod());
      MMessage mmessage;
      // a message that responds to no other message is a call, otherwise a return
      if (message.getResponseTo() == 0) {
        MCallMessage mcallMessage = eFactory.createMCallMessage();
        mcallMessage.setSender(objectTransformation.getModelObject(message.getSrcID()));
        mcallMessage.setReceiver(objectTransformation.getModelObject(message.getDestID()));
        mcallMessage.setReceiverMethod(mmethod);
        mcallMessage.setReceiverSource(fieldValueTransformation.findFieldValueModelByFieldValue(
            message.getDestSrcKind(), message.getDestSrcID()));

        if (msgParams != null) {
          for (MsgParam param : msgParams) {
            MFieldValue mparam = fieldValueTransformation.getParamFieldValueModel(param);
            mparam.setOwner(mcallMessage);
            // Non-local entries are arguments; local ones become the message's local-variable
            // values and, through their field, local variables of the receiving method, so that
            // method gathers locals across all its calls.
            if (!param.isLocal()) {
              mcallMessage.getParameterValue().add(mparam);
            } else {
              mcallMessage.getLocalVariableValue().add(mparam);
              mmethod.getLocalVariables().add(mparam.getField());
            }
          }
        }

        MMethodCallContext context = eFactory.createMMethodCallContext();
        context.setMessage(mcallMessage);
        mmethod.getMethodCalls().add(context);

        mmethodCallMap.put(new Long(message.getID()), context);
        mcallMessage.setContext(context);
        mmessage = mcallMessage;
      } else {
        MReturnMessage mreturnMessage = eFactory.createMReturnMessage();
        mreturnMessage.setObject(objectTransformation.getModelObject(message.getSrcID()));
        // Only the first entry becomes the return value; any further entries are ignored, and a
        // null or empty array leaves it unset.
        if (msgParams != null && msgParams.length > 0) {
          MFieldValue mparam = fieldValueTransformation.getParamFieldValueModel(msgParams[0]);
          mparam.setOwner(mreturnMessage);
          mreturnMessage.setReturnFieldValue(mparam);
        }
        // This relies on the answered call having been transformed earlier by this same instance,
        // which is when its context was stored.
        MMethodCallContext context = mmethodCallMap
            .get(new Long(message.getResponseTo()));
        context.setReturnMessage(mreturnMessage);
        mreturnMessage.setContext(context);
        mmessage = mreturnMessage;

        // The primitive response ID is autoboxed to Long, matching the map's keys.
        MCallMessage mcm = (MCallMessage) mmessageMap.get(message.getResponseTo());
        mcm.setReturnMessage(mreturnMessage);
        mreturnMessage.setCallMessage(mcm);
      }
      // The size is read before the put, so numbers run from zero in creation order: the first
      // message gets 0, the second 1.
      mmessage.setId(mmessageMap.size());
      mmessageMap.put(new Long(message.getID()), mmessage);
    }
    return mmessageMap.get(id);
  }
}
