package coined.genmodel;

import coined.ClientCache;
import coined.ClientContext;
import coined.metamodel.MModel;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.server.transport.COINEDServiceLocator;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.xml.rpc.ServiceException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * Class to generate a Ecore model from the db
 * 
 */
public class GenerateEcoreModel {

	private IModelAccess modelAccess;
	
	public GenerateEcoreModel () throws ClassNotFoundException, SQLException{
		modelAccess = new ClientModelAccess();
	}
	
	/**
	 * Run through all projects and call the ModelTransformation
	 * @param directory where the model is saved
	 */
	public void generateModel(String directory) throws ModelAccessException, IOException {
		// A failure in any project is printed and thrown, ending the loop, so later projects are not
		// written.
		try {
			Project[] projs = modelAccess.getProjects();
			
			ModelTransformation modelTransformation; 
			for (Project project : projs) {
				// A new transformation for each project keeps one project's state out of the next.
				modelTransformation = new ModelTransformation(modelAccess);
				MModel mmodel = modelTransformation.project2Ecore(project);
				Resource resource =
				new XMLResourceImpl(URI.createURI(directory + "/" + project.getName() + ".model"));
				resource.getContents().add(mmodel);
				// Saves with default options to "<directory>/<project name>.model".
				resource.save(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	/**
	 * Call ModelTransformation and return path to model
	 * @param project
	 * @param path
	 * @return
	 * @throws ModelAccessException
	 * @throws IOException
	 */
	public String generateModel (Project project, String path) throws ModelAccessException, IOException {
		String modelFile = path + "/" + project.getName() + ".model";
		// On failure the exception is printed and thrown, so no path is returned for an unwritten
		// file.
		try {
			ModelTransformation modelTransformation = new ModelTransformation(modelAccess);
			MModel mmodel = modelTransformation.project2Ecore(project);
			Resource resource =
			new XMLResourceImpl(URI.createURI(modelFile));
			resource.getContents().add(mmodel);
			resource.save(null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return modelFile;
	}
	
	
	/**
	 * Call ModelTransformation
	 * @param project
	 * @return the transformet model
	 * @throws ModelAccessException
	 * @throws IOException
	 */
	public MModel generateModel (Project project) throws ModelAccessException, IOException {
		MModel mmodel = null;
		try {
			ModelTransformation modelTransformation = new ModelTransformation(modelAccess);
			mmodel = modelTransformation.project2Ecore(project);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// A failed transformation throws instead of returning.
		return mmodel;
	}

	
	/**
	 * Writes the model of each project on the server to &lt;directory&gt;/&lt;project name&gt;.model.
	 * @param args server address (host[:port]), nickname, password, directory
	 */
	public static void main(String[] args) {
		if (args.length < 4) {
			System.err.println("Usage: GenerateEcoreModel <server host[:port]> <nickname> <password> <directory>");
			return;
		}
		try {
			// logged in as ClientContext.connect does, without window title and JMS channels
			COINEDServiceLocator locator = new COINEDServiceLocator();
			locator.setCOINEDEndpointAddress("http://" + args[0] + ClientContext.getInstance().getServiceURI());
			COINED proxy = locator.getCOINED();
			String session = proxy.loginUser(args[1], args[2]);
			User user = proxy.getUserByNickname(session, args[1]);
			ClientContext.getInstance().setServer(new ClientCache(proxy, session, user));
			ClientContext.getInstance().setLoggedUserID(user.getID());

			GenerateEcoreModel gm;
			gm = new GenerateEcoreModel();
			gm.generateModel(args[3]);
			proxy.logoutUser(session);
		} catch (RemoteException e) {
			System.err.println("Login failed: " + e.getMessage());
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ModelAccessException e) { 
			e.printStackTrace();
		}
	}
}
