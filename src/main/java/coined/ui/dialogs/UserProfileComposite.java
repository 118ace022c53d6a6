/*
 * Builds a read-only panel that shows one user's profile fields next to a 40 by 40 thumbnail
 * picture. The constructor builds the whole widget tree at once under the given parent. That tree
 * is an outer one-column composite holding a separator and a three-column grid of captions, values
 * and the picture. The picture's pixel data starts as a bundled icon and is replaced by the user's
 * image bytes when they are present. A paint listener turns that data into a scaled Image on
 * demand and caches it until setImageStream or disposeImage clears it.
 */
package coined.ui.dialogs;

import coined.COINEDPlugin;
import coined.server.model.User;
import coined.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class UserProfileComposite {

	private User user;
	private Composite workArea;
	/**
	 * Cached, already-scaled thumbnail built from imageData during painting; null means the next
	 * paint must rebuild it.
	 */
	private Image image = null;
	private ImageData imageData = null;
	/**
	 * Thumbnail size in pixels, used for the canvas size hints, the centering offsets and the
	 * border rectangle.
	 */
	private int THUMB_HEIGHT = 40;
	private int THUMB_WIDTH = 40;
	private Canvas picture;
	private Composite parent;
	private Composite outerWorkArea;

	/**
	 * The parent and user fields must be assigned before createWorkArea runs, because it reads
	 * both.
	 */
	public UserProfileComposite( Composite parent, User user) {
		this.parent = parent;
		this.user = user;
		this.workArea = createWorkArea();
	}
	
	/**
	 * Builds every widget in row order, since the grid places children strictly in creation order,
	 * and returns the inner three-column composite.
	 */
	private Composite createWorkArea() {		
		int labelwidth = 250;
		int labelheight = 15;
		int commentheight = 48;
		// 250 - 25 gives a comment box 225 pixels wide.
		int commentwidth = labelwidth-25;
		
		outerWorkArea = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1,false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		outerWorkArea.setLayout(layout);
		outerWorkArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Label sep = new Label(outerWorkArea,SWT.SEPARATOR|SWT.HORIZONTAL);
		sep.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		workArea = new Composite(outerWorkArea, SWT.NONE);
		// Columns are caption, value and picture.
		layout = new GridLayout(3,false);
		layout.marginWidth = 15;
		layout.marginHeight = 20;
		workArea.setLayout(layout);
		workArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// 1 /////////////////////////////////////////////////////////
		Label label = new Label(workArea, SWT.NONE);
		label.setText("Nickname:");
		label = new Label(workArea, SWT.BORDER);
		label.setText(user.getNickName());
		label.setLayoutData(new GridData(labelwidth,labelheight));
		
		picture = new Canvas(workArea, SWT.NONE);
		picture.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		GridData griddata = new GridData();
		griddata.horizontalAlignment = GridData.CENTER;
		griddata.grabExcessHorizontalSpace = true;
		// The picture fills the third column of the next 18 rows, so every later row needs only
		// two cells.
		griddata.verticalSpan = 18;
		griddata.grabExcessVerticalSpace = true;
		griddata.heightHint = THUMB_HEIGHT;
		griddata.widthHint = THUMB_WIDTH;
		// 40 / 4 gives a 10 pixel indent.
		griddata.horizontalIndent = THUMB_WIDTH/4;
		griddata.verticalAlignment = SWT.BEGINNING;
		picture.setLayoutData(griddata);
		picture.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				if (imageData == null) {
					return;
				}
				// The unscaled temporary image is only needed to produce the scaled copy and is
				// released right after.
				if (image == null) {
					final Image tmpImage = new Image(workArea.getDisplay(),
							imageData);
					image = scaledImage(tmpImage);
					tmpImage.dispose();
				}
				int width = image.getBounds().width;
				int height = image.getBounds().height;
				// Centers the scaled image in the frame; a 40 by 30 result is drawn at offset (0,
				// 5).
				e.gc.drawImage(image, (THUMB_WIDTH-width)/2, (THUMB_HEIGHT-height)/2);
				e.gc.drawRectangle(0, 0, THUMB_WIDTH - 1, THUMB_HEIGHT - 1);
			}

		});
		// The default icon is loaded first, so it stays visible when the user has no image bytes
		// and setImageStream returns early.
		createDataImage();
		setImageStream(user.getImage());
		
		// 2 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("First Name:");
		label = new Label(workArea, SWT.BORDER);
		label.setText((user.getFirstName()==null)?"":user.getFirstName());
		label.setLayoutData(new GridData(labelwidth,labelheight));
		
		// 3 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Last Name:");
		label = new Label(workArea, SWT.BORDER);
		label.setText((user.getLastName()==null)?"":user.getLastName());
		label.setLayoutData(new GridData(labelwidth,labelheight));
	
		// 4 ///////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		// Empty spacer spanning the caption and value cells, because the picture already occupies
		// the third column.
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		label.setLayoutData(griddata);
		
		// 5 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Email:");
		label = new Label(workArea, SWT.BORDER);
		label.setText((user.getEmail()==null)?"":user.getEmail());
		label.setLayoutData(new GridData(labelwidth,labelheight));

		// 6 ///////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		label.setLayoutData(griddata);
		
		// 7-8 //////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Comment:");
		griddata = new GridData();
		griddata.verticalAlignment = SWT.BEGINNING;
		label.setLayoutData(griddata);
		// A read-only wrapped Text is used here instead of a Label so long comments can scroll
		// inside a fixed 225 by 48 box.
		Text comment = new Text(workArea,SWT.BORDER|SWT.MULTI|SWT.WRAP|SWT.V_SCROLL);
		comment.setText((user.getComment()==null)?"":user.getComment());
		comment.setEditable(false);
		griddata = new GridData();
		griddata.widthHint = commentwidth;
		griddata.heightHint = commentheight;
		comment.setLayoutData(griddata);
		
		// 9 ///////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		griddata = new GridData();
		griddata.horizontalSpan = 2;
		label.setLayoutData(griddata);
		
		// 10 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Creation Date:");
		label = new Label(workArea, SWT.BORDER);
		// One formatter with a day.month.two-digit-year and 24-hour time pattern is shared by all
		// three date rows.
		SimpleDateFormat date = new SimpleDateFormat();
		date.applyPattern( "dd.MM.yy HH:mm" );
		label.setText(date.format(user.getCreationTime()));
		label.setLayoutData(new GridData(labelwidth,labelheight));
		label.setToolTipText("Profile creation date");
		
		// 11 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Last Logon:");
		label = new Label(workArea, SWT.BORDER);
		label.setText(date.format(user.getLastLogon()));
		label.setLayoutData(new GridData(labelwidth,labelheight));
		
		// 12 ////////////////////////////////////////////////////////
		label = new Label(workArea, SWT.NONE);
		label.setText("Last Modified:");
		label = new Label(workArea, SWT.BORDER);
		label.setText(date.format(user.getLastModified()));
		label.setLayoutData(new GridData(labelwidth,labelheight));
		label.setToolTipText("Profile last modified");
		
		return workArea;
	}
	
	/**
	 * Returns a new Image sized by the dimensions ImageUtils computes for the thumbnail box; the
	 * caller still owns and disposes the input. A zero-width or zero-height input is returned
	 * unchanged.
	 */
	private Image scaledImage(Image image) {
		int width = image.getBounds().width;
		int height = image.getBounds().height;
		if (width == 0 || height == 0) {
			return image;
		}
		int[] dims = ImageUtils.evalScaledImageDims(width,height,THUMB_WIDTH,THUMB_HEIGHT);
		
		return new Image(workArea.getDisplay(),
				image.getImageData().scaledTo(dims[0], dims[1]));
	}
	
	/**
	 * Decodes the bytes with SWT's ImageData, which throws on data it cannot read. It then drops
	 * the cached thumbnail and repaints so the new data is scaled on the next paint. A null array
	 * keeps the current picture.
	 */
	public void setImageStream(byte[] data) {
		if (data==null) {
			return;
		}
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		imageData = new ImageData(is);
		disposeImage();
		picture.redraw();
	}
	
	/**
	 * Releases the cached thumbnail; a second call does nothing because the field is reset to
	 * null.
	 */
	public void disposeImage() {
		if (image != null) {
			image.dispose();
			image = null;
		}
	}

	/**
	 * Resolves the icon relative to the plugin bundle's root entry and keeps only its pixel data,
	 * so the temporary Image can be disposed immediately.
	 */
	private void createDataImage() {
		URL url = null;
		try {
			url = new URL(
					COINEDPlugin.getDefault().getBundle().getEntry("/"),
					"icons/earthPeopleDisabled.png");
		} catch (MalformedURLException e) {
			/*
			 * The error is ignored.
			 */
		}
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(url);
		Image image = imageDesc.createImage();
		imageData = image.getImageData();
		image.dispose();
	}
	
	/**
	 * Returns the inner grid, not the outer composite that also holds the separator.
	 */
	public Composite getWorkArea() {
		return workArea;
	}

}
