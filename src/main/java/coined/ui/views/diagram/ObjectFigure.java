/*
 * Draws one object as a rounded box: a vertical toolbar layout with the title label on top and the
 * attribute compartment below, at least 150x50. When the compartment has no attribute rows, it
 * holds one blank spacer label; addAttrib removes the spacer and removeAttrib puts it back.
 * updateBackgroundColor picks the background from three plugin colors.
 */
package coined.ui.views.diagram;

import coined.COINEDPlugin;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ObjectFigure extends RoundedRectangle {
  private static final Color anonymousColor = COINEDPlugin.getDefault().getColor("anonymousobjectbg");
  /**
   * Read by the drag listener to tag the positions it sends to the server.
   */
  long objID = 0;
  public static Color objectColor = COINEDPlugin.getDefault().getColor("objectbg");
  public static Color activeColor = COINEDPlugin.getDefault().getColor("active");
  
  private CompartmentFigure attributeFigure = new CompartmentFigure();
  private ObjectLabel objLabel = null;
  private Label spacer = new Label(" ");

  public ObjectFigure(ObjectLabel objLabel, long objID) {
    this.objID = objID;
    ToolbarLayout layout = new ToolbarLayout();
    setLayoutManager(layout);
    layout.setSpacing(0);
    this.setBackgroundColor(objectColor);
    this.setOpaque(true);
    this.setMinimumSize(new Dimension(150, 50));
    this.setXOR(false);
    this.setCornerDimensions(new Dimension(16, 16));
    setFont(JFaceResources.getDefaultFont());
    this.objLabel = objLabel;
    this.add(objLabel);
    layout.setMinorAlignment(2);
    layout.setStretchMinorAxis(true);

    attributeFigure.add(this.spacer);
    this.add(attributeFigure);
  }

  public CompartmentFigure getAttributesCompartment() {
    return attributeFigure;
  }

  public void setDefaultBackground() {
    setBackgroundColor(ObjectFigure.objectColor);
  }

  public void setActiveBackground() {
    setBackgroundColor(ObjectFigure.activeColor);
  }

  public void setObjectTitleText(String text) {
    objLabel.setObjTitle(text);
  }

  public void setUserIcon(Image img, int alpha) {
    objLabel.setUserIcon(img, alpha);
  }

  public ObjectLabel getObjLabel() {
    return objLabel;
  }

  public void addAttrib(Label attribLabel) {
    // The spacer only stands in for an empty compartment, so it goes before the first real row.
    if (this.attributeFigure.getChildren() != null
        && attributeFigure.getChildren().contains(this.spacer))
      this.attributeFigure.remove(this.spacer);

    String text = attribLabel.getText();
    attribLabel.setText(text + " ");

    this.attributeFigure.add(attribLabel);

    Point location = getLocation();
    // create constraint
    if (getParent() != null
        && getParent().getLayoutManager() instanceof XYLayout) {
      Rectangle newBounds = new Rectangle(location.x, location.y, -1, -1);
      getParent().getLayoutManager().setConstraint(this, newBounds);
    }
  }

  public void addSpacerAttrib() {
    this.attributeFigure.add(this.spacer);
  }

  public void removeAttrib(Label attribLabel) {
    this.attributeFigure.remove(attribLabel);
    // Removing the last row brings the spacer back.
    if (this.attributeFigure.getChildren().isEmpty()) {
      this.attributeFigure.add(this.spacer);
    }
  }

	/**
	 * Active takes priority over anonymous: (true, true) gives the active color, (true, false) the
	 * classless color, and (false, false) the plain one.
	 */
	public void updateBackgroundColor(boolean isAnonymous, boolean isActive) {
		if (isActive) {
			setActiveBackground();
		} else if (isAnonymous) {
			setBackgroundColor(anonymousColor);
		} else {
			setDefaultBackground();
		}
	}


}
