/*
 * Holds one diagram object together with its class (role), its directing user, its field values
 * and its figure, and turns them into what the figure shows: title, background, user icon and
 * attribute rows. On creation it registers with the message controller. When the user or class
 * that was changed is its own, it reads the model again on the SWT UI thread through asyncExec and
 * redraws. The figure is built lazily on the first getObjFigure call, which also attaches the drag
 * listener. role must be set before updateObjLabel or setActiveStatus is called, since both
 * dereference it.
 */
package coined.ui.views.diagram;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;
import coined.server.model.Position;
import coined.server.model.User;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.draw2d.Label;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

class ObjectController implements UserListener, ClassListener, MenuListener {
  private ClientContext ctx = ClientContext.getInstance();
  private ViewModel model = null;
  CObject obj;
  private ObjectFigure objFigure;
  private HashMap<Long, FieldValueContainer> valuesByFields;
  private CClass role;
  private User directingUser;
  /**
   * Together with activeStatus this sets the user icon's transparency in updateUserIcon.
   */
  boolean waitingStatus = false;
  boolean activeStatus = false;
  private Position pos = null;

  public ObjectController(CObject obj, ViewModel model) {
    super();
    this.obj = obj;
    this.model = model;
    init();
  }

  private void init() {
    ctx.getMsgController().addUserListener(this);
    ctx.getMsgController().addClassListener(this);
  }

  protected void finalize() throws Throwable {
    ctx.getMsgController().removeUserListener(this);
    ctx.getMsgController().removeClassListener(this);
    super.finalize();
  }

	public CObject getObj() {
		return obj;
	}

	public void setObj(CObject obj) {
    this.obj = obj;
  }

  public void updateObjLabel() {
    // For example, an object "a" of class "Foo" reads "a :Foo", and an object of an anonymous
    // class reads "a [classless]".
    String label = this.obj.getName()
        + (role.isAnonymous() ? " [classless]" : " :" + role.getReadableName());
    getObjFigure().setObjectTitleText(label);
    // This passes false for active, so this call shows the plain or classless background whatever
    // activeStatus holds.
    getObjFigure().updateBackgroundColor(role.isAnonymous(),false);
  }

  public void updateUserIcon() {
    Image img = null;
    ImageData imgData = null;
    // With no directing user, img stays null and the icon is cleared.
    if (directingUser != null) {
      if (directingUser.getImage() != null) {
        // The user's image bytes are decoded and scaled to 25x25. Alpha is 128 (half transparent)
        // when the object is neither waiting nor active, and 255 (opaque) otherwise.
        imgData = new ImageData(new ByteArrayInputStream(directingUser
            .getImage())).scaledTo(25, 25);
        imgData.alpha = (!isWaitingStatus() && !isActiveStatus()) ? 128 : 255;
        img = new Image(Display.getDefault(), imgData);

      } else {
        // an image of its own, as the label disposes it when the icon changes
        img = COINEDPlugin.getIconDescriptor("user20px.png").createImage();
      }
    }

    getObjFigure().setUserIcon(img, 0);
    updateFieldValues();
  }

  public void updateFigure() {
    this.updateObjLabel();
    this.updateUserIcon();
    this.updateFieldValues();
  }

  public void updateFieldValues() {
    String fieldName = null;
    String value = null;
    String toolTip = null;
    String[] tmpStr = null;
    // Before values are set, the attribute rows are left as they are.
    if (valuesByFields == null)
      return;
    // Attributes are shown only when encapsulation is ignored or the logged-in user directs this
    // object; an object nobody directs shows none.
    if (ClientContext.getInstance().ignoresEncapsulation()
        || (directingUser != null && directingUser.getID() == ClientContext.getInstance()
            .getLoggedUserID())) {
      // Rows are rebuilt from scratch. The spacer goes in first, and addAttrib drops it when the
      // first real row arrives; with an empty map the spacer alone stays.
      getObjFigure().getAttributesCompartment().removeAll();
      getObjFigure().addSpacerAttrib();
      
      
      // HashMap order, so rows do not follow the order in which fields were declared.
      for (Long l : valuesByFields.keySet()) {
        long fieldID = l;
        FieldValueContainer valList = valuesByFields.get(fieldID);
        CField field = valList.getField();
        fieldName = field.getName();
        if (valList != null) {
          // Index 2 of the returned array is used as the value text; for each element below, index
          // 1 is used as its name.
          tmpStr = model.getTypeNameValue(valList);
          value = tmpStr[2];
          // Cardinality 1 gives a tooltip of "name=value". Cardinality 2 or 3 gives one "
          // name=value " line per element with the final newline cut, so two elements give " a=1
          // \n b=2 ".
          switch (field.getCardinality()) {
            case 1:
              toolTip = fieldName + "=" + value;
              break;
            case 2:
            case 3:
              toolTip = "";
              Iterator fieldValues = valList.iterator();
              while (fieldValues.hasNext()) {
                CFieldValue val = (CFieldValue) fieldValues.next();
                String[] valAsStr = model.getTypeNameValue(val);
                toolTip += " " + valAsStr[1] + "=" + valAsStr[2] + " \n";
              }
              // remove last "\n"
              if (toolTip.length() != 0)
                toolTip = toolTip.substring(0, toolTip.length() - 1);
              break;
            default:
              System.out.println("not implemented yet");
              break;
          }
        }
        // addAttrib adds one trailing space to this text.
        Label attribLabel = new Label(fieldName + "=" + value, COINEDPlugin
            .getDefault().getImage("field_private_obj.gif"));
        Label toolTipLabel = new Label(toolTip);
        attribLabel.setToolTip(toolTipLabel);
        getObjFigure().addAttrib(attribLabel);
      }
    }
  }

  private DiagramView getDiagramView() {
    return (DiagramView) getObjFigure().getParent().getParent();
  }

  public void setActiveStatus(boolean isActive) {
    this.activeStatus = isActive;
    Label label = getObjFigure().getObjLabel().getObjTitle();

    //set background color
    getObjFigure().updateBackgroundColor(this.role.isAnonymous(),isActive);
    
    // The star marks the active object; when inactive, the spacer icon takes its place.
    if (isActive) {
      label.setIcon(COINEDPlugin.getDefault().getImage("starOrange20.gif"));
    } else {
      label.setIcon(COINEDPlugin.getDefault().getImage("spacer20.gif"));
    }
    // Picks the user icon's alpha again, since it depends on activeStatus.
    updateUserIcon();
  }

  public void setRole(CClass role) {
    this.role = role;
  }

  public void setDirectingUser(User user) {
    this.directingUser = user;
  }

  public void userAdded(CoidMessage msg) {
  }

  public void userDeleted(CoidMessage msg) {
  }

  public void userModified(CoidMessage msg) {
    final long userID = msg.getUserID();
    // Only a change to this object's own directing user matters; the model is read again and the
    // icon redrawn later on the SWT UI thread.
    if (directingUser!=null && directingUser.getID() == userID) {
      Display.getDefault().asyncExec(new Runnable() {
        public void run() {
          User user = model.getUser(userID);
          setDirectingUser(user);
          updateUserIcon();
        }
      });
    }
  }

  public void classAdded(CoidMessage msg) {
  }

  public void classDeleted(CoidMessage msg) {
  }

  public void classModified(CoidMessage msg) {
    final long classID = msg.getID();
    // The class is read again along with its user, because a class change can change who directs
    // the object.
    if (role!=null && role.getID() == classID) {
      Display.getDefault().asyncExec(new Runnable() {
        public void run() {
          role = model.getClass(classID);
          directingUser = model.getUser(role.getUserID());
          setRole(role);
          updateObjLabel();
          updateUserIcon();
        }
      });
    }
  }

  public void setValuesByFields(HashMap<Long, FieldValueContainer> values) {
    this.valuesByFields = values;
  }

  public void menuHidden(MenuEvent e) {
  }

  public void menuShown(MenuEvent e) {
  }

  public boolean isWaitingStatus() {
    return waitingStatus;
  }

  public void setWaitingStatus(boolean waitingStatus) {
    // Rebuilds the icon only when the flag actually changes.
    if (waitingStatus != this.waitingStatus) {
      this.waitingStatus = waitingStatus;
      updateUserIcon();
    }
  }

  public boolean isActiveStatus() {
    return activeStatus;
  }

  /**
   * Each call attaches another mouse listener, even when the same figure is passed again.
   */
  void setObjFigure(ObjectFigure objFigure) {
    this.objFigure = objFigure;
    // the listener registers itself on the figure
    new ObjectFigureMouseListener(this);
  }

  public ObjectFigure getObjFigure() {
    // Built on first use, with a bold default-font title and the object's ID.
    if (this.objFigure == null) {
      ObjectLabel objLabel = null;
      objLabel = new ObjectLabel(JFaceResources.getFontRegistry()
          .getBold(JFaceResources.DEFAULT_FONT));
      setObjFigure(new ObjectFigure(objLabel, this.obj.getID()));
    }
    return this.objFigure;
  }

  public void setPos(Position p) {
    this.pos = p;
  }

  public Position getPos() {
    // The first access creates a position at (0,0) for this object's ID.
    if (this.pos == null)
      this.pos = new Position(obj.getID(), 0, 0);
    return this.pos;
  }
  public void setPos(int x, int y) {
    // Makes sure pos exists before its coordinates are set.
    getPos();
    this.pos.setX(x);
    this.pos.setY(y);
}

}
