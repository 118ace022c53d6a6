/*
 * Lets the user drag an object figure and stores where it ends up on the server. A press records
 * the point, and each drag moves the figure by the change since the last point through the
 * parent's layout constraint. The first drag in a flow-laid-out parent switches the parent to
 * XYLayout. On release, the listener sends every sibling's position after such a switch, and
 * otherwise only the dragged figure's position. Hovering over a figure selects its object in the
 * diagram view.
 */
package coined.ui.views.diagram;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.CObject;
import coined.server.model.Position;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

class ObjectFigureMouseListener extends MouseMotionListener.Stub implements
    MouseListener {
  private final ObjectController oc;

  public ObjectFigureMouseListener(ObjectController controller) {
    super();
    this.oc = controller;
    oc.getObjFigure().addMouseMotionListener(this);
    oc.getObjFigure().addMouseListener(this);
  }

  Point last;
  boolean firstDrag = false;

  public void mouseReleased(MouseEvent e) {
    // Releases of button 3 send nothing.
    if (e.button == 3) {
      return;
    }

    ObjectFigure f = (ObjectFigure) e.getSource();
    // Switching layouts pinned every sibling where the flow layout had put it, so every sibling's
    // position is sent once. This cast expects every child of the parent to be an ObjectFigure.
    if (this.firstDrag) {

      List<Position> positions = new ArrayList<Position>();

      // update all positions of child elements!
      for (Object child : f.getParent().getChildren()) {
        ObjectFigure fig = (ObjectFigure) child;
        Point loc = fig.getLocation();
        positions.add(new Position(fig.objID, loc.x, loc.y));
      }
      updatePositions(positions.toArray(new Position[positions.size()]));

      this.firstDrag = false;
      return;
    }

    Point loc = f.getLocation();
    updatePositions(new Position[] { new Position(f.objID, loc.x, loc.y) });
  }

  private void updatePositions(Position[] positions) {
    ClientContext ctx = ClientContext.getInstance();
    COINEDServer server = ctx.getServer();
    // An empty array skips the remote call; a RemoteException is only printed, and the positions
    // are not sent again.
    if (positions.length > 0) {
      try {
        server.updatePositions(positions);
      } catch (RemoteException e1) {
        e1.printStackTrace();
      }
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseDoubleClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    last = e.getLocation();
    // Consumed so that the press is not also handled elsewhere.
    e.consume();
  }

  public void mouseDragged(MouseEvent e) {
    Point p = e.getLocation();
    // For example, last (10,10) and now (14,7) shift the figure by (4,-3).
    Dimension delta = p.getDifference(last);
    last = p;
    Figure f = (Figure) e.getSource();
    if (f.getParent().getLayoutManager() instanceof FlowLayout) {
      f.getParent().setLayoutManager(new XYLayout());
      this.firstDrag = true;
    }
    f.getParent().setConstraint(f, f.getBounds().getTranslated(delta.width,
        delta.height));
  }

  // Mouse listener..
  public void mouseEntered(MouseEvent me) {
    setSelectedObjID(oc.obj);
  }

  /**
   * Nothing happens when there is no active page or the diagram view is not open.
   */
  private void setSelectedObjID(CObject obj) {
    IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
        .getActivePage();
    if (page != null) {
      DiagramView view = (DiagramView) page
          .findView("coined.ui.views.diagram.DiagramView");
      if (view != null) {
        view.setSelectedObj(obj);
      }
    }

  }

}
