/*
 * Draws one draw2d line between the figures of two object controllers, with a white bordered box
 * at its midpoint that stacks one label per message sent along it. The constructor builds the box
 * before the line that carries it, adds the line to the parent and listens for moves of both end
 * figures. addMsgLabel records each shown message by ID. Whenever either end figure moves,
 * calculateArrowDirections picks each recorded label's arrow icon again from where the two ends
 * now lie.
 */
package coined.ui.views.diagram;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.MessageViewModel;
import coined.server.model.CMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class ConnectionData {
  PolylineConnection c;
  Figure msgLabelContainer;
  /**
   * Keyed by message ID; filled by addMsgLabel and read when icons are recomputed and when the
   * last-message flag is set.
   */
  private HashMap<Long, MessageData> relatedMessages = new HashMap<Long, MessageData>();
  /**
   * Message IDs in the order addMsgLabel recorded them.
   */
  private List<Long> sortMsgIDs = new LinkedList<Long>();
  private ObjectController srcObjCtrl = null;
  private ObjectController targetObjCtrl = null;
  private Figure parent = null;
  private ImageRegistry imageRegistry = COINEDPlugin.getDefault()
      .getImageRegistry();


  public ConnectionData(Figure parent, ObjectController srcObjCtrl,
      ObjectController targetObjCtrl) {
    this.parent = parent;
    this.srcObjCtrl = srcObjCtrl;
    this.targetObjCtrl = targetObjCtrl;

    // The box must exist first, because initConnection adds it to the new connection at the line's
    // midpoint.
    initMsgLabelContainer();
    initConnection();
    parent.add(c);
    hookListener();
  }

  private void initConnection() {
    Figure srcFigure = srcObjCtrl.getObjFigure();
    Figure destFigure = targetObjCtrl.getObjFigure();
    // A connection is created only when both end figures exist; otherwise c stays null.
    if (srcFigure != null && destFigure != null) {
      c = new PolylineConnection();
      // Chopbox anchors end the line on the border of each figure's bounds, aimed at its center,
      // so the line follows the figures when they move.
      ChopboxAnchor sourceAnchor = new ChopboxAnchor(srcFigure);
      ChopboxAnchor targetAnchor = new ChopboxAnchor(destFigure);
      c.setSourceAnchor(sourceAnchor);
      c.setTargetAnchor(targetAnchor);
      c.setLineWidth(1);

      // Index 0 places the box at the middle of the polyline's first segment; with two anchors and
      // no bendpoints that is the middle of the whole line.
      MidpointLocator midPointLocator = new MidpointLocator(c, 0);
      c.add(msgLabelContainer, midPointLocator);

      parent.add(c);
    }
  }

  private void initMsgLabelContainer() {

    msgLabelContainer = new Figure();
    ToolbarLayout layout = new ToolbarLayout(false);
    layout.setStretchMinorAxis(true);
    layout.setMinorAlignment(1);
    msgLabelContainer.setLayoutManager(layout);
    msgLabelContainer.setBackgroundColor(Display.getDefault().getSystemColor(
        SWT.COLOR_WHITE));
    msgLabelContainer.setBorder(new LineBorder());
    msgLabelContainer.setOpaque(true);
  }

  public PolylineConnection getC() {
    return c;
  }

  public void setC(PolylineConnection c) {
    this.c = c;
  }

  public Figure getMsgLabelContainer() {
    return msgLabelContainer;
  }


  /**
   * Both listeners run the same recalculation, so moving either end re-aims every arrow on this
   * line.
   */
  private void hookListener() {
    srcObjCtrl.getObjFigure().addFigureListener(new FigureListener() {
      public void figureMoved(IFigure source) {
        calculateArrowDirections();
      }
    });
    targetObjCtrl.getObjFigure().addFigureListener(new FigureListener() {
      public void figureMoved(IFigure source) {
        calculateArrowDirections();
      }
    });
  }

  // this method is called, when the src- or target obj is moved.
  protected void calculateArrowDirections() {
    long connSrcID = srcObjCtrl.getObj().getID();
    Point connSrcPoint = srcObjCtrl.getObjFigure().getLocation();
    Point connTargetPoint = targetObjCtrl.getObjFigure().getLocation();
    // A connection from an object to itself has no direction, so its icons are left as they are.
    if (connSrcID == targetObjCtrl.getObj().getID()) {
      return;
    }
    Iterator iterator = relatedMessages.values().iterator();
    while (iterator.hasNext()) {
      MessageData md = (MessageData) iterator.next();
      long msgSrcID = md.getMsg().getSrcID();
      // relative position of the message target seen from the message source
      int position = (msgSrcID == connSrcID ? connSrcPoint
          .getPosition(connTargetPoint) : connTargetPoint
          .getPosition(connSrcPoint));
      // The same rule addMsgLabel uses: a positive response-to ID marks an answer, which gets the
      // response icon set instead of the forward set.
      boolean isAnswer = md.getMsg().getResponseTo() > 0;
      // The cases follow draw2d PositionConstants: 1 north, 4 south, 8 west, 16 east. For example,
      // with the source at (0,0) and the target at (100,20), the horizontal distance is larger and
      // positive, so the target lies east and a call gets forward_nav.gif. Any other value leaves
      // the icon unchanged.
      switch (position) {
      case 1:
        md.getMsgLabel().setIcon(
            imageRegistry.get(isAnswer ? "response270.gif" : "forward270.gif"));
        break;
      case 4:
        md.getMsgLabel().setIcon(
            imageRegistry.get(isAnswer ? "response90.gif" : "forward90.gif"));
        break;
      case 8:
        md.getMsgLabel().setIcon(
            imageRegistry.get(isAnswer ? "response180.gif" : "forward180.gif"));
        break;
      case 16:
        md.getMsgLabel()
            .setIcon(
                imageRegistry.get(isAnswer ? "response.gif"
                    : "forward_nav.gif"));
        break;
      default:
      }
    }
  }

  public void setMsgLabelContainer(Figure msgLabelContainer) {
    this.msgLabelContainer = msgLabelContainer;
  }

  /**
   * Expects msgID to have been added by addMsgLabel. Only the label leaves the box; the map and
   * the ID list are not touched.
   */
  public void removeMsgLabel(long msgID) {
    MessageData mData = relatedMessages.get(msgID);
    msgLabelContainer.remove(mData.getMsgLabel());
    mData = null;
  }

  public void addMsgLabel(CMessage msg) {

    // Messages below the cut-off are neither shown nor recorded. For example, with a cut-off of 5
    // a message with count 3 returns here, and later setLastMsg calls for it find nothing.
    if (msg.getCount() < ClientContext.getInstance().getCutOff())
      return;
    // The text is the count, a colon, then the returned value for an answer or the method name for
    // a call; a call with count 7 reads "7:" followed by the name.
    String labelText = msg.getCount() + ":";
    String labelImg = "";
    if (msg.getResponseTo() > 0) {
      // These icons are only the starting ones; the next move of either end figure replaces them
      // by direction.
      labelImg = "response180.gif";

      labelText += getModel().getReturnedValue(msg);
    } else {
      labelImg = "forward_nav.gif";
      labelText += getModel().getMethodName(msg.getMethod());
    }

    MessageData mData = new MessageData(msg, new Label(labelText,
        imageRegistry.get(labelImg)));
    msgLabelContainer.add(mData.getMsgLabel());

    relatedMessages.put(msg.getID(), mData);
    sortMsgIDs.add(msg.getID());
  }

  /**
   * Unknown IDs, including messages dropped by the cut-off, are ignored.
   */
  public void setLastMsg(long msgID, boolean isLast) {
    MessageData md = relatedMessages.get(msgID);
    if (md != null)
      md.setLastMsg(isLast);
  }

  private MessageViewModel getModel() {
    return ClientContext.getModel();
  }

}
