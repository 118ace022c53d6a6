/*
 * Fills two projects on the server through a second client, runs GenerateEcoreModel.main with the
 * server address, the user's credentials and a directory, and loads each written .model file with
 * EMF's XML resource. Each loaded model must carry the project's name, its Account class and two
 * objects. A run with a wrong password must leave its directory empty. fill builds the content
 * each project needs, including a deleted object that had a field value and a message with a
 * parameter.
 */
package coined.genmodel;

import coined.StandInTestCase;
import coined.WorkbenchTestCase;
import coined.metamodel.MClass;
import coined.metamodel.MModel;
import coined.metamodel.MetamodelPackage;
import coined.server.model.CField;
import coined.server.model.CMessage;
import coined.server.model.CMethodParam;
import coined.server.model.MsgParam;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * The command writes each project of the server as an EMF file that loads back with the
 * project's classes; a wrong password writes nothing.
 */
public class GenerateEcoreModelTest extends StandInTestCase {

	/**
	 * A project with a class, its field and method with a parameter, an object and a message,
	 * and a deleted object that had a value.
	 */
	private String fill(COINED server, String session, String name) throws Exception {
		// The name returned at the end comes from this project, not from the prefix passed in, and
		// it names the model file.
		Project project = WorkbenchTestCase.createProject(server, session, name);
		long classID = WorkbenchTestCase.createClass(server, session, name + "Account", 0);
		long closed = WorkbenchTestCase.createObject(server, session, classID, "closed");
		WorkbenchTestCase.createFieldValue(server, session,
				WorkbenchTestCase.createField(server, session, classID, "balance", 0, CField.SINGLE_VALUE), closed, "3");
		// The object is deleted after its value is set, so the model counts only the actor and
		// account1, the two objects checked below.
		server.deleteCObject(session, closed);
		long methodID = WorkbenchTestCase.createMethod(server, session, classID, "deposit", -1);
		CMethodParam amount = new CMethodParam();
		amount.setName("amount");
		amount.setParentMethod(methodID);
		long paramID = server.createCMethodParam(session, amount);
		CMessage message = new CMessage();
		// The message goes from the project's actor object to a new account1 object and calls
		// deposit.
		message.setSrcID(project.getActorObjID());
		message.setDestID(WorkbenchTestCase.createObject(server, session, classID, "account1"));
		message.setMethod(methodID);
		MsgParam value = new MsgParam("amount", "5");
		// The value is tied to the method parameter by its ID as well as by its name.
		value.setMethodParamID(paramID);
		message.setParams(new MsgParam[] { value });
		assertTrue(server.createMessage(session, message) > 0);
		return project.getName();
	}

	public void testWritesEveryProjectAsModel() throws Exception {
		User user = newUser();
		COINED server = otherClient();
		String session = server.loginUser(user.getNickName(), "pw");
		String alpha = fill(server, session, "Alpha"), beta = fill(server, session, "Beta");
		File directory = Files.createTempDirectory("models").toFile();

		GenerateEcoreModel.main(new String[] { address(), user.getNickName(), "pw", directory.getPath() });

		// loading finds the metamodel by its namespace once the package is registered
		MetamodelPackage.eINSTANCE.getName();
		// Each project is written to a file named after the project with the .model suffix.
		for (String name : new String[] { alpha, beta }) {
			Resource resource = new XMLResourceImpl(URI.createFileURI(new File(directory, name + ".model").getPath()));
			resource.load(null);
			MModel model = (MModel) resource.getContents().get(0);
			assertEquals(name, model.getName());
			List<String> classes = new ArrayList<String>();
			for (Object clazz : model.getClazz())
				classes.add(((MClass) clazz).getName());
			// For a project named "Alpha 123", substring(0, indexOf(' ')) gives "Alpha" and the
			// class looked for is "AlphaAccount".
			assertTrue(classes.contains(name.substring(0, name.indexOf(' ')) + "Account"));
			assertEquals(2, model.getObject().size());
		}

		File refused = Files.createTempDirectory("refused").toFile();
		GenerateEcoreModel.main(new String[] { address(), user.getNickName(), "wrong", refused.getPath() });
		// An empty directory lists as an empty array, so 0 means no file was written.
		assertEquals(0, refused.list().length);
	}
}
