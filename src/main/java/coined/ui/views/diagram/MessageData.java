/*
 * Pairs a message with the label that shows it in a connection's box. The label's background is
 * always the "active" color, but it only shows while the label is opaque, and setLastMsg switches
 * that.
 */
package coined.ui.views.diagram;

import coined.COINEDPlugin;
import coined.server.model.CMessage;

import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

class MessageData {
  public Color activeColor = COINEDPlugin.getDefault().getColor("active");
  private CMessage msg;
  private Label msgLabel;

  public MessageData(CMessage msg, Label msgLabel) {
    super();
    this.msg = msg;
    this.msgLabel = msgLabel;
    if (msgLabel != null) {
      msgLabel.setLabelAlignment(1);
      msgLabel.setBackgroundColor(activeColor);
    }
  }

  /**
   * Leaves the label null; the null check in setLastMsg covers this case.
   */
  public MessageData(CMessage msg) {
    super();
    this.msg = msg;
  }

  public CMessage getMsg() {
    return msg;
  }

  public void setMsg(CMessage msg) {
    this.msg = msg;
  }

  public Label getMsgLabel() {
    return msgLabel;
  }

  public void setMsgLabel(Label msgLabel) {
    this.msgLabel = msgLabel;
  }

  public void setLastMsg(boolean isLast) {
    if (msgLabel != null) {
      msgLabel.setOpaque(isLast);
    }
  }

}
