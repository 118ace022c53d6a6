package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.CClass;
import coined.server.model.User;

import java.rmi.RemoteException;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for editing or adding a role to a project
 *
 */

public class EditRoleDetailsWizard extends Wizard implements IWizard {

    private EditRoleDataPage rdataPage;
    private CClass role = new CClass();
    private boolean updateRole = false;
    private User user;
    private COINEDServer server;
    
    /**
     * Construct a wizard for creating a new role
     */
    public EditRoleDetailsWizard() {
        super();
        role = new CClass();
        role.setProjectID(ClientContext.getInstance().getProjectID());
        updateRole = false;
        init(); 
    }
    
    /**
     * Construct a wizard for edit the role
     * @param role The role to edit
     */
    public EditRoleDetailsWizard(CClass role) {
        super();
        // A nonzero ID marks a role that already exists, so performFinish updates it instead of
        // creating it. A role with ID 0 is created as new.
        if (role.getID() != 0)
            updateRole = true;
        this.role = role;
        init();
    }
    
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		
	}
    
    private void init() {

        // The server and the logged-in user are looked up once, at construction. If the lookup
        // fails, user stays null.
        server = ClientContext.getInstance().getServer();
        
        try {
            user = server.getLoggedUser();
        } catch (RemoteException e) {
            System.out.println("Get Logged User failed");
            e.printStackTrace();
        }
        
     // Create the role data page
        rdataPage = new EditRoleDataPage("role data", role);
        addPage(rdataPage);
        setWindowTitle("Edit CClass Details");

    }
    
    public boolean performFinish() {
        
        // The page values are copied into the same role object that is sent to the server and
        // returned to the caller.
        role.setName(rdataPage.getRoleName());
        role.setDescription(rdataPage.getDescription());
        // The role is assigned to the current user only when the play-role option is chosen.
        // Otherwise the user ID already on the role is kept.
        try {
            if (rdataPage.getPlayRole()) {
                if (user == null)
                    user = server.getLoggedUser();
                role.setUserID(user.getID());
            }
            if (!updateRole) {
                long id = server.createCClass(role);
                // The ID assigned by the server is written back, so the caller's role object now
                // refers to the stored record.
                role.setID(id);
            } else
                server.updateCClass(role);
            return true;
        } catch (RemoteException e) {
            System.out.println("Creating role data failed");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        
        // Returning false keeps the wizard open after a remote failure.
        return false;
    }
    
    /**
     * Return the current logged in user
     * @return
     */
    public User getUser() {
        return user;
    }
    
    /**
     * Get a reference to the coin-ed server
     * @return
     */
    public COINEDServer getServer() {
        return server;
    }
    
    /**
     * Set the reference to the coin-ed server
     * @param server
     */
    public void setServer(COINEDServer server) {
        this.server = server;
    }
}
