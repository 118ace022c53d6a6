/*
 * Checks that MessageTransformation turns source messages into metamodel call and return messages.
 * The method and the objects are transformed into the shared model before any message is. The
 * assertions compare the sender, receiver and object names of each result with the source objects.
 * MethodTransformation is taken from ClassTransformation rather than built anew, so the method
 * passes through the same instances that the message conversion was set up with.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.MessageTransformation;
import coined.genmodel.MethodTransformation;
import coined.genmodel.ModelAccessException;
import coined.genmodel.ObjectTransformation;
import coined.metamodel.MCallMessage;
import coined.metamodel.MMessage;
import coined.metamodel.MModel;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MUserClass;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CClass;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.server.model.Project;

import junit.framework.TestCase;

/**
 * Test {@link MessageTransformation}
 */
public class MessageTransformationTest extends TestCase {

	private TestModelAccess testModelAccess = new TestModelAccess();
	private MModel mmodel;
	private ClassTransformation classTransformation;
	private ObjectTransformation objectTransformation;
	private MessageTransformation messageTransformation;
	private MethodTransformation methodTransformation;
	
	public void setUp() {
		mmodel = MetamodelFactory.eINSTANCE.createMModel();
		classTransformation = new ClassTransformation(testModelAccess, mmodel);
		objectTransformation = new ObjectTransformation(testModelAccess, classTransformation);
		messageTransformation = new MessageTransformation(testModelAccess, objectTransformation);
		methodTransformation = classTransformation.getMethodTransformation();
	}
	
	public void testMessageTransformation() throws ModelAccessException {
		CClass c1 = testModelAccess.createClass("Class1", 0, 0);
		CObject cobj1 = testModelAccess.createObject("Object1", 1, 0, c1.getID());
		CObject cobj2 = testModelAccess.createObject("Object2", 2, 0, c1.getID());

		MUserClass uc = MetamodelFactory.eINSTANCE.createMUserClass();
		uc.setName("Class1");
		CMethod method = testModelAccess.createMethod("Method1", 1);
		methodTransformation.method2Ecore(uc, method);
		// This runs after both source objects exist and before any message is converted.
		objectTransformation.object2Ecore(new Project(), mmodel);
		
		// cmsg1 is built with a sender, a receiver and nulls in the two slots after the method,
		// and it must convert to a call message from Object1 to Object2.
		CMessage cmsg1 = 
			testModelAccess.createMessage(1, cobj1, cobj2, method, null, null, 0);
		MMessage mmsg = messageTransformation.message2Ecore(cmsg1);
		assertTrue(mmsg instanceof MCallMessage);
		MCallMessage mcm = (MCallMessage)mmsg;
		assertEquals(cobj1.getName(), mcm.getSender().getName());
		assertEquals(cobj2.getName(), mcm.getReceiver().getName());
		
		// cmsg2 has no receiver and passes cmsg1 in the slot that was left null above, and it must
		// convert to a return message whose object is Object2, the receiver of cmsg1.
		CMessage cmsg2 = testModelAccess.createMessage(2, cobj2, null, 
				method, cmsg1, null, 0);
		mmsg = messageTransformation.message2Ecore(cmsg2);
		assertTrue(mmsg instanceof MReturnMessage);
		MReturnMessage mrm = (MReturnMessage)mmsg;
		assertEquals(cobj2.getName(), mrm.getObject().getName());
	}
}
