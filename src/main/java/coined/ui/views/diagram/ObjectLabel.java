package coined.ui.views.diagram;

import coined.COINEDPlugin;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * For an object as graphic the object title will be
 * displayed in a label.
 * Additional an icon will be drawn for users to
 * outline a real world representation or whatever
 */
public class ObjectLabel extends Figure {

	/**
	 * The title starts as a single space. Constructors that take a title replace it before init
	 * runs.
	 */
	private Label objTitle = new Label(" ");
	private Label userIcon = new Label();
	private Label toolTip = new Label();

	public ObjectLabel(Font f) {
		init(f);
	}

	/**
	 * Shared by all constructors and run after any title or icon they set. The tooltip therefore
	 * copies the title as it stands when init runs.
	 */
	private void init(Font f) {
		
		// use a flow here, so that other figures can be added externally
		FlowLayout layout = new FlowLayout(true);
		layout.setMajorAlignment(2);
		layout.setMinorSpacing(10);
		layout.setMajorSpacing(0);
		layout.setMinorAlignment(2);
		layout.setStretchMinorAxis(true);
		this.setLayoutManager(layout);
		
		// set given font
		this.setFont(f);

		// use a toolbar layout here
		// every element below will be aligned horizontally
		ToolbarLayout tl = new ToolbarLayout(true);
		tl.setMinorAlignment(1);
		tl.setSpacing(10);
		tl.setStretchMinorAxis(true);

		// create a container and add first label
		Figure container = new Figure();
		container.setLayoutManager( tl );
		this.add(container);

		// center spacer first
		container.add( new Label(" "));
		// The container lays out horizontally, so adding order is left-to-right order. The blank
		// label pads the left of the title.
		container.add( objTitle );
		
		// holds icon we draw
		Figure userIconFigure = new Figure();
		// The border paints a fixed 24 by 25 outline from the figure's top-left, whatever size the
		// figure is given.
		userIconFigure.setBorder( new IconBorder(24,25) );
		userIconFigure.setLayoutManager(new ToolbarLayout(true));
		userIconFigure.setOpaque(true);
		userIconFigure.setBackgroundColor(COINEDPlugin.getDefault().getColor("objectbg"));
		
		// and user icon
		userIconFigure.add(userIcon);
		container.add(userIconFigure);

		objTitle.setIcon( COINEDPlugin.getDefault().getImage("spacer20.gif") );
		userIcon.setLabelAlignment(4);
		userIcon.setBackgroundColor(COINEDPlugin.getDefault().getColor("objectbg"));

		// Only setObjTitle keeps the tooltip in step with the title afterwards.
		toolTip.setText(objTitle.getText());
		this.setToolTip(toolTip);
	}


	/**
	 * Constructor for an ObjectLabel
	 * without a title but a user icon
	 *
	 * @param i icon shown just below the title
	 * @param f font of the label
	 */
	public ObjectLabel(Image i, Font f) {
		userIcon.setIcon( i );
		init(f);
	}

	/**
	 * Constructor for an ObjectLabel
	 * with a title and user icon
	 *
	 * @param s title shown on the ObjectLabel
	 * @param i icon shown just below the title
	 * @param f font of the label
	 */
	public ObjectLabel(String s, Image i, Font f) {
		userIcon.setIcon( i );
		objTitle.setText( s );
		init(f);
	}

	/**
	 * Constructor for an ObjectLabel
	 * with a title and no user icon
	 *
	 * @param s title shown on the ObjectLabel
	 * @param f font of the label
	 */
	public ObjectLabel(String s, Font f) {
		objTitle.setText( s );
		init(f);
	}


	/**
	 * The label owns its icon image and disposes it, so a caller must not dispose or share an
	 * image it handed in.
	 */
	protected void finalize() throws Throwable {
		if (userIcon != null && userIcon.getIcon() != null) userIcon.getIcon().dispose();
		super.finalize();
	}

	/**
	 * Sets the new user icon, disposing the previous one
	 * @param img Image to use
	 * @param alpha currently unused
	 */
	public void setUserIcon(Image img, int alpha) {
		// Passing the image that is already set would dispose it and then show the disposed image.
		Image oldImage = userIcon.getIcon();
		if (oldImage != null) oldImage.dispose();
		userIcon.setIcon(img);
	}

	/**
	 * Gets the label which shows the object name
	 * @return The Label object which shows the object name
	 */
	public Label getObjTitle() {
		return objTitle;
	}

	/**
	 * Set a new object title. This method must be used
	 * instead, because we add in here spaces before and after
	 * @param objTitle
	 */
	public void setObjTitle(String objTitle) {
		// For example, "Car" becomes " Car ", and null becomes " null ". The tooltip gets the same
		// padded text.
		String spaceAddedTitle = new StringBuilder(" ").append(objTitle).append(" ").toString();
		this.objTitle.setText(spaceAddedTitle);
		this.toolTip.setText(spaceAddedTitle);
	}

	public class IconBorder extends AbstractBorder {

		private int fixedWidth;
		private int fixedHeight;
		public IconBorder(int fixedWidth, int fixedHeight) {
			this.fixedWidth = fixedWidth;
			this.fixedHeight = fixedHeight;
		}

		/**
		 * Zero insets, so the border takes no layout space and is painted over the figure's area.
		 */
		public Insets getInsets(IFigure figure) {
			return new Insets(0,0,0,0);
		}

		public void paint(IFigure figure, Graphics graphics, Insets insets) {
			Rectangle tmp = getPaintRectangle(figure, insets);
			graphics.setForegroundColor(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
			graphics.drawRectangle(tmp.x, tmp.y, fixedWidth, fixedHeight);
		}
	}

}
