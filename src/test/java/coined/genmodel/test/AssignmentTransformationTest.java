/*
 * Builds a small source model through TestModelAccess, converts its classes, objects, methods and
 * messages into one shared MModel, then feeds a series of CAssignment records to assignment2Ecore
 * and checks which assignment subtype each becomes and what it links to. setUp wires the
 * transformations so that the message and assignment transformations are obtained from
 * DynamicModelItemTransformation and the method transformation from ClassTransformation. The test
 * builds records in a fixed order: classes and fields, classes2Ecore, objects and field values,
 * object2Ecore, then methods and messages, before any assignment is converted. A final
 * dynamicModelItem2Ecore pass over the whole model fills in the destination key that the earlier
 * map-field case left empty.
 */
package coined.genmodel.test;

import coined.genmodel.AssignmentTransformation;
import coined.genmodel.ClassTransformation;
import coined.genmodel.DynamicModelItemTransformation;
import coined.genmodel.MessageTransformation;
import coined.genmodel.MethodTransformation;
import coined.genmodel.ModelAccessException;
import coined.genmodel.ObjectTransformation;
import coined.metamodel.MAssignment;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MMessage;
import coined.metamodel.MModel;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MUserClass;
import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CAssignment;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.server.model.MsgParam;
import coined.server.model.Project;

import junit.framework.TestCase;

public class AssignmentTransformationTest extends TestCase {
	/**
	 * Passed to every transformation built in setUp; the test creates all of its source records on
	 * this same instance.
	 */
	private TestModelAccess testModelAccess = new TestModelAccess();

    private MModel mmodel;
    private ClassTransformation classTransformation;
    private ObjectTransformation objectTransformation;
    private AssignmentTransformation assignmentTransformation;
    private MessageTransformation messageTransformation;
    private DynamicModelItemTransformation dynamicModelItemTransformation;
    private MethodTransformation methodTransformation;
	
	/**
	 * JUnit calls this before each test method, so every run starts from an empty MModel. The
	 * message, assignment and method transformations are taken from their owning objects rather
	 * than built here, so the test works with the instances those objects hand out.
	 */
	public void setUp() {
        mmodel =  MetamodelFactory.eINSTANCE.createMModel();

        classTransformation = new ClassTransformation(testModelAccess, mmodel);
        objectTransformation = new ObjectTransformation(testModelAccess, classTransformation);
        dynamicModelItemTransformation = new DynamicModelItemTransformation(testModelAccess, objectTransformation);
        messageTransformation = dynamicModelItemTransformation.getMessageTransformation();
        assignmentTransformation = dynamicModelItemTransformation.getAssignmentTransformation();
        methodTransformation = classTransformation.getMethodTransformation();
	}

	public void testAssignmentTransformation() throws ModelAccessException {
		
		//
		// setup test structure
		//
		
		long id = 1;
		// Both counters are post-incremented at each use, so every record gets a distinct ID, and
		// each message and assignment gets a later time than the one before it.
		long timestamp = 1;
		
		CClass c1 = testModelAccess.createClass("Class1", id++, 0);
		
		CField f1 = testModelAccess.createField("Field1", id++, 0, 1, c1.getID());
		CField f2 = testModelAccess.createField("Field2", id++, c1.getID(), 3, c1.getID());
		CField f3 = testModelAccess.createField("Field3", id++, c1.getID(), 1, c1.getID());
		
		// Runs once Class1 and its three fields exist; objects and field values are created only
		// after this call.
		classTransformation.classes2Ecore(new Project());
		
		CObject cobj1 = testModelAccess.createObject("Object1", id++, 0, c1.getID());
		CObject cobj2 = testModelAccess.createObject("Object2", id++, 0, c1.getID());
		CObject cobj3 = testModelAccess.createObject("Object3", id++, 0, c1.getID());
	
		// fv1 and fv3 belong to cobj1, and fv2 and fv4 to cobj2. fv3 and fv4 are both values of
		// f3, and fv2 is the only field value created with a non-null key.
		CFieldValue fv1 = testModelAccess.createFieldValue(id++, f1, null, cobj1);
		CFieldValue fv2 = testModelAccess.createFieldValue(id++, f2, "key1", cobj2);
		CFieldValue fv3 = testModelAccess.createFieldValue(id++, f3, null, cobj1);
		CFieldValue fv4 = testModelAccess.createFieldValue(id++, f3, null, cobj2);
		
		objectTransformation.object2Ecore(new Project(), mmodel);

		CMethod method1 = testModelAccess.createMethod("Method1", id++);
		// cmsg2 passes cmsg1 in the argument that cmsg1 itself leaves null, which links the two
		// messages.
		CMessage cmsg1 = testModelAccess.createMessage(id++, cobj3, cobj1, method1, null, null, 0);
		cmsg1.setCreationTime(timestamp++);
		
		CMethod method2 = testModelAccess.createMethod("Method2", id++);
		CMessage cmsg2 = testModelAccess.createMessage(id++, cobj1, cobj2, method2, null, cmsg1, 0);
		cmsg2.setCreationTime(timestamp++);
		
        // A standalone user class that is never added to mmodel; the two methods are converted
        // against it.
        MUserClass uc = MetamodelFactory.eINSTANCE.createMUserClass();
        uc.setName("Class1");
		
		// Both parameters belong to cmsg2 and to method parameters of method2. They differ only in
		// the third argument: c1's ID for p1 and 0 for p2.
		MsgParam mp1 = testModelAccess.createMsgParam(id++, testModelAccess.createMethodParam("p1", id++, c1.getID(), method2), cmsg2);
		MsgParam mp2 = testModelAccess.createMsgParam(id++, testModelAccess.createMethodParam("p2", id++, 0, method2), cmsg2);
		
		// Both methods are converted before cmsg2. cmsg2 is the only message converted before the
		// assignments that target its parameters mp1 and mp2.
		methodTransformation.method2Ecore(uc, method1);
		methodTransformation.method2Ecore(uc, method2);
	    messageTransformation.message2Ecore(cmsg2);

	    //
		// start test
		//

	    // value assignment to intrinsic type
	    CAssignment ca = testModelAccess.createAssignment(id++, 0, 0, fv1.getID(), 2, "key1", timestamp++, 0);
	    MAssignment ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MValueAssignment);
	    MValueAssignment mva = (MValueAssignment) ma;
	    assertEquals("key1", mva.getValue());
	    assertEquals(ca.getNewValue(), mva.getValue());
	    assertEquals(f1.getName(), mva.getDestinationField().getName());
	    
	    // object assignment to user defined type
	    ca = testModelAccess.createAssignment(id++, 0, 0, fv3.getID(), 2, String.valueOf(cobj1.getID()), timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MObjectAssignment);
	    MObjectAssignment moa = (MObjectAssignment) ma;
	    assertEquals(cobj1.getName(), moa.getObject().getName());
	    assertEquals(c1.getName(), moa.getObject().getClazz().getName());
	    
	    // field assignment 
	    ca = testModelAccess.createAssignment(id++, fv3.getID(), 2, mp1.getID(), 1, null, timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MFieldAssignment);
	    MFieldAssignment mfa = (MFieldAssignment) ma;
	    assertEquals(f3.getName(), mfa.getSourceField().getName());
	    assertEquals(mp1.getName(), mfa.getDestinationField().getName());

	    // value assignment to msg param
	    ca = testModelAccess.createAssignment(id++, 0, 0, mp2.getID(), 1, "key1", timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MValueAssignment);
	    mva = (MValueAssignment) ma;
	    assertEquals("key1", mva.getValue());
	    assertEquals(ca.getNewValue(), mva.getValue());
	    assertEquals(mp2.getName(), mva.getDestinationField().getName());

	    // field assignment to msg param
	    ca = testModelAccess.createAssignment(id++, fv3.getID(), 2, mp1.getID(), 1, null, timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MFieldAssignment);
	    mfa = (MFieldAssignment) ma;
	    assertEquals(f3.getName(), mfa.getSourceField().getName());

	    // field assignment
	    ca = testModelAccess.createAssignment(id++, fv3.getID(), 2, fv4.getID(), 2, null, timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MFieldAssignment);
	    mfa = (MFieldAssignment) ma;
	    assertEquals(f3.getName(), mfa.getSourceField().getName());
	    
	    // field assignment (map)
	    ca = testModelAccess.createAssignment(id++, fv4.getID(), 2, fv2.getID(), 2, null, timestamp++, 0);
	    MAssignment ma_key = assignmentTransformation.assignment2Ecore(ca);
	    assertEquals(null, ma_key.getDestinationFieldKey()); // the key only gets created in the dynamic model item transformation

	    // return message
	    CMessage cretmsg = testModelAccess.createMessage(id++, cobj2, cobj1, method2, cmsg2, cmsg2, 0);
	    cretmsg.setCreationTime(timestamp++);
	    MsgParam rmp = testModelAccess.createMsgParam(id++, null, cretmsg);
	    rmp.setType(c1.getID());
	    MMessage mretmsg = messageTransformation.message2Ecore(cretmsg);
	    assertTrue(mretmsg instanceof MReturnMessage);
	    
	    // assignment of a return value
 	    ca = testModelAccess.createAssignment(id++, fv3.getID(), 2, rmp.getID(), 1, null, timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MFieldAssignment);

	    // local variable 
	    MsgParam lmp = testModelAccess.createMsgParam(id++, null, cmsg1); 
	    lmp.setLocal(true);
	    lmp.setType(c1.getID());
  	    ca = testModelAccess.createAssignment(id++, rmp.getID(), 1, lmp.getID(), 1, null, timestamp++, 0);
	    ma = assignmentTransformation.assignment2Ecore(ca);
	    assertTrue(ma instanceof MFieldAssignment);

  	    // Full pass over the model after all the single conversions. Afterwards the map assignment
  	    // kept in ma_key must have a destination key whose key list holds two entries.
  	    dynamicModelItemTransformation.dynamicModelItem2Ecore(new Project(), mmodel);
  	    
  	    assertTrue(ma_key.getDestinationFieldKey() != null);
  	    assertEquals(2, ma_key.getDestinationFieldKey().getKey().size());
	}
}
